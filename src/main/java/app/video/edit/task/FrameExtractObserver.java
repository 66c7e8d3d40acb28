/*
 * Reports a string-emitting job back to the video edit model. The delivered output path goes to
 * the media scanner before the state is set to 12, and an error sets the state to 10. setValue has
 * to be called on the main thread.
 */
package app.video.edit.task;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel2;

import app.crash.MediaFileHelper;
import app.editor.listener.StringObserver;

public class FrameExtractObserver extends StringObserver {
    public final EditVideoModel2 frameModel;

    public FrameExtractObserver(EditVideoModel2 frameModel) {
        this.frameModel = frameModel;
    }

    @Override
    public void onNext(Object o) {
        String outFile = (String) o;
        String str = frameModel.tag;
        MediaFileHelper.scanMediaFile(MyApp.instance, outFile);
        frameModel.stateLive.setValue(12);
    }

    @Override
    public void onError(Throwable e) {
        String str = frameModel.tag;
        frameModel.stateLive.setValue(10);
    }
}
