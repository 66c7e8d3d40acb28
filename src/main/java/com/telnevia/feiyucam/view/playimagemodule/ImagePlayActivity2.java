/*
 * Shows camera files as a horizontally swiped, snapping list: items with file type 1 are images
 * and items with file type 2 are videos, and the list and start index arrive as intent extras.
 * initData builds the list and posts message 1001, and messageHandler keeps retrying until the
 * layout manager reports a visible item, then calls loadItemAt. loadItemAt picks a path from the
 * file type and whether the file is already downloaded. A local image goes into the holder's HD
 * view; a remote image is fetched through the presenter's FileOperation; a PanoramaImage has its
 * parts batch-downloaded for stitching; a video goes to the local controller or the remote
 * controller. The presenter (PhotoPreviewPage) is registered with the session manager, EventBus
 * and the SDK in onCreate and unregistered in onDestroy, and it reports back through the
 * PhotoPreviewView callbacks. albumIndex, fileName and fileInfos are shared by nearly every
 * callback, so they must stay in step with the item on screen.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.cameramodule.dialog.DisConnectPopView;
import com.telnevia.feiyucam.view.cameramodule.dialog.PanoramaDownloadPopView;
import com.telnevia.feiyucam.view.videodetailmodule.FileInfoPop;
import com.telnevia.feiyucam.widgit.MarginDecoration;
import com.telnevia.feiyucam.widgit.circle.DownloadProgressView;
import com.telnevia.feiyucam.widgit.circle.VideoProgressView;
import com.telnevia.jni.panorama.PanoramaImpl;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.reliant.entity.PanoramaImage;
import com.google.gson.Gson;

import app.config.AppConfig;
import app.camera.dispatch.CameraSessionManager;
import h.g.b.j.orientation.OrientationBase;
import h.g.b.j.orientation.OrientationSensor;
import app.control.PlaybackView;
import app.album.download.BatchDownloader;
import app.album.download.DownloadManager;
import app.base.WebBase;
import h.g.b.i.login.LoadingPopup;
import app.camera.preview.CameraPreviewPresenter;
import app.camera.preview.DisconnectListener;
import app.camera.preview.DownloadingPopupWindow;
import app.camera.preview.ItemClickListener;
import app.camera.preview.PancamPreviewController;
import app.camera.preview.PanoramaStateListener;
import app.camera.preview.FileOperateCallback;
import app.camera.preview.PhotoPreviewPage;
import app.camera.preview.PhotoPreviewView;
import app.camera.preview.ScrollStateListener;
import app.camera.preview.VideoPlayerPresenter;
import app.preview.callback.OnlinePlayer;
import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.crash.ToastUtils;
import app.util.AppUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xyz.zpayh.hdimage.ImageSource;
import xyz.zpayh.hdimage.OnBitmapLoadListener;

/**
 * 图片预览
 */

public class ImagePlayActivity2 extends BaseAct implements PhotoPreviewView {
    @BindView(R.id.rv_show_image)
    public PhotoRecycleView rvShowImage;
    @BindView(R.id.tv_show_video_data_local) //本地视频播放显示
    public TextureView tvShowVideoDataLocal;
    @BindView(R.id.tv_show_video_data)
    public TextureView tvShowVideoData;

    @BindView(R.id.tv_show_video_progress_time)
    public TextView tvShowVideoProgressTime;
    @BindView(R.id.dpv_video_play_progress)
    public VideoProgressView dpvVideoPlayProgress; //资源播放进度条
    @BindView(R.id.tv_show_video_length_time)
    public TextView tvShowVideoLengthTime;

    @BindView(R.id.iv_play_and_stop_video)
    public ImageView ivPlayAndStopVideo;

    //下载文件的进度条
    @BindView(R.id.dpv_download_progress)
    public DownloadProgressView dpvDownloadProgress; //下载显示进度条
    @BindView(R.id.tv_show_download_number)
    public TextView tvShowDownloadNumber; //正在下载的数量
    @BindView(R.id.tv_show_download_percentage)
    public TextView tvShowDownloadPercentage; //正在下载的百分比
    @BindView(R.id.tv_show_download_size)
    public TextView tvShowDownloadSize; //正在下载的大小
    @BindView(R.id.tv_show_download_speech)
    public TextView tvShowDownloadSpeech; //正在下载的速度
    @BindView(R.id.fl_show_select_bottom_parent)
    public FrameLayout flShowSelectBottomParent; //正在下载的时候显示的Parent

    @BindView(R.id.ib_photo_preview_planet_warp)
    public ImageButton ibPhotoPreviewPlanetWarp;
    @BindView(R.id.ib_photo_preview_fisheye_warp)
    public ImageButton ibPhotoPreviewFisheyeWarp;
    @BindView(R.id.ib_photo_preview_image_ai)
    public ImageButton ibPhotoPreviewImageAi;
    @BindView(R.id.ib_photo_preview_reset)
    public ImageButton ibPhotoPreviewReset;
    @BindView(R.id.ll_photo_top_menu)
    public LinearLayout llPhotoTopMenu; //顶部相关工具选项
    @BindView(R.id.cl_bottom_list)
    public ConstraintLayout clBottomList; //底部相关工具选项

    //删除、分享、锁定、保存等操作
    @BindView(R.id.ib_photo_preview_share)
    public ImageButton ibPhotoPreviewShare; //分享按钮
    @BindView(R.id.ib_photo_preview_lock)
    public ImageButton ibPhotoPreviewLock; //加密按钮
    @BindView(R.id.ib_photo_preview_download)
    public ImageButton ibPhotoPreviewDownload; //下载按钮
    @BindView(R.id.ib_photo_preview_delete)
    public ImageButton ibPhotoPreviewDelete; //删除按钮
    @BindView(R.id.ib_photo_preview_back)
    public ImageButton ibPhotoPreviewBack; //关闭Activity页面
    @BindView(R.id.ib_photo_preview_ai)
    public ImageButton ibPhotoPreviewAi;
    @BindView(R.id.tv_photo_preview_show_time)
    public TextView tvPhotoPreviewShowTime; //正在显示文件的文件名

    @BindView(R.id.ib_photo_preview_info)
    public ImageButton ibPhotoPreviewInfo; //弹窗显示详细信息

    /**
     * Local playback controller, built in onCreate: CameraPreviewPresenter when
     * FileNameUtils.isPancam is true, otherwise VideoPlayerPresenter. It receives lifecycle calls,
     * every button click, seeks on downloaded files and files chosen in loadItemAt.
     */
    public PlaybackView videoController;
    /**
     * Remote playback controller, registered as a VCamSDK observer in onCreate and unregistered in
     * onDestroy. playVideoAt reads its playState: 1 sends a play message and then sets it to 0, 2
     * resumes and 0 pauses. loadItemAt sets it back to 1 for each remote video.
     */
    public PancamPreviewController remoteVideoHelper;

