/*
 * Runs the camera album screen. It builds a CameraHomeFragment presenter, puts four child list
 * fragments (all, video, picture, lock) into one container, and implements DownloadView so the
 * presenter can drive the tabs, select mode, download progress panel and popups. onViewClicked
 * reads and changes presenter state (selectAll, lastTime, cameraState, file lists) and passes the
 * work on to presenter methods and popup listeners. EventBus registration happens in initData, and
 * onDestroy undoes it together with the presenter's SDK observer and session events.
 * createPresenter touches bound views and rootView, so views must be bound before it runs.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.base.BaseFragment;
import com.telnevia.feiyucam.view.photomodule.AllFileFragment;
import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.feiyucam.view.photomodule.LockFragment;
import com.telnevia.feiyucam.view.photomodule.VideoFragment;
import com.telnevia.feiyucam.widgit.circle.DownloadProgressView;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.tencent.mmkv.MMKV;

import app.util.AppUtils;
import app.crash.WifiConnector;
import app.crash.ToastUtils;
import app.base.WebBase;
import h.g.b.i.login.LoadingPopup;
import app.camera.home.CameraHomeFragment;
import app.camera.home.ValueHolder;
import app.camera.home.DeletePopupCallback;
import app.camera.home.GpsSettingsOpener;
import app.camera.home.EnterPreviewConfirmListener;
import app.camera.home.DownloadConfirmListener;
import app.camera.home.DeleteConfirmListener2;
import app.camera.home.PhotoGpsListener;
import app.camera.home.DownloadView;
import app.camera.home.FileListCallbacks;
import app.album.download.DownloadManager;
import app.camera.dispatch.CameraSessionManager;
import app.camera.dispatch.CameraMessageHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The DownloadView callbacks here only change views. Screen state such as selection, the file
 * lists and the download manager lives on presenter3.
 */
public class PhotoFragment extends BaseFragment implements DownloadView {

    public final String TAG = PhotoFragment.class.getName();
    @BindView(R.id.iv_enter_preview)
    public ImageView ivEnterPreview;
    @BindView(R.id.iv_show_connect_failed)
    public ImageView ivShowConnectFailed;
    @BindView(R.id.relative_no_connect_layout)
    public RelativeLayout relativeNoConnectLayout;
    @BindView(R.id.tv_photo_all)
    public TextView tvPhotoAll;
    @BindView(R.id.tv_photo_video)
    public TextView tvPhotoVideo;
    @BindView(R.id.tv_photo_picture)
    public TextView tvPhotoPicture;
    @BindView(R.id.tv_photo_lock)
    public TextView tvPhotoLock;
    @BindView(R.id.tv_photo_select)
    public TextView tvPhotoSelect;
    @BindView(R.id.ib_show_select_collect_all)
    public ImageButton ibShowSelectCollectAll;
    @BindView(R.id.ib_show_select_delete_all)
    public ImageButton ibShowSelectDeleteAll;
    @BindView(R.id.ib_show_select_download)
    public ImageButton ibShowSelectDownload;

    @BindView(R.id.dpv_download_progress)
    public DownloadProgressView dpvDownloadProgress;
    @BindView(R.id.ib_photo_stop_download)
    public ImageButton ibPhotoStopDownload;
    @BindView(R.id.tv_show_download_number)
    public TextView tvShowDownloadNumber;
    @BindView(R.id.tv_show_download_percentage)
    public TextView tvShowDownloadPercentage;
    @BindView(R.id.tv_show_download_size)
    public TextView tvShowDownloadSize;
    @BindView(R.id.tv_show_download_speech)
    public TextView tvShowDownloadSpeech;
    @BindView(R.id.tv_show_current_wifi)
    public TextView tvShowCurrentWifi;
    @BindView(R.id.tv_show_photo_date)
    public TextView tvShowPhotoDate;
    @BindView(R.id.v_photo_top_back)
    public View vPhotoTopBack;

    /**
     * Set once in createPresenter. The lifecycle methods and the click handler below dereference
     * it without a null check, so they depend on createPresenter having run first.
     */
    public CameraHomeFragment presenter3;
    /**
     * Created lazily by setLoading and then reused, so showing and dismissing act on the same
     * popup instance.
     */
    public LoadingPopup loadingDialog;

