package app.camera.controller;

import app.album.download.DownloadManager2;

/**
 * DownloadListener bound to one HomeAct.
 */
public class PreviewStateListener implements DownloadManager2.DownloadListener {

    public final HomeAct owner;

    public PreviewStateListener(HomeAct homeAct) {
        this.owner = homeAct;
    }
}
