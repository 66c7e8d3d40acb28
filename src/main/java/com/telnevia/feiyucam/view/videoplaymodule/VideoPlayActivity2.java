/*
 * Plays one camera file. initData reads the FileInfo and its flags from the Intent, fills a
 * FilePlaybackPresenter with the camera session's handles, and registers it with the session
 * manager, the SDK and EventBus. It then shows either a local fragment or a streaming fragment.
 * Clicks open popups, share the file, start the download dialog or send a protection toggle to the
 * camera. The presenter calls back through the PlaybackView methods to update the lock icon and
 * the dialog. onDestroy undoes the three registrations and drops the handler's pending messages.
 */
package com.telnevia.feiyucam.view.videoplaymodule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.dialog.DownLoadFileDialog;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.cameramodule.dialog.DisConnectPopView;
import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.feiyucam.view.videodetailmodule.FileInfoPop;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import java.io.File;

import app.base.WebBase;
import app.camera.dispatch.CameraSessionManager;
import app.camera.download.DeletePopListener;
import app.camera.download.DownloadDialogListener;
import app.camera.download.FilePlaybackPresenter;
import app.camera.download.PlaybackView;
import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.crash.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Camera video player: streams a camera video (WifiVideoFragment) or plays its downloaded copy
 * (LocalVideoFragment) in R.id.container, with info, share, lock, download and delete.
 */
public class VideoPlayActivity2 extends BaseAct implements PlaybackView {

    public ImageButton back;
    public ImageButton more;
    public ImageButton del;
    public ImageButton download;
    public ImageButton lock;
    public RelativeLayout titleView;
    public LinearLayout layoutNav;

