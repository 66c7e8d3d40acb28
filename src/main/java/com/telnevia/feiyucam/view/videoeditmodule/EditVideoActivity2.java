/*
 * Hosts a screen for cutting a local video to a chosen time range, optionally pairing it with
 * music picked on another screen. initData reads the file description from the launching intent,
 * hands LiveData updates from EditVideoModel2 to observer classes that take the activity, builds
 * the filter row and thumbnail strip, starts frame extraction on a pool thread and mounts the
 * player's TextureView. Save runs VideoCutTask on an io thread and delivers its result on the main
 * thread. State is shared through the model's fields and the integer codes in stateLive. Lifecycle
 * callbacks pause, resume and finally release the player.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityEditVideoBinding;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseMvvmActivity;
import com.telnevia.feiyucam.view.videoeditmodule.adapter.FilterListAdapter2;
import com.telnevia.feiyucam.view.videoeditmodule.adapter.VideoProgressListAdapter2;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel2;
import com.telnevia.feiyucam.widgit.MarginDecoration;
import com.telnevia.feiyucam.widgit.filterplayer.AbstractMdPlayerView;
import com.telnevia.feiyucam.widgit.recycle.MyGridLayoutManager;

import app.util.AppUtils;

import app.util.executor.ThreadPool;
import app.crash.MediaFileHelper;
import app.editor.listener.EditPlayerCallback;
import app.editor.listener.EditVideoEndTimeObserver;
import app.editor.listener.EditVideoItemClickListener;
import app.editor.listener.EditVideoLayoutTask;
import app.editor.listener.EditVideoListObserver;
import app.editor.listener.EditVideoPlaybackObserver;
import app.editor.listener.EditVideoStartTimeObserver;
import app.editor.listener.EditVideoStatusObserver;
import app.editor.listener.TriangleSeekListener;
import app.editor.listener.VideoCropListener;
import app.editor.listener2.TransferRecord;
import app.video.edit.task.FrameExtractObserver;
import app.video.edit.task.FrameExtractTask;
import app.video.edit.task.VideoCutTask;
import app.log.Logger2;


import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

/**
 * Binding and view model are typed by the generic parameters and come from the getLayoutId and
 * createViewModel overrides below.
 */
public class EditVideoActivity2 extends BaseMvvmActivity<ActivityEditVideoBinding, EditVideoModel2> {

    public final String className = EditVideoActivity2.class.getName();


    /**
     * Built in initData over the model's bitmaps list, so the strip shows whatever that list
     * holds.
     */
    public VideoProgressListAdapter2 videoProgressAdapter;
    /**
     * Built in initData over the model's frameList; its itemListener is set right after the
     * adapter is attached.
     */
    public FilterListAdapter2 filterAdapter;

    public LoadingVideoPopView loadingPopView ;  //加载的popView//

    /**
     * Static so listener classes holding only the activity can close the popup; does nothing while
     * no popup is set.
     */
    public static void dismissLoadingPopView(EditVideoActivity2 activity) {
        PopupWindow popView = activity.loadingPopView;
        if (popView != null) {
            popView.dismiss();
        }
    }


