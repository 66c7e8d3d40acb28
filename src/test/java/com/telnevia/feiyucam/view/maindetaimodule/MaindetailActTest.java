/*
 * Goes from MainAct's tutorials list into MaindetailAct with the intent that a row tap produced.
 * The test first registers media info for the second video's URL so ShadowMediaPlayer can prepare
 * that source. It then checks the title, playback start and the switch between full screen and
 * normal on orientation changes. It also checks that a tap on the detail's own list opens another
 * detail and finishes this one, and that the full-screen button forces landscape with the player
 * on the content root.
 */
package com.telnevia.feiyucam.view.maindetaimodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.ScreenTestBase;
import com.telnevia.feiyucam.model.VideoListBean;
import com.telnevia.feiyucam.view.mainmodule.MainAct;
import com.telnevia.feiyucam.view.mainmodule.MainFragParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.camera.home.MainDetailBean;

/** The online video detail, opened from the tutorials tab. */
public class MaindetailActTest extends ScreenTestBase {

    /**
     * RecyclerView binds rows only after measure and layout, so an exact 1080x1920 pass is done
     * first; without it findViewHolderForAdapterPosition returns null.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void tapRow(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Drains the looper so the activity start posted by the row's click is recorded before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheTappedVideoListsTheOthersSwitchesOnATapAndGoesFullScreen() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // This tap shows the tutorial list, whose videos load asynchronously; hence the wait for
        // two entries.
        main.findViewById(R.id.instrument).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragParser parser = main.mainFragment.parser;
        await(() -> parser.tutorialFragment.videoList.size() == 2);
        tapRow(parser.tutorialFragment.recycler, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The tapped row's video arrives in the main.detai.bean extra as selectedVideo of a
        // MainDetailBean.
        VideoListBean.ResultBean second = ((MainDetailBean) open.getSerializableExtra("main.detai.bean")).selectedVideo;
        // Media info gives a 3000 ms duration and no preparation delay for this URL, so the shadow
        // media player knows the source the detail will play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.getUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));

        ActivityController<MaindetailAct> screen = Robolectric.buildActivity(MaindetailAct.class, open).setup();
        MaindetailAct detail = screen.get();
        assertEquals(second.getTitle(), detail.title.getText().toString());
        StandardGSYVideoPlayer player = detail.player;
        player.getChildAt(3).performClick(); // its start button
        // The state change comes after preparation, so it is awaited and not read right after the
        // click.
        await(() -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertTrue(detail.presenter.isPrepared);

        // turning the device: landscape shows the playing video full screen with its back button, portrait leaves it
        Configuration turned = new Configuration(detail.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange hands the turned configuration to the running activity, which must
        // react without being rebuilt into a new player object.
        screen.configurationChange(turned);
        assertTrue(player.isIfCurrentIsFullscreen());
        assertEquals(View.VISIBLE, player.getBackButton().getVisibility());
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        screen.configurationChange(turned);
        assertFalse(player.isIfCurrentIsFullscreen());
        assertEquals(View.GONE, player.getBackButton().getVisibility());

        // the list shows the videos; a tap on the first opens the detail with it and closes this one
        tapRow(detail.recycler, 0);
        // Row 0 of the detail list shows the first tutorial video's title, so the list repeats the
        // tutorial videos in order.
        assertEquals(parser.tutorialFragment.videoList.get(0).getTitle(),
                ((TextView) detail.recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt)).getText().toString());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MaindetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals(parser.tutorialFragment.videoList.get(0).getUrl(),
                ((MainDetailBean) next.getSerializableExtra("main.detai.bean")).selectedVideo.getUrl());
        // Opening the next detail finishes the current one, so details don't pile up on the back
        // stack.
        assertTrue(detail.isFinishing());

        // full screen: landscape, the player over the whole window
        player.getFullscreenButton().performClick();
        // The full-screen button requests landscape and moves the player onto
        // android.R.id.content, above the whole layout.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        assertTrue(player.isIfCurrentIsFullscreen());
        assertEquals(detail.findViewById(android.R.id.content), (ViewGroup) player.getParent());
    }
}