    /**
     * Assigned in createPresenter. initData uses it without a null check, so createPresenter must
     * have run first.
     */
    public FilePlaybackPresenter presenter;
    /**
     * Non-null while a download dialog is open. It blocks a second dialog and is cleared by
     * setDownloadingVisible(false).
     */
    public DownLoadFileDialog downloadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play2;
    }

    @Override
    public WebBase createPresenter() {
        return presenter = new FilePlaybackPresenter(this, this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extra must be present: the next line calls getFileProtection on it to build the
        // default, and that argument is evaluated even when the protection extra exists.
        FileInfo fileInfo = intent.getParcelableExtra("extra_file_info");
        boolean downloaded = intent.getBooleanExtra("extra_file_download", false);
        presenter.fileInfo = fileInfo;
        presenter.fileProtection = intent.getIntExtra("extra_file_protection", fileInfo.getFileProtection());
        presenter.fragmentManager = getSupportFragmentManager();
        // An inner class of the presenter, so it is built on that instance.
        presenter.handler = presenter.new DisconnectHandler(presenter);
        CameraSessionManager sessionManager = CameraSessionManager.getInstance();
        presenter.cameraState = sessionManager.propertyHandler;
        presenter.remoteSession = sessionManager.getRemotePancamSession();
        presenter.fileOperation = sessionManager.getFileOperation();
        sessionManager.addObserver(presenter, presenter);
        VCamSDK.getInstance().registerObserver(presenter);
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter);
        }
        // The lock icon is set before either fragment loads.
        updateProtectionState(presenter.fileProtection);
        if (downloaded) {
            presenter.downloadComplete = true;
            presenter.localFragment = new LocalVideoFragment(fileInfo);
            presenter.replaceFragment(presenter.localFragment);
        } else {
            presenter.wifiFragment = new WifiVideoFragment(fileInfo);
            // Only the streaming fragment reports its controls to the presenter.
            presenter.wifiFragment.controlsListener = presenter;
            presenter.replaceFragment(presenter.wifiFragment);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                showFileInfo(toLocalFileInfo(presenter.fileInfo));
                break;
            case R.id.share: {
                // Sharing works only on a local copy, found under the camera directory by the
                // derived name. Otherwise a toast asks the user to download first.
                File file = new File(MediaFileHelper.getCameraDir(), FileNameUtils.getLocalFileName(presenter.fileInfo));
                if (file.exists()) {
                    FileNameUtils.shareVideo(file.getPath(), this);
                } else {
                    ToastUtils.showToast(getString(R.string.please_download_img));
                }
                break;
            }
            case R.id.del: {
                DeleteFilePopView popView = new DeleteFilePopView(this);
                popView.listener = new DeletePopListener(this);
                popView.setCheckboxVisibility(presenter.fileInfo.getFileType());
                popView.showAt(back);
                break;
            }
            case R.id.download:
                // Opens the dialog only when none is already open and the file is not yet
                // downloaded. Otherwise the tap does nothing.
                if (downloadDialog == null && !FileNameUtils.isDownloaded(presenter.fileInfo)) {
                    downloadDialog = new DownLoadFileDialog();
                    downloadDialog.listener = new DownloadDialogListener(this);
                    downloadDialog.show(getSupportFragmentManager(), "download");
                }
                break;
            case R.id.lock:
                if (presenter.cameraState != null) {
                    // Asks for 0 when protection is 1, and for 1 otherwise. The icon changes only
                    // when updateProtectionState is called.
                    presenter.cameraState.sendFileProtection(presenter.fileInfo, presenter.fileProtection == 1 ? 0 : 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Width and height are truncated to int. Size is in binary megabytes with two decimals:
     * 5,242,880 bytes gives "5.00M". The default locale may print a comma as the separator.
     */
    public static LocalFileInfo toLocalFileInfo(FileInfo info) {
        LocalFileInfo fileInfo = new LocalFileInfo();
        fileInfo.name = info.getFileName();
        fileInfo.path = info.getFilePath();
        fileInfo.width = (int) info.getFileWidth();
        fileInfo.height = (int) info.getFileHeight();
        fileInfo.size = String.format("%.2fM", info.getFileSize() / 1048576f);
        fileInfo.duration = String.valueOf(info.getFileDuration());
        fileInfo.dateTaken = info.getFileDate();
        return fileInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CameraSessionManager.getInstance().removeObserver(presenter);
        VCamSDK.getInstance().unregisterObserver(presenter);
        EventBus.getDefault().unregister(presenter);
        // A null token removes every pending callback and message, so no disconnect message runs
        // after destroy.
        presenter.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void updateDownloadProgress(int progress) {
        // Progress that arrives with no open dialog is dropped.
        if (downloadDialog != null) {
            downloadDialog.setProgress(progress);
        }
    }

    /**
     * Empty: nothing to clear.
     */
    public void clearDisplay() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void updateProtectionState(int state) {
        // State 1 shows the locked icon; any other value shows the unlocked one.
        lock.setImageDrawable(ContextCompat.getDrawable(this, state == 1 ? R.drawable.album_lock : R.drawable.album_unlock));
    }

    @Override
    public void showDisconnected() {
        DisConnectPopView popView = new DisConnectPopView(this);
        // Closing the disconnect popup ends the player.
        popView.disconnectListener = this::finish;
        popView.show(back);
    }

    @Override
    public void showFileInfo(LocalFileInfo fileInfo) {
        FileInfoPop popView = new FileInfoPop(this);
        popView.setFileInfo(fileInfo);
        popView.showAt(back);
    }

    @Override
    public void setDownloadingVisible(boolean visible) {
        // Only hiding has an effect: it dismisses the dialog and frees the slot for the next
        // download.
        if (!visible && downloadDialog != null) {
            downloadDialog.dismissAllowingStateLoss();
            downloadDialog = null;
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // progressLayout may still be null before the dialog has built its view.
        if (downloadDialog != null && downloadDialog.progressLayout != null) {
            downloadDialog.progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showFileState(int state) {
        // state is used directly as a View visibility constant (VISIBLE, INVISIBLE or GONE) for
        // both bars.
        titleView.setVisibility(state);
        layoutNav.setVisibility(state);
    }

    @Override
    public void onUrlLoaded(String url) {
        ToastUtils.showToast(url);
    }

    @Override
    public void onPageFinished() {
        finish();
    }
}
