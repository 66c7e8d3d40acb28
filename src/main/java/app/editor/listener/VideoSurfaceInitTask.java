/*
 * Initialises the EditVideoActivity3 edit state. It sets the trim range to the whole clip and the
 * position to zero. It then builds a width_height string from the screen width and player-root
 * height, stores it in MMKV, and applies it to the player only when no earlier value was stored.
 */
package app.editor.listener;

import android.text.TextUtils;

import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel3;
import com.tencent.mmkv.MMKV;

import java.util.Locale;

import app.util.AppUtils;

public class VideoSurfaceInitTask implements Runnable {
    public final EditVideoActivity3 activity;

    public VideoSurfaceInitTask(EditVideoActivity3 editVideoActivity) {
        activity = editVideoActivity;
    }

    @Override
    public void run() {
        ((EditVideoModel3) activity.viewModel).endValueLive
                .setValue(activity.viewModel.selectedFile.durationL * 1.0F);
        activity.viewModel.startValueLive.setValue(0.0F);
        activity.viewModel.durationLive.setValue(0L);
        // A 1080-wide screen and a 600-high player root give "1080_600". Until layout has run,
        // getHeight returns 0.
        String playerXY = String.format(Locale.getDefault(), "%d_%d", AppUtils.screenWidth,
                activity.binding.playerRoot.getHeight());
        String playerXYMMKV = MMKV.defaultMMKV().decodeString("edit_surface_view_x_y");
        // setPlayerSize runs only when no value was stored before; later runs overwrite the stored
        // string without applying it here.
        if (TextUtils.isEmpty(playerXYMMKV)) {
            activity.setPlayerSize(playerXY);
        }
        MMKV.defaultMMKV().encode("edit_surface_view_x_y", playerXY);
    }
}
