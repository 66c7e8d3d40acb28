/*
 * Finishes an export: the emitted value is cast to a file path and passed to
 * MediaFileHelper.scanMediaFile, then stateLive is set to 12. An error sets 10 instead, and
 * setValue requires both callbacks on the main thread.
 */
package app.video.edit.task;

import app.crash.MediaFileHelper;
import app.editor.listener.StringObserver;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel3;

/**
     * 保存完成后扫描媒体文件并更新状态
     */
    public class VideoSaveObserver extends StringObserver {
        public final EditVideoModel3 model;

        public VideoSaveObserver(EditVideoModel3 model) {
            this.model = model;
        }

        @Override
        public void onNext(Object o) {
            String filePath = (String) o;

            MediaFileHelper.scanMediaFile(MyApp.instance, filePath);

            model.stateLive.setValue(12);
        }

        @Override
        public void onError(Throwable e) {
            model.stateLive.setValue(10);
        }

    }
