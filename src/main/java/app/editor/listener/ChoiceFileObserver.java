/*
 * Reacts to integer status codes from the file-choice view model and drives the transcode loading
 * popup. Code 7 creates the popup if needed and shows it at 0%. Codes 8 and 10 dismiss it. Code 12
 * dismisses it, opens EditVideoActivity3 with the pending file at viewModel.mode and closes this
 * screen. Values from 90000 upward carry a progress percentage.
 */
package app.editor.listener;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.telnevia.feiyucam.view.videoeditmodule.ChoiceFileActivity;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.view.videoeditmodule.LoadingVideoPopView;

import java.util.Locale;

public class ChoiceFileObserver implements Observer<Integer> {
    public final ChoiceFileActivity activity;

    public ChoiceFileObserver(ChoiceFileActivity choiceFileActivity) {
        activity = choiceFileActivity;
    }

    @Override
    public void onChanged(Integer integer) {
        switch (integer) {
            case 7:
                // The popup is created once and kept on the activity, so later codes reuse the
                // same instance and its ChoiceFileCancelListener.
                if (activity.loadingPopView == null) {
                    activity.loadingPopView = new LoadingVideoPopView(activity);
                    activity.loadingPopView.cancelListener = new ChoiceFileCancelListener(activity);
                }
                activity.loadingPopView.setPercentageText("0%");
                activity.loadingPopView.show(activity.binding.anchorView);
                break;
            case 10:
            case 8:
                if (activity.loadingPopView != null) {
                    activity.loadingPopView.dismiss();
                }
                break;
            case 12:
                if (activity.loadingPopView != null) {
                    activity.loadingPopView.dismiss();
                }
                Intent intent = new Intent(activity, EditVideoActivity3.class);
                intent.putExtra("edit_file_local_bean",
                        activity.viewModel.pendingFiles.get(activity.viewModel.mode));
                activity.startActivity(intent);
                // Finishing removes the file-choice screen from the back stack, so leaving the
                // editor does not return here.
                activity.finish();
                break;
            default:
                //90000 以上的值表示进度百分比
                if (integer >= 90000 && integer % 90000 <= 100) {
                    if (activity.loadingPopView != null) {
                        // The popup is reshown if it was dismissed, but only if it already exists;
                        // progress that arrives before code 7 is dropped.
                        if (!activity.loadingPopView.isShowing()) {
                            activity.loadingPopView.show(activity.binding.anchorView);
                        }
                        activity.loadingPopView.setPercentageText(String.format(Locale.getDefault(),
                                "%d%s", integer % 90000, "%"));
                    }
                }
        }
    }
}
