/*
 * Finishes an export on the video edit model. The emitted output path is passed to the media
 * scanner so MediaStore picks it up, then the state is set to 12; an error sets the state to 10
 * instead.
 */
package app.video.edit.task;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel;

import app.crash.MediaFileHelper;
import app.editor.listener.StringObserver;

public class VideoExportObserver extends StringObserver {
    public final EditVideoModel videoModel;

    public VideoExportObserver(EditVideoModel videoModel) {
        this.videoModel = videoModel;
    }

    @Override
    public void onNext(Object o) {
        String outFile = (String) o;
        String str = videoModel.tag;

        MediaFileHelper.scanMediaFile(MyApp.instance, outFile);
        videoModel.stateLive.setValue(12);
    }

    @Override
    public void onError(Throwable e) {
        String str = videoModel.tag;
        videoModel.stateLive.setValue(10);
    }
}
