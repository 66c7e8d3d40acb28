/*
 * Drives a camera file-browser screen: camera SDK callbacks and EventBus events post numbered
 * messages to one Handler, which clears and reloads the file lists, switches selection mode across
 * four tab fragments and the presenter, and opens the preview activity. Two flags carry connection
 * state between these paths: previewOpened decides whether an SD-card attach reloads files, and
 * sdCardDetached decides whether the next connect asks for recording state. requestFileList
 * cancels and pauses whichever file operation it finds, trying the remote session first and then
 * the first connected local camera. After the pause it asks the command dispatcher for a mode
 * change, whose listener posts message 1000 to open preview. Downloads report through
 * fileListener, which marks matching list entries as downloaded.
 */
package app.camera.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.model.PhotoEventBus;
import com.telnevia.feiyucam.view.cameramodule.DVAct;
import com.telnevia.feiyucam.view.mainmodule.DeleteIngFilePopView;
import com.telnevia.feiyucam.view.mainmodule.MainAct;
import com.telnevia.feiyucam.view.photomodule.AllFileFragment;
import com.telnevia.feiyucam.view.photomodule.LockFragment;
import com.telnevia.feiyucam.view.photomodule.PhotoFragment;
import com.telnevia.feiyucam.view.photomodule.VideoFragment;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.entity.CustomCameraEvent;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.session.LocalCameraSession;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.google.gson.Gson;

