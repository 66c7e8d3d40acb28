/*
 * Reacts to scroll state changes of the image list in ImagePlayActivity2. Each change drops a
 * queued tap (1201), restarts a 500 ms 1202 marker and dims the bottom controls to half alpha.
 * Starting a drag stops the current video, local or remote, and hides its overlays. A settle into
 * idle with one item visible loads that item, restores the controls, turns horizontal scrolling
 * off and sends 1101 after 500 ms. videoLock keeps the previous state between calls.
 */
package app.camera.preview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.view.playimagemodule.ImagePlayActivity2;
import com.telnevia.feiyucam.view.playimagemodule.ImagePlayAdapter;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.crash.FileNameUtils;

public class ScrollStateListener extends RecyclerView.OnScrollListener {

    public final ImagePlayActivity2 activity;

    public ScrollStateListener(ImagePlayActivity2 activity) {
        this.activity = activity;
    }

    @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        //如果有延迟的消息,则需要取消
        if (activity.messageHandler.hasMessages(1201)) {
            // Removes a queued tap so that a scroll is not also handled as a press.
            activity.messageHandler.removeMessages(1201);
        }
        //发出延迟消息
        activity.messageHandler.removeMessages(1202);
        // ItemClickListener drops presses while 1202 is pending. Restarting it on every change
        // keeps it pending until 500 ms after the last change.
        activity.messageHandler.sendEmptyMessageDelayed(1202, 500);
        //当滑动的时候,底部布局设为半透明
        activity.ibPhotoPreviewPlanetWarp.setAlpha(0.5f);
        activity.ibPhotoPreviewFisheyeWarp.setAlpha(0.5f);
        activity.ibPhotoPreviewImageAi.setAlpha(0.5f);
        activity.ibPhotoPreviewReset.setAlpha(0.5f);
        activity.ibPhotoPreviewShare.setAlpha(0.5f);
        activity.ibPhotoPreviewLock.setAlpha(0.5f);
        activity.ibPhotoPreviewDelete.setAlpha(0.5f);
        activity.ibPhotoPreviewDownload.setAlpha(0.5f);
        activity.ibPhotoPreviewBack.setAlpha(0.5f);
        activity.tvPhotoPreviewShowTime.setAlpha(0.5f);
        activity.ibPhotoPreviewInfo.setAlpha(0.5f);
        activity.ivPlayAndStopVideo.setAlpha(0.5f);
        activity.tvShowVideoProgressTime.setAlpha(0.5f);
        activity.dpvVideoPlayProgress.setAlpha(0.5f);
        activity.tvShowVideoLengthTime.setAlpha(0.5f);

        //如果当前项目是视频,并且正在播放,则需要暂停播放视频信息
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The range check skips the stop when albumIndex does not point at an item.
            if (activity.albumIndex >= 0 && activity.albumIndex < activity.fileInfos.size()) {
                FileInfo fileInfo = activity.fileInfos.get(activity.albumIndex);
                // Type 2 is handled as video: its holder goes back to the still image and playback
                // stops.
                if (fileInfo.getFileType() == 2) {
                    RecyclerView.ViewHolder holder = activity.rvShowImage.findViewHolderForAdapterPosition(activity.albumIndex);
                    if (holder instanceof ImagePlayAdapter.ImageHolder) {
                        ((ImagePlayAdapter.ImageHolder) holder).showImageView();
                    }
                    //需要判断是否是本地文件:
                    if (FileNameUtils.isDownloaded(fileInfo)) {
                        activity.videoController.onStop();
                    } else {
                        //停止远程视频
                        activity.remoteVideoHelper.stopPlayback();
                    }
                }
                activity.tvShowVideoData.setVisibility(View.GONE);
                activity.tvShowVideoDataLocal.setVisibility(View.GONE);
                activity.ivPlayAndStopVideo.setVisibility(View.GONE);
            }
        }
        //如果当前的状态是空闲,则需要更新标记去加载界面
        if (activity.videoLock == activity.rvShowImage.SCROLL_STATE_SETTLING && newState ==
                RecyclerView.SCROLL_STATE_IDLE) {
            //更新当前的索引,用户显示加载图片的顺序
            activity.albumIndex = activity.layoutManager.findFirstVisibleItemPosition();
            //需要更新信息
            boolean flag = activity.albumIndex == activity.layoutManager.findLastVisibleItemPosition();
            activity.layoutManager.findLastVisibleItemPosition();
            //只有一项可见时才加载
            if (flag) {
                activity.resetButtonAlpha();
                activity.loadItemAt(activity.albumIndex);
                // Horizontal scrolling is switched off once the item load starts, and 1101 follows
                // after 500 ms.
                activity.layoutManager.horizontalScrollEnabled = false;
                activity.messageHandler.sendEmptyMessageDelayed(1101, 500);
            }
        }
        // Stored last so that the next call compares against this state.
        activity.videoLock = newState;
    }

    @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
