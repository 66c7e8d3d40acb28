/*
 * Drives the playback screen for one camera file. Camera events with code 1005 update the file's
 * protection value. onStop downloads the file to a temporary path through FileOperation, and
 * onPause hands the file to DeleteManager for deletion. FileDownloadListener2 reads and writes
 * this presenter's public fields directly. On success it swaps in a LocalVideoFragment and sets
 * downloadComplete, after which disconnects no longer post the handler message that shows the
 * disconnect notice.
 */
package app.camera.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.videoplaymodule.LocalVideoFragment;
import com.telnevia.feiyucam.view.videoplaymodule.WifiVideoFragment;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.pancam.session.RemotePancamSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.util.AppUtils;

import app.crash.MediaFileHelper;
import app.base.WebBase;
import app.camera.dispatch.CameraControl;
import app.camera.dispatch.CameraMessageHandler;
import app.album.download.DeleteManager;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilePlaybackPresenter extends WebBase implements CameraEventObserver, CameraControl, PlaybackStateListener {
    public PlaybackView view;
    public CameraMessageHandler cameraState;
    public RemotePancamSession remoteSession;
    /**
     * Set by FileDownloadListener2 on a successful download; while it is false, onDisconnected
     * signals the handler.
     */
    public boolean downloadComplete;
    /**
     * Latest protection value reported by the camera, copied into fileInfo and sent to the view.
     */
    public int fileProtection;
    public String storageDirectory = MediaFileHelper.getCameraDir() + "/";
    public WifiVideoFragment wifiFragment;

    public Context context;
    public FileInfo fileInfo;
    public LocalFileInfo localFileInfo;
    public LocalVideoFragment localFragment;
    public FragmentManager fragmentManager;
    public FileOperation fileOperation;
    /**
     * Receives message 101 from onDisconnected; while it is null, disconnects show nothing.
     */
    public DisconnectHandler handler;


    @Override
    public void onSeek(int position) {
        view.showFileState(position);
    }

    @Override
    public void onEvent16777091(int code, FileInfo info) {
        // Both protection callbacks set this flag on every call, whatever the code.
        responsePending = true;
        if (code == 1005) {
            fileProtection = info.getFileProtection();
            fileInfo.setFileProtection(fileProtection);
            view.updateProtectionState(fileProtection);
            AppUtils.postFileEventWithData(fileInfo, fileProtection);
        }
    }

    @Override
    public void onEvent55308(int code, String path) {
        responsePending = true;
        if (code == 1005) {
            // The first character of the response holds the protection value
            if (!TextUtils.isEmpty(path) && path.endsWith(fileInfo.getFileName())) {
                fileProtection = Integer.valueOf(path.substring(0, 1));
                fileInfo.setFileProtection(fileProtection);
                view.updateProtectionState(fileProtection);
                AppUtils.postFileEventWithData(fileInfo, fileProtection);
            }
        }

    }

    public boolean responsePending = true;
    public long lastUpdateTime = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    /**
     * commitAllowingStateLoss lets the swap run even after the activity has saved its state, at
     * the cost of the change being lost if that state is restored.
     */
    public final void replaceFragment(Fragment videoFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, videoFragment);
        transaction.commitAllowingStateLoss();
    }

    public FilePlaybackPresenter(Context context, PlaybackView view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void onStop() {
        fileInfo.getFileName();
        // Any name not ending in .mov or .MOV downloads with .MP4: clip.mov gives .MOV, while
        // clip.jpg gives .MP4.
        String exts = fileInfo.getFileName().endsWith(".mov") || fileInfo.getFileName().endsWith(".MOV") ? ".MOV" : ".MP4";
        String temp_name = new File(fileInfo.getFileName()).getName() + "_temp";
        // getName keeps the original extension, so A/clip.mov becomes clip.mov_temp.MOV in the
        // camera directory; FileDownloadListener2 renames it on success.
        String downPath = MediaFileHelper.getCameraDir() + "/" + temp_name + exts;
        // Without a FileOperation nothing is downloaded and no listener callbacks arrive.
        if (fileOperation != null) {
            fileOperation.resume();
            fileOperation.downloadFile(fileInfo, downPath, new FileDownloadListener2(this, downPath));
        }
    }

    @Override
    public void onPause() {
        DeleteManager deleteManager = DeleteManager.getInstance();
        deleteManager.setDeleting(false);
        // The callback is set before startDelete so that the delete result reaches a
        // PlaybackResultListener built with this presenter.
        deleteManager.callback = new PlaybackResultListener(this, false);
        deleteManager.startDelete(fileInfo);
    }

    public class DisconnectHandler extends Handler {
        /**
         * A weak reference, so that a queued message does not keep the presenter reachable.
         */
        public WeakReference<FilePlaybackPresenter> presenterRef;

        public DisconnectHandler(FilePlaybackPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            FilePlaybackPresenter presenter = presenterRef.get();
            // Message 101 is the disconnect signal sent by onDisconnected.
            if (msg.what == 101) {
                view.showDisconnected();
            }
        }
    }

    @Override
    public void onGimbalCommChannelClosed() {
        // A closed gimbal channel is handled the same way as any other disconnect.
        onDisconnected(null);
    }

    @Override
    public void onDisconnected(@NonNull String p0) {
        if (!downloadComplete) {
            if (handler != null) {
                handler.sendEmptyMessage(101);
            }
        }
    }

}
