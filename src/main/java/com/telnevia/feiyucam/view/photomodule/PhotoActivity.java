/*
 * Hosts the photo and video browser. It puts four fragments in one container with only the first
 * shown, passes clicks and back presses to a PhotoTabPresenter, and shows the presenter's tab and
 * select-mode state in the title bar. An accelerometer listener is given uiHandler, which maps
 * angles to one of four screen orientations and applies the latest one after a 500 ms delay; each
 * applied orientation moves the title text and tab buttons between two rows. SD card attach or
 * detach and camera disconnect all cancel the connected camera's file operation when the session
 * manager is started, then close the screen. Camera event subscriptions and the SDK observer are
 * taken during creation and released in onDestroy.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.widgit.circle.DownloadProgressView;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.entity.CustomCameraEvent;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.base.WebBase;
import app.album.ui.OrientationListener;
import app.album.ui.PhotoTabPresenter;
import app.album.ui.PhotoTabView;
import app.camera.dispatch.CameraSessionManager;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class PhotoActivity extends BaseAct implements PhotoTabView, CameraEventObserver {
    public final String tag = PhotoActivity.class.getName();
    @BindView(R.id.tv_photo_title_text)
    public TextView tvPhotoTitleText;
    @BindView(R.id.ll_title_photo_content)
    public LinearLayout llTitlePhotoContent;
    @BindView(R.id.ll_photo_tab_parent)
    public LinearLayout llPhotoTabParent;
    @BindView(R.id.ll_photo_tab_parent2)
    public LinearLayout llPhotoTabParent2;
    @BindView(R.id.tv_photo_title_select)
    public TextView tvPhotoTitleSelect;
    @BindView(R.id.but_photo_all_file)
    public Button butPhotoAllFile;
    @BindView(R.id.but_photo_photo_file)
    public Button butPhotoPhotoFile;
    @BindView(R.id.but_photo_video_file)
    public Button butPhotoVideoFile;
    @BindView(R.id.but_photo_user_collection)
    public Button butPhotoUserCollection;
    @BindView(R.id.rl_show_download_progress_parent)
    public RelativeLayout rlShowDownloadProgressParent;
    @BindView(R.id.dpv_download_progress)
    public DownloadProgressView dpvDownloadProgress;
    @BindView(R.id.tv_show_download_size)
    public TextView tvShowDownloadSize;
    @BindView(R.id.tv_show_download_number)
    public TextView tvShowDownloadNumber;
    @BindView(R.id.tv_show_download_percentage)
    public TextView tvShowDownloadPercentage;
    @BindView(R.id.fl_show_select_bottom_parent)
    public FrameLayout flShowSelectBottomParent;
    @BindView(R.id.rl_show_operation_parent)
    public RelativeLayout rlShowOperationParent;
    public PhotoTabPresenter photoPresenter;
    public RemoteCameraSession cameraSession;
    public SensorManager sensorManager;
    public Sensor sensor;
    public OrientationListener sensorListener;
    /**
     * The last orientation queued from an angle, or -1 before any, so the first matching angle
     * always schedules. It is set when a request is queued, not when it is applied, so more angles
     * in the same band add nothing.
     */
    public volatile int orientationState = -1;

    /**
     * Debounces orientation changes: a pending request is dropped and the new one is posted 500 ms
     * later, so only the last band entered within half a second takes effect. For example, angles
     * of 95 and then 180 within 200 ms queue 8, replace it with 9, and only 9 is applied.
     */
    public static void scheduleOrientation(PhotoActivity activity, int requestedOrientation) {
        if (activity.uiHandler.hasMessages(801)) {
            activity.uiHandler.removeMessages(801);
        }
        Message msg = activity.uiHandler.obtainMessage(801, requestedOrientation, 0);
        activity.uiHandler.sendMessageDelayed(msg, 500L);
    }

    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 800:
                    // The band bounds are strict, so angles in the gaps (for example 20, 130 or
                    // 300) and exactly 0 or 360 leave the state and any pending request alone.
                    // With state 0, an angle of 95 sets state 8 and schedules 8, and a second 95
                    // does nothing.
                    int yaw = msg.arg1;
                    // Map the sensor angle to the matching screen orientation
                    if (yaw > 70 && yaw < 110 && orientationState != 8) {
                        orientationState = 8;
                        scheduleOrientation(PhotoActivity.this, 8);
                    } else if (yaw > 160 && yaw < 200 && orientationState != 9) {
                        orientationState = 9;
                        scheduleOrientation(PhotoActivity.this, 9);
                    } else if (yaw > 250 && yaw < 290 && orientationState != 0) {
                        orientationState = 0;
                        scheduleOrientation(PhotoActivity.this, 0);
                    } else if ((yaw > 340 && yaw < 360 || yaw > 0 && yaw < 20) && orientationState != 1) {
                        orientationState = 1;
                        scheduleOrientation(PhotoActivity.this, 1);
                    }
                    break;
                case 801:
                    // Goes through the overridden setRequestedOrientation below, which also
                    // rearranges the title rows.
                    setRequestedOrientation(msg.arg1);
                    break;
                case 1112:
                    hideSystemUi(PhotoActivity.this);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_video;
    }

    @Override
    public WebBase createPresenter() {
        // Kept in a field as well as returned, because initData and the click, back and select
        // handlers all use it.
        photoPresenter = new PhotoTabPresenter(this, this);
        return photoPresenter;
    }

    @Override
    public void initData() {
        // Set first because anchorButton is later looked up through rootView.
        photoPresenter.rootView = this.contentView;
        photoPresenter.allFileFragment = new AllFileFragment();
        photoPresenter.photoFragment = new PhotoFragment();
        photoPresenter.videoFragment = new VideoFragment();
        photoPresenter.lockFragment = new LockFragment();
        // The array order is all files, photos, videos, lock. showTab colors the buttons for
        // indices 0 to 3 in the same order.
        Fragment[] fragments = new Fragment[]{photoPresenter.allFileFragment, photoPresenter.photoFragment, photoPresenter.videoFragment, photoPresenter.lockFragment};
        photoPresenter.fragments = fragments;

        FragmentTransaction ft = photoPresenter.view.getActivity().getSupportFragmentManager().beginTransaction();
        // All four fragments share one container and are hidden or shown rather than replaced, so
        // each stays added while another is visible.
        ft.add(R.id.fl_photo_fragment_content, photoPresenter.allFileFragment)
                .add(R.id.fl_photo_fragment_content, photoPresenter.photoFragment)
                .add(R.id.fl_photo_fragment_content, photoPresenter.videoFragment)
                .add(R.id.fl_photo_fragment_content, photoPresenter.lockFragment);
        // Only index 0 starts visible; the other three are hidden in the same transaction before
        // the commit.
        for (int i = 0; i < photoPresenter.fragments.length; i++) {
            if (i != 0) {
                ft.hide(photoPresenter.fragments[i]);
            } else {
                ft.show(photoPresenter.fragments[i]);
            }
        }
        ft.commit();
        photoPresenter.anchorButton = photoPresenter.rootView.findViewById(R.id.ib_show_select_download);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The listener is given uiHandler, whose 800 case reads an angle from arg1, so orientation
        // work runs on the handler's thread.
        sensorListener = new OrientationListener(uiHandler);
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        cameraSession = CameraSessionManager.getInstance().getRemoteCameraSession();
        // With no session there are no subscriptions. onDestroy checks the same field before
        // unregistering, so the two stay paired.
        if (cameraSession != null) {
            cameraSession.registerEvent(1);
            cameraSession.registerEvent(8);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the base class creation
        // runs.
        fullScreen = true;
        super.onCreate(savedInstanceState);
        // Paired with unregisterObserver in onDestroy. Until then the activity receives camera
        // callbacks such as the SD card and disconnect events.
        VCamSDK.getInstance().registerObserver(this);
    }

    @Override
    public void onDestroy() {
        if (cameraSession != null) {
            cameraSession.unregisterEvent(1);
            cameraSession.unregisterEvent(8);
        }
        VCamSDK.getInstance().unregisterObserver(this);
        super.onDestroy();
    }

    @OnClick
    public void onViewClicked(View view) {
        // Every bound click reaches the presenter together with the clicked view, and the
        // presenter decides what it does.
        photoPresenter.onClick(view);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive full screen is applied again each time focus returns, with transparent bars.
        // Message 1112 repeats the same flags 1500 ms later.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            uiHandler.sendEmptyMessageDelayed(1112, 1500);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // An unchanged value returns early, so the title rows are not rebuilt for nothing.
        if (requestedOrientation == getRequestedOrientation()) {
            return;
        }

        // Super runs before the switch, so values other than 0, 1, 8 and 9 still change the
        // orientation but leave the title rows as they are.
        super.setRequestedOrientation(requestedOrientation);

        // Landscape values 0 and 8 put the tab buttons in the first row and the title text in the
        // hidden second row. Portrait values 1 and 9 put the title text first and the tabs in the
        // visible second row.
        switch (requestedOrientation) {
            case 0:
            case 8:
                // Both rows are cleared before any add, because a view that still has a parent
                // cannot be added elsewhere and addView would throw.
                llPhotoTabParent.removeAllViews();
                llPhotoTabParent2.removeAllViews();
                llPhotoTabParent2.addView(tvPhotoTitleText);
                llPhotoTabParent.addView(llTitlePhotoContent);
                llPhotoTabParent2.setVisibility(View.GONE);
                break;
            case 1:
            case 9:
                llPhotoTabParent.removeAllViews();
                llPhotoTabParent2.removeAllViews();
                llPhotoTabParent2.addView(llTitlePhotoContent);
                llPhotoTabParent.addView(tvPhotoTitleText);
                llPhotoTabParent2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here, and whether the screen closes is left to handleBack.
            photoPresenter.handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the same immersive flags as onWindowFocusChanged but leaves bar colors alone. The
     * delayed 1112 message uses it.
     */
    public static void hideSystemUi(PhotoActivity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void showTab(int index) {
        switch (index) {
            case 0: {
                butPhotoAllFile.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                butPhotoPhotoFile.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                butPhotoVideoFile.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                butPhotoUserCollection.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                break;
            }
            case 1: {
                butPhotoAllFile.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                butPhotoPhotoFile.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                butPhotoVideoFile.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                butPhotoUserCollection.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                break;
            }
            case 2: {
                butPhotoAllFile.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                butPhotoPhotoFile.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                butPhotoVideoFile.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                butPhotoUserCollection.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                break;
            }
            case 3: {
                butPhotoAllFile.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                butPhotoPhotoFile.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                butPhotoVideoFile.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                butPhotoUserCollection.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
                break;
            }
        }
    }

    @Override
    public void onSdCardAttached(@NonNull String cameraId) {
        // SD card attach and detach both end the screen through onPageFinished, the same as a
        // disconnect.
        onPageFinished();
    }

    @Override
    public void onSdCardDetached(@NonNull String cameraId) {
        onPageFinished();
    }

    /**
     * The USB callbacks only call the interface defaults, so this activity adds nothing for USB
     * changes.
     */
    @Override
    public void onUsbAttached(@NonNull UsbDevice usbDevice) {
        CameraEventObserver.super.onUsbAttached(usbDevice);
    }

    @Override
    public void onUsbDetached(@NonNull UsbDevice usbDevice) {
        CameraEventObserver.super.onUsbDetached(usbDevice);
    }

    @Override
    public void onDisconnected(@NonNull String cameraId) {
        onPageFinished();
    }

    @Override
    public void onFileDownload(@NonNull String cameraId, @NonNull FileInfo fileInfo) {
        CameraEventObserver.super.onFileDownload(cameraId, fileInfo);
    }

    @Override
    public void onProgress(int total, int index, long progress, long maxProgress, float speed) {
        // Sizes use integer MiB and truncate. For example, progress 5242880 of 20971520 shows
        // "25.0%" and "5M/20M", and 1.5 MiB shows as 1M. A maxProgress of 0 shows "0.0%".
        dpvDownloadProgress.updateProgress(progress, maxProgress);
        // Shows the counter as given; for example, index 2 of total 5 gives "(2/5)".
        String data = String.format("(%d/%d)", index, total);
        tvShowDownloadNumber.setText(data);
        // The float division avoids integer truncation. String.format uses the default locale, so
        // some locales show a comma as the decimal separator.
        data = String.format("%.1f%s", maxProgress > 0 ? progress * 100f / maxProgress : 0f, "%");
        tvShowDownloadPercentage.setText(data);
        data = String.format("%dM/%dM", progress / 1048576L, maxProgress / 1048576L);
        tvShowDownloadSize.setText(data);
    }

    @Override
    public void onResume() {
        // Paired with the unregister in onPause, so the accelerometer is read only while the
        // activity is in the foreground.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        super.onResume();
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(sensorListener);
        super.onPause();
    }

    @Override
    public void onPageFinished() {
        // The cancel only happens when the session manager reports started, and finish runs in
        // both cases.
        if (CameraSessionManager.getInstance().isStarted()) {
            CameraSessionManager.getInstance().getConnectedCamera().getCameraSession()
                    .getFileOperation().cancel();
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

    }

    @Override
    public AppCompatActivity getActivity() {
        // Satisfies PhotoTabView by returning this activity itself.
        return this;
    }

    @Override
    public void onUrlLoaded(String url) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setSelectMode(boolean isSelect) {
        // Entering select mode resets the progress ring to 0, shows the operation and bottom
        // panels, and hides the download progress.
        if (isSelect) {
            dpvDownloadProgress.setProgress(0f);
            rlShowOperationParent.setVisibility(View.VISIBLE);
            flShowSelectBottomParent.setVisibility(View.VISIBLE);
            rlShowDownloadProgressParent.setVisibility(View.GONE);
            tvPhotoTitleSelect.setText("\u53d6\u6d88");
        } else {
            // Leaving select mode hides only the bottom panel, so the operation panel and download
            // progress keep their current visibility.
            flShowSelectBottomParent.setVisibility(View.GONE);
            tvPhotoTitleSelect.setText("\u9009\u62e9");
        }
    }

    /**
     * This override and the ones after it only call the CameraEventObserver defaults, so these
     * events get no handling specific to this activity.
     */
    @Override
    public void onFirmwareUpdateComplete(@NonNull String cameraId) {
        CameraEventObserver.super.onFirmwareUpdateComplete(cameraId);
    }

    @Override
    public void onFirmwareUpdatePowerOff(@NonNull String cameraId) {
        CameraEventObserver.super.onFirmwareUpdatePowerOff(cameraId);
    }

    @Override
    public void onLiveNetworkDisconnected(@NonNull String cameraId) {
        CameraEventObserver.super.onLiveNetworkDisconnected(cameraId);
    }

    @Override
    public void onSdCardFull(@NonNull String cameraId) {
        CameraEventObserver.super.onSdCardFull(cameraId);
    }

    @Override
    public void onPanoramaComplete(@NonNull String cameraId, @NonNull String[] files) {
        CameraEventObserver.super.onPanoramaComplete(cameraId, files);
    }

    @Override
    public void onMovieRecordComplete(@NonNull String cameraId) {
        CameraEventObserver.super.onMovieRecordComplete(cameraId);
    }

    @Override
    public void onVideoCacheLoadingStateChanged(@NonNull String cameraId, boolean isLoading) {
        CameraEventObserver.super.onVideoCacheLoadingStateChanged(cameraId, isLoading);
    }

    @Override
    public void onVideoCacheLoadingProgress(@NonNull String cameraId, int progress) {
        CameraEventObserver.super.onVideoCacheLoadingProgress(cameraId, progress);
    }

    @Override
    public void onVideoCachingProgress(@NonNull String cameraId, double progress) {
        CameraEventObserver.super.onVideoCachingProgress(cameraId, progress);
    }

    @Override
    public void onCaptureStart(@NonNull String cameraId) {
        CameraEventObserver.super.onCaptureStart(cameraId);
    }

    @Override
    public void onCaptureComplete(@NonNull String cameraId) {
        CameraEventObserver.super.onCaptureComplete(cameraId);
    }

    @Override
    public void onVideoOn(@NonNull String cameraId) {
        CameraEventObserver.super.onVideoOn(cameraId);
    }

    @Override
    public void onVideoPlayingProgress(@NonNull String cameraId, double progress) {
        CameraEventObserver.super.onVideoPlayingProgress(cameraId, progress);
    }

    @Override
    public void onVideoPlayingEnd(@NonNull String cameraId) {
        CameraEventObserver.super.onVideoPlayingEnd(cameraId);
    }

    @Override
    public void onVideoOff(@NonNull String cameraId) {
        CameraEventObserver.super.onVideoOff(cameraId);
    }

    @Override
    public void onVideoStreamNoEISInformation(@NonNull String cameraId) {
        CameraEventObserver.super.onVideoStreamNoEISInformation(cameraId);
    }

    @Override
    public void onUsbFrameTransferFailed(@NonNull String cameraId) {
        CameraEventObserver.super.onUsbFrameTransferFailed(cameraId);
    }

    /**
     * The gimbal channel callbacks fall through to the interface defaults as well.
     */
    @Override
    public void onGimbalCommChannelOpened() {
        CameraEventObserver.super.onGimbalCommChannelOpened();
    }

    @Override
    public void onGimbalCommChannelClosed() {
        CameraEventObserver.super.onGimbalCommChannelClosed();
    }

    @Override
    public void onGimbalCommChannelOpenFailed() {
        CameraEventObserver.super.onGimbalCommChannelOpenFailed();
    }

    @Override
    public void onSdkReleased() {
        CameraEventObserver.super.onSdkReleased();
    }

    /**
     * Custom camera events also go to the interface default, and nothing here reads the event.
     */
    @Override
    public void onCustomEvent(@NonNull String cameraId, @NonNull CustomCameraEvent customCustomEvent) {
        CameraEventObserver.super.onCustomEvent(cameraId, customCustomEvent);
    }
}