    @Override
    public void initData() {
        LocalFileInfo fileInfo = (LocalFileInfo) getIntent().getSerializableExtra("edit_file_local_bean");
        // Without the "edit_file_local_bean" extra the activity finishes at once, since later
        // steps read selectedFile, for example its durationL for the crop line.
        if (fileInfo == null) {
            finish();
            return;
        }
        ((EditVideoModel2) viewModel).selectedFile = fileInfo;
        ((EditVideoModel2) viewModel).inputPath = MediaFileHelper.getTempVideoPath();  //输入文件的路径//
        ((EditVideoModel2) viewModel).bitmapsLive.observe(this, new EditVideoListObserver(EditVideoActivity2.this));
        ((EditVideoModel2) viewModel).startValueLive.observe(this, new EditVideoStartTimeObserver(EditVideoActivity2.this)); // 绑定剪切视频的开始时间的刷新//
        ((EditVideoModel2) viewModel).endValueLive.observe(this, new EditVideoEndTimeObserver(EditVideoActivity2.this));  // 绑定剪切视频的结束时间//
        ((EditVideoModel2) viewModel).stateLive.observe(this, new EditVideoStatusObserver(EditVideoActivity2.this));  //绑定当前的处理状态//
        ((EditVideoModel2) viewModel).durationLive.observe(this, new EditVideoPlaybackObserver(EditVideoActivity2.this)); // 绑定视频当前的播放位置//

        ((ActivityEditVideoBinding) binding).tmvTriangle.setMoveTo(new TriangleSeekListener(EditVideoActivity2.this));  // triangle的事件监听函数//

        ((ActivityEditVideoBinding) binding).cropTimeLine.setCropTo(new VideoCropListener(EditVideoActivity2.this));  // VideoThumbTimeLine 绑定设置回调函数//

        ((ActivityEditVideoBinding) binding).playerView.setPlayerEvenListener(new EditPlayerCallback(EditVideoActivity2.this)); // 播放器的事件监听函数//

        ((ActivityEditVideoBinding) binding).ivShowMusicIcon.setOnClickListener(this);
        ((ActivityEditVideoBinding) binding).tvShowMusicIcon.setOnClickListener(this);
        ((ActivityEditVideoBinding) binding).ivCloseEditVideo.setOnClickListener(this);
        ((ActivityEditVideoBinding) binding).ivCloseEditVideoDelete.setOnClickListener(this);
        ((ActivityEditVideoBinding) binding).ivCloseEditImageSave.setOnClickListener(this);
        ((ActivityEditVideoBinding) binding).ivShowStartAndStop.setOnClickListener(this);

        // Filling only when empty keeps the list from doubling when the activity is re-created and
        // ViewModelProviders returns the same model.
        if (((EditVideoModel2) viewModel).frameList.isEmpty()) {
            ((EditVideoModel2) viewModel).frameList.addAll(AppUtils.createFilterList(EditVideoActivity2.this));
        }


        // The adapter gets the model's list itself, so both see the same items.
        filterAdapter = new FilterListAdapter2(EditVideoActivity2.this, ((EditVideoModel2) viewModel).frameList);
        ((ActivityEditVideoBinding) binding).rvFilterList.addItemDecoration(new MarginDecoration(this));
        // A span count of 1 with horizontal orientation gives a single row that scrolls sideways.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((ActivityEditVideoBinding) binding).rvFilterList.setLayoutManager(gridLayoutManager);
        ((ActivityEditVideoBinding) binding).rvFilterList.setHasFixedSize(true);
        ((ActivityEditVideoBinding) binding).rvFilterList.setNestedScrollingEnabled(false);
        // Zero spacing, so items sit edge to edge.
        app.util2.AppUtils.addGridDividers(0, 0, ((ActivityEditVideoBinding) binding).rvFilterList);

        ((ActivityEditVideoBinding) binding).rvFilterList.setAdapter(filterAdapter);

        // Filter item taps go to EditVideoItemClickListener, which gets the activity.
        filterAdapter.itemListener = new EditVideoItemClickListener(EditVideoActivity2.this);


        /*
         * 按屏幕宽度计算可显示的帧数 (每帧40dp), 并把裁剪控件的宽度调整为帧宽度的整数倍
         */
        int cropEnd = AppUtils.screenWidth - AppUtils.dp2px(this, 30);
        // Width left over after whole 40dp frames. Example at a density where 30dp is 90px and
        // 40dp is 120px on a 1080px screen: cropEnd is 990, margin is 990 % 120 = 30, frameCount
        // is 8, and the crop line width below is 990 - 30 = 960, exactly 8 frames.
        int margin = cropEnd % AppUtils.dp2px(this, 40);
        ((EditVideoModel2) viewModel).frameCount = cropEnd / AppUtils.dp2px(this, 40);
        // Fresh params: 50dp tall, centred horizontally in cl_edit_video, and with its bottom
        // resting on top of the triangle marker.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.reset();
        layoutParams.width = AppUtils.screenWidth - AppUtils.dp2px(this, 30) - margin;
        layoutParams.height = AppUtils.dp2px(this, 50);
        layoutParams.leftToLeft = R.id.cl_edit_video;
        layoutParams.rightToRight = R.id.cl_edit_video;
        layoutParams.bottomToTop = R.id.tmv_triangle;
        ((ActivityEditVideoBinding) binding).cropTimeLine.setLayoutParams(layoutParams);

        // The thumbnail strip shares the model's bitmaps list, so frames added there show here
        // once the adapter is notified.
        videoProgressAdapter = new VideoProgressListAdapter2(EditVideoActivity2.this, ((EditVideoModel2) viewModel).bitmaps);
        MyGridLayoutManager mvgLayoutManger = new MyGridLayoutManager(this,1);
        mvgLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((ActivityEditVideoBinding) binding).rvVideoProgress.setLayoutManager(mvgLayoutManger);
        ((ActivityEditVideoBinding) binding).rvVideoProgress.setHasFixedSize(true);
        ((ActivityEditVideoBinding) binding).rvVideoProgress.setNestedScrollingEnabled(false);
        app.util2.AppUtils.addGridDividers(0, 0, ((ActivityEditVideoBinding) binding).rvVideoProgress);
        ((ActivityEditVideoBinding) binding).rvVideoProgress.setAdapter(videoProgressAdapter);


        ((ActivityEditVideoBinding) binding).cropTimeLine.setCropEndPercentage(1f);
        ((ActivityEditVideoBinding) binding).cropTimeLine.setCropStartPercentage(0f);
        ((ActivityEditVideoBinding) binding).cropTimeLine.setStartAndEndPercentage(1000f / ((EditVideoModel2) viewModel).selectedFile.durationL);
        ((ActivityEditVideoBinding) binding).cropTimeLine.invalidate();
        ((ActivityEditVideoBinding) binding).tmvTriangle.setPointPercentage(0f);

        // By this point the crop line spans 0 to 1 and its start-to-end gap is 1000 / durationL,
        // for example 1000 / 20000 = 0.05; a durationL of 0 gives Infinity through float division,
        // not an exception. The extraction task gets the model after frameCount and inputPath are
        // set.
        FrameExtractTask task = new FrameExtractTask((EditVideoModel2) viewModel);
        // Runs on the shared pool, so the main thread is not blocked while frames are pulled.
        ThreadPool.getInstance().executor.execute(task);

        ((ActivityEditVideoBinding) binding).clEditVideo.post(new EditVideoLayoutTask(EditVideoActivity2.this));


        ((ActivityEditVideoBinding) binding).playerView.setDataSource(((EditVideoModel2) viewModel).inputPath);
        /*
         * 把TextureView重新添加到播放器的容器中
         * */
        AbstractMdPlayerView playerView = ((ActivityEditVideoBinding) binding).playerView;
        // The TextureView is made lazily, with the player view itself as its surface listener.
        if (playerView.textureView == null) {
            playerView.textureView = new TextureView(playerView.context);
            playerView.textureView.setSurfaceTextureListener(playerView);
        }
        // Removing first keeps addView from failing when the view already has a parent; removing a
        // view that is not a child does nothing.
        playerView.container.removeView(playerView.textureView);
        FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the video beneath the container's other children. The state is then set to
        // 6.
        playerView.container.addView(playerView.textureView, 0, playerParams);
        ((EditVideoModel2) viewModel).stateLive.setValue(6);
    }

