/*
 * Long-press listener for video frame items. A null adapter raises a NullPointerException;
 * otherwise it only returns true, which marks the press as consumed.
 */
package app.camera.popup;

import android.view.View;

import com.telnevia.feiyucam.view.cameramodule.dialog.VideoFrameAdapter;

public class VideoFrameLongClickListener implements View.OnLongClickListener{
    public final VideoFrameAdapter adapter;

    public VideoFrameLongClickListener(VideoFrameAdapter a){
        this.adapter = a;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter == null) throw null;
        return true;
    }
}