    /**
     * Horizontal manager. When findFirstVisibleItemPosition equals findLastVisibleItemPosition,
     * exactly one item is settled on screen; isSingleItemVisible and playVideoAt both test this.
     * Message 1101 turns its horizontal scrolling back on.
     */
    public PhotoLinearLayoutManager layoutManager;
    public ImagePlayAdapter adapter;
    /**
     * Read from the intent in initData and shrunk by onFileRemoved. Every index check in this
     * class is made against its current size, and it stays null if the extra is absent.
     */
    public List<FileInfo> fileInfos;
    /**
     * Created in createPresenter, which must run before onCreate reads it right after
     * super.onCreate.
     */
    public PhotoPreviewPage presenter;
    /**
     * Position of the item being shown. -1 means none, and getCurrentFileInfo then returns null.
     * Messages 1002 and 1003 overwrite it with the first visible position.
     */
    public int albumIndex = -1; //当前显示的内容位置

    //手机显示目录相关文件参数
    public String localSaveDir = MediaFileHelper.getCameraDir() + "/";
    public String fileName; //加载文件的名字
    public DownloadingPopupWindow bottomPopup; //下载弹窗
    public LoadingPopup progressDialog;
    public DisConnectPopView disconnectPopView = null;
    public PanoramaDownloadPopView panoramaDownloadPopView = null;
    //预览状态参数记录
    public int videoLock = 0;
    /**
     * Time of the last accepted remote play tap. playVideoAt ignores remote taps that come less
     * than 1500 ms after it.
     */
    public long lastPlayTime = 0L; //上次点击播放的时间

    public PopLoadingVideoView loadingPopView; //视频缓冲的窗口
    public PopDownloadingVideoView downloadingPopView; //正在拉取远程文件的提示
    public OrientationBase lifecycleHelper; //方向传感器控制




    /**
     * Layout inflated by BaseAct for this page.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview2;
    }

    /**
     * Nothing is set up when the extra list is null or empty: no adapter is created and message
     * 1001 is never posted. The button alpha reset and the seek listener still apply.
     */
    @Override
    public void initData() {
        fileInfos = getIntent().getParcelableArrayListExtra("extra_file_info_list");
        albumIndex = getIntent().getIntExtra("intent_album_index", -1);

        if (fileInfos != null && fileInfos.size() > 0) {
            adapter = new ImagePlayAdapter(this, fileInfos);
            // Fling velocity is scaled by 0.7, which slows swipes so the snap helper below settles
            // on one item at a time.
            rvShowImage.setFlingScale(0.7);
            rvShowImage.setAdapter(adapter);
            rvShowImage.addItemDecoration(new MarginDecoration(this));
            //水平模式横滑数据
            layoutManager = new PhotoLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvShowImage.setLayoutManager(layoutManager);
            //支持图片加载定位滑动
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(rvShowImage);
            //监听滑动的实现，更新滑动界面的位置
            rvShowImage.addOnScrollListener(new ScrollStateListener(this));

            // With a valid start index, the list is scrolled and the title and icons are filled at
            // once. The content itself cannot load yet, because view holders exist only after the
            // first layout pass, and loadItemAt looks them up by adapter position.
            if (albumIndex >= 0 && albumIndex < fileInfos.size()) {
                rvShowImage.scrollToPosition(albumIndex);
                updateFileUi(fileInfos.get(albumIndex));
            }
            // Starts the 1001 retry loop: every 200 ms the handler checks for a laid-out visible
            // item and then calls loadItemAt(albumIndex).
            messageHandler.sendEmptyMessageDelayed(1001, 200L);
            adapter.listener = new ItemClickListener(this); //点击事件触发
        }
        // Restores full opacity on all toolbar and playback controls, then hooks the seek bar to
        // progressListener.
        resetButtonAlpha();
        dpvVideoPlayProgress.setProgressMoveListener(progressListener);
    }


    /**
     * 回调控制按钮点击
     * @param view
     */
    @OnClick
    public void onViewClicked(View view) {
        // Any button press cancels a pending 1201 message, which would otherwise start playback at
        // its arg1 position after the click. The click then goes to the presenter first and to the
        // video controller second, so both see every click.
        if (messageHandler.hasMessages(1201)) {
            messageHandler.removeMessages(1201);
        }
        presenter.onClick(view);
        videoController.onViewReady(view);
    }


    /**
     * 事件显示底部状态
     */
    @Override
    public void showBottomMenu() {
        // Shows the download panel with its counters reset to 0.0% and 0M/0M before the first
        // progress callback. For an image (type 1), the DownloadingPopupWindow is also shown
        // centered. It is created once and reused, and it is not shown a second time while already
        // visible.
        flShowSelectBottomParent.setVisibility(View.VISIBLE);
        tvShowDownloadPercentage.setText("0.0%");
        tvShowDownloadSize.setText("0M/0M");
        FileInfo item = getCurrentFileInfo();
        if (item != null && item.getFileType() == 1) {
            if (bottomPopup == null) {
                bottomPopup = new DownloadingPopupWindow(this);
            }
            if (!bottomPopup.isShowing()) {
                bottomPopup.showAtLocation(flShowSelectBottomParent, Gravity.CENTER, 0, 0);
            }
        }
    }
    /**
     * 弹出正在拉取远程文件的提示
     */
    @Override
    public void showLoadingPop() {
        // Shows the "pulling remote file" popup only after onCreate has created it and only when
        // it is not already showing.
        if (downloadingPopView != null && !downloadingPopView.isShowing()) {
            if (!downloadingPopView.isShowing()) {
                downloadingPopView.showAtLocation(tvPhotoPreviewShowTime, Gravity.CENTER, 0, 0);
            }
        }
    }


