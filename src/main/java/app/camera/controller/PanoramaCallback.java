/*
 * Receives panorama splicing results for one target file name. On success it moves the spliced
 * temp file into the camera directory and asks the media scanner to index it. Failure, success and
 * progress are forwarded to the presenter's uiHandler as messages 1005, 1004 and 1006.
 */
package app.camera.controller;

import android.os.Message;

import com.telnevia.jni.panorama.PanoramaImpl;

import app.crash.MediaFileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PanoramaCallback implements PanoramaImpl.PanoCallback {

    public final PreviewPresenter owner;
    public final String fileName;

    public PanoramaCallback(PreviewPresenter homeAct, String name) {
        this.owner = homeAct;
        this.fileName = name;
    }

    @Override
    public void success() {
        owner.getSaveDirectory();
        File file = new File(PanoramaImpl.panoTempPath);
        String path = String.format("%s/%s", MediaFileHelper.getCameraDir(), fileName);
        File target = new File(path);
        // Creates the camera directory if needed, since neither the rename nor the copy can create
        // a missing parent.
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // renameTo can fail, for example across file systems, so a byte copy is tried next;
        // message 1005 is posted only when both fail.
        if (!file.renameTo(target) && !copyFile(file, target)) {
            owner.uiHandler.sendEmptyMessage(1005);
            return;
        }
        owner.uiHandler.sendEmptyMessage(1004);
        // The media scan runs only on success, after 1004 has been posted.
        MediaFileHelper.scanMediaFile(owner.context, path);
    }

    /**
     * Copies in 8 KB chunks. On IOException the partial target is deleted and false is returned;
     * the source is deleted only after a full copy.
     */
    private static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            dst.delete();
            return false;
        }
        src.delete();
        return true;
    }

    @Override
    public void failed() {
        owner.uiHandler.sendEmptyMessage(1005);
    }

    @Override
    public void progressBarChange(int progress) {
        // Progress travels in arg1 of message 1006, with arg2 set to 0.
        Message msg = owner.uiHandler.obtainMessage(1006, progress, 0);
        owner.uiHandler.sendMessage(msg);
    }
}
