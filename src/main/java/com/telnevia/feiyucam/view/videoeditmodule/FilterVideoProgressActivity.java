/*
 * Applies the chosen filter to a whole video and writes the result to a new output file, while
 * showing progress. initData reads the filter bean and the file info from the intent and builds a
 * FilterList holding one TimelineSegment that spans 0 to durationL. It then runs a VideoComposer
 * from the source path to the output path as a ComposeTask on a single-thread executor. Progress
 * and status arrive through the view model's two LiveData fields, which drive the observers here.
 * A missing source file posts 10 instead of starting work.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityFilterVideoProgressBinding;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseMvvmActivity;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.FilterVideoModel;

import app.util.AppUtils;


import app.crash.MediaFileHelper;

import app.editor.listener.FilterProgressObserver;
import app.editor.listener.FilterProgressStatusObserver;
import app.editor.listener.FilterVideoFailureListener;
import app.editor.listener2.SerializableItem;

import app.media.composer.engine.ComposeTask;
import app.media.composer.engine.VideoComposer;
import app.gl.filter.FilterList;
import app.gl.filter.TimelineSegment;

import java.io.File;
import java.util.concurrent.Executors;

public class FilterVideoProgressActivity extends BaseMvvmActivity<ActivityFilterVideoProgressBinding, FilterVideoModel> {

    public String videoPath = null;
    public String outputPath = null;

    /**
     * The composer job, kept in a field so onClick can cancel it.
     */
    public VideoComposer filterTask = null;
    public SerializableItem filterBean = null;
    public LocalFileInfo fileInfo = null;


    @Override
    public FilterVideoModel createViewModel() {
        return ViewModelProviders.of(this).get(FilterVideoModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter_video_progress;
    }

    @Override
    public void initData() {
        outputPath = MediaFileHelper.newVideoFilePath();
        filterBean = (SerializableItem) getIntent().getSerializableExtra("edit_filter_bean");
        fileInfo = (LocalFileInfo) getIntent().getSerializableExtra("edit_file_local_bean");
        // Both extras are required. The activity finishes before either is dereferenced.
        if (filterBean == null || fileInfo == null) {
            finish();
            return;
        }
        videoPath = fileInfo.path;
        outputPath = MediaFileHelper.newVideoFilePath();

        ((ActivityFilterVideoProgressBinding) binding).cancelButton.setOnClickListener(this);

        ((FilterVideoModel) viewModel).filterNameLive.observe(this, new FilterProgressObserver(this));
        ((FilterVideoModel) viewModel).filterIndexLive.observe(this, new FilterProgressStatusObserver(this));

        File file = new File(videoPath);
        if (!file.exists()) {
            ((FilterVideoModel) viewModel).filterIndexLive.postValue(10);
        } else {
            FilterList filterList = new FilterList();
            TimelineSegment segment = new TimelineSegment(
                    0L,
                    fileInfo.durationL,
                    AppUtils.createFilter(this, filterBean.index)
            );
            // The one segment sits at index 0 and covers the whole video, so the filter applies
            // from start to end.
            filterList.filters.add(0, segment);

            filterTask = new VideoComposer(videoPath, outputPath);
            filterTask.filterList = filterList;
            app.util2.AppUtils.startBuilder("set filterList = ")
                    .append(filterTask.filterList)
                    .toString();

            // The listener receives this activity so that it can report failure or cancellation
            // back to this screen.
            filterTask.listener = new FilterVideoFailureListener(this);
            // The executor is created only when the composer has none, so an existing one is
            // reused.
            if (filterTask.executor == null) {
                filterTask.executor = Executors.newSingleThreadExecutor();
            }
            filterTask.executor.execute(new ComposeTask(filterTask));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so during processing only the cancel button can stop the job.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button is routed here. An executor is ensured before the call below, so
        // shutdownNow always has one to act on.
        if (filterTask != null) {
            if (filterTask.executor == null) {
                filterTask.executor = Executors.newSingleThreadExecutor();
            }
            // Stops the running ffmpeg (the listener then posts 8); shutdownNow drops any task
            // still queued.
            filterTask.cancel();
            filterTask.executor.shutdownNow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The navigation bar colour is set on every focus change, as in the editor screen.
        getWindow().setNavigationBarColor(-16777216);
    }
}
