/*
 * Handles taps on the photo filter list. A short tap goes to ViewBinder. A long tap picks the
 * tapped filter: position 0 shows the image stored at outputDir, and any other position runs that
 * filter's LUT over the image through the view model. Long taps are rate-limited by the activity's
 * checkClickInterval, and each run stores a new subscriber on the view model.
 */
package app.editor.listener;

import android.view.View;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.view.videoeditmodule.EditPhotoActivity;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditPhotoModel;
import com.google.gson.Gson;

import app.crash.FileNameUtils;
import app.ui.click.ViewBinder;
import app.ui.click.ViewClickListener;
import app.util2.AppUtils;

public class PhotoItemClickListener implements ViewClickListener {

    public final EditPhotoActivity activity;
    public PhotoItemClickListener(EditPhotoActivity editImageActivity) {
        activity = editImageActivity;
    }
    @Override
    public void onLongClick(View v) {
        if(activity.checkClickInterval()){
            // getChildAdapterPosition gives a negative value when the view is no longer bound; the
            // next check rejects that and any position past the end of outputPaths.
            int pos = activity.binding.filterList.getChildAdapterPosition(v);
            if(pos < 0 || pos >= activity.viewModel.outputPaths.size()){
                return;
            }
            String name = activity.className;
            String value = activity.viewModel.outputPaths.get(pos);
            // step is set to the tapped position in both branches, before any work starts.
            activity.viewModel.step = pos;
            // Position 0 needs no filter, so the image at outputDir is loaded straight into the
            // preview.
            if(pos == 0){
                EditPhotoActivity.loadImage(activity,activity.binding.filterPreview, activity.viewModel.outputDir);
            }else {
                String path = activity.viewModel.outputPaths.get(pos);
                EditPhotoModel viewModel = activity.viewModel;

                // LUT file of the chosen filter inside the app's files folder
                String lut = AppUtils.appendTwo(new StringBuilder().append(MyApp.instance.getFilesDir())
                        .append("/").append("691220518").append("/"), path, ".cube");
                // If the LUT file is absent, nothing runs and the preview is left as it was, even
                // though step has already moved.
                if(AppUtils.fileExists(lut)){
                    // outputDir, the filter path and extension are joined with no separator added,
                    // so outputDir must supply any trailing slash.
                    viewModel.fileName = viewModel.outputDir + path + viewModel.extension;
                    // A run still in progress is disposed first, so its result cannot arrive after
                    // the newer selection's.
                    if(viewModel.subscriber != null && !viewModel.subscriber.isDisposed()){
                        viewModel.subscriber.dispose();
                    }
                    viewModel.subscriber = new EditPhotoModel.PhotoProcessSubscriber(viewModel);
                    String[] paths =
                            FileNameUtils.buildFilterCommand(viewModel.outputDir,
                                    lut,
                                    viewModel.fileName);
                    new Gson().toJson(paths);
                    viewModel.runCommand(paths);
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        ViewBinder.bind(this, v);
    }

}