    @Override
    public int getLayoutId() {
        // Layout that BaseMvvmActivity inflates into the ActivityEditVideoBinding.
        return R.layout.activity_edit_video;
    }

    @Override
    public EditVideoModel2 createViewModel() {
        // ViewModelProviders scopes the model to this activity, so it survives configuration
        // changes along with its lists and LiveData.
        return ViewModelProviders.of(this).get(EditVideoModel2.class);
    }


    @Override
    public void onClick(View view) {
        // The clicks wired in initData are dispatched by view id.
        switch (view.getId()) {

            case R.id.iv_show_start_and_stop:
                /* 用于播放按钮事件监听//
                */
                boolean isPlaying = false;
                // A null controller counts as not playing, so the press resumes playback.
                if(((ActivityEditVideoBinding) binding).playerView.controller != null) {
                    isPlaying = ((ActivityEditVideoBinding) binding).playerView.controller.isPlaying();
                }

                // The icon shows the action the next press will take: play while paused, pause
                // while playing.
                if (isPlaying) {
                    ((ActivityEditVideoBinding) binding).playerView.pause();
                    ((ActivityEditVideoBinding) binding).ivShowStartAndStop.setImageDrawable(ContextCompat.getDrawable(EditVideoActivity2.this, R.drawable.album_play));
                    /* 暂停, 然后设置指示按键变为播放//
                    */
                } else {
                    ((ActivityEditVideoBinding) binding).playerView.resume();
                    ((ActivityEditVideoBinding) binding).ivShowStartAndStop.setImageDrawable(ContextCompat.getDrawable(EditVideoActivity2.this, R.drawable.ic_pause_white_36dp));
                    /* 播放, 然后设置指示按键变为暂停//
                       */
                }
                break;
            // Both close buttons leave without saving.
            case R.id.iv_close_edit_video:
            case R.id.iv_close_edit_video_delete:
                finish();
                break;


            case R.id.iv_close_edit_image_save:
                long currentTime = System.currentTimeMillis();
                // Saving needs 500 ms since the last accepted save and a state that is neither
                // null nor 9. Example: startTime 800 and a tap at 1200 gives 400 < 500, so the tap
                // is ignored. startTime moves only when a tap is accepted.
                boolean canPerformAction = (currentTime - ((EditVideoModel2) viewModel).startTime) >= 500L && ((EditVideoModel2) viewModel).stateLive.getValue() != null && ((EditVideoModel2) viewModel).stateLive.getValue() != 9;  //防止重复点击//

                if (canPerformAction) {
                    ((EditVideoModel2) viewModel).startTime = currentTime;
                } else {
                    break;
                }
                ((EditVideoModel2) viewModel).stateLive.setValue(7);  //状态开始正在执行//
                // The temp path is read again at save time. If the file is gone, the state goes to
                // 10 and onClick returns before any cut is started.
                final String tempVideoPath = MediaFileHelper.getTempVideoPath();
                if (!app.util2.AppUtils.fileExists(tempVideoPath)) {   //检查文件是否存在//
                    Logger2.log("start------------不存在");
                    ((EditVideoModel2) viewModel).stateLive.setValue(10);
                    return;
                }
                /* 异步执行裁剪, 在主线程接收结果//
                */
               VideoCutTask cutTask = new VideoCutTask((EditVideoModel2) viewModel,tempVideoPath);
               // VideoCutTask is the subscribe function; it runs on the io scheduler, and
               // FrameExtractObserver receives its emissions on the main thread.
               Observable.create(cutTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FrameExtractObserver((EditVideoModel2) viewModel));
                break;


            case R.id.iv_show_music_icon:
            case R.id.tv_show_music_icon:
                // Request code 1001; onActivityResult accepts the answer only with result code
                // 1002.
                Intent intent = new Intent(EditVideoActivity2.this, SelectAudioActivity.class);
                // The picker cuts the music to the video's length and hands the cut file back in the record.
                TransferRecord music = new TransferRecord();
                // The picker gets the video's durationL so it can match the music's length to it.
                music.duration = ((EditVideoModel2) viewModel).selectedFile.durationL;
                intent.putExtra("select_audio_bean", music);
                startActivityForResult(intent, 1001);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data, for example when the picker is left with back, the earlier music
        // choice stays.
        if (data == null) {
            return;
        }

        // A missing record clears outputPath. outputDir gets only the last name of the path, which
        // the label below shows, or an empty label when absent.
        if (requestCode == 1001 && resultCode == 1002) {
            TransferRecord music = (TransferRecord) data.getSerializableExtra("select_audio_bean");
            ((EditVideoModel2) viewModel).outputPath = music == null ? null : music.path;
            ((EditVideoModel2) viewModel).outputDir = music == null || music.path == null ? null : new File(music.path).getName();

            if (!TextUtils.isEmpty(((EditVideoModel2) viewModel).outputDir)) {
                ((ActivityEditVideoBinding) binding).tvShowMusicIcon.setText(((EditVideoModel2) viewModel).outputDir);

            } else
                ((ActivityEditVideoBinding) binding).tvShowMusicIcon.setText("");
        }
    }

    @Override
    public void onPause() {
        // Stops playback while the screen is hidden; onResume starts it again.
        super.onPause();
        ((ActivityEditVideoBinding) binding).playerView.pause();

    }

    @Override
    public void onResume() {
        super.onResume();
        ((ActivityEditVideoBinding) binding).playerView.resume();
    }

    @Override
    public void onDestroy() {
        // The model's subscription is disposed and RxFFmpeg told to exit, so no cut keeps running
        // for a destroyed screen.
        super.onDestroy();

        if(((EditVideoModel2) viewModel).subscriber != null)    //取消订阅//
            ((EditVideoModel2) viewModel).subscriber.dispose();
        RxFFmpegInvoke.getInstance().exit();

        ((ActivityEditVideoBinding) binding).playerView.pause();
        // Marks the player detached, releases the controller and flags the renderer as released,
        // each only when present.
        AbstractMdPlayerView playerView = ((ActivityEditVideoBinding) binding).playerView;
        playerView.attached = false;
        if (playerView.controller != null) {
            playerView.controller.release();
        }
        if (playerView.renderer != null) {
            playerView.renderer.released = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each focus change sets the navigation bar back to black, whatever hasFocus is.
        getWindow().setNavigationBarColor(Color.BLACK);
    }
}
