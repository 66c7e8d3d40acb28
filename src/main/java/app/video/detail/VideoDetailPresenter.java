/*
 * Holds state for a video detail screen and reacts to its controls. It handles the fullscreen
 * button, lock toggling and clicks on related items. Clicks reopen MaindetailAct with the same
 * detail bean. The player, orientation helper, recycler and bean are public fields that this class
 * never assigns. VideoPlayerListener sets isPrepared and enables orientation once playback is
 * prepared.
 */
package app.video.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnevia.feiyucam.view.maindetaimodule.MaindetailAct;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.base.WebBase;
import app.camera.home.MainDetailBean;

public class VideoDetailPresenter extends WebBase {

    /**
     * Only context and view are set by the constructor; the fields after it must be filled in
     * before the click handlers run.
     */
    public Context context;

    public MainDetailBean detailParams;

    public RecyclerView recyclerView;

    public StandardGSYVideoPlayer player;

    public VideoDetailView view;

    public OrientationUtils orientationUtils;
    public boolean isPrepared = false;
    public boolean isPaused = false;
    public boolean isFullscreen = false;

    public VideoDetailPresenter(Context context, VideoDetailView videoDetailView) {
        this.context = context;
        this.view = videoDetailView;
    }

    public void onFullscreenClick(View v) {
        // Unlike onLockChanged, there is no null check here, so orientationUtils must already
        // exist when fullscreen is clicked.
        this.orientationUtils.resolveByClick();
        this.player.startWindowFullscreen(this.context, true, true);
    }

    public void onLockChanged(View v, boolean isLocked) {
        OrientationUtils orientationUtils = this.orientationUtils;
        if (orientationUtils != null) {
            // Locking the player turns orientation handling off and unlocking turns it back on.
            orientationUtils.setEnable(!isLocked);
        }
    }

    public void onDetailItemClick(BaseQuickAdapter adapter, View v, int position) {
        // The view is told the page is finished before the new detail screen is launched.
        this.view.onPageFinished();
        Intent intent = new Intent(this.context, MaindetailAct.class);
        MainDetailBean maindetailbean = this.detailParams;
        // Mutates the shared detailParams and sends the same bean again, so the next screen gets
        // the same list with a new selection.
        maindetailbean.selectedVideo = maindetailbean.videoList.get(position);
        intent.putExtra("main.detai.bean", this.detailParams);
        this.view.openIntent(intent);
    }
}
