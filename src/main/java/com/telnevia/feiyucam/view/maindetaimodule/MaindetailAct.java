/*
 * Plays one selected video with the GSY player and lists other videos below it. initData reads a
 * MainDetailBean from the launching intent and hands the player, list view and bean to the
 * presenter. It then configures playback and fills the title, subtitle and list; row clicks, lock
 * toggles and fullscreen taps are forwarded to the presenter. Lifecycle callbacks pause, resume
 * and release the player, and they read and set the presenter's isPrepared and isPaused flags. The
 * VideoDetailView methods at the end let the presenter open intents, finish the page and show text
 * or a toast.
 */
package com.telnevia.feiyucam.view.maindetaimodule;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import app.crash.ToastUtils;
import app.base.WebBase;
import app.video.detail.VideoDetailPresenter;
import app.video.detail.VideoDetailView;
import app.video.detail.VideoPlayerListener;
import app.camera.home.MainDetailBean;

import java.util.ArrayList;

public class MaindetailAct extends BaseAct implements VideoDetailView {
    @BindView(R.id.player)
    public StandardGSYVideoPlayer player;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.video_title)
    public TextView title;
    @BindView(R.id.video_subtitle)
    public TextView subtitle;
    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.more)
    public ImageButton more;


    /**
     * Created in createPresenter; it holds the player, list, bean, orientation helper and state
     * flags that every other method here reads.
     */
    public VideoDetailPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.ac_main_detail;
    }

    @Override
    public WebBase createPresenter() {
        // Passes this activity twice; initData later casts presenter.context back to
        // MaindetailAct, so that context must be this activity.
        return presenter = new VideoDetailPresenter(this, this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extra must be present and carry a selectedVideo; a missing bean makes the next lines
        // throw a NullPointerException.
        MainDetailBean dataBean =  (MainDetailBean) intent.getSerializableExtra("main.detai.bean");
        presenter.player = player;
        presenter.recyclerView = recycler;
        presenter.detailParams = dataBean;
        String url = dataBean.selectedVideo.getUrl();
        // The rotation helper is created but disabled, so turning the device does not switch
        // orientation by itself; onBackPressed and onDestroy still use it.
        presenter.orientationUtils = new OrientationUtils((MaindetailAct) presenter.context, presenter.player);
        presenter.orientationUtils.setEnable(false);
        GSYVideoOptionBuilder optionBuilder = new GSYVideoOptionBuilder();
        // Thumbnail shown in the player before playback starts, cropped to fill its area.
        ImageView thumbView = new ImageView(presenter.context);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(presenter.context).load(presenter.detailParams.selectedVideo.getThumbnail()).into(thumbView);
        presenter.detailParams.selectedVideo.getThumbnail();
        // Turns off the Wi-Fi tip, automatic rotation and caching while playing, and enables touch
        // gestures and fullscreen sized from the video. Playback events go to a
        // VideoPlayerListener wrapping the presenter, and lock toggles go to
        // presenter.onLockChanged.
        optionBuilder.setThumbImageView(thumbView).setNeedShowWifiTip(false).setIsTouchWiget(true).setRotateViewAuto(false)
                .setLockLand(false).setAutoFullWithSize(true).setShowFullAnimation(false).setNeedLockFull(true)
                .setUrl(url).setCacheWithPlay(false).setVideoAllCallBack(new VideoPlayerListener(presenter))
                .setLockClickListener((lockView, lock) -> presenter.onLockChanged(lockView, lock)).build(presenter.player);
        // Enables hardware decoding and replaces the option list of the shared GSYVideoManager
        // instance with one frame-drop entry, so the setting reaches every player using that
        // manager.
        GSYVideoType.enableMediaCodec();
        VideoOptionModel frameDropOption = new VideoOptionModel(4, "framedrop", 50);
        ArrayList<VideoOptionModel> optionList = new ArrayList<>();
        optionList.add(frameDropOption);
        GSYVideoManager.instance().setOptionModelList(optionList);
        // Fullscreen taps go to the presenter instead of the player's default handler; the
        // player's own back button stays hidden until the screen is not portrait.
        presenter.player.getFullscreenButton().setOnClickListener(v -> presenter.onFullscreenClick(v));
        presenter.player.getBackButton().setVisibility(View.GONE);
        // A null or empty title or description becomes an empty string, which showTip and
        // showWarning turn into a hidden view.
        presenter.view.showTip(TextUtils.isEmpty(presenter.detailParams.selectedVideo.getTitle())
                ? "" : presenter.detailParams.selectedVideo.getTitle());
        presenter.view.showWarning(!TextUtils.isEmpty(presenter.detailParams.selectedVideo.getDescription())
                ? presenter.detailParams.selectedVideo.getDescription() : "");
        // The list shows presenter.detailParams.videoList, and nested scrolling is off so it
        // scrolls with its parent; tapped rows go to presenter.onDetailItemClick.
        BaseQuickAdapter adapter = new MainDAdapter(presenter.context, R.layout.data_item, presenter.detailParams.videoList);
        presenter.recyclerView.setLayoutManager(new LinearLayoutManager(presenter.context));
        presenter.recyclerView.setNestedScrollingEnabled(false);
        presenter.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((itemAdapter, itemView, position) -> presenter.onDetailItemClick(itemAdapter, itemView, position));
        // The back button shows a close icon; the more button keeps its layout space while
        // invisible.
        back.setImageResource(R.drawable.video_preview_close);
        more.setVisibility(View.INVISIBLE);
    }

    /**
     * The top bar's back button closes the page through presenter.view, the same path a
     * presenter-driven finish takes.
     */
    @OnClick({R.id.back})
    public void onClickView(View view) {
        if (view.getId() == R.id.back) {
            presenter.view.onPageFinished();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // keep the navigation bar black
        getWindow().setNavigationBarColor(Color.BLACK);
    }

    /**
     * Back first returns the player to portrait if the helper exists; if the player was in window
     * fullscreen, backFromWindowFull leaves it and the press is consumed, otherwise the activity
     * closes as usual.
     */
    @Override
    public void onBackPressed() {
        OrientationUtils orientationUtils = presenter.orientationUtils;
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(presenter.context)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the back click to views under the decor view, after
        // super.onCreate has set up the window.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only when the presenter has marked it prepared; the orientation
        // listener is released whenever the helper exists.
        if (presenter.isPrepared) {
            presenter.player.getCurrentPlayer().release();
        }
        OrientationUtils orientationUtils = presenter.orientationUtils;
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.player.getCurrentPlayer().onVideoPause();
        // While isPaused is true, onConfigurationChanged stops forwarding rotation to the player.
        presenter.isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.player.getCurrentPlayer().onVideoResume(false);
        // Clearing isPaused lets rotation changes reach the player again.
        presenter.isPaused = false;
    }

    @Override
    public void openIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onPageFinished() {
        finish();
    }

    /**
     * Shows the given text as the title; null or empty hides the view and leaves its earlier text
     * in place.
     */
    @Override
    public void showTip(String title) {
        int visibility;
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        this.title.setVisibility(visibility);
    }

    /**
     * Same rule as showTip, applied to the subtitle with the description text.
     */
    @Override
    public void showWarning(String error) {
        int visibility;
        if (!TextUtils.isEmpty(error)) {
            subtitle.setText(error);
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        this.subtitle.setVisibility(visibility);
    }

    /**
     * 处理屏幕旋转调整UI
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is forwarded to the player only while it is prepared and not paused.
        if (presenter.isPrepared && !presenter.isPaused) {
            presenter.player.onConfigurationChanged((MaindetailAct) presenter.context, newConfig,
                    presenter.orientationUtils, true, true);
        }
        int visibility;
        // The player's back button shows only when the orientation is not portrait, e.g.
        // landscape, matching the hidden state set in initData.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        presenter.player.getBackButton().setVisibility(visibility);
    }

    @Override
    public void onUrlLoaded(String url) {
        // Shows the loaded url as a toast.
        ToastUtils.showToast(url);
    }
}
