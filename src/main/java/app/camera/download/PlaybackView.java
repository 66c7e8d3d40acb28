/*
 * Display contract that FilePlaybackPresenter and its download listener drive: download progress
 * and visibility, protection state, the disconnect notice, file details and the hosting Activity.
 */
package app.camera.download;

import android.app.Activity;

import com.telnevia.feiyucam.model.LocalFileInfo;

import app.base.WebCallback;

public interface PlaybackView extends WebCallback {
    void updateDownloadProgress(int progress);

    void clearDisplay();

    Activity getActivity();

    void updateProtectionState(int state);

    void showDisconnected();

    void showFileInfo(LocalFileInfo fileInfo);

    void setDownloadingVisible(boolean visible);

    void setProgressVisible(boolean visible);

    void showFileState(int state);

    void onPageFinished();
}