    //申请定位与存储权限
    public static void requestAppPermissions(PhotoFragment fragment) {
        // Asks for location, read and write storage in one request under code 1001. The user's
        // answer comes back through the fragment's permission result callback with that code.
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fragment.requestPermissions(permissions.toArray(new String[permissions.size()]), 1001);
    }

    @Override
    public WebBase createPresenter() {
        // The no-connection overlay starts visible and stays until showToast(true) hides it.
        relativeNoConnectLayout.setVisibility(View.VISIBLE);
        CameraHomeFragment presenter = new CameraHomeFragment(getContext(), this);
        presenter3 = presenter;
        presenter.rootView = rootView;
        // Popups opened from onViewClicked use this button as their anchor.
        presenter.anchorButton = (ImageButton) rootView.findViewById(R.id.ib_show_select_download);
        presenter.allFileFragment = new AllFileFragment();
        presenter.photoFragment = new com.telnevia.feiyucam.view.photomodule.PhotoFragment();
        presenter.videoFragment = new VideoFragment();
        presenter.lockFragment = new LockFragment();
        //分类顺序：全部、视频、图片、加锁
        presenter.fragments = new Fragment[]{presenter.allFileFragment, presenter.videoFragment,
                presenter.photoFragment, presenter.lockFragment};
        // Built in the same order as fragments, so index i means the same tab in both arrays and
        // matches the tab numbers 0 to 3 that selectTab and showProgress take.
        presenter.tabFragments = new FileListCallbacks[]{presenter.allFileFragment, presenter.videoFragment,
                presenter.photoFragment, presenter.lockFragment};
        // Every tab reports its list events to the presenter, so the presenter is the one place
        // that sees selection changes from any tab.
        for (FileListCallbacks callbacks : presenter.tabFragments) {
            callbacks.setListener(presenter);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // After the fragment is recreated, the child fragment manager can still hold restored
        // fragments. Removing them first keeps old and new lists from stacking in the same
        // container.
        for (Fragment oldFragment : getChildFragmentManager().getFragments()) {
            transaction.remove(oldFragment);
        }
        // All four tabs are added to one container and switched with hide and show instead of
        // replace, so each tab keeps its own state while hidden.
        transaction.add(R.id.fl_photo_fragment_content_parent, presenter.allFileFragment)
                .add(R.id.fl_photo_fragment_content_parent, presenter.videoFragment)
                .add(R.id.fl_photo_fragment_content_parent, presenter.photoFragment)
                .add(R.id.fl_photo_fragment_content_parent, presenter.lockFragment);
        //默认只显示第一个分类
        for (int i = 0; i < presenter.fragments.length; i++) {
            if (i != 0) {
                transaction.hide(presenter.fragments[i]);
            } else {
                transaction.show(presenter.fragments[i]);
            }
        }
        // commit only schedules the transaction, so the child fragments are not yet attached when
        // this method returns.
        transaction.commit();
        // The delete-in-progress popup is created once here and kept on the presenter. Its
        // callback is bound back to the presenter.
        presenter.deletePopView = new DeleteIngFilePopView(presenter.context);
        presenter.deletePopView.callback = new DeletePopupCallback(presenter);
        // Posts message 3011 with arg1 = 1 to the presenter's handler. A click on
        // iv_show_connect_failed removes any 3011 still pending.
        Message message = presenter.handler.obtainMessage(3011, 1, 0);
        presenter.handler.sendMessage(message);
        return presenter3;
    }

    @Override
    public void initData() {
        // EventBus throws if a subscriber registers twice, so the check lets initData run more
        // than once without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceivePhotoDate(ValueHolder msg){
        if(msg == null || TextUtils.isEmpty(msg.value)){
            return;
        }
        String time = AppUtils.formatDateString(msg.value);
        tvShowPhotoDate.setText(time);
    }

    //提示关闭移动数据
    @Override
    public void hideEmptyView() {
        // When the fragment is detached, getContext can be null, so no popup is built. When
        // attached, a new suggestion popup is centred over the top bar.
        if (isAdded()) {
            PopupWindow suggestClose4gPopView = new SuggestClose4gPopView(getContext());
            if (!suggestClose4gPopView.isShowing()) {
                suggestClose4gPopView.showAtLocation(vPhotoTopBack, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_photo;
    }

    @Override
    public void onDestroy() {
        // Unregisters this fragment from EventBus, the reverse of initData.
        EventBus.getDefault().unregister(this);
        CameraHomeFragment presenter = presenter3;
        // Clearing the download manager's progress listener stops progress callbacks from reaching
        // this destroyed view while a download may still be running.
        DownloadManager downloadManager = presenter.cameraState;
        if (downloadManager != null) {
            downloadManager.progressListener = null;
        }
        // Unregisters only if registered, so a presenter that never became an SDK observer is
        // passed over.
        if (VCamSDK.getInstance().isObserverRegistered(presenter)) {
            VCamSDK.getInstance().unregisterObserver(presenter);
        }
        RemoteCameraSession session = presenter.remoteSession;
        if (session != null) {
            // Removes the session's handlers for events 1 and 8. Both calls are skipped when no
            // remote session exists.
            session.unregisterEvent(1);
            presenter.remoteSession.unregisterEvent(8);
        }
        // The presenter is unregistered from EventBus alongside this fragment, before the
        // superclass finishes destruction.
        EventBus.getDefault().unregister(presenter);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The presenter's session is resumed before the Wi-Fi label is refreshed.
        presenter3.resumeSession();
        MMKV.defaultMMKV().decodeString("com.feiyu.vcam.vcam_last_connect ");
        // The SSID is shown only when the supplicant state is COMPLETED. In any other state the
        // Wi-Fi label keeps its previous text.
        if (WifiConnector.getInstance().getConnectionInfo() != null
                && WifiConnector.getInstance().getConnectionInfo().getSupplicantState() != null
                && WifiConnector.getInstance().getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED) {
            showMessage(WifiConnector.getInstance().getConnectionInfo().getSSID());
        }
        String connectInfo = "连接到网络 = " + WifiConnector.getInstance().getConnectionInfo();
        super.onResume();
    }

    @Override
    public void showMessage(String msg) {
        // The label is written only while attached and bound. A name that is empty or that
        // AppUtils.isAppFileName rejects shows the not_connect string instead.
        if (isAdded() && tvShowCurrentWifi != null) {
            if (!TextUtils.isEmpty(msg) && AppUtils.isAppFileName(msg)) {
                tvShowCurrentWifi.setText(msg);
            } else {
                tvShowCurrentWifi.setText(getString(R.string.not_connect));
            }
        }
    }

    @Override
    public void showToast(boolean showBtn) {
        // true hides the no-connection overlay and false shows it. In both cases the preview icon
        // is set to photo_open_camera, unless the context is already gone.
        if (showBtn) {
            relativeNoConnectLayout.setVisibility(View.GONE);
            if (getContext() == null) return;
            ivEnterPreview.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.photo_open_camera));
        } else {
            relativeNoConnectLayout.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            ivEnterPreview.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.photo_open_camera));
        }

    }