import app.album.download.DownloadManager;
import app.album.download.DownloadProgressListener;
import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.crash.ToastUtils;
import app.camera.dispatch.CameraCommandDispatcher;
import app.camera.dispatch.CameraSessionManager;
import app.vcam.session.callback.SessionStateListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraHomeFragment extends FileListPresenter implements CameraEventObserver {

    public final String TAG = CameraHomeFragment.class.getName();
    // 是否进入预览界面
    public boolean previewOpened = false;
    // 是否断开SD卡连接
    public boolean sdCardDetached = true;

    public long lastTime = 0;

    /** UI信息更新 */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        public void handleMessage(Message et) {
            switch (et.what) {
                // Recording state is requested only while sdCardDetached is true, and the flag is
                // cleared right after, so repeated connects ask once until a disconnect, SD
                // removal or requestFileList sets it again.
                case 1005: // 相机连接
                    if (sdCardDetached) {
                        RecordingCallback recordingCallback = new RecordingCallback(CameraHomeFragment.this);
                        CameraSessionManager.getInstance().propertyHandler.requestRecordingState(recordingCallback);
                        sdCardDetached = false;
                    }
                    selectAll = false;
                    setPageState(false);
                    presenter.setSelectMode(false);
                    // 显示提示
                    presenter.showToast(true);

                    // 下载中则显示对话框
                    if (cameraState != null && cameraState.downloading) {
                        presenter.showDialog(true);
                    }
                    // Null slots in tabFragments are skipped.
                    for (FileListCallbacks callbacks : tabFragments) {
                        if (callbacks != null) {
                            callbacks.notifyDataChanged();
                        }
                    }
                    break;
                case 1006: // 相机断开
                    presenter.setSelectMode(false);
                    // 结束弹框
                    presenter.showToast(false);
                    sdCardDetached = true;
                    break;
                // The lists are emptied before the tabs are told to redraw, so they show nothing
                // instead of files from the removed card.
                case 1007: // SD卡拔出
                    // 清空文件列表
                    clearAll();
                    // 通知更新
                    notifyTabsChanged();
                    break;
                // Posted 1000 ms after setPreviewButtonsEnabled(false), so the preview controls
                // stay dimmed and unclickable for one second.
                case 1010:
                    setPreviewButtonsEnabled(true);
                    break;
                // Reloads from the camera card: lists are cleared, the loading popup is shown,
                // then a listing request is queued with a FileOperateCallback and the operation is
                // resumed; nothing happens when no file operation is available.
                case 1011:
                    FileOperation fileOperation = CameraSessionManager.getInstance().getFileOperation();
                    if (fileOperation != null) {
                        clearAll();
                        notifyTabsChanged();
                        // The popup is created once and reused, and the isShowing check keeps a
                        // second 1011 from showing it twice.
                        if (loadingPopup == null) {
                            loadingPopup = new LoadingPopupWindow(context);
                        }
                        if (!loadingPopup.isShowing()) {
                            loadingPopup.showAtLocation(anchorButton, Gravity.CENTER, 0, 0);
                        }
                        fileOperation.listFiles(15, new FileOperateCallback(CameraHomeFragment.this));
                        fileOperation.resume();
                    }
                    break;
                // Posted 800 ms after a successful recording-state request; after the toast,
                // requestFileList pauses file work and asks for a mode change that can lead to
                // message 1000.
                case 1020:
                    clearAll();
                    notifyTabsChanged();
                    ToastUtils.showToast(context.getString(R.string.camera_recording_video));
                    requestFileList();
                    break;
                // obj must be a Boolean, since the cast unboxes it and fails on null, and context
                // must be a MainAct for the transition call.
                case 1000:
                    selectAll = false;
                    setPageState(false);
                    clearAll();
                    notifyTabsChanged();
                    Intent intent = new Intent(context, DVAct.class);
                    intent.putExtra("preview_need_change", (boolean) et.obj);
                    intent.putExtra("preview_current_model", et.arg1);
                    context.startActivity(intent);
                    ((MainAct)context).overridePendingTransition(R.anim.slide_in_top,
                            R.anim.slide_out_buttom);
                    // While this is true, onSdCardAttached ignores card attaches; resumeSession
                    // sets it back to false.
                    previewOpened = true;
                    break;
                // Steps a status icon forward once a second until the session starts: with arg1 =
                // 2 it shows 2, then 3 after one second, then 4, and as soon as isStarted() is
                // true it sets icon 1 and stops reposting.
                case 3011:
                    presenter.setStatusIcon(et.arg1);
                    if (CameraSessionManager.getInstance().isStarted()) {

                        presenter.setStatusIcon(1);
                    } else {
                        Message message = handler.obtainMessage(3011, et.arg1 + 1, 0);
                        handler.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Filled lazily by resumeSession and replaced on every requestFileList call.
     */
    public RemoteCameraSession remoteSession;

    /**
     * Reached from the connected-success event; clears previewOpened so SD-card attaches reload
     * files again, and only does connect work when the session manager reports started.
     */
    public void resumeSession() {
        previewOpened = false;
        CameraSessionManager.getInstance().isStarted();
        if (CameraSessionManager.getInstance().isStarted()) {
            handler.sendEmptyMessage(1005);
            // 弹出提示框
            presenter.showToast(true);
            if (remoteSession == null) {
                remoteSession = CameraSessionManager.getInstance().getRemoteCameraSession();
            }
            if (remoteSession != null) {
                // Registers event codes 1 and 8 on the remote session when one exists.
                remoteSession.registerEvent(1);
                remoteSession.registerEvent(8);
            }
            // The check keeps the fragment from being registered twice, which would deliver each
            // SDK callback twice.
            if (!VCamSDK.getInstance().isObserverRegistered(this)) {
                VCamSDK.getInstance().registerObserver(this);
            }
        }

        // Runs whether or not the session started, so the preview controls are always dimmed for
        // one second after a resume.
        setPreviewButtonsEnabled(false);
    }

    /**
     * Read for its downloading flag by the handler and by fileListener.
     */
    public DownloadManager cameraState;
    /** 加载中弹框 */
    public LoadingPopupWindow loadingPopup;

    /**
     * result 1 means one file finished: its local name is rebuilt from camera name and size, the
     * media scanner is pointed at that path in the camera folder, and the list entry with the same
     * file handle is marked downloaded. For both 1 and 4, selection mode ends only once the
     * manager is no longer downloading.
     */
    public DownloadProgressListener fileListener = new DownloadProgressListener() {
        @Override
        public void onFileResult(FileInfo info, int result) {
            if (result == 1) {
                // 存入相册
                String title = FileNameUtils.getLocalFileName(info.getFileName(), info.getFileSize());
                String path = MediaFileHelper.getCameraDir() + "/";
                MediaFileHelper.scanMediaFile(context, path + title);
                if (!cameraState.downloading) {
                    cameraState.cancel();
                    selectAll = false;
                    setPageState(false);
                }
                // 下载完成，显示勾选
                for (AdapterFileInfo info1 : allFiles) {
                    if (info1 == null) {
                        continue;
                    }
                    // Entries are matched by file handle alone, and the first match ends the loop.
                    if (info1.t.getFileHandle() == info.getFileHandle()) {
                        info1.setDownload(true);
                        // 刷新界面
                        notifyTabsChanged();
                        break;
                    }
                }

            } else if (result == 4){
                if (!cameraState.downloading) {
                    selectAll = false;
                    setPageState(false);
                }
            }
        }

        // Progress values go straight to the presenter without conversion.
        @Override
        public void onProgress(int index, int totalIndex, long curSize, long allSize, float percent) {
            // 下载进度条
            presenter.showUploadProgress(index, totalIndex, curSize, allSize, percent);
        }
    };

    public View rootView;

    public Context context;
    /** 删除弹框 */
    public DeleteIngFilePopView deletePopView;
    /**
     * selectTab casts this to Fragment to reach its child fragment manager, so the presenter
     * passed in must be a Fragment.
     */
    public DownloadView presenter;
    public ImageButton anchorButton;

    public AllFileFragment allFileFragment;
    public PhotoFragment photoFragment;
    public VideoFragment videoFragment;
    public LockFragment lockFragment;
    public Fragment[] fragments;

    /**
     * Registers this object as an EventBus subscriber; the isRegistered check matters because
     * EventBus throws when the same subscriber is registered twice.
     */
    public CameraHomeFragment(Context context, DownloadView presenter) {
        this.context = context;
        this.presenter = presenter;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * rootView must already be inflated. Disabling dims both controls to half alpha and schedules
     * message 1010, which re-enables them after 1000 ms; enabling schedules nothing.
     */
    public final void setPreviewButtonsEnabled(boolean enabled) {
        rootView.findViewById(R.id.iv_enter_preview).setClickable(enabled);
        rootView.findViewById(R.id.tv_open_current_preview).setClickable(enabled);
        rootView.findViewById(R.id.iv_enter_preview).setAlpha(enabled ? 1.0f : 0.5f);
        rootView.findViewById(R.id.tv_open_current_preview).setAlpha(enabled ? 1.0f : 0.5f);
        if (!enabled) {
            handler.sendEmptyMessageDelayed(1010, 1000);
        }
    }

    /**
     * 设置页面状态（仅设置选择状态）
     */
    public void setPageState(boolean isSelected) {
        allFileFragment.setSelectMode(isSelected);
        photoFragment.setSelectMode(isSelected);
        videoFragment.setSelectMode(isSelected);
        lockFragment.setSelectMode(isSelected);
        presenter.setSelectMode(isSelected);
        presenter.setDeleteEnabled(isSelected);
    }

    /**
     * 连接发生异常
     */
    public final void notifyConnectionError() {
        if (!CameraSessionManager.getInstance().isStarted()) {
            presenter.onUrlLoaded(context.getString(R.string.connection_exception));
        }
        requestFileList();
    }

    /**
     * 暂停文件操作，相机状态改变后进入预览
     */
    public final void requestFileList() {
        CameraSessionManager.getInstance().isStarted();// 判断已连接
        sdCardDetached = true;
        remoteSession = CameraSessionManager.getInstance().getRemoteCameraSession();
        FileOperation operation = null;
        if (remoteSession != null) {
            operation = remoteSession.getFileOperation();
        }
        if (operation == null) {
            CameraManager cameraManager = VCamSDK.getInstance().getCameraManager();
            if (cameraManager != null) {
                VCamera camera = cameraManager.getFirstConnectedCamera();
                if (camera != null) {
                    LocalCameraSession session = camera.getCameraSession();
                    if (session != null) {
                        operation = session.getFileOperation();
                    }
                }
            }
        }
        // The operation is cancelled and then paused; the mode request is sent only from the pause
        // callback, after the pause finishes.
        if (operation != null) {
            operation.cancel();
            operation.pause(new Runnable() {
                @Override
                public void run() {
                    CameraCommandDispatcher dispatcher = CameraSessionManager.getInstance().propertyHandler;
                    SessionStateListener listener = new SessionStateListener() {
                        @Override
                        public void onStatusChanged(boolean change, boolean success, int mode) {
                            // Preview opens only when the mode actually changed; obj true and the
                            // new mode reach case 1000 as the preview extras.
                            if (change) {
                                Message message = new Message();
                                message.what = 1000;
                                message.obj = true;
                                message.arg1 = mode;
                                handler.sendMessage(message);
                            }
                        }
                    };
                    Handler dispatcherHandler = dispatcher.handler;
                    // If the dispatcher has no handler yet, the mode request is dropped.
                    if (dispatcherHandler != null) {
                        Message message = dispatcherHandler.obtainMessage();
                        message.what = 105;
                        message.arg1 = 16777083;
                        message.obj = listener;
                        dispatcher.handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**设置顶部tab标签选中状态和切换fragment*/
    public final void selectTab(int index) {
        if (index < tabFragments.length) {
            tabFragments[index].selectAll();
        }
        if (currentTab != index) {
            FragmentManager fragmentManager = ((Fragment) presenter).getChildFragmentManager();
            FragmentTransaction fragmentTransaction;
            fragmentTransaction = fragmentManager.beginTransaction();
            if (!fragments[index].isAdded()) {
                fragmentTransaction.add(R.id.fl_photo_fragment_content_parent, fragments[index]);
            }
            for (int i = 0; i < fragments.length; i++) {
                if (i != index) {
                    fragmentTransaction.hide(fragments[i]);
                } else {
                    fragmentTransaction.show(fragments[i]);
                }
            }
            fragmentTransaction.commit();
            currentTab = index;
            presenter.showProgress(index);
        } else {
            currentTab = index;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoEventBus event) {
        Gson gson = new Gson();
        String s = gson.toJson(event);
        int type = event.getEventType();
        if (type == 5) {
            // 获取返回的文件路径
            int holder = event.getFileHolder();
            String path = event.getFilePath();
            // 遍历找到文件
            for (AdapterFileInfo info : allFiles) {
                // Entries match on both file handle and path, and an empty path matches nothing.
                if (info.t.getFileHandle() != holder || path.isEmpty()) {
                    continue;
                }
                if (path.equals(info.t.getFilePath())) {
                    info.setDownload(true);
                    //更新界面
                    notifyFileUpdated(info);
                    break;
                }
            }
        } else if (type == 6) {
            // 删除文件
            int holder = event.getFileHolder();
            String path = event.getFilePath();
            AdapterFileInfo info = null;
            // 遍历找到文件
            for (AdapterFileInfo info1 : allFiles) {
                // Removal needs both handle and path to match; without a match nothing is removed.
                if (info1.t.getFileHandle() != holder || !info1.t.getFilePath().equals(path)) {
                    continue;
                }
                info = info1;
                break;
            }
            if (info == null) {
                return;
            }
            removeFile(info);
        } else if (type == 7) {
            // 加锁
            int code = Integer.parseInt(event.getData());
            int holder = event.getFileHolder();
            String path = event.getFilePath();
            for (AdapterFileInfo info : allFiles) {
                if (info.t.getFileHandle() != holder || path.isEmpty()) {
                    continue;
                }
                if (path.equals(info.t.getFilePath())) {
                    info.t.setFileProtection(code);
                    // The protected list is rebuilt from all files instead of edited in place, so
                    // a file whose protection drops away from 1 leaves it too.
                    protectedFiles.clear();
                    for (AdapterFileInfo adInfo : allFiles) {
                        if (adInfo.t.getFileProtection() == 1) {
                            protectedFiles.add(adInfo);
                        }
                    }
                    // 通知列表刷新
                    getTabFragment(18).refresh();
                    //更新界面
                    notifyFileUpdated(info);
                    return;
                }
            }
        } else if (type == 8) {
            // The data is a local name of the form name_size.ext: for "clip_1024.mp4" snd is
            // "_1024", realName is "clip.mp4" and fileSize is 1024. A name without "_" before its
            // last "." makes substring throw.
            String name = event.getData();
            int beg = name.lastIndexOf("_");
            int end = name.lastIndexOf(".");
            String snd = name.substring(beg, end);
            String realName = name.replace(snd, "");
            long fileSize = Long.parseLong(snd.replace("_", ""));
            for (AdapterFileInfo info : allFiles) {
                if (info.t.getFileSize() != fileSize) {
                    continue;
                }
                if (!realName.isEmpty() && realName.equals(info.t.getFileName())) {
                    info.setDownload(false);
                    //更新界面
                    notifyFileUpdated(info);
                    return;
                }
            }
        } else if (type == 10) {
            // 停止刷新
            presenter.setLoading(false);
        }
    }

    /**
     * Callbacks that only call the interface default keep its behavior; this screen reacts to
     * SD-card attach and detach, disconnect and gimbal channel close.
     */
    @Override
    public void onCaptureStart(@NonNull String id) {
        CameraEventObserver.super.onCaptureStart(id);
    }

    @Override
    public void onCaptureComplete(@NonNull String id) {
        CameraEventObserver.super.onCaptureComplete(id);
    }

    @Override
    public void onVideoOn(@NonNull String id) {
        CameraEventObserver.super.onVideoOn(id);
    }

    @Override
    public void onVideoOff(@NonNull String id) {
        CameraEventObserver.super.onVideoOff(id);
    }

    @Override
    public void onMovieRecordComplete(@NonNull String id) {
        CameraEventObserver.super.onMovieRecordComplete(id);
    }

    @Override
    public void onVideoPlayingProgress(@NonNull String id, double v) {
        CameraEventObserver.super.onVideoPlayingProgress(id, v);
    }

    @Override
    public void onVideoPlayingEnd(@NonNull String id) {
        CameraEventObserver.super.onVideoPlayingEnd(id);
    }

    @Override
    public void onFileDownload(@NonNull String id, @NonNull FileInfo fileInfo) {
        CameraEventObserver.super.onFileDownload(id, fileInfo);
    }

    @Override
    public void onVideoCachingProgress(@NonNull String id, double v) {
        CameraEventObserver.super.onVideoCachingProgress(id, v);
    }

    @Override
    public void onVideoCacheLoadingProgress(@NonNull String id, int i) {
        CameraEventObserver.super.onVideoCacheLoadingProgress(id, i);
    }

    @Override
    public void onVideoCacheLoadingStateChanged(@NonNull String id, boolean b) {
        CameraEventObserver.super.onVideoCacheLoadingStateChanged(id, b);
    }

    @Override
    public void onPanoramaComplete(@NonNull String id, @NonNull String[] file) {
        CameraEventObserver.super.onPanoramaComplete(id, file);
    }

    @Override
    public void onFirmwareUpdateComplete(@NonNull String id) {
        CameraEventObserver.super.onFirmwareUpdateComplete(id);
    }

    @Override
    public void onFirmwareUpdatePowerOff(@NonNull String id) {
        CameraEventObserver.super.onFirmwareUpdatePowerOff(id);
    }

    @Override
    public void onLiveNetworkDisconnected(@NonNull String id) {
        CameraEventObserver.super.onLiveNetworkDisconnected(id);
    }

    @Override
    public void onVideoStreamNoEISInformation(@NonNull String id) {
        CameraEventObserver.super.onVideoStreamNoEISInformation(id);
    }

    @Override
    public void onUsbFrameTransferFailed(@NonNull String id) {
        CameraEventObserver.super.onUsbFrameTransferFailed(id);
    }

    /**
     * A card attach reloads the file list only while preview is closed; during preview it is
     * ignored.
     */
    @Override
    public void onSdCardAttached(@NonNull String id) {
        // SD卡连接上
        if (!previewOpened) {
            handler.sendEmptyMessage(1011);
            sdCardDetached = false;
        }
    }

    @Override
    public void onSdCardDetached(@NonNull String id) {
        // The flag makes the next connect request recording state again.
        handler.sendEmptyMessage(1007);
        sdCardDetached = true;
    }

    @Override
    public void onSdCardFull(@NonNull String id) {
        CameraEventObserver.super.onSdCardFull(id);
    }

    @Override
    public void onSdkReleased() {
        CameraEventObserver.super.onSdkReleased();
    }

    @Override
    public void onDisconnected(@NonNull String s) {
        handler.sendEmptyMessage(1006);
        CameraManager cameraManager = VCamSDK.getInstance().getCameraManager();
        VCamera vCamera = cameraManager != null ? cameraManager.getFirstConnectedCamera() : null;
        if (vCamera != null) {
            vCamera.destroy();
        }
    }

    // camera event
    @Override
    public void onUsbAttached(@NonNull UsbDevice usbDevice) {
        CameraEventObserver.super.onUsbAttached(usbDevice);
    }

    @Override
    public void onUsbDetached(@NonNull UsbDevice usbDevice) {
        CameraEventObserver.super.onUsbDetached(usbDevice);
    }

    @Override
    public void onGimbalCommChannelOpened() {
        CameraEventObserver.super.onGimbalCommChannelOpened();
    }

    @Override
    public void onGimbalCommChannelClosed() {
        // A closed gimbal channel is handled the same as a camera disconnect.
        onDisconnected(null);
    }

    @Override
    public void onGimbalCommChannelOpenFailed() {
        CameraEventObserver.super.onGimbalCommChannelOpenFailed();
    }

    @Override
    public void onCustomEvent(@NonNull String id, @NonNull CustomCameraEvent customCameraEvent) {
        CameraEventObserver.super.onCustomEvent(id, customCameraEvent);
    }

    // VCamera event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("com.feiyu.vcam.actions_dismissdialog".equals(event.action)) {
            presenter.setLoading(false);
        } else if ("actions_vcam_connected_success".equals(event.action)) {
            resumeSession();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisConnectEvent(MessageEvent event) {
        if ("com.feiyu.vcam.actions_vcam_notify_disconnect".equals(event.action)) {
            onDisconnected(null);
        } else if ("com.feiyu.vcam.actions_current_wifi".equals(event.action)) {
            // The event's path field carries the text shown, and it is shown only when non-empty.
            if (!TextUtils.isEmpty(event.path)) {
                presenter.showMessage(event.path);
            }
        }
    }
}
