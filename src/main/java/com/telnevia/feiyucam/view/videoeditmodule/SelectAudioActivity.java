/*
 * Lets the user pick audio for a video edit and hands a TransferRecord back to the caller.
 * initData reads the record passed under "select_audio_bean", registers observers on the view
 * model's audioLive and stateLive, builds a one-column list over the view model's audioFiles, then
 * starts an AudioQueryTask on the shared thread pool. The cancel button clears the record's audio
 * fields and returns it with result 1002; the close icon finishes with no result.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivitySelectAudioBinding;
import com.telnevia.feiyucam.view.base.BaseMvvmActivity;
import com.telnevia.feiyucam.view.videoeditmodule.adapter.AudioAdapter;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.SelectAudioModel;
import com.telnevia.feiyucam.widgit.MarginDecoration;
import com.telnevia.feiyucam.widgit.recycle.MyGridLayoutManager;

import app.util2.AppUtils;
import app.editor.listener.SelectAudioItemClickListener;
import app.editor.listener.SelectAudioListObserver;
import app.editor.listener.SelectAudioStatusObserver;
import app.video.edit.task.AudioQueryTask;
import app.util.executor.ThreadPool;
import app.editor.listener2.TransferRecord;

public class SelectAudioActivity extends BaseMvvmActivity<ActivitySelectAudioBinding, SelectAudioModel> {
    public AudioAdapter audioAdapter;
    public LoadingVideoPopView loadingPopView;

    @Override
    public SelectAudioModel createViewModel() {
        return ViewModelProviders.of(this).get(SelectAudioModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_audio;
    }

    @Override
    public void initData() {
        ((SelectAudioModel) viewModel).audioPicker = (TransferRecord) getIntent().getSerializableExtra("select_audio_bean");
        // With no record there is nothing to return into, so the activity ends at once and skips
        // the observers, the list setup and the query.
        if (((SelectAudioModel) viewModel).audioPicker == null) {
            finishWithResult();
            return;
        }
        ((SelectAudioModel)viewModel).audioLive.observe(this,new SelectAudioListObserver(this));
        ((SelectAudioModel) viewModel).stateLive.observe(this, new SelectAudioStatusObserver(this));
        ((ActivitySelectAudioBinding) binding).cancelButton.setOnClickListener(this);
        ((ActivitySelectAudioBinding) binding).closeIcon.setOnClickListener(this);
        // The adapter keeps the view model's list by reference rather than a copy.
        audioAdapter=new AudioAdapter(this, ((SelectAudioModel) viewModel).audioFiles);
        audioAdapter.itemListener = new SelectAudioItemClickListener(this);
        ((ActivitySelectAudioBinding) binding).audioList.addItemDecoration(new MarginDecoration(this));
        // A span count of 1 gives a single column.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 1);
        ((ActivitySelectAudioBinding) binding).audioList.setLayoutManager(gridLayoutManager);
        ((ActivitySelectAudioBinding) binding).audioList.setHasFixedSize(true);
        ((ActivitySelectAudioBinding) binding).audioList.setNestedScrollingEnabled(false);
        AppUtils.addGridDividers(0,0, ((ActivitySelectAudioBinding) binding).audioList);
        ((ActivitySelectAudioBinding) binding).audioList.setAdapter(audioAdapter);
        // The task gets the view model and runs off the main thread; the observers are registered
        // before it starts.
        AudioQueryTask task = new AudioQueryTask((SelectAudioModel) viewModel);
        ThreadPool.getInstance().executor.execute(task);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_select_audio_cancel:
                // The record is cleared in place and then returned, so the caller gets it back
                // with no time, id, path or spectrum path.
                TransferRecord audioPicker = ((SelectAudioModel) viewModel).audioPicker;
                audioPicker.aTime = null;
                audioPicker.audioId = null;
                audioPicker.path = null;
                audioPicker.spectrumPath = null;
                finishWithResult();
                break;
            case R.id.iv_close_select_audio:
                // No setResult happens on this path, so the caller gets the default canceled
                // result and no record.
                finish();
                break;
            default:
                break;
        }
    }

    public static ViewModel getViewModel(SelectAudioActivity activity) {
        return activity.viewModel;
    }

    public static ViewDataBinding getBinding(SelectAudioActivity activity) {
        return activity.binding;
    }

    /**
     * setResult delivers this intent to whichever activity started this one; the
     * EditVideoActivity3 component set on it does not decide where it goes.
     */
    public final void finishWithResult() {
        Intent intent = new Intent(SelectAudioActivity.this, EditVideoActivity3.class);
        intent.putExtra("select_audio_bean", ((SelectAudioModel) viewModel).audioPicker);
        setResult(1002, intent);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reapplied on each focus change, whether focus is gained or lost.
        getWindow().setNavigationBarColor(Color.BLACK);
    }
}
