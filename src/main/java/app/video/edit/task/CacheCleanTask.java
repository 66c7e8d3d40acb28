/*
 * Deletes the edit cache directory and everything under it when it exists. A missing directory is
 * left alone and is not recreated.
 */
package app.video.edit.task;

import app.crash.MediaFileHelper;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.ChoiceFileModel2;

import java.io.File;

public class CacheCleanTask implements Runnable {

    public CacheCleanTask(ChoiceFileModel2 choiceModel) {
    }

    @Override
    public void run() {
        //删掉缓存文件
        File editDir = new File(MediaFileHelper.getEditDir());
        if (editDir.exists()) {
            MediaFileHelper.deleteRecursively(editDir);
        }
    }
}
