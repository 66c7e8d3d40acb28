/*
 * DownloadManager2 listener that only stores the PreviewPresenter it is bound to and adds no
 * behavior of its own.
 */
package app.camera.controller;

import app.album.download.DownloadManager2;

/**
 * DownloadListener bound to one PreviewPresenter.
 */
public class PreviewStateListener implements DownloadManager2.DownloadListener {

    public final PreviewPresenter owner;

    public PreviewStateListener(PreviewPresenter homeAct) {
        this.owner = homeAct;
    }
}
