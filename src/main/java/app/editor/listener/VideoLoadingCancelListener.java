/*
 * Lets the loading popup's cancel action stop the running FFmpeg work.
 */
package app.editor.listener;

import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity;
import com.telnevia.feiyucam.view.videoeditmodule.LoadingVideoPopView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class VideoLoadingCancelListener implements LoadingVideoPopView.CancelListener{
    public final EditVideoActivity activity;
    public VideoLoadingCancelListener(EditVideoActivity editVideoActivity) {
        activity = editVideoActivity;
    }

    @Override
    public void cancel() {
        String name = activity.TAG;
        // Only FFmpeg is stopped here; the popup itself is not touched by this listener.
        RxFFmpegInvoke.getInstance().exit();
    }

}
