/*
 * Deletes each media file listed in the fragment's AI cache folder and asks the media scanner to
 * refresh each deleted path.
 */
package app.camera.preview;

import java.io.File;
import java.util.List;

import app.crash.MediaFileHelper;
import app.ui.album.ItemData;
import app.util.AppUtils;

/**
 *  删除AI照片
 */
public class DeleteAiFilesTask implements Runnable {

    public final PhotoPreviewFragment owner;

    public DeleteAiFilesTask(PhotoPreviewFragment owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        // The folder name is appended with no separator, so cacheDir must already end with one.
        String folderPath = owner.cacheDir + "AI";
        List<ItemData> fileItems = MediaFileHelper.listMediaFiles(owner.context, folderPath);
        int size = fileItems.size();
        for (int i = 0; i < size; i++) {

            ItemData itemData = fileItems.get(i);
            // The item's name is used as the full file path.
            File file = new File(itemData.name);
            if(file.exists()) {
                file.delete();
                // The scan runs after deletion, only for files that existed, so the media store
                // can drop the entry.
                AppUtils.scanMediaFile(owner.context, file.getPath());
            }
        }

    } // run
}
