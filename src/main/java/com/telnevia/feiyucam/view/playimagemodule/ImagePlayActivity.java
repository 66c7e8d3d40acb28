/*
 * Full-screen photo preview screen that hands its logic to a PhotoPreviewFragment presenter and
 * implements the ImagePlayView callbacks that presenter calls back into. createPresenter builds
 * the presenter, gives it views from the content view and the first connected camera's file
 * operation. onCreate then attaches a handler and the property handler and registers observers,
 * and onDestroy detaches them in mirror order. The callbacks switch between the plain and HD image
 * views, show download progress in a bottom panel, and show disconnect or loading popups. A
 * handler re-hides the system bars 1500 ms after the window regains focus.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.cameramodule.dialog.DisConnectPopView;
import com.telnevia.feiyucam.view.videodetailmodule.FileInfoPop;
import com.telnevia.feiyucam.widgit.circle.DownloadProgressView;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.crash.ToastUtils;
import app.base.WebBase;
import h.g.b.i.login.LoadingPopup;
import app.camera.preview.ImagePlayView;
import app.camera.preview.PhotoPreviewFragment;
import app.album.download.BatchDownloader;
import app.camera.dispatch.CameraSessionManager;

import xyz.zpayh.hdimage.HDImageView;

/*
    图片预览页面界面
 */
public class ImagePlayActivity extends BaseAct implements ImagePlayView {
    public final String TAG = ImagePlayActivity.class.getName();

    /* view member */
    @BindView(R.id.hd_image_view)
    public HDImageView hdImageView;
    @BindView(R.id.ib_photo_preview_back)
    public ImageButton ibPhotoPreviewBack;

    @BindView(R.id.ib_photo_preview_lock)
    public ImageButton ibPhotoPreviewLock;
    @BindView(R.id.ib_photo_preview_cut)
    public ImageButton ibPhotoPreviewCut;

    @BindView(R.id.iv_show_photo)
    public ImageView ivShowPhoto;

    /**
     * Download progress panel: showBottomMenu makes it visible, and onHideBottomBar and
     * onBottomHidden hide it.
     */
    @BindView(R.id.fl_show_download_parent)
    public FrameLayout flShowSelectBottomParent;        // 下载的布局
    @BindView(R.id.tv_show_download_percentage)
    public TextView tvShowDownloadPercentage;
    @BindView(R.id.tv_show_download_size)
    public TextView tvShowDownloadSize;
    @BindView(R.id.dpv_download_progress)
    public DownloadProgressView dpvDownloadProgress;
    @BindView(R.id.tv_show_download_number)
    public TextView tvShowDownloadNumber;
    @BindView(R.id.tv_show_download_speech)
    public TextView tvShowDownloadSpeech;

    @BindView(R.id.ib_photo_preview_ai)
    public ImageButton ibPhotoPreviewAI;


    /**
     * Created on the first showLoading call and reused after that.
     */
    public LoadingPopup aiSelectPopView;             // ai选择界面

    // data
    public PhotoPreviewFragment presenter;
    /**
     * Filled from the launching intent in initData.
     */
    public FileInfo fileInfo;                  //文件信息

