/*
 * Saves a copy of an image into the camera directory under a name tagged by mode. It reports the
 * result through SaveCallback: 1 and the new path on success, 0 and null otherwise. Only modes 4,
 * 5 and 6 are supported.
 */
package app.camera.preview;

import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.util.AppUtils;

/**
 * 保存照片
 */
public class SaveImageTask implements Runnable {

    public final SaveHelper helper;

    public final String sourcePath;

    public final String baseName;

    public final int mode;

    public final SaveHelper.SaveCallback callback;

    public SaveImageTask(SaveHelper helper, String src, String fileName, int ptype, SaveHelper.SaveCallback ici) {

        this.helper = helper;
        this.sourcePath = src;
        this.baseName = fileName;
        this.mode = ptype;
        this.callback = ici;
    }

    @Override
    public void run() {

        String targetName;
        // The tag goes between getBaseName and getSuffix of baseName. With mode 4 the name is the
        // base name, then "_AI", then the suffix. Mode 5 uses "_PLANET" and mode 6 uses
        // "_FISHEYE".
        if(mode == 4) {
            targetName = String.format("%s%s%s", FileNameUtils.getBaseName(baseName), "_AI", FileNameUtils.getSuffix(baseName));
        } else if(mode == 5) {
            targetName = String.format("%s%s%s", FileNameUtils.getBaseName(baseName), "_PLANET", FileNameUtils.getSuffix(baseName));
        } else if(mode == 6) {
            targetName = String.format("%s%s%s", FileNameUtils.getBaseName(baseName), "_FISHEYE", FileNameUtils.getSuffix(baseName));
        } else {
            // Any other mode reports failure without touching any file.
            callback.onSaveResult(0, null);
            return;
        }

        String targetPath = MediaFileHelper.getCameraDir() + "/" + targetName;
        // The source path is copied as is. If the copy fails, the caller gets 0 and null.
        boolean copied = AppUtils.copyFile(sourcePath, targetPath);
        if(copied) {
            callback.onSaveResult(1, targetPath);
            return;
        }
        callback.onSaveResult(0, null);
    }
}
