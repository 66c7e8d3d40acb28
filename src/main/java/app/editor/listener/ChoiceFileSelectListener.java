/*
 * Handles taps on the folder list of the file-choice screen. Clicks go through ViewBinder. A long
 * click hides the hint view and sets the view model's filterKey to the name of the tapped folder.
 */
package app.editor.listener;

import android.view.View;

import com.telnevia.feiyucam.databinding.ActivityChoiceFileBinding;
import com.telnevia.feiyucam.view.videoeditmodule.ChoiceFileActivity;

import app.ui.click.ViewBinder;
import app.ui.click.ViewClickListener;

public class ChoiceFileSelectListener implements ViewClickListener {
    public final ChoiceFileActivity activity;

    public ChoiceFileSelectListener(ChoiceFileActivity choiceFileActivity) {
        activity = choiceFileActivity;
    }

    @Override
    public void onClick(View view) {
        ViewBinder.bind(this, view);
    }


    @Override
    public void onLongClick(View v) {
        // The hint is hidden even when the position check below fails.
        activity.binding.hintView.setVisibility(View.GONE);
        int index = activity.binding.folderList.getChildAdapterPosition(v);
        // Out-of-range positions, including -1 for an unbound view, leave filterKey unchanged.
        if (index >= 0 && index < activity.viewModel.selectedItems.size()) {
            activity.viewModel.filterKey.setValue(activity.viewModel.selectedItems.get(index).folderName);
        }
    }
}
