/*
 * Handles taps on the pending-file list of the file-choice screen. Plain clicks are routed through
 * ViewBinder. A long click looks up the tapped file by adapter position and branches on its type:
 * type 0 opens the photo editor at once. Type 1 records the index in the view model and starts a
 * transcode task on the io scheduler, whose results reach a VideoTranscodeObserver on the main
 * thread.
 */
package app.editor.listener;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.view.View;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityChoiceFileBinding;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.videoeditmodule.ChoiceFileActivity;
import com.telnevia.feiyucam.view.videoeditmodule.EditPhotoActivity;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.ChoiceFileModel2;
import com.google.gson.Gson;

import app.crash.ToastUtils;
import app.ui.click.ViewBinder;
import app.ui.click.ViewClickListener;
import app.video.edit.task.VideoTranscodeObserver;
import app.video.edit.task.VideoTranscodeTask;

public class ChoiceFileItemClickListener implements ViewClickListener {
    public final ChoiceFileActivity activity;

    public ChoiceFileItemClickListener(ChoiceFileActivity choiceFileActivity) {
        activity = choiceFileActivity;
    }

    @Override
    public void onClick(View view) {
        ViewBinder.bind(this, view);
    }

    @Override
    public void onLongClick(View view) {
        ActivityChoiceFileBinding binding = activity.binding;
        final int index = binding.fileList.getChildAdapterPosition(view);
        // A negative position (a view no longer bound reports -1) or one past the end of
        // pendingFiles ends the handler without doing anything.
        if (index < 0 || index >= activity.viewModel.pendingFiles.size()) {
            return;
        }
        LocalFileInfo localFileInfo = activity.viewModel.pendingFiles.get(index);
        new Gson().toJson(localFileInfo);
        if (localFileInfo.type == 0) {
            //图片编辑页面
            Intent intent = new Intent(activity, EditPhotoActivity.class);
            intent.putExtra("edit_file_local_bean", localFileInfo);
            activity.startActivity(intent);
        } else if (localFileInfo.type == 1) {
            //视频编辑页面
            ChoiceFileModel2 model = activity.viewModel;
            // The index must be stored before the transcode starts, because ChoiceFileObserver
            // later reads pendingFiles.get(mode) to choose the file it hands to
            // EditVideoActivity3.
            model.mode = index;
            // A file with durationL under 1000, e.g. 800, only shows the file_error toast and is
            // never transcoded.
            if (localFileInfo.durationL < 1000L) {
                ToastUtils.showToast(activity.getString(R.string.file_error));
            } else {
                // The task's work runs on Schedulers.io(), and observeOn moves every callback of
                // VideoTranscodeObserver onto the Android main thread.
                Observable.create(new VideoTranscodeTask(model, localFileInfo)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new VideoTranscodeObserver(model));
            }
        }
    }
}
