/*
 * Drives playback of a camera file into a TextureView and mirrors the playback state on a
 * FileListView. The surface listener initializes the VideoPlayback when the texture appears, keeps
 * its viewport at the texture size, and stops and releases it when the texture is destroyed.
 * Pause, stop and the camera event callbacks then update the play button, time labels and progress
 * on the view. Delete and play results arrive as integer codes where 1 means success, and a
 * handler message 1001 toggles the visibility of the controls.
 */
package app.camera.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.R;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.pancam.entity.TextureDisplayView;
import com.telnevia.lib.vcam.pancam.playback.VideoPlayback;
import com.telnevia.lib.vcam.pancam.session.RemotePancamSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.util.AppUtils;
import app.crash.FormatUtils;
import app.crash.MediaFileHelper;
import app.base.WebBase;
import app.events.dispatch.ObserveOn;
import app.events.dispatch.ThreadMode2;

public class VideoPlayFragment extends WebBase implements CameraEventObserver {
    public FileInfo fileInfo;
    public TextureView textureView;
    public FileOperation fileOperation;
    public RemotePancamSession remoteSession;
    /**
     * Starts true, so the first toggle hides the controls.
     */
    public boolean controlsVisible = true;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1001:
                    toggleControls();
                    break;
                default:
                    break;
            }
        }

    };
    public boolean preparing = false;
    public Context context;
    public FileListView view;
    public VideoPlayback videoPlayback;
    // 视频播放相关
    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (videoPlayback != null && videoPlayback.isInitialized()) {
                videoPlayback.setViewPort(0, 0, width, height);
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Playback is stopped and released here. Returning false tells the TextureView not to
            // release the SurfaceTexture itself.
            videoPlayback.stop();
            videoPlayback.release();
            view.setTitle("00:00");
            view.showMessage("00:00");
            view.setScrollPosition(0);
            view.setItemCount(1);
            view.setColumnCount(R.drawable.ic_play_arrow_white_36dp);
            view.setEditable(false);
            return false;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Initialization needs a live surface, so it waits for this callback; until then the
            // size-change callback skips the viewport update through its isInitialized check.
            videoPlayback.initialize(new TextureDisplayView(textureView, surface), width, height);

        }
    };

    public VideoPlayFragment(Context context, FileListView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Inserts the size before the extension, so "A001.mp4" of size 2048 gives "<camera
     * dir>/A001_2048.mp4". The name must contain a dot, and only the first two dot-separated parts
     * are kept.
     */
    public String getDownloadPath() {
        String fileName = fileInfo.getFileName();
        String[] parts = fileName.split("\\.");
        fileName = parts[0] + "_" + fileInfo.getFileSize() + "." + parts[1];
        return MediaFileHelper.getCameraDir() + "/" + fileName;

    }

    public void onDeleteResult(int code) {
        if (code == 1) {
            view.onUrlLoaded(context.getString(R.string.del_success));
            app.util.AppUtils.postFileStateEvent(this.fileInfo);
            view.onPageFinished();
        } else {
            view.onUrlLoaded(context.getString(R.string.del_fail));
        }
    }

    public final void pausePlayback() {
        videoPlayback.pause();
        view.setColumnCount(R.drawable.ic_play_arrow_white_36dp);
        view.setItemCount(2);
        view.setEditable(false);
    }

    public final void showDuration() {
        // The length is narrowed to int and used twice: for the title text, prefixed with a slash,
        // and as the view's sort-order value.
        long duration = (long) videoPlayback.getLength();
        int length = (int) duration;
        view.setTitle(new StringBuilder("/")
                .append(FormatUtils.formatDuration(length)).toString());
        view.setSortOrder(length);
    }

    public final void toggleControls() {
        controlsVisible = !controlsVisible;

        if (controlsVisible) {
            view.setViewMode(View.VISIBLE);
        } else {
            view.setViewMode(View.GONE);
        }
    }

    public final void stopPlayback() {
        videoPlayback.stop();
        view.showMessage("00:00");
        view.setItemCount(1);
        view.setScrollPosition(0);
        view.setColumnCount(R.drawable.ic_play_arrow_white_36dp);
        view.setEditable(false);
    }

    /**
     * Code 1 shows the duration; any other code shows a toast with the code and sets the view's
     * editable flag to false.
     */
    public void onPlayFailed(int code) {
        if (code == 1) {
            showDuration();
        } else {
            AppUtils.showToast("播放失败1:" + code);
            view.setEditable(false);
        }
    }

    /**
     * Same handling as onPlayFailed, with a different toast prefix.
     */
    public void onPlayFailedRetry(int code) {
        if (code == 1) {
            showDuration();
        } else {
            AppUtils.showToast("播放失败2:" + code);
            view.setEditable(false);
        }
    }

    @Override
    @ObserveOn(ThreadMode2.MAIN)
    public void onVideoPlayingEnd(@NonNull String s) {
        // Stops only when the selected count is 0 or 2; any other value leaves playback running.
        if (view.getSelectedCount() != 0 && view.getSelectedCount() != 2)
            return;
        stopPlayback();
    }

    @Override
    @ObserveOn(ThreadMode2.MAIN)
    public void onVideoCacheLoadingProgress(@NonNull String s, int i) {
        view.setPageIndex(i);
    }

    @Override
    @ObserveOn(ThreadMode2.MAIN)
    public void onVideoPlayingProgress(@NonNull String s, double v) {
        view.showProgressRatio(v);
    }

    @Override
    @ObserveOn(ThreadMode2.MAIN)
    public void onVideoCacheLoadingStateChanged(@NonNull String s, boolean isLoading) {
        view.setEditable(isLoading);
    }

    @Override
    @ObserveOn(ThreadMode2.MAIN)
    public void onVideoCachingProgress(@androidx.annotation.NonNull String deviceId, double largestCachedProgress) {
    }

}
