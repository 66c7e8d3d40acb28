/*
 * Click listener for video frame adapter items. A null adapter raises a NullPointerException;
 * otherwise the click has no effect.
 */
package app.camera.popup;

import android.view.View;

import com.telnevia.feiyucam.view.cameramodule.dialog.VideoFrameAdapter;

public class VideoFrameClickListener implements View.OnClickListener{
    public final VideoFrameAdapter adapter;

    public VideoFrameClickListener(VideoFrameAdapter a){
        this.adapter = a;
    }

    @Override
    public void onClick(View view) {
        if (adapter == null) throw null;
    }
}
