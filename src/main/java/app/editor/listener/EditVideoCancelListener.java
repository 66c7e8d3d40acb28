/*
 * Cancel hook for a loading popup on the EditVideoActivity3 screen. Pressing cancel calls exit on
 * the shared RxFFmpegInvoke instance to stop the FFmpeg command it is running.
 */
package app.editor.listener;

import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.view.videoeditmodule.LoadingVideoPopView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class EditVideoCancelListener implements LoadingVideoPopView.CancelListener {
    public final EditVideoActivity3 activity;

    public EditVideoCancelListener(EditVideoActivity3 editVideoActivity) {
        activity = editVideoActivity;
    }

    @Override
    public void cancel() {
        RxFFmpegInvoke.getInstance().exit();
    }
}
