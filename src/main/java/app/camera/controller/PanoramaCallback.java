package app.camera.controller;

import android.os.Message;

import com.telnevia.jni.panorama.PanoramaImpl;

import app.crash.MediaFileHelper;

import java.io.File;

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
        owner.uiHandler.sendEmptyMessage(1004);
        // The spliced temp file moves into the camera directory under fileName. It is then scanned
        // so the media library lists it.
        File file = new File(PanoramaImpl.panoTempPath);
        String path = String.format("%s/%s", MediaFileHelper.getCameraDir(), fileName);
        file.renameTo(new File(path));
        MediaFileHelper.scanMediaFile(owner.context, path);
    }

    @Override
    public void failed() {
        owner.uiHandler.sendEmptyMessage(1005);
    }

    @Override
    public void progressBarChange(int progress) {
        // Progress travels in arg1 of message 1006, and arg2 is always 0.
        Message msg = owner.uiHandler.obtainMessage(1006, progress, 0);
        owner.uiHandler.sendMessage(msg);
    }
}