    /**
     * 生命周期初始化
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // fullScreen is set before super.onCreate so the base class can see it while it builds the
        // window.
        fullScreen = true;
        super.onCreate(savedInstanceState);
        // The order matters: the presenter gets the property handler and then joins the session
        // observers. EventBus registration is guarded because EventBus throws if the same
        // subscriber registers twice.
        presenter.protectionController = CameraSessionManager.getInstance().propertyHandler;
        CameraSessionManager.getInstance().addObserver(presenter, presenter);
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter);
        }
        VCamSDK sdk = CameraSessionManager.getInstance().sdk;
        // The SDK observer and session event 8 are registered only when the presenter is not yet
        // an observer, so repeated creation does not subscribe twice. onDestroy undoes both under
        // the matching condition.
        if (sdk != null && !sdk.isObserverRegistered(presenter)) {
            sdk.registerObserver(presenter);
            RemoteCameraSession session = CameraSessionManager.getInstance().getRemoteCameraSession();
            if (session != null) {
                session.registerEvent(8);
            }
        }
        // File operations come from the first connected camera, if any. With no camera,
        // presenter.fileOperation is left as it was, and remote image downloads in loadItemAt are
        // then skipped.
        VCamera firstConnectedCamera = VCamSDK.getInstance().getCameraManager().getFirstConnectedCamera();
        if (firstConnectedCamera != null) {
            FileOperation fileOperation = firstConnectedCamera.getCameraSession().getFileOperation();
            presenter.fileOperation = fileOperation;
            if (fileOperation != null) {
                presenter.fileOperation.resume();
            }
        }
        //视频播放
        videoController = FileNameUtils.isPancam(getApplicationContext()) ? new CameraPreviewPresenter(this, this)
                : new VideoPlayerPresenter(this, this);
        // The controller must get onCreate before any lifecycle or file call reaches it.
        videoController.onCreate();
        //远程播放
        remoteVideoHelper = new PancamPreviewController(this, this);
        VCamSDK.getInstance().registerObserver(remoteVideoHelper);
        //加载和缓冲UI
        loadingPopView = new PopLoadingVideoView(this);
        loadingPopView.listener = new LoadingListener(this);
        downloadingPopView = new PopDownloadingVideoView(this);
        downloadingPopView.listener = new DownloadingListener(this);
        //屏幕旋转
        lifecycleHelper = new OrientationSensor(this);
    }
    /**
     * All pending handler messages are removed first, so a delayed 1001, 1002 or 1003 cannot call
     * loadItemAt on a destroyed page. The progress listeners of both downloaders are cleared so
     * running downloads stop calling back into this activity. The rest mirrors onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        messageHandler.removeCallbacksAndMessages(null);
        BatchDownloader batchDownloader = presenter.photoLoader;
        if (batchDownloader != null) {
            batchDownloader.progressListener = null;
        }
        DownloadManager.getInstance().progressListener = null;
        CameraSessionManager.getInstance().removeObserver(presenter);
        EventBus.getDefault().unregister(presenter);
        VCamSDK sdk = CameraSessionManager.getInstance().sdk;
        if (sdk != null && sdk.isObserverRegistered(presenter)) {
            sdk.unregisterObserver(presenter);
            RemoteCameraSession session = CameraSessionManager.getInstance().getRemoteCameraSession();
            if (session != null) {
                session.unregisterEvent(8);
            }
        }
        if (videoController != null) {
            videoController.onDestroy();
        }
        if (remoteVideoHelper != null) {
            remoteVideoHelper.stopPlayback();
            VCamSDK.getInstance().unregisterObserver(remoteVideoHelper);
        }
        if (lifecycleHelper != null) {
            ((OrientationSensor) lifecycleHelper).detach();
        }
    }

    /**
     * Back is intercepted in two cases. While the panorama batch download runs, it releases the
     * presenter instead of leaving. While the stitching dialog shows, it closes the dialog and
     * stops stitching. Back is consumed in both cases; otherwise the default handling closes the
     * page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                BatchDownloader batchDownloader = presenter.photoLoader;
                if (batchDownloader != null && batchDownloader.downloading) {
                    presenter.release();
                    return true;
                }
                if (panoramaDownloadPopView != null && panoramaDownloadPopView.isShowing()) {
                    panoramaDownloadPopView.dismiss();
                    PanoramaImpl.getIns().stopPanoSplicing();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onPause()
     */
    @Override
    public void onPause() {
        // The orientation sensor is registered only while the page is in the foreground:
        // registered in onResume, unregistered here, and detached in onDestroy. Both video paths
        // pause here, and onStop pauses them again.
        if (lifecycleHelper != null) {
            ((OrientationSensor) lifecycleHelper).unregister();
        }
        super.onPause();
        if (videoController != null) {
            videoController.onPause();
        }
        if (remoteVideoHelper != null) {
            remoteVideoHelper.pausePlayback();
        }
    }
    /**
     * onResume()
     */
    @Override
    public void onResume() {
        // If the remote texture view already has a surface, its listener is attached again before
        // remote playback resumes. Otherwise the listener stays as it is and resumePlayback runs
        // anyway.
        if (lifecycleHelper != null) {
            ((OrientationSensor) lifecycleHelper).register();
        }
        super.onResume();
        if (videoController != null) {
            videoController.onResume();
        }
        if (remoteVideoHelper != null) {
            TextureView textureView = remoteVideoHelper.textureView;
            if (textureView != null && textureView.isAvailable()) {
                TextureView availableView = remoteVideoHelper.textureView;
                if (availableView != null) {
                    availableView.setSurfaceTextureListener(remoteVideoHelper.surfaceListener);
                }
            }
            remoteVideoHelper.resumePlayback();
        }
    }
    /**
     * Pauses both playback paths when the page is no longer visible. onPause does the same, so the
     * calls must tolerate repeats.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (videoController != null) {
            videoController.onStop();
        }
        if (remoteVideoHelper != null) {
            remoteVideoHelper.pausePlayback();
        }
    }

    /**
     * system_ui框框处理逻辑
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Immersive flags and transparent bars are applied again every time the window regains
        // focus, so the bars stay hidden after focus returns from another window or popup.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            Window window = getWindow();
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 横屏时隐藏菜单，竖屏时显示菜单
     * @param requestedOrientation
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The controller hears of every orientation request first. Only the four explicit
        // landscape and portrait values change the menus; any other value, such as a sensor mode,
        // leaves their visibility as it is.
        super.setRequestedOrientation(requestedOrientation);
        if (videoController != null) {
            videoController.onStateChanged(requestedOrientation);
        }
        switch (requestedOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                llPhotoTopMenu.setVisibility(View.GONE);
                clBottomList.setVisibility(View.GONE);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                llPhotoTopMenu.setVisibility(View.VISIBLE);
                clBottomList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取当前旋转的模式状态
     * @return
     */
    @Override
    public int getOrientationMode() {
        // Returns 0 only for the two landscape values and 1 for every other value, including
        // unspecified.
        switch (getRequestedOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                return 0;
            default:
                return 1;
        }
    }
    /**
     * Required by the view interface; this page does nothing with the flag.
     */
    @Override
    public void onStateFlagChanged(boolean isStart) {
        return;
    }
    @Override
    public Activity getActivity() {
        return this;
    }
    /**
     * Size of the current file truncated to int, or 0 when no item is current. getWidth follows
     * the same rule.
     */
    @Override
    public int getHeight() {
        FileInfo item = getCurrentFileInfo();
        return item != null ? (int) item.getFileHeight() : 0;
    }
    @Override
    public int getWidth() {
        FileInfo item = getCurrentFileInfo();
        return item != null ? (int) item.getFileWidth() : 0;
    }
    /**
     * 播放进度更新
     */
    @Override
    public void onPlaybackProgress(double progress) {
        // progress is in seconds and is turned into milliseconds for both widgets. For example,
        // 75.4 becomes 75400 ms, and formatTime shows 75 seconds. Negative values are ignored. The
        // widgets are updated through runOnUiThread, so a player thread may call this method.
        if (progress >= 0) {
            double duration = getCurrentFileInfo().getFileDuration();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvShowVideoProgressTime.setText(formatTime((int) (progress * 1000.0)));
                    dpvVideoPlayProgress.updateProgress((long) (progress * 1000.0), (long) duration);
                }
            });
        }
    }
    /**
     * 相机断开连接的处理
     */
    @Override
    public void onExitRequested() {
        // When the camera disconnects while the page is not resumed, the page closes at once
        // through onPageFinished, which also cancels a running download. Otherwise message 1302
        // shows the disconnect popup on the handler's thread.
        if (!resumed) {
            onPageFinished();
            return;
        }
        messageHandler.sendEmptyMessage(1302);
    }
    /**
     * 正在判断是不是单个显示一个资源
     * @return
     */
    @Override
    public boolean isSingleItemVisible() {
        // False when no layout manager exists yet, or when the list sits between two items during
        // a swipe.
        return layoutManager != null && layoutManager.findFirstVisibleItemPosition() == layoutManager.findLastVisibleItemPosition();
    }
    @Override
    public TextureView getVideoView() {
        return tvShowVideoData;
    }
    /**
     * Shown only while the page is resumed. Closing the popup finishes the activity.
     */
    @Override
    public void showPlayFailedPop() {
        if (resumed) {
            PlayOnlineFailedPopView popup = new PlayOnlineFailedPopView(this);
            popup.closeListener = this::finish;
            if (!popup.isShowing()) {
                popup.showAtLocation(ibPhotoPreviewAi, Gravity.CENTER, 0, 0);
            }
        }
    }
    /**
     * position and duration are already in milliseconds. The views are touched directly, so
     * callers must be on the main thread.
     */
    @Override
    public void onPlayTimeChanged(long position, long duration) {
        tvShowVideoProgressTime.setText(formatTime((int) position));
        dpvVideoPlayProgress.updateProgress(position, duration);
    }
    /**
     * 下载进度状态
     * @param total
     * @param current
     * @param downloadedBytes
     * @param fileSize
     * @param speed
     */
    @Override
    public void onDownloadProgress(final int total, int current, long downloadedBytes, long fileSize, float speed) {
        // Example: 5,242,880 of 20,971,520 bytes reads "(1/3)", "25.0%" and "5M/20M". A fileSize
        // of 0 shows 0.0% instead of dividing by zero. Megabytes are whole numbers by integer
        // division, so 1.5 MB shows as 1M. Speed is shown with two decimals.
        dpvDownloadProgress.updateProgress(downloadedBytes, fileSize);
        String info = String.format("(%d/%d)", Integer.valueOf(current), Integer.valueOf(total));
        tvShowDownloadNumber.setText(info);
        info = String.format("%.1f%s", Float.valueOf(fileSize > 0 ? downloadedBytes * 100.0f / fileSize : 0f), "%");
        tvShowDownloadPercentage.setText(info);
        info = String.format("%dM/%dM",
                Long.valueOf(downloadedBytes / 1048576L), Long.valueOf(fileSize / 1048576L));
        tvShowDownloadSize.setText(info);
        tvShowDownloadSpeech.setText(String.format("(%.2fM/s)", Float.valueOf(speed)));
    }
    /**
     * Runs the full loadItemAt path again for the current position, including downloads.
     */
    @Override
    public void reloadCurrentItem() {
        loadItemAt(albumIndex);
    }

    /**
     * 加载指定位置的图片或视频
     * @param index 点击Item的位置
     */
    public final void loadItemAt(int index) {
        // Both video surfaces and the play icon are hidden first, so only the branch below decides
        // what shows. An out-of-range index stops here with everything hidden.
        tvShowVideoData.setVisibility(View.GONE);
        tvShowVideoDataLocal.setVisibility(View.GONE);
        ivPlayAndStopVideo.setVisibility(View.GONE);
        if (index < 0 || index >= fileInfos.size()) {
            return;
        }
        FileInfo itemInfo = fileInfos.get(index);
        // Image branch. A downloaded image is loaded from localSaveDir. A remote image is
        // downloaded, either as panorama parts for stitching or as a single file.
        if (itemInfo != null && itemInfo.getFileType() == 1) {
            if (index >= 0 && index < fileInfos.size()) {
                FileInfo info = fileInfos.get(index);
                fileName = FileNameUtils.getLocalFileName(info);
                boolean isLocal = FileNameUtils.isDownloaded(info);
                presenter.mode = 2;
                if (isLocal) {
                    //本地显示无需拉取服务器资源
                    RecyclerView.ViewHolder view = rvShowImage.findViewHolderForAdapterPosition(index);
                    if (view instanceof ImagePlayAdapter.ImageHolder) {
                        ImagePlayAdapter.ImageHolder holder = (ImagePlayAdapter.ImageHolder) view;
                        ImageSource uri = holder.hdImageView.getImageSource();
                        String file = String.format("%s%s%s", "file://", localSaveDir, fileName);
                        // If the HD view already holds this file, its zoom is reset and it is
                        // shown without decoding again. Otherwise the file loads, and
                        // bitmapLoadListener swaps the views when decoding finishes.
                        if (uri != null && file.endsWith(uri.getUri().getPath())) {
                            holder.hdImageView.resetScaleAndCenter();
                            holder.hdImageView.setVisibility(View.VISIBLE);
                            holder.ivShowPhoto.setVisibility(View.GONE);
                        } else {
                            holder.hdImageView.setOnBitmapLoadListener(bitmapLoadListener);
                            holder.hdImageView.setImageURI(file);
                        }
                    }
                } else {
                    // The download bar starts from 0 of 100 for each remote image.
                    dpvDownloadProgress.updateProgress(0L, 100L);
                    if (info instanceof PanoramaImage) {
                        PanoramaImage image = (PanoramaImage) info;
                        // The third segment of the file path picks the stitch settings. For
                        // example, "/a/xS09/b" splits into "", "a", "xS09", "b", so index 2 is
                        // "xS09", which gives selectedIndex 1 and the nine temp dir.
                        String[] pathParts = image.getFilePath().split("/");
                        new Gson().toJson(pathParts);
                        //根据目录名判断全景拼接所用的相机型号
                        if (pathParts[2].endsWith("S09")) {
                            presenter.selectedIndex = 1;
                            presenter.path = MediaFileHelper.getNineTempDir();
                        } else if (pathParts[2].endsWith("P04")) {
                            presenter.selectedIndex = 2;
                            presenter.path = MediaFileHelper.getOrdinaryTempDir();
                        } else if (pathParts[2].endsWith("S04")) {
                            presenter.selectedIndex = 0;
                            presenter.path = MediaFileHelper.getForeTempDir();
                        } else {
                            presenter.selectedIndex = -1;
                        }
                        // previousIndex holds the number of part images here, not an index.
                        int imageCount = presenter.previousIndex = image.getAllInfos().size();
                        int cameraType = presenter.selectedIndex;
                        // Stitching starts only when the part count matches the type: exactly 9
                        // for type 1, exactly 4 for types 0 and 2. Type -1, or any other count,
                        // downloads nothing and shows no panel.
                        if (cameraType == 1 ? imageCount == 9 : (cameraType == 0 || cameraType == 2) && presenter.previousIndex == 4) {
                            AppConfig.getInstance().panoMode = presenter.selectedIndex;
                            presenter.fileList = image.getAllInfos();
                            presenter.viewCallback.showBottomMenu();
                            // The BatchDownloader is a shared static instance, created on first
                            // use. Its temp dir and listener are replaced each time, so the latest
                            // panorama owns it.
                            if (BatchDownloader.instance == null) {
                                BatchDownloader.instance = new BatchDownloader();
                            }
                            BatchDownloader downloader = BatchDownloader.instance;
                            presenter.photoLoader = downloader;
                            downloader.tempDir = presenter.path;
                            File saveDir = new File(downloader.tempDir);
                            // The temp directory is created before the download starts, so the
                            // parts have a place to go.
                            if (!saveDir.exists()) {
                                saveDir.mkdirs();
                            }
                            presenter.photoLoader.progressListener = new PanoramaStateListener(presenter);
                            presenter.photoLoader.download(presenter.fileList);
                        }
                    } else {
                        // A plain remote image restarts the presenter's speed sampling from zero
                        // and shows the panel. The file downloads to presenter.photoDir under its
                        // local name, and FileOperateCallback receives the result. With no
                        // FileOperation, the panel shows but nothing downloads.
                        String name = fileName;
                        presenter.lastSpeedSampleTime = 0L;
                        presenter.lastSampleBytes = 0L;
                        presenter.viewCallback.showBottomMenu();
                        FileOperation fileOperation = presenter.fileOperation;
                        if (fileOperation != null) {
                            fileOperation.downloadFile(info, presenter.photoDir + name,
                                    new FileOperateCallback(presenter, name, info));
                        }
                    }
                }
            }
            // Warp, AI and reset tools apply to images only, so the video controls are hidden
            // here.
            ibPhotoPreviewPlanetWarp.setVisibility(View.VISIBLE);
            ibPhotoPreviewFisheyeWarp.setVisibility(View.VISIBLE);
            ibPhotoPreviewImageAi.setVisibility(View.VISIBLE);
            ibPhotoPreviewReset.setVisibility(View.VISIBLE);
            setVideoControlsVisible(View.GONE);
        } else if (itemInfo != null && itemInfo.getFileType() == 2) {
            FileInfo file = fileInfos.get(index);
            fileName = FileNameUtils.getLocalFileName(file);
            boolean isLocal = FileNameUtils.isDownloaded(file);
            if (isLocal) {
                tvShowVideoDataLocal.setVisibility(View.VISIBLE);
                videoController.onFileSelected(file);
            } else {
                remoteVideoHelper.stopPlayback();
                remoteVideoHelper.playState = 1;
            }
            ivPlayAndStopVideo.setVisibility(View.VISIBLE);
            ibPhotoPreviewPlanetWarp.setVisibility(View.GONE);
            ibPhotoPreviewFisheyeWarp.setVisibility(View.GONE);
            ibPhotoPreviewImageAi.setVisibility(View.GONE);
            ibPhotoPreviewReset.setVisibility(View.GONE);
            setVideoControlsVisible(View.VISIBLE);
        }
        // Runs for every item type and updates the title, lock icon and download icon.
        updateFileUi(itemInfo);
    }

    /**
     * An empty name keeps the previous title. A protection value of 1 shows the locked icon. The
     * download icon turns blue when the file already exists locally.
     */
    public final void updateFileUi(FileInfo fileInfo) {
        if (!TextUtils.isEmpty(fileInfo.getFileName())) {
            tvPhotoPreviewShowTime.setText(fileInfo.getFileName());
        }
        updateLockIcon(fileInfo.getFileProtection());
        updateDownloadIcon(FileNameUtils.isDownloaded(fileInfo));
    }

    /**
     * When made visible, the time is reset to 00:00, the bar to zero and the length to the current
     * file's duration, which is in milliseconds and goes through formatTime.
     */
    public final void setVideoControlsVisible(int visible) {
        tvShowVideoProgressTime.setVisibility(visible);
        dpvVideoPlayProgress.setVisibility(visible);
        tvShowVideoLengthTime.setVisibility(visible);
        // 初始化当前进度相关的信息
        if (visible == View.VISIBLE) {
            tvShowVideoProgressTime.setText("00:00");
            dpvVideoPlayProgress.setProgress(0.0f);
            tvShowVideoLengthTime.setText(formatTime(getCurrentFileInfo().getFileDuration()));
        }
    }

    /**
     * Drag handler of the seek bar. States other than 1 are ignored.
     */
    public final VideoProgressView.ProgressMoveListener progressListener = new VideoProgressView.ProgressMoveListener() {
        @Override
        public void onTouchProgress(int moveState, float progress) {
            FileInfo item = getCurrentFileInfo();
            // Only move state 1 acts. For local files the value goes to the local controller's
            // onSeekChanged; for remote files it becomes a seek message posted to the player
            // handler.
            if (moveState == 1) {
                if (FileNameUtils.isDownloaded(item)) {
                    videoController.onSeekChanged(progress);
                } else {
                    int fileDuration = getCurrentFileInfo().getFileDuration();
                    OnlinePlayer messenger = remoteVideoHelper.messenger;
                    if (messenger != null) {
                        //按拖动比例计算远程视频的跳转位置（秒）
                        double position = progress * fileDuration / 1000.0F;
                        Handler handler = messenger.handler;
                        handler.sendMessage(handler.obtainMessage(messenger.seekMsg, Double.valueOf(position)));
                    }
                }
            }
        }
    };

    /**
     * Shows the play icon again and stops the remote stream; it does this whichever path was
     * playing.
     */
    @Override
    public void onVideoPaused() {
        ivPlayAndStopVideo.setVisibility(View.VISIBLE);
        remoteVideoHelper.stopPlayback();
    }

    /**
     * onPlaybackProgress(0.0) resets the time and the bar. Then, on the UI thread, the current
     * holder shows its still image again, and the play icon returns so the video can be started
     * once more.
     */
    @Override
    public void onVideoStopped() {
        onPlaybackProgress(0.0);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (albumIndex >= 0 && albumIndex < fileInfos.size()) {
                    RecyclerView.ViewHolder view = rvShowImage.findViewHolderForAdapterPosition(albumIndex);
                    if (view instanceof ImagePlayAdapter.ImageHolder) {
                        ImagePlayAdapter.ImageHolder holder = (ImagePlayAdapter.ImageHolder) view;
                        holder.showImageView();
                    }
                }
                ivPlayAndStopVideo.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * While buffering, the remote surface is INVISIBLE so it keeps its layout space, and the
     * loading popup shows if it is not already up. When loading ends, the popup is dismissed and
     * the surface is shown. The play icon is hidden in both cases.
     */
    @Override
    public void setLoadingVisible(boolean loading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingPopView != null) {
                    if (loading) {
                        if (!loadingPopView.isShowing()) {
                            loadingPopView.showAtLocation(tvPhotoPreviewShowTime, Gravity.CENTER, 0, 0);
                        }
                    } else {
                        loadingPopView.dismiss();
                    }
                }
                if (loading) {
                    tvShowVideoData.setVisibility(View.INVISIBLE);
                } else {
                    tvShowVideoData.setVisibility(View.VISIBLE);
                }
                if (ivPlayAndStopVideo != null) {
                    ivPlayAndStopVideo.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only onBitmapLoaded acts. Load errors and the ready callback do nothing, so the placeholder
     * image stays.
     */
    public final OnBitmapLoadListener bitmapLoadListener = new OnBitmapLoadListener() {
        @Override
        public void onBitmapLoadError(Exception e) {

        }
        @Override
        public void onBitmapLoaded(int width, int height) {
            // The item is found through albumIndex at the moment the callback arrives, not through
            // the index that started the load. The HD view is shown only if that item is
            // downloaded and its holder is still bound.
            if (albumIndex >= 0 && albumIndex < fileInfos.size()) {
                FileInfo fileInfo = fileInfos.get(albumIndex);
                fileName = FileNameUtils.getLocalFileName(fileInfo);
                boolean isLocal = FileNameUtils.isDownloaded(fileInfo);
                if (isLocal) {
                    RecyclerView.ViewHolder view = rvShowImage.findViewHolderForAdapterPosition(albumIndex);
                    if (view instanceof ImagePlayAdapter.ImageHolder) {
                        ImagePlayAdapter.ImageHolder holder = (ImagePlayAdapter.ImageHolder) view;
                        holder.hdImageView.setVisibility(View.VISIBLE);
                        holder.ivShowPhoto.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onBitmapLoadReady() {

        }
    };

    /**
     * Blue icon for a local copy, white for a remote-only file. Nothing happens before view
     * binding.
     */
    public void updateDownloadIcon(boolean islocal) {
        if (ibPhotoPreviewDownload != null) {
            ibPhotoPreviewDownload.setImageDrawable(ContextCompat.getDrawable(this, islocal ? R.drawable.icon_album_down_blue : R.drawable.icon_album_down_white));
        }
    }

    /**
     * Only a protection value of 1 shows the locked icon; every other value shows unlocked.
     */
    @Override
    public void updateLockIcon(int fileLock) {
        if (ibPhotoPreviewLock != null) {
            ibPhotoPreviewLock.setImageDrawable(ContextCompat.getDrawable(this, fileLock == 1 ? R.drawable.album_lock : R.drawable.album_unlock));
        }
    }

    /**
     * Runs on the UI thread, so background save callbacks can use it. The toast and the download
     * icon switch to the saved state.
     */
    @Override
    public void onSaveSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(ImagePlayActivity2.this.getString(R.string.save_success));
                updateDownloadIcon(true);
            }
        });
    }

    @Override
    public void onUrlLoaded(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Returns null when albumIndex is -1 or is past the end of the list, for example after items
     * were removed.
     */
    @Override
    public FileInfo getCurrentFileInfo() {
        if (albumIndex >= 0 && albumIndex < fileInfos.size()) {
            return fileInfos.get(albumIndex);
        }
        return null;
    }
    @Override
    public TextureView getLocalVideoView() {
        return tvShowVideoDataLocal;
    }
    /**
     * Also refreshes the fileName field, so later saves use the current item's name.
     */
    @Override
    public String getFileName() {
        FileInfo item = getCurrentFileInfo();
        if (item != null) {
            return fileName = FileNameUtils.getLocalFileName(item);
        }
        return null;
    }
    /**
     * Takes milliseconds and formats whole seconds. If the text starts with "00", the first three
     * characters are dropped, so a text like "00:01:35" becomes "01:35".
     */
    public final String formatTime(int duration) {
        int seconds = duration / 1000;
        String formatted = AppUtils.formatDuration(seconds);
        if (formatted.startsWith("00")) {
            formatted = formatted.substring(3);
        }
        return formatted;
    }
    /**
     * A new popup anchored to the back button is created for each request.
     */
    @Override
    public void showFileInfo(LocalFileInfo fileInfo) {
        FileInfoPop popView = new FileInfoPop(this);
        popView.setFileInfo(fileInfo);
        popView.showAt(ibPhotoPreviewBack);
    }

    /**
     * 隐藏底部状态
     */
    @Override
    public void onHideBottomBar() {
        // Hides the download panel and closes the download popups. onBottomHidden does exactly the
        // same.
        flShowSelectBottomParent.setVisibility(View.GONE);
        dismissPopups();
    }
    @Override
    public void onBottomHidden() {
        flShowSelectBottomParent.setVisibility(View.GONE);
        dismissPopups();
    }
    /**
     * The bottom popup is closed through its onAction, and the pulling popup is dismissed only
     * while it is showing.
     */
    public final void dismissPopups() {
        if (bottomPopup != null) {
            bottomPopup.onAction();
        }
        if (null != downloadingPopView && downloadingPopView.isShowing()) {
            downloadingPopView.dismiss();
        }
    }
    /**
     * Sets every top, bottom and playback control back to fully opaque.
     */
    public final void resetButtonAlpha() {
        ibPhotoPreviewPlanetWarp.setAlpha(1.0f);
        ibPhotoPreviewFisheyeWarp.setAlpha(1.0f);
        ibPhotoPreviewImageAi.setAlpha(1.0f);
        ibPhotoPreviewReset.setAlpha(1.0f);
        ibPhotoPreviewShare.setAlpha(1.0f);

        ibPhotoPreviewLock.setAlpha(1.0f);
        ibPhotoPreviewDelete.setAlpha(1.0f);
        ibPhotoPreviewDownload.setAlpha(1.0f);
        ibPhotoPreviewBack.setAlpha(1.0f);
        tvPhotoPreviewShowTime.setAlpha(1.0f);
        ibPhotoPreviewInfo.setAlpha(1.0f);

        //播放控制相关
        ivPlayAndStopVideo.setAlpha(1.0f);
        tvShowVideoProgressTime.setAlpha(1.0f);
        dpvVideoPlayProgress.setAlpha(1.0f);
        tvShowVideoLengthTime.setAlpha(1.0f);
    }

    /**
     * The item is removed by equality, and the adapter is told the removed row sat at albumIndex.
     * An empty list closes the page. Otherwise, after 200 ms, message 1002 takes the first visible
     * row as the new current item and loads it.
     */
    @Override
    public void onFileRemoved(FileInfo info) {
        fileInfos.remove(info);
        adapter.notifyItemRemoved(albumIndex);
        if (fileInfos.size() <= 0) {
            finish();
        } else {
            messageHandler.sendEmptyMessageDelayed(1002, 200L);
        }
    }
    /**
     * Items are matched by file name. The current item is checked first, then the list in order,
     * and only the first match is updated. Each update also refreshes the lock icon and posts a
     * file event with the new protection value.
     */
    @Override
    public void onFileProtectionChanged(FileInfo fileInfo) {
        FileInfo currentFileInfo = getCurrentFileInfo();
        if (currentFileInfo != null && currentFileInfo.getFileName().equals(fileInfo.getFileName())) {
            currentFileInfo.setFileProtection(fileInfo.getFileProtection());
            updateLockIcon(fileInfo.getFileProtection());
            AppUtils.postFileEventWithData(currentFileInfo, currentFileInfo.getFileProtection());
            return;
        }
        for (FileInfo info : fileInfos) {
            if (info.getFileName().equals(fileInfo.getFileName())) {
                info.setFileProtection(fileInfo.getFileProtection());
                updateLockIcon(fileInfo.getFileProtection());
                AppUtils.postFileEventWithData(info, info.getFileProtection());
                break;
            }
        }
    }

    /**
     * Shown only while resumed. The popup and its DisconnectListener are created once and reused,
     * and it is not shown again while visible.
     */
    public static void showDisconnectPop(ImagePlayActivity2 activity) {
        if (activity.resumed) {
            if (activity.disconnectPopView == null) {
                activity.disconnectPopView = new DisConnectPopView(activity);
                activity.disconnectPopView.disconnectListener = new DisconnectListener(activity);
            }
            if (!activity.disconnectPopView.isShowing()) {
                activity.disconnectPopView.show(activity.ibPhotoPreviewBack);
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Every
     * delayed step here therefore runs on the UI thread, and onDestroy can cancel all of them at
     * once.
     */
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // If layout is not done, the handler tries again in 200 ms with the same
                // albumIndex.
                case 1001: //轮播模式的索引位置
                    if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() >= 0) {
                        loadItemAt(albumIndex);
                    } else {
                        ImagePlayActivity2.this.messageHandler.sendEmptyMessageDelayed(1001, 200L);
                    }
                    break;
                case 2001:
                    llPhotoTopMenu.setVisibility(View.GONE);
                    clBottomList.setVisibility(View.GONE);
                    break;
                // Used after a removal (1002) and after a stitch or save (1003). The first visible
                // row becomes current. If none is visible yet, the retry goes through 1001, which
                // keeps the albumIndex already set.
                case 1002:
                case 1003:
                    if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() >= 0) {
                        albumIndex = layoutManager.findFirstVisibleItemPosition();
                        loadItemAt(albumIndex);
                    } else {
                        ImagePlayActivity2.this.messageHandler.sendEmptyMessageDelayed(1001, 200L);
                    }
                    break;
                case 1302:
                    showDisconnectPop(ImagePlayActivity2.this);
                    break;
                case 1201:
                    playVideoAt(ImagePlayActivity2.this, msg.arg1);
                    break;
                case 1101:
                    if (layoutManager != null) {
                        layoutManager.horizontalScrollEnabled = true;
                    }
                    break;
            }
        }
    };

    /**
     * Does nothing unless the position is valid, the item is a video, videoLock is 0 and exactly
     * one row is visible. A remote video also needs 1500 ms since the last accepted tap. For
     * example, taps at 10,000 ms and 11,200 ms are 1,200 ms apart, so the second is ignored and
     * lastPlayTime stays 10,000.
     */
    public static void playVideoAt(ImagePlayActivity2 activity, int position) {
        if (position < 0 || position >= activity.fileInfos.size()) {
            return;
        }
        FileInfo file = activity.fileInfos.get(position);
        if (file.getFileType() != 2 || activity.videoLock != 0
                || activity.layoutManager.findFirstVisibleItemPosition() != activity.layoutManager.findLastVisibleItemPosition()) {
            return;
        }
        boolean isLocal = FileNameUtils.isDownloaded(file);
        if (!isLocal) {
            long nowTime = System.currentTimeMillis();
            if (nowTime - activity.lastPlayTime < 1500L) {
                return;
            }
            activity.lastPlayTime = nowTime;
            PancamPreviewController remote = activity.remoteVideoHelper;
            // Remote state machine. State 1 sends the current file to the player handler with the
            // play code and moves to 0. State 2 resumes and state 0 pauses. Either way, the remote
            // surface is shown and the local one hidden.
            int playState = remote.playState;
            if (playState == 1) {
                FileInfo current = remote.host.getCurrentFileInfo();
                if (current != null) {
                    OnlinePlayer messenger = remote.messenger;
                    if (messenger != null) {
                        if (System.currentTimeMillis() - 0L > 1000) {
                            Handler handler = messenger.handler;
                            handler.sendMessage(handler.obtainMessage(messenger.playMsg, current));
                        }
                        remote.playState = 0;
                    }
                }
            } else if (playState == 2) {
                remote.resumePlayback();
            } else if (playState == 0) {
                remote.pausePlayback();
            }
            activity.tvShowVideoData.setVisibility(View.VISIBLE);
            activity.tvShowVideoDataLocal.setVisibility(View.GONE);
        } else {
            // A downloaded video starts through the local controller and shows the local surface.
            activity.videoController.onStart();
            activity.tvShowVideoDataLocal.setVisibility(View.VISIBLE);
            activity.tvShowVideoData.setVisibility(View.GONE);
        }
        // The play icon flips its visibility on each accepted tap, so it hides while playing and
        // returns on the next tap.
        if (activity.ivPlayAndStopVideo != null) {
            if (activity.ivPlayAndStopVideo.getVisibility() == View.VISIBLE) {
                activity.ivPlayAndStopVideo.setVisibility(View.GONE);
            } else {
                activity.ivPlayAndStopVideo.setVisibility(View.VISIBLE);
            }
        }
        // The row's still image views are hidden while the video plays. onVideoStopped brings them
        // back.
        RecyclerView.ViewHolder view = activity.rvShowImage.findViewHolderForAdapterPosition(position);
        if (view instanceof ImagePlayAdapter.ImageHolder) {
            ImagePlayAdapter.ImageHolder holder = (ImagePlayAdapter.ImageHolder) view;
            holder.ivShowPhoto.setVisibility(View.GONE);
            holder.hdImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 全景拼接完成后保存到本地目录
     */
    @Override
    public void onPanoramaSaved() {
        // The stitched result is moved from the temporary path into localSaveDir under fileName;
        // a failed move is reported as a failed panorama. The media scan and reload run only if
        // the target file exists afterwards.
        String file = PanoramaImpl.panoTempPath;
        // renameTo moves the stitched file from the panorama temp path into localSaveDir under the
        // current fileName.
        File imageFile = new File(file);
        File saveFile = new File(localSaveDir, fileName);
        if (!imageFile.renameTo(saveFile)) {
            onPanoramaFailed();
            return;
        }
        // The follow-up runs on the UI thread. The file state event is posted and the dialog
        // closed. Then, if the file is present, it is added to the media scan and reloaded through
        // message 1003, so loadItemAt now takes the local image path.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.postFileStateEvent(getCurrentFileInfo());
                dismissPanoramaDialog();
                File imageFile = new File(localSaveDir, fileName);
                if (imageFile.exists()) {
                    MediaFileHelper.scanMediaFile(ImagePlayActivity2.this, imageFile.getPath());
                    messageHandler.sendEmptyMessageDelayed(1003, 200L);
                }
            }
        });
    }
    /**
     * message is a file path. It loads into the current row's HD view, and the download icon is
     * set to its not-downloaded state.
     */
    @Override
    public void onPanoramaImageReady(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (albumIndex >= 0 && albumIndex < fileInfos.size()) {
                    RecyclerView.ViewHolder view = rvShowImage.findViewHolderForAdapterPosition(albumIndex);
                    if (view instanceof ImagePlayAdapter.ImageHolder) {
                        ImagePlayAdapter.ImageHolder holder = (ImagePlayAdapter.ImageHolder) view;
                        holder.hdImageView.setImageURI("file://" + message);
                    }
                }
                updateDownloadIcon(false);
            }
        });
    }

    /**
     * Safe to call before any dialog exists; onPanoramaSaved and onPanoramaFailed both call it.
     */
    @Override
    public void dismissPanoramaDialog() {
        if (panoramaDownloadPopView != null) {
            panoramaDownloadPopView.dismiss();
        }
    }

    /**
     * Switches to the UI thread. The loading popup is created on first use in both branches, so
     * hiding before any showing still works.
     */
    @Override
    public void showLoading(boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    if (progressDialog == null) {
                        progressDialog = new LoadingPopup(ImagePlayActivity2.this);
                    }
                    progressDialog.showAtCenter(ibPhotoPreviewBack);
                } else {
                    if (progressDialog == null) {
                        progressDialog = new LoadingPopup(ImagePlayActivity2.this);
                    }
                    progressDialog.dismiss();
                }
            }
        });
    }
    /**
     * Each call builds a new popup and replaces the field. Cancelling stops stitching, just as
     * Back does in onKeyDown while the popup shows.
     */
    @Override
    public void showPanoramaDialog() {
        panoramaDownloadPopView = new PanoramaDownloadPopView(this);
        panoramaDownloadPopView.cancelListener = new PanoramaDownloadPopView.CancelListener() {
            @Override
            public void cancel() {
                PanoramaImpl.getIns().stopPanoSplicing();
            }
        };
        panoramaDownloadPopView.showDownloadProgress();
        panoramaDownloadPopView.showAtCenter(ibPhotoPreviewBack);
    }
    /**
     * Posted to the UI thread, so stitch threads can report failure. It closes the dialog and
     * shows the failure toast.
     */
    @Override
    public void onPanoramaFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissPanoramaDialog();
                ToastUtils.showToast(getString(R.string.pano_failed));
            }
        });
    }
    /**
     * Reloads the current item through message 1003 after 200 ms and closes the download popups.
     */
    @Override
    public void onPanoramaFinished() {
        messageHandler.sendEmptyMessageDelayed(1003, 200L);
        dismissPopups();
    }
    /**
     * Progress that arrives before showPanoramaDialog has created the popup is dropped.
     */
    @Override
    public void onPanoramaProgress(int progress) {
        if (panoramaDownloadPopView != null) {
            panoramaDownloadPopView.updateProgress(progress);
        }
    }
    /**
     * Builds the presenter and gives it the back button as its delete anchor. contentView must
     * already be inflated when this is called.
     */
    @Override
    public WebBase createPresenter() {
        presenter = new PhotoPreviewPage(this, this);
        presenter.deleteAnchor = contentView.findViewById(R.id.ib_photo_preview_back);
        return presenter;
    }
    /**
     * Cancels a running DownloadManager download before closing the page, so it does not keep
     * going after the page is gone.
     */
    @Override
    public void onPageFinished() {
        if (DownloadManager.getInstance().downloading) {
            DownloadManager.getInstance().cancel();
        }
        finish();
    }

    /**
     * The loading popup's listener; its binding reaches the activity through it to stop the video.
     */
    public static class LoadingListener implements PopLoadingVideoView.LoadingViewListener {
        /**
         * Strong reference to the page; the listener lives as long as its popup, which is created
         * in onCreate.
         */
        public final ImagePlayActivity2 activity;

        public LoadingListener(ImagePlayActivity2 activity) {
            this.activity = activity;
        }
    }

    /**
     * The downloading popup's listener; its binding reaches the activity's presenter through it to
     * cancel the download.
     */
    public static class DownloadingListener implements PopDownloadingVideoView.DownloadingViewListener {
        /**
         * Strong reference to the page, used to reach its presenter; one instance is created in
         * onCreate for the pulling popup.
         */
        public final ImagePlayActivity2 activity;

        public DownloadingListener(ImagePlayActivity2 activity) {
            this.activity = activity;
        }
    }
}
