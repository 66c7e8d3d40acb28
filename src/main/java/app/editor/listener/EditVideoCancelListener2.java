/*
 * Stops FFmpeg work when the editing screen's loading popup is cancelled: cancel asks the shared
 * RxFFmpegInvoke instance to exit whatever command it is running.
 */
package app.editor.listener;

import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity2;
import com.telnevia.feiyucam.view.videoeditmodule.LoadingVideoPopView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class EditVideoCancelListener2 implements LoadingVideoPopView.CancelListener {

    public final EditVideoActivity2 activity;

    public EditVideoCancelListener2(EditVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        String className = activity.className;
        RxFFmpegInvoke.getInstance().exit();
    }

}