    @Override
    public void setLoading(boolean show) {
        // Ignored while detached. Hiding also creates the popup if needed, so dismiss never runs
        // on null. Showing anchors it at the stop-download button.
        if (this.isAdded()) {
            if (show) {
                if (loadingDialog == null) loadingDialog = new LoadingPopup(getContext());
                loadingDialog.showAtCenter(ibPhotoStopDownload);
            } else {
                if (loadingDialog == null) loadingDialog = new LoadingPopup(getContext());
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public AppCompatActivity getHostActivity() {
        // Returns null once the fragment is detached. Callers such as onUrlLoaded check for that.
        return (AppCompatActivity) getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @OnClick({R.id.btn_toconnect,R.id.iv_show_connect_failed,R.id.btn_toconnect_last,R.id.tv_open_current_preview, R.id.tv_photo_all,
            R.id.tv_photo_video, R.id.tv_photo_picture, R.id.tv_photo_lock, R.id.tv_photo_select, R.id.iv_enter_preview,
            R.id.ib_photo_stop_download,R.id.ib_show_select_download,R.id.ib_show_select_delete_all,
            R.id.ib_show_select_collect_all, R.id.v_photo_top_back})
    public void onViewClicked(View view) {
        CameraHomeFragment presenter = presenter3;
        switch (view.getId()) {
            case R.id.btn_toconnect: {
                // The cancel-disconnect event is posted first, so it goes out even if the click
                // then stops at a permission or GPS check.
                EventBus.getDefault().post(new MessageEvent("com.feiyu.vcam.actions_vcam_cancel_disconnect"));
                boolean permissionGranted = false;
                // Below Android M, permissions are granted at install time, so they count as
                // granted without a runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int locationPermission = presenter.context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    int readPermission = presenter.context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    int writePermission = presenter.context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (locationPermission != PackageManager.PERMISSION_GRANTED
                            || readPermission != PackageManager.PERMISSION_GRANTED
                            || writePermission != PackageManager.PERMISSION_GRANTED) {
                        // One missing permission out of the three is enough to stop. The
                        // presenter's presenter field is asked to refreshList, and the click goes
                        // no further.
                        presenter.presenter.refreshList();
                    } else {
                        permissionGranted = true;
                    }
                } else {
                    permissionGranted = true;
                }
                if (!permissionGranted) {
                    return;
                }
                //需要先打开GPS
                if (!((LocationManager) presenter.context.getSystemService(Context.LOCATION_SERVICE))
                        .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    OpenGpsPopView gpsPopView = new OpenGpsPopView(presenter.context);
                    gpsPopView.confirmListener = new GpsSettingsOpener(presenter);
                    gpsPopView.showAtCenter(presenter.anchorButton);
                    return;
                }
                WifiConnector connector = WifiConnector.getInstance();
                Intent intent;
                // If Wi-Fi is off, it is switched on and the system Wi-Fi settings are opened. If
                // it is on, the current connection decides between posting "connected" and opening
                // settings.
                if (!((WifiManager) WifiConnector.application.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
                    if (!connector.wifiManager.isWifiEnabled()) {
                        connector.wifiManager.setWifiEnabled(true);
                    }
                    if (WifiConnector.application == null) {
                        return;
                    }
                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                } else {
                    WifiInfo info = connector.getConnectionInfo();
                    if (info == null) {
                        return;
                    }
                    //已连接到相机的WiFi
                    if (AppUtils.isAppFileName(info.getSSID())) {
                        EventBus.getDefault().post(new MessageEvent("com.feiyu.vcam.actions_vcam_connected"));
                        return;
                    }
                    if (WifiConnector.application == null) {
                        return;
                    }
                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                }
                // The activity is started from the application context rather than an Activity,
                // and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WifiConnector.application.startActivity(intent);
                return;
            }
            case R.id.btn_toconnect_last: {
                // Starts at 0, which equals LOCATION_MODE_OFF. A failed read therefore counts as
                // "not high accuracy" and the settings screen opens.
                int locationMode = 0;
                try {
                    locationMode = Settings.Secure.getInt(presenter.context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                } catch (Settings.SettingNotFoundException e) {
                    //读取失败时按未开启高精度定位处理
                }
                // Only high-accuracy mode skips the settings screen. For example, battery-saving
                // mode or the default 0 opens ACTION_LOCATION_SOURCE_SETTINGS.
                if (locationMode != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                    presenter.context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                return;
            }
            case R.id.ib_photo_stop_download:
                // Cancels the running download on the presenter's download manager before leaving
                // select mode.
                presenter.cameraState.cancel();
                // The field is set before setPageState so the presenter's state and the UI agree
                // on leaving select mode.
                presenter.selectAll = false;
                presenter.setPageState(false);
                return;
            case R.id.ib_show_select_collect_all: {
                // Gathers the selected entries from the whole file list, not only the visible tab.
                // Null entries are skipped.
                ArrayList<AdapterFileInfo> selectedFiles = new ArrayList<>();
                for (AdapterFileInfo info : presenter.allFiles) {
                    if (info != null && info.isSelect()) {
                        selectedFiles.add(info);
                    }
                }
                //切换选中文件的加锁状态
                CameraMessageHandler messageHandler = CameraSessionManager.getInstance().propertyHandler;
                for (AdapterFileInfo info : selectedFiles) {
                    // The wrapped object is cast to FileInfo, so a different type there would
                    // throw ClassCastException.
                    FileInfo fileInfo = (FileInfo) info.t;
                    // Toggle rule: a file with protection 1 gets 0, and any other value gets 1.
                    // The local FileInfo takes the value before the camera thread, which also sets
                    // it, can change it.
                    int protection = fileInfo.getFileProtection() == 1 ? 0 : 1;
                    fileInfo.setFileProtection(protection);
                    // Each file's new protection value is sent to the camera one file at a time
                    // through the shared property handler.
                    messageHandler.sendFileProtection(fileInfo, protection);
                }
                // Both protected lists are refreshed because a protection change decides whether a
                // file belongs on the lock tab.
                for (int i = selectedFiles.size() - 1; i >= 0; i--) {
                    AdapterFileInfo info = selectedFiles.get(i);
                    if (info != null) {
                        // For every non-null selected entry, both protected lists are brought in
                        // line with that file's new protection value.
                        presenter.syncProtectedList(presenter.protectedFiles, info);
                        presenter.syncProtectedList(presenter.protectedPageList, info);
                    }
                }
                presenter.notifyTabsChanged();
                // break, not return, so the shared code at the end also flips selectAll and leaves
                // or enters select mode after the toggle.
                break;
            }
            case R.id.ib_show_select_delete_all: {
                DeleteFilePopView deletePopView = new DeleteFilePopView(presenter.context);
                deletePopView.setCheckboxVisibility(1);
                // Confirming the delete popup hands off to DeleteConfirmListener2, which holds the
                // presenter. Nothing is deleted until the user confirms.
                deletePopView.listener = new DeleteConfirmListener2(presenter);
                deletePopView.showAt(presenter.anchorButton);
                return;
            }
            case R.id.ib_show_select_download: {
                // The delete popup class is reused for downloads by replacing its title, body and
                // button text. The confirm action goes to DownloadConfirmListener.
                DeleteFilePopView downloadPopView = new DeleteFilePopView(presenter.context);
                downloadPopView.tvPopShowTitle.setText(presenter.context.getString(R.string.txt_download));
                downloadPopView.tvPopShowContent.setText(presenter.context.getString(R.string.download_file_sd_card));
                downloadPopView.butDeleteFileConfirm.setText(presenter.context.getString(R.string.txt_download));
                downloadPopView.listener = new DownloadConfirmListener(presenter);
                downloadPopView.showAt(presenter.anchorButton);
                return;
            }
            case R.id.iv_enter_preview:
            case R.id.tv_open_current_preview:
            case R.id.v_photo_top_back: {
                //防止重复点击
                long currentTime = System.currentTimeMillis();
                // Clicks within 1000 ms of the last accepted one are dropped. For example, clicks
                // at t and t+600 ms leave only the first, and a click at t+1200 ms passes. The
                // three view ids share one lastTime on the presenter.
                if (currentTime - presenter.lastTime < 1000L) {
                    return;
                }
                presenter.lastTime = currentTime;
                // Select mode is left before either branch, so the preview path never starts with
                // a selection still active.
                presenter.setPageState(false);
                DownloadManager downloadManager = presenter.cameraState;
                // Entering preview during a download first asks for confirmation through
                // EnterPreviewConfirmListener instead of calling requestFileList directly.
                if (downloadManager != null && downloadManager.downloading) {
                    DeleteFilePopView stopPopView = new DeleteFilePopView(presenter.context);
                    stopPopView.tvPopShowTitle.setText(presenter.context.getString(R.string.stop_download));
                    stopPopView.tvPopShowContent.setText(presenter.context.getString(R.string.enter_preview_stop_download));
                    stopPopView.butDeleteFileConfirm.setText(presenter.context.getString(R.string.enter));
                    stopPopView.listener = new EnterPreviewConfirmListener(presenter);
                    stopPopView.showAt(presenter.anchorButton);
                    return;
                }
                // When no download is running, the presenter's requestFileList runs directly.
                presenter.requestFileList();
                return;
            }
            case R.id.iv_show_connect_failed: {
                Handler handler = presenter.handler;
                // Removes any pending 3011 message, such as the one posted in createPresenter,
                // before hideEmptyView is called through the presenter's presenter field.
                if (handler != null && handler.hasMessages(3011)) {
                    presenter.handler.removeMessages(3011);
                }
                presenter.presenter.hideEmptyView();
                return;
            }
            case R.id.tv_photo_all:
                // Each tab click passes the same index to selectTab and showProgress (0 all, 1
                // video, 2 picture, 3 lock), matching the fragments array order.
                presenter.selectTab(0);
                presenter.presenter.showProgress(0);
                return;
            case R.id.tv_photo_lock:
                presenter.selectTab(3);
                presenter.presenter.showProgress(3);
                return;
            case R.id.tv_photo_picture:
                presenter.selectTab(2);
                presenter.presenter.showProgress(2);
                return;
            case R.id.tv_photo_select: {
                DownloadManager downloadManager = presenter.cameraState;
                // While a download runs, select mode cannot be toggled: a toast is shown and the
                // click ends. Otherwise break reaches the shared toggle below.
                if (downloadManager != null && downloadManager.downloading) {
                    ToastUtils.showToast(presenter.context.getString(R.string.file_downloading));
                    return;
                }
                break;
            }
            case R.id.tv_photo_video:
                presenter.selectTab(1);
                presenter.presenter.showProgress(1);
                return;
            default:
                return;
        }
        // Reached only from the collect-all and select cases. The flag flips, and setPageState
        // gets the new value.
        presenter.selectAll = !presenter.selectAll;
        presenter.setPageState(presenter.selectAll);
    }


    //提示授予定位权限
    @Override
    public void refreshList() {
        // Built on this fragment's context and anchored at the top bar. Confirming goes to
        // PhotoGpsListener, which holds this fragment.
        OpenGpsPopView permissionPopView = new OpenGpsPopView(getContext());
        permissionPopView.setTitle(getString(R.string.no_permission));
        permissionPopView.setContent(getString(R.string.get_location_infor));
        permissionPopView.confirmListener = new PhotoGpsListener(this);
        permissionPopView.showAtCenter(vPhotoTopBack);

    }

    //在主线程显示提示
    @Override
    public void onUrlLoaded(String url) {
        // May be called off the main thread, so the toast is posted through runOnUiThread. If the
        // fragment is detached, the message is dropped.
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(url);
                }
            });
        }
    }

    //设置列表的显示Tab：0全部 1视频 2图片 3加锁
    @Override
    public void showProgress(int fileType) {
        // Each valid index first resets all four tabs and then highlights one. Any other value
        // returns without a reset, so the previous highlight stays.
        switch (fileType) {
            case 0:
                resetTabStyles();
                tvPhotoAll.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                tvPhotoAll.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rec_shape_white));
                break;
            case 1:
                resetTabStyles();
                tvPhotoVideo.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                tvPhotoVideo.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rec_shape_white));
                break;
            case 2:
                resetTabStyles();
                tvPhotoPicture.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                tvPhotoPicture.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rec_shape_white));
                break;
            case 3:
                resetTabStyles();
                tvPhotoLock.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                tvPhotoLock.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rec_shape_white));
                break;
            default:
                break;
        }
    }

    /**
     * Dims all four tabs to colorWhite80 and removes their backgrounds. showProgress then restyles
     * one of them.
     */
    public final void resetTabStyles() {
        tvPhotoAll.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite80));
        tvPhotoAll.setBackground(null);
        tvPhotoVideo.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite80));
        tvPhotoVideo.setBackground(null);
        tvPhotoPicture.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite80));
        tvPhotoPicture.setBackground(null);
        tvPhotoLock.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite80));
        tvPhotoLock.setBackground(null);
    }

    //刷新下载进度
    @Override
    public void showUploadProgress(int totalUpload, int currentUpload, long curSize, long totalSize, float speed) {
        // The circular view gets raw byte counts. The text fields below show derived values.
        dpvDownloadProgress.updateProgress(curSize, totalSize);
        // Shows position over total, for example "(2/5)" for the second of five files.
        String numberTxt = String.format("(%d/%d)", currentUpload, totalUpload);
        tvShowDownloadNumber.setText(numberTxt);

        // Percentage to one decimal place. For example, 52428800 of 104857600 bytes gives "50.0%".
        // A totalSize of 0 gives "0.0%" instead of dividing by zero.
        String percentTxt = String.format("%.1f%s", totalSize > 0 ? 100f * (float) curSize / (float) totalSize : 0f, "%");
        tvShowDownloadPercentage.setText(percentTxt);

        // Integer division by 1048576 rounds down to whole MiB. For example, 52428800/104857600
        // bytes shows "50M/100M", and 1.5 MiB shows as 1M.
        String sizeTxt = String.format("%dM/%dM", curSize / (1024 * 1024), totalSize / (1024 * 1024));
        tvShowDownloadSize.setText(sizeTxt);
        // Speed is shown to two decimals, for example 1.234 becomes "(1.23M/s)".
        String speedTxt = String.format("(%.2fM/s)", speed);
        tvShowDownloadSpeech.setText(speedTxt);

    }

    /**
     * Covers the stop button and the four text fields but not the circular progress view. That
     * view is switched only by setDownloadPanelVisibility.
     */
    public final void setProgressPanelVisibility(int visibility) {
        ibPhotoStopDownload.setVisibility(visibility);
        tvShowDownloadPercentage.setVisibility(visibility);
        tvShowDownloadNumber.setVisibility(visibility);
        tvShowDownloadSpeech.setVisibility(visibility);
        tvShowDownloadSize.setVisibility(visibility);

    }

    public final void setSelectButtonsVisibility(int visibility) {
        // The collect-all button is hidden whatever the argument is. Only the delete and download
        // buttons follow the argument.
        ibShowSelectCollectAll.setVisibility(View.GONE);
        ibShowSelectDeleteAll.setVisibility(visibility);
        ibShowSelectDownload.setVisibility(visibility);

    }

    @Override
    public void onPageFinished() {
        // Finishes the host activity. getActivity is dereferenced without a check, so the fragment
        // must be attached.
        getActivity().finish();
    }

    @Override
    public void setSelectMode(boolean selectMode) {
        // The order matters: setDownloadPanelVisibility shows the whole panel, and the next two
        // calls then hide the progress parts and leave only the select buttons.
        if (selectMode) {
            dpvDownloadProgress.setProgress(0f);
            setDownloadPanelVisibility(View.VISIBLE);
            setSelectButtonsVisibility(View.VISIBLE);
            setProgressPanelVisibility(View.GONE);
            if (getContext() != null)
                tvPhotoSelect.setText(getContext().getString(R.string.cancel));
        } else {
            if (getContext() != null) tvPhotoSelect.setText(getContext().getString(R.string.choice));
            setDownloadPanelVisibility(View.GONE);
        }
    }

    @Override
    public void setDeleteEnabled(boolean enable) {
        // true hides the four tabs and makes them unclickable. showDialog(true) uses this while
        // download progress is shown. false restores both.
        if (enable) {
            tvPhotoAll.setClickable(false);
            tvPhotoVideo.setClickable(false);
            tvPhotoPicture.setClickable(false);
            tvPhotoLock.setClickable(false);
            tvPhotoAll.setVisibility(View.GONE);
            tvPhotoVideo.setVisibility(View.GONE);
            tvPhotoPicture.setVisibility(View.GONE);
            tvPhotoLock.setVisibility(View.GONE);
        } else {
            tvPhotoAll.setClickable(true);
            tvPhotoVideo.setClickable(true);
            tvPhotoPicture.setClickable(true);
            tvPhotoLock.setClickable(true);
            tvPhotoAll.setVisibility(View.VISIBLE);
            tvPhotoVideo.setVisibility(View.VISIBLE);
            tvPhotoPicture.setVisibility(View.VISIBLE);
            tvPhotoLock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDialog(boolean showStop) {
        // The whole panel is shown first, then narrowed. showStop true shows the progress parts
        // and hides the select buttons and tabs. false does the reverse.
        setDownloadPanelVisibility(View.VISIBLE);
        if (showStop) {
            setSelectButtonsVisibility(View.GONE);
            setProgressPanelVisibility(View.VISIBLE);
            setDeleteEnabled(true);
        } else {
            setSelectButtonsVisibility(View.VISIBLE);
            setProgressPanelVisibility(View.GONE);
            setDeleteEnabled(false);
        }
    }

    //连接失败图标闪烁
    @Override
    public void setStatusIcon(int sequenceNumber) {
        // Changes only while the fragment is added and resumed. An even sequence number gives
        // alpha 0.7 and an odd one gives 0.9, so 4 gives 0.7 and 5 gives 0.9.
        if (isAdded() && isResumed() && ivShowConnectFailed != null) {
            ivShowConnectFailed.setAlpha(sequenceNumber % 2 == 0 ? 0.7f : 0.9f);
        }
    }

    /**
     * Switches the circular progress view, the progress texts, the stop button and the delete and
     * download buttons together. The collect-all button is always set to GONE.
     */
    public final void setDownloadPanelVisibility(int visibility) {
        dpvDownloadProgress.setVisibility(visibility);
        ibPhotoStopDownload.setVisibility(visibility);
        tvShowDownloadPercentage.setVisibility(visibility);
        tvShowDownloadNumber.setVisibility(visibility);
        tvShowDownloadSpeech.setVisibility(visibility);
        tvShowDownloadSize.setVisibility(visibility);
        ibShowSelectCollectAll.setVisibility(View.GONE);
        ibShowSelectDeleteAll.setVisibility(visibility);
        ibShowSelectDownload.setVisibility(visibility);
    }

}
