/*
 * Shows an editing screen for one video passed in the intent as a LocalFileInfo, keeping that file
 * and a temporary video path in EditVideoModel3. The pixel length of the timeline comes from the
 * video's duration and is stored in the model's `state` field. The time ruler, crop frame and
 * audio strip are all laid out from that one value, so it must be computed before they are. A
 * background-music choice comes back from SelectAudioActivity through onActivityResult and is
 * shown as a spectrum bitmap and played by an AudioDecoder3. Saving runs VideoExportTask2 on the
 * io scheduler and delivers the result to VideoSaveObserver on the main thread, and onDestroy
 * releases the player, the decoders and the export subscription.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityEditVideoFile3Binding;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseMvvmActivity;
import com.telnevia.feiyucam.view.videoeditmodule.adapter.FilterListAdapter2;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel3;
import com.telnevia.feiyucam.widgit.MarginDecoration;
import com.telnevia.feiyucam.widgit.recycle.MyGridLayoutManager;
import com.telnevia.feiyucam.widgit.rxffplayer.AbstractPlayerView;
import com.tencent.mmkv.MMKV;

import app.util.AppUtils;


import app.crash.MediaFileHelper;

import app.editor.listener.CropFrameObserver;
import app.editor.listener.EditVideoFileItemClickListener;
import app.editor.listener.VideoCropFrameListener3;
import app.editor.listener.VideoCropToggleClickListener;
import app.editor.listener.VideoDurationLabelObserver;
import app.editor.listener.VideoPlayheadObserver3;
import app.editor.listener.VideoScrollListener3;
import app.editor.listener.VideoStateObserver3;
import app.editor.listener.VideoSurfaceInitTask;
import app.editor.listener.VideoTimeLabelObserver;
import app.editor.listener.VideoTriangleListener3;
import app.editor.listener2.TransferRecord;

import app.util.executor.ThreadPool;

import app.video.edit.task.ThumbnailTask;
import app.video.edit.task.VideoExportTask2;
import app.video.edit.task.VideoSaveObserver;

import app.media.AudioDecoder3;

import app.log.Logger2;

import h.g.b.j.media.PlayerListener;


import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.player.SystemMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class EditVideoActivity3 extends BaseMvvmActivity<ActivityEditVideoFile3Binding, EditVideoModel3> {
    public final String className = EditVideoActivity3.class.getName();
    /**
     * Null checks before each use are needed because it can be null, as dismissLoadingPop shows.
     */
    public LoadingVideoPopView loadingPopView;

    public FilterListAdapter2 filterAdapter;

    /**
     * Music player, created lazily in onActivityResult the first time a picked music file exists.
     * The play button reads it through the triangle listener, and it is released in onDestroy.
     */
    public AudioDecoder3 audioPlayer;


    /**
     * Static helper that does nothing when no loading popup exists.
     */
    public static void dismissLoadingPop(EditVideoActivity3 activity) {
        if (activity.loadingPopView != null) {
            activity.loadingPopView.dismiss();
        }
    }

    @Override
    public EditVideoModel3 createViewModel() {
        return ViewModelProviders.of(this).get(EditVideoModel3.class);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the crop frame is being dragged, every touch goes to it rather than the normal
        // dispatch. The x is shifted by the scroll view's offset, so a touch at screen x 100 with
        // scrollX 300 reaches the frame as x 400 in its own scrolled coordinates. Returning true
        // keeps the event from the player above.
        if (((ActivityEditVideoFile3Binding) binding).cropFrame.dragging) {
            /*
             * 当拖拽 frameView 时,发给 slider, 不发给头部的播放器
             */
            ((ActivityEditVideoFile3Binding) binding).cropFrame.onTouchEvent(
                    MotionEvent.obtain(
                            ev.getDownTime(),
                            ev.getEventTime(),
                            ev.getAction(),
                            ev.getX() + ((ActivityEditVideoFile3Binding) binding).scrollView.getScrollX(),
                            ev.getY(),
                            ev.getMetaState()));
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause only when playing, so a stopped player is left untouched when the activity goes to
        // the background.
        if (((ActivityEditVideoFile3Binding) binding).player.isPlaying()) {
            ((ActivityEditVideoFile3Binding) binding).player.pause();
        }
    }


    @Override
    public void initData() {
        // Without the file the screen cannot be built, because later steps such as setPlayerSize
        // and updateTimeViewLayout dereference selectedFile. So the activity finishes before any
        // of them run.
        final LocalFileInfo selectedFile = (LocalFileInfo) getIntent().getSerializableExtra("edit_file_local_bean");
        if (selectedFile == null) {
            finish();
            return;
        }
        ((EditVideoModel3) viewModel).selectedFile = selectedFile;
        ((EditVideoModel3) viewModel).inputPath = MediaFileHelper.getTempVideoPath();
        // The saved size is a "width_height" string. setPlayerSize needs selectedFile already in
        // the model, so this call must follow the assignment above.
        String sizeStr = MMKV.defaultMMKV().decodeString("edit_surface_view_x_y");
        if (!TextUtils.isEmpty(sizeStr)) {
            setPlayerSize(sizeStr);
        }

        // updateTimeViewLayout sets the model's `state` width, and the crop frame and audio strip
        // layouts that follow read it, so these three must keep this order.
        observerLiveData();
        setActionListener();
        initFrameRecycleView();
        updateTimeViewLayout();
        updateCropFrameViewLayout();
        updateAudioIconViewLayout();
        // Thumbnails are produced off the main thread on the shared pool, working on the same view
        // model.
        ThumbnailTask thumbnailTask = new ThumbnailTask((EditVideoModel3) viewModel);
        ThreadPool.getInstance().executor.execute(thumbnailTask);
        initPlayerEvent();
        ((EditVideoModel3) viewModel).stateLive.setValue(6);
    }

    /**
     * The filter strip is a one-row horizontal list over the model's frameList. The list is
     * filled only while empty, so a recreated activity reuses it.
     */
    private void initFrameRecycleView() {
        if (((EditVideoModel3) viewModel).frameList.isEmpty()) {
            ((EditVideoModel3) viewModel).frameList.addAll(AppUtils.createFilterList(this));
        }
        filterAdapter = new FilterListAdapter2(this, ((EditVideoModel3) viewModel).frameList);

        ((ActivityEditVideoFile3Binding) binding).filterList.addItemDecoration(new MarginDecoration(this));
        // A span count of 1 plus horizontal orientation makes the filter strip a single scrolling
        // row.
        LinearLayoutManager layoutManager = new MyGridLayoutManager(this, 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        ((ActivityEditVideoFile3Binding) binding).filterList.setLayoutManager(layoutManager);
        ((ActivityEditVideoFile3Binding) binding).filterList.setHasFixedSize(true);
        ((ActivityEditVideoFile3Binding) binding).filterList.setNestedScrollingEnabled(false);

        // Zero spacing for the list's dividers.
        app.util2.AppUtils.addGridDividers(0, 0, ((ActivityEditVideoFile3Binding) binding).filterList);
        ((ActivityEditVideoFile3Binding) binding).filterList.setAdapter(filterAdapter);
        // The item click listener receives the activity, so a tap on a filter can act on this
        // screen.
        filterAdapter.itemListener = new EditVideoFileItemClickListener(this);
    }

    /**
     * The product durationL * interval is computed as a long before dividing by 1000, so long
     * videos do not overflow int before the cast. For example, durationL 12500 with an interval of
     * 80 gives state 1000. The ruler is then 1000 + screenWidth wide with half a screen of padding
     * on each side, so its start and end can both scroll to the screen centre.
     */
    private void updateTimeViewLayout() {
        long durationL = ((EditVideoModel3) viewModel).selectedFile.durationL;
        int screenWidth = AppUtils.screenWidth;

        ((EditVideoModel3) viewModel).state = (int) (durationL * ((ActivityEditVideoFile3Binding) binding).timeView.getTextInterval() / 1000L);

        ConstraintLayout.LayoutParams timeViewLayoutParams = (ConstraintLayout.LayoutParams) ((ActivityEditVideoFile3Binding) binding).timeView.getLayoutParams();
        timeViewLayoutParams.width = ((EditVideoModel3) viewModel).state + screenWidth;
        timeViewLayoutParams.leftMargin = 0;
        ((ActivityEditVideoFile3Binding) binding).timeView.setLayoutParams(timeViewLayoutParams);

        ((ActivityEditVideoFile3Binding) binding).timeView.setVideoLength(durationL);
        int halfWidth = screenWidth / 2;
        ((ActivityEditVideoFile3Binding) binding).timeView.setPaddingLeft(halfWidth);
        ((ActivityEditVideoFile3Binding) binding).timeView.setPaddingRight(halfWidth);
        ((ActivityEditVideoFile3Binding) binding).timeView.invalidate();
    }

    /**
     * Uses the same total width and left half-screen padding as the time ruler, so the thumbnail
     * strip lines up with the ruler's ticks. setBitmapViewLength gets only the `state` part.
     */
    private void updateCropFrameViewLayout() {
        int screenWidth = AppUtils.screenWidth;
        int halfWidth = screenWidth / 2;
        ConstraintLayout.LayoutParams frameViewLayoutParams = (ConstraintLayout.LayoutParams) ((ActivityEditVideoFile3Binding) binding).cropFrame.getLayoutParams();
        frameViewLayoutParams.width = screenWidth + ((EditVideoModel3) viewModel).state;
        ((ActivityEditVideoFile3Binding) binding).cropFrame.setLayoutParams(frameViewLayoutParams);

        ((ActivityEditVideoFile3Binding) binding).cropFrame.setPaddingLeft(halfWidth);
        ((ActivityEditVideoFile3Binding) binding).cropFrame.setBitmapViewLength(((EditVideoModel3) viewModel).state);
        ((ActivityEditVideoFile3Binding) binding).cropFrame.invalidate();
    }

    /**
     * The audio strip starts half a screen in and is exactly `state` wide, so it covers the same
     * span as the video part of the ruler.
     */
    private void updateAudioIconViewLayout() {
        int screenWidth = AppUtils.screenWidth;
        int halfWidth = screenWidth / 2;
        ConstraintLayout.LayoutParams audioContainerLayoutParams = (ConstraintLayout.LayoutParams) ((ActivityEditVideoFile3Binding) binding).audioIcon.getLayoutParams();
        audioContainerLayoutParams.setMarginStart(halfWidth);
        audioContainerLayoutParams.width = ((EditVideoModel3) viewModel).state ;
        ((ActivityEditVideoFile3Binding) binding).audioIcon.setLayoutParams(audioContainerLayoutParams);
        ((ActivityEditVideoFile3Binding) binding).audioIcon.setViewLength(((EditVideoModel3) viewModel).state);
        ((ActivityEditVideoFile3Binding) binding).audioIcon.invalidate();
    }

    /**
     * VideoSurfaceInitTask is posted, so it runs after the player root has been laid out.
     */
    private void initPlayerEvent() {
        ((ActivityEditVideoFile3Binding) binding).playerRoot.post(new VideoSurfaceInitTask(this));
        ((ActivityEditVideoFile3Binding) binding).player.setDataSource(((EditVideoModel3) viewModel).inputPath);
        AbstractPlayerView player = ((ActivityEditVideoFile3Binding) binding).player;
        // (re)attach the TextureView as the first child of the player container
        if (player.textureView == null) {
            (player.textureView = new TextureView(player.context)).setSurfaceTextureListener(player);
        }
        // Removing first means that running this again leaves a single TextureView instead of
        // adding it twice. Index 0 puts it below the container's other children, and -1 is
        // MATCH_PARENT for both sides.
        player.blackBackground.removeView(player.textureView);
        FrameLayout.LayoutParams textureParams = new FrameLayout.LayoutParams(-1, -1);
        player.blackBackground.addView(player.textureView, 0, textureParams);
        player.playing = true;
    }

    /**
     * The observers are tied to this activity's lifecycle, so they stop receiving values once it
     * is destroyed.
     */
    private void observerLiveData() {
        ((EditVideoModel3) viewModel).bitmapsLive.observe(this, new CropFrameObserver(this));
        ((EditVideoModel3) viewModel).startValueLive.observe(this, new VideoTimeLabelObserver(this));
        ((EditVideoModel3) viewModel).endValueLive.observe(this, new VideoDurationLabelObserver(this));
        ((EditVideoModel3) viewModel).stateLive.observe(this, new VideoStateObserver3(this));
        ((EditVideoModel3) viewModel).durationLive.observe(this, new VideoPlayheadObserver3(this));
    }

    /**
     * The crop frame gets two listeners, one for crop changes and one for a plain click that
     * toggles. The four buttons route to onClick.
     */
    private void setActionListener() {
        ((ActivityEditVideoFile3Binding) binding).cropFrame.setCropTo(new VideoCropFrameListener3(this));
        ((ActivityEditVideoFile3Binding) binding).cropFrame.setOnClickListener(new VideoCropToggleClickListener(this));
        ((ActivityEditVideoFile3Binding) binding).scrollView.setNewScrollChangeListener(new VideoScrollListener3(this));
        ((ActivityEditVideoFile3Binding) binding).player.setRxPlayerEventListener(new VideoTriangleListener3(this));
        ((ActivityEditVideoFile3Binding) binding).closeButton.setOnClickListener(this);
        ((ActivityEditVideoFile3Binding) binding).saveButton.setOnClickListener(this);
        ((ActivityEditVideoFile3Binding) binding).startStopButton.setOnClickListener(this);
        ((ActivityEditVideoFile3Binding) binding).audioIcon.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_video_file3;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 1001, the music picker started in onClick, that came back with
        // resultCode 1002 and data is handled. Any other result leaves the music state as it was.
        if (data != null && requestCode == 1001 && resultCode == 1002) {

            ((EditVideoModel3) viewModel).exporter = (TransferRecord) data.getSerializableExtra("select_audio_bean");
            TransferRecord music = ((EditVideoModel3) viewModel).exporter;
            // The duration > 0 guard keeps the division from producing an infinite or NaN scale.
            // For example, durationL 30000 over duration 10000 gives a durationScale of 3.0.
            if (music != null && music.duration > 0) {
                ((EditVideoModel3) viewModel).durationScale = music.durationL / (float) music.duration;
            }
            if (((EditVideoModel3) viewModel).exporter != null && !TextUtils.isEmpty(((EditVideoModel3) viewModel).exporter.spectrumPath)) {
                File file = new File(((EditVideoModel3) viewModel).exporter.spectrumPath);
                if (file.exists()) {
                    FileInputStream fileInputStream = null;
                    // If the file cannot be opened the stream stays null, and the decode below
                    // then yields no bitmap, so the strip is left unchanged.
                    try {
                        fileInputStream = new FileInputStream(file);
                    } catch (FileNotFoundException e) {

                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    // A decoded spectrum is drawn at the timeline width and the crop frame shows
                    // the silence marker. A missing spectrum file or an empty path instead clears
                    // the drawing and hides the marker.
                    if (bitmap != null) {
                        ((ActivityEditVideoFile3Binding) binding).audioIcon.setViewLength(((EditVideoModel3) viewModel).state);
                        ((ActivityEditVideoFile3Binding) binding).audioIcon.setDrawBitmap(bitmap);
                        ((ActivityEditVideoFile3Binding) binding).audioIcon.postInvalidate();
                        ((ActivityEditVideoFile3Binding) binding).cropFrame.setShowSilence(true);
                    }
                } else {
                    ((ActivityEditVideoFile3Binding) binding).audioIcon.setViewLength(((EditVideoModel3) viewModel).state);
                    ((ActivityEditVideoFile3Binding) binding).audioIcon.setDrawBitmap(null);
                    ((ActivityEditVideoFile3Binding) binding).audioIcon.postInvalidate();

                    ((ActivityEditVideoFile3Binding) binding).cropFrame.setShowSilence(false);
                }
            } else {
                ((ActivityEditVideoFile3Binding) binding).audioIcon.setViewLength(((EditVideoModel3) viewModel).state);
                ((ActivityEditVideoFile3Binding) binding).audioIcon.setDrawBitmap(null);
                ((ActivityEditVideoFile3Binding) binding).audioIcon.postInvalidate();

                ((ActivityEditVideoFile3Binding) binding).cropFrame.setShowSilence(false);
            }
            // A music file that exists becomes the player's source. A missing file or an empty
            // path clears the source, but only when a player was already created.
            if (((EditVideoModel3) viewModel).exporter != null && !TextUtils.isEmpty(((EditVideoModel3) viewModel).exporter.path)) {
                File file2 = new File(((EditVideoModel3) viewModel).exporter.path);
                if (file2.exists()) {
                    if (audioPlayer == null) {
                        audioPlayer = new AudioDecoder3();
                    }
                    audioPlayer.setSource(file2.getPath());
                } else {
                    if (audioPlayer != null) {
                        audioPlayer.setSource(null);
                    }
                }
            } else {
                if (audioPlayer != null) {
                    audioPlayer.setSource(null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A TransferRecord is seeded with the strip height, the timeline width and the video
            // duration only when none exists. A later visit therefore sends the previous choice
            // back to SelectAudioActivity.
            case R.id.tv_show_audio:
                if (((EditVideoModel3) viewModel).exporter == null) {
                    ((EditVideoModel3) viewModel).exporter = new TransferRecord();
                    ((EditVideoModel3) viewModel).exporter.height = ((ActivityEditVideoFile3Binding) binding).audioIcon.getHeight();
                    ((EditVideoModel3) viewModel).exporter.width = ((EditVideoModel3) viewModel).state;
                    ((EditVideoModel3) viewModel).exporter.duration = ((EditVideoModel3) viewModel).selectedFile.durationL;
                }
                Intent intent = new Intent(EditVideoActivity3.this, SelectAudioActivity.class);
                intent.putExtra("select_audio_bean", ((EditVideoModel3) viewModel).exporter);
                startActivityForResult(intent, 1001);
                break;

            case R.id.iv_show_start_and_stop:
                if (((ActivityEditVideoFile3Binding) binding).player.isPlaying()) {
                    ((ActivityEditVideoFile3Binding) binding).player.pause();
                    ((ActivityEditVideoFile3Binding) binding).startStopButton.setImageDrawable(ContextCompat.getDrawable(EditVideoActivity3.this, R.drawable.album_play));
                } else {
                    // resume playback and let the player's event listener update its state
                    AbstractPlayerView player = ((ActivityEditVideoFile3Binding) binding).player;
                    // Resumes the underlying media player only when it exists and is not already
                    // playing.
                    player.playing = true;
                    SystemMediaPlayer mediaPlayer = player.mdPlayer;
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        player.mdPlayer.resume();
                    }
                    PlayerListener eventListener = player.eventListener;
                    if (eventListener != null) {
                        // The cast relies on setActionListener having installed a
                        // VideoTriangleListener3 as the player's event listener. Through its
                        // activity reference it sets the pause icon, the same icon set again just
                        // after.
                        VideoTriangleListener3 triangleListener = (VideoTriangleListener3) eventListener;
                        ((ActivityEditVideoFile3Binding) triangleListener.activity.binding).startStopButton.setImageDrawable(ContextCompat.getDrawable(triangleListener.activity, R.drawable.ic_pause_white_36dp));
                        AudioDecoder3 listenerAudioPlayer = triangleListener.activity.audioPlayer;
                        // The music decode restarts only when an audio source is set.
                        if (listenerAudioPlayer != null && !TextUtils.isEmpty(listenerAudioPlayer.sourcePath)) {
                            listenerAudioPlayer.restartDecode();
                        }
                    }
                    ((ActivityEditVideoFile3Binding) binding).startStopButton.setImageDrawable(ContextCompat.getDrawable(EditVideoActivity3.this, R.drawable.ic_pause_white_36dp));
                }
                break;

            case R.id.iv_close_edit_image_save:
                long nowTime = System.currentTimeMillis();
                // This debounce lets a save through only when at least 500 ms have passed since
                // the last accepted press and stateLive holds a value other than 9. For example, a
                // press at 1000 is accepted, and a second press at 1300 gives a gap of 300 and is
                // ignored. A null stateLive also blocks saving.
                if (!((nowTime - ((EditVideoModel3) viewModel).startTime>=500) && ((EditVideoModel3) viewModel).stateLive.getValue() != null
                && ((EditVideoModel3) viewModel).stateLive.getValue().intValue() != 9)) {
                    break;
                }
                ((EditVideoModel3) viewModel).startTime = nowTime;
                EditVideoModel3 model = (EditVideoModel3) viewModel;
                // The state becomes 7 before the file check, and a missing temporary video turns
                // it into 10, in which case no export starts.
                model.stateLive.setValue(7);
                String videoPath = MediaFileHelper.getTempVideoPath();
                if (!app.util2.AppUtils.fileExists(videoPath)) {
                    Logger2.log("start------------\u4e0d\u5b58\u5728");
                    model.stateLive.setValue(10);
                    break;
                }
                // The export work runs on an io thread and its result is observed on the main
                // thread.
                Observable.create(new VideoExportTask2(model, videoPath)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VideoSaveObserver(model));
                break;

            // Both close buttons leave the editor without saving.
            case R.id.iv_close_edit_video:
            case R.id.iv_close_edit_video_delete:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The navigation bar colour is set on every focus change, whether focus was gained or
        // lost.
        getWindow().setNavigationBarColor(-16777216);
    }


    // 设置播放器尺寸
    public final void setPlayerSize(String sizeStr) {
        // The width and height stay 0 when the string is empty, does not split into exactly two
        // parts on "_", or fails to parse, and the check below then leaves the player's layout
        // unchanged.
        int width = 0;
        int height = 0;
        if (!TextUtils.isEmpty(sizeStr)) {
            String[] wh = sizeStr.split("_");
            if (wh.length == 2) {
                try {
                    width = Integer.parseInt(wh[0]);
                    height = Integer.parseInt(wh[1]);
                } catch (Exception e) {
                }
            }
        }

        if (width != 0 && height != 0) {
            int setWidth, setHeight;
            ConstraintLayout.LayoutParams layoutParams;
            // Comparing cross products compares aspect ratios without floating point. With a
            // 1080x600 box and a 1920x1080 video, 1920*600 = 1,152,000 is less than 1080*1080 =
            // 1,166,400. The height therefore fills 600 and the width becomes 1920*600/1080 =
            // 1066, truncated. Otherwise the width fills the box and the height is scaled.
            if (((EditVideoModel3) viewModel).selectedFile.width * height < ((EditVideoModel3) viewModel).selectedFile.height * width) {
                setWidth = ((EditVideoModel3) viewModel).selectedFile.width * height / ((EditVideoModel3) viewModel).selectedFile.height;
                setHeight = height;
                layoutParams = new ConstraintLayout.LayoutParams(setWidth, setHeight);
            } else {
                setHeight = ((EditVideoModel3) viewModel).selectedFile.height * width / ((EditVideoModel3) viewModel).selectedFile.width;
                setWidth = width;
                layoutParams = new ConstraintLayout.LayoutParams(setWidth, setHeight);
            }
            // Constraining all four sides to the player root centres the fitted player inside it.
            layoutParams.leftToLeft = R.id.cl_player_root2;
            layoutParams.rightToRight = R.id.cl_player_root2;
            layoutParams.topToTop = R.id.cl_player_root2;
            layoutParams.bottomToBottom = R.id.cl_player_root2;

            ((ActivityEditVideoFile3Binding) binding).player.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any running export subscription so that VideoSaveObserver gets nothing once the
        // activity has gone.
        if (((EditVideoModel3) viewModel).subscriber != null) {
            ((EditVideoModel3) viewModel).subscriber.dispose();
        }
        // Stops any ffmpeg command still running through RxFFmpegInvoke.
        RxFFmpegInvoke.getInstance().exit();

        ((ActivityEditVideoFile3Binding) binding).player.running = false;
        if (((ActivityEditVideoFile3Binding) binding).player.mdPlayer != null) {
            ((ActivityEditVideoFile3Binding) binding).player.mdPlayer.release();
        }
        if (((ActivityEditVideoFile3Binding) binding).player.frameDecoder != null) {
            ((ActivityEditVideoFile3Binding) binding).player.frameDecoder.released = true;
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }
}
