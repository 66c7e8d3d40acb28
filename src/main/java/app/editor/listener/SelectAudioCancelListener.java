/*
 * Cancel action for the audio screen's loading popup. The activity is accepted but not kept, and
 * cancel only tells the shared RxFFmpegInvoke instance to exit its running command.
 */
package app.editor.listener;

import com.telnevia.feiyucam.view.videoeditmodule.LoadingVideoPopView;
import com.telnevia.feiyucam.view.videoeditmodule.SelectAudioActivity;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class SelectAudioCancelListener implements LoadingVideoPopView.CancelListener {

    public SelectAudioCancelListener(SelectAudioActivity activity) {
    }

    @Override
    public void cancel() {
        RxFFmpegInvoke.getInstance().exit();
    }

}
