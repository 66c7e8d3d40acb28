/*
 * Turns the editor's integer status codes into UI actions. Code 7 opens the loading popup, 8 and
 * 10 stop FFmpeg and close it, 12 reports a save and closes the screen, and 20 hands the chosen
 * frame and file to FilterVideoProgressActivity. Codes of 90000 and up carry a progress percentage
 * for the popup; other codes are ignored.
 */
package app.editor.listener;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.crash.ToastUtils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityEditVideoBinding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity2;
import com.telnevia.feiyucam.view.videoeditmodule.FilterVideoProgressActivity;
import com.telnevia.feiyucam.view.videoeditmodule.LoadingVideoPopView;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel2;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.Locale;

public class EditVideoStatusObserver implements Observer<Integer> {
    public final EditVideoActivity2 activity;

    public EditVideoStatusObserver(EditVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer integer) {
        String className = activity.className;
        String logMessage = "onChanged: " + integer;
        switch (integer) {
            case 7:
                // The popup is created once and reused, with its cancel action wired to stop
                // FFmpeg through EditVideoCancelListener2.
                if (activity.loadingPopView == null) {
                    activity.loadingPopView = new LoadingVideoPopView(activity);
                    activity.loadingPopView.cancelListener = new EditVideoCancelListener2(activity);
                }
                // Resetting to 0% keeps a reused popup from showing the previous run's progress.
                activity.loadingPopView.setPercentageText("0%");
                activity.loadingPopView.show(((ActivityEditVideoBinding) activity.binding).popupAnchor);
                break;
            case 10:
            case 8:
                RxFFmpegInvoke.getInstance().exit();
                EditVideoActivity2.dismissLoadingPopView(activity);
                break;
            case 12:
                EditVideoActivity2.dismissLoadingPopView(activity);
                ToastUtils.showToast(activity.getString(R.string.save_success));
                activity.finish();
                break;
            case 20:
                EditVideoActivity2.dismissLoadingPopView(activity);
                // frameIndex must be a valid index into frameList; otherwise get throws before the
                // new screen starts.
                app.editor.listener2.SerializableItem pathItem = ((EditVideoModel2) activity.viewModel).frameList.get(((EditVideoModel2) activity.viewModel).frameIndex);
                Intent intent = new Intent(activity, FilterVideoProgressActivity.class);
                intent.putExtra("edit_filter_bean", pathItem);
                intent.putExtra("edit_file_local_bean", ((EditVideoModel2) activity.viewModel).selectedFile);
                activity.startActivity(intent);
                // Finishing after startActivity replaces this screen with the progress screen
                // instead of leaving it underneath.
                activity.finish();
                break;
            default:
                // values from 90000 carry the progress percentage
                if (integer >= 90000) {
                    // For example, 90057 gives 57, shown as "57%"; a remainder above 100 is
                    // dropped.
                    int percent = integer % 90000;
                    if (percent <= 100) {
                        // Progress that arrives before code 7 has created the popup is dropped.
                        if (activity.loadingPopView != null) {
                            // Reshows the popup if it is hidden, so the percentage stays visible.
                            if (!activity.loadingPopView.isShowing()) {
                                activity.loadingPopView.show(((ActivityEditVideoBinding) activity.binding).popupAnchor);
                            }
                            activity.loadingPopView.setPercentageText(String.format(Locale.getDefault(), "%d%s", percent, "%"));
                        }
                    }
                }
        }
    }
}