    /**
     * Stays null until the first disconnect notice, then is reused.
     */
    public DisConnectPopView disConnectPopView = null;                          //断开连接提示框

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0x458, the delayed re-hide scheduled in onWindowFocusChanged, is
            // handled; all others are ignored.
            if (msg.what == 0x458) {
                hideSystemUi(ImagePlayActivity.this);
            }
        }
    };

    /**
     * Uses the same flags as onWindowFocusChanged without changing bar colors; the sticky
     * immersive flag makes bars swiped into view hide again by themselves.
     */
    public static void hideSystemUi(ImagePlayActivity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                // Set the content to appear under the system bars so that the content
                // Doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /* overwrite methods ------------------------- */

    @Override
    public WebBase createPresenter() {
        presenter = new PhotoPreviewFragment(this, this);
        // The content view must already be inflated here, or these lookups throw on null.
        View contentView = this.contentView;
        presenter.imageView = (ImageView) contentView.findViewById(R.id.iv_show_photo);
        presenter.nameText = (TextView) contentView.findViewById(R.id.tv_photo_preview_show_time);
        presenter.hdImageView = (HDImageView) contentView.findViewById(R.id.hd_image_view);
        // With no connected camera the presenter gets no file operation from this method.
        VCamera firstConnectedCamera = VCamSDK.getInstance().getCameraManager().getFirstConnectedCamera();
        if (firstConnectedCamera != null) {
            FileOperation fileOperation = firstConnectedCamera.getCameraSession().getFileOperation();
            presenter.fileOperation = fileOperation;
            // resume is called only when the session actually supplies a file operation.
            if (fileOperation != null) {
                presenter.fileOperation.resume();
            }
        }
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class setup that runs there sees the full-screen
        // flag.
        fullScreen = true;
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so the presenter must already exist by then or the next line
        // throws on null.
        PhotoPreviewFragment presenter = this.presenter;
        presenter.handler = presenter.new PreviewHandler(presenter);
        presenter.protectionController = CameraSessionManager.getInstance().propertyHandler;
        CameraSessionManager.getInstance().addObserver(presenter, presenter);
        VCamSDK sdk = CameraSessionManager.getInstance().sdk;
        // The guard prevents a second registration, and event 8 is registered only when this call
        // adds the observer, matching onDestroy, which unregisters it only when it removes the
        // observer.
        if (sdk != null && !sdk.isObserverRegistered(presenter)) {
            sdk.registerObserver(presenter);
            RemoteCameraSession session = CameraSessionManager.getInstance().getRemoteCameraSession();
            if (session != null) {
                session.registerEvent(8);
            }
        }
    }


    /**
     * 页面结束时，调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending re-hide so the handler does not touch the window after destruction.
        handler.removeMessages(0x458);
        PhotoPreviewFragment presenter = this.presenter;
        // Both the presenter's downloader and the shared instance lose their listener, so a
        // download that keeps running stops calling back into this finished activity.
        BatchDownloader downloadTask = presenter.panoramaAnalyzer;
        if (downloadTask != null) {
            downloadTask.progressListener = null;
        }
        if (BatchDownloader.instance != null) {
            BatchDownloader.instance.progressListener = null;
        }
        CameraSessionManager.getInstance().removeObserver(presenter);
        VCamSDK sdk = CameraSessionManager.getInstance().sdk;
        if (sdk != null && sdk.isObserverRegistered(presenter)) {
            sdk.unregisterObserver(presenter);
            RemoteCameraSession session = CameraSessionManager.getInstance().getRemoteCameraSession();
            if (session != null) {
                session.unregisterEvent(8);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BatchDownloader downloadTask = presenter.panoramaAnalyzer;
            // Back pressed during an active download makes the presenter release its resources and
            // consumes the key, so the page stays open; otherwise the default back handling runs.
            if (downloadTask != null && downloadTask.downloading) {
                presenter.releaseResources();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On each focus gain the bars are hidden and made transparent at once, then 0x458 is
        // queued to hide them again 1500 ms later.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    // Set the content to appear under the system bars so that the content
                    // doesn't resize when the system bars hide and show.
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            handler.sendEmptyMessageDelayed(0x458, 1500);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // A request for the current orientation returns early, so no layout params are rebuilt.
        if (requestedOrientation == getRequestedOrientation()) {
            return;
        }

        super.setRequestedOrientation(requestedOrientation);
        // Portrait and landscape both give the HD view match-parent params; any other orientation
        // leaves its layout as it was.
        switch (requestedOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.hdImageView.setLayoutParams(layoutParams);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.hdImageView.setLayoutParams(layoutParams2);
                break;
            default:
                break;
        }
    }


    /**
     * ai选择界面的状态
     */
    @Override
    public void showLoading(boolean visible) {
        // Both branches create the popup on demand, so dismiss never runs on null, even if hiding
        // comes before any show.
        if (visible) {
            if (this.aiSelectPopView == null) {
                this.aiSelectPopView = new LoadingPopup(this);
            }
            this.aiSelectPopView.showAtCenter(this.ibPhotoPreviewAI);
        } else {
            if (this.aiSelectPopView == null) {
                this.aiSelectPopView = new LoadingPopup(this);
            }
            this.aiSelectPopView.dismiss();
        }
    }

    /**
     * All six buttons go to presenter.onClick, which decides by the clicked view.
     */
    @OnClick({R.id.ib_photo_preview_lock, R.id.ib_photo_preview_cut, R.id.ib_photo_preview_back, R.id.ib_photo_preview_pans, R.id.ib_photo_preview_ai, R.id.ib_photo_preview_more})
    public void onViewClicked(View view) {
        presenter.onClick(view);
    }

    @Override
    public void onPanoramaFinished() {

    }

    /* implement ImagePlayView */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initData() {
        this.fileInfo = getIntent().getParcelableExtra("extra_file_info");
        // Protection defaults to 0 when the intent has no such extra, and fileInfo is passed on
        // even if its extra is missing.
        int protection = getIntent().getIntExtra("extra_file_protection", 0);
        presenter.showFile(this.fileInfo, protection);
    }

    /**
     * 设置锁定的图标
     */
    @Override
    public void updateLockIcon(int state) {
        if (ibPhotoPreviewLock != null) {
            // State 1 shows the locked icon; every other value shows the unlocked one.
            ibPhotoPreviewLock.setImageDrawable(ContextCompat.getDrawable(this, state == 1 ? R.drawable.album_lock : R.drawable.album_unlock));
        }
    }

    // 显示更多
    @Override
    public void showFileInfo(LocalFileInfo localFileInfo) {
        // A new popup is built for every request, anchored at the back button.
        FileInfoPop popup = new FileInfoPop(this);
        popup.setFileInfo(localFileInfo);
        popup.showAt(this.ibPhotoPreviewBack);
    }

    /**
     * 显示消息
     */
    @Override
    public void onUrlLoaded(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showBottomMenu() {
        flShowSelectBottomParent.setVisibility(View.VISIBLE);
        // Resets the texts so the panel does not show figures left from an earlier download.
        tvShowDownloadPercentage.setText("0.0%");
        tvShowDownloadSize.setText("0M/0M");
    }

    @Override
    public void onHideBottomBar() {
        flShowSelectBottomParent.setVisibility(View.GONE);
    }

    @Override
    public void onBottomHidden() {
        flShowSelectBottomParent.setVisibility(View.GONE);
    }

    /**
     * 退出页面
     */
    @Override
    public void onPageFinished() {
        finish();
    }


    /**
     * 显示下载进度
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onDownloadProgress(int totalCount, int currentIndex, long curSize, long fullSize, float speed) {
        dpvDownloadProgress.updateProgress(curSize, fullSize);
        // Shows the indices as given, e.g. (2/5) for index 2 of 5 files.
        tvShowDownloadNumber.setText(String.format("(%d/%d)", currentIndex, totalCount));
        // Float division: 5 MB of 20 MB shows 25.0%. A fullSize of 0 shows 0.0%.
        tvShowDownloadPercentage.setText(String.format("%.1f%s", fullSize > 0 ? curSize * 100.0f / fullSize : 0f, "%"));
        // Integer division truncates to whole MiB, e.g. 1572864 of 3145728 bytes shows 1M/3M.
        tvShowDownloadSize.setText(String.format("%dM/%dM", curSize / (1024 * 1024), fullSize / (1024 * 1024)));
        tvShowDownloadSpeech.setText(String.format("(%.2fM/s)", speed));
    }

    /**
     * 显示普通图片 真正使用的view
     */
    @Override
    public void onStateFlagChanged(boolean hdMode) {
        // HD mode shows the HD view and lock button, hides the plain image and gives the cut
        // button the edit-cut icon; otherwise the roles swap and the cut button shows the download
        // icon.
        if (hdMode) {
            hdImageView.setVisibility(View.VISIBLE);
            ibPhotoPreviewLock.setVisibility(View.VISIBLE);
            ivShowPhoto.setVisibility(View.GONE);
            this.ibPhotoPreviewCut.setImageResource(R.drawable.video_edit_cut);
        } else {
            hdImageView.setVisibility(View.GONE);
            ibPhotoPreviewLock.setVisibility(View.GONE);
            ivShowPhoto.setVisibility(View.VISIBLE);
            this.ibPhotoPreviewCut.setImageResource(R.drawable.download_icon);
        }
    }

    /**
     * 显示断开连接
     */
    @Override
    public void onExitRequested() {
        // Posted to the UI thread so the presenter may report a disconnect from any thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (disConnectPopView == null) {
                    //初始化
                    disConnectPopView = new DisConnectPopView(ImagePlayActivity.this);
                    disConnectPopView.disconnectListener = new DisConnectPopView.DisconnectListener() {
                        @Override
                        public void disconnect() {
                            // Confirming the disconnect notice closes the preview.
                            finish(); // 退出播放
                        }
                    };
                }
                //  显示断开连接提示
                if (!disConnectPopView.isShowing()) {
                    disConnectPopView.show(ibPhotoPreviewBack);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }
}
