/*
 * Reacts to the audio screen's state codes. Codes 7 and 9 show the loading popup at the cancel
 * button, 10 shows an error toast and closes the screen, and 12 closes the popup and finishes with
 * a result. Other codes are ignored.
 */
package app.editor.listener;

import androidx.lifecycle.Observer;

import app.crash.ToastUtils;

import com.telnevia.feiyucam.databinding.ActivitySelectAudioBinding;
import com.telnevia.feiyucam.view.videoeditmodule.LoadingVideoPopView;
import com.telnevia.feiyucam.view.videoeditmodule.SelectAudioActivity;

public class SelectAudioStatusObserver implements Observer<Integer> {

    public final SelectAudioActivity activity;

    public SelectAudioStatusObserver(SelectAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer integer) {
        switch (integer) {
            case 7:
            case 9:
                // The popup is built once and reused; its cancel action stops FFmpeg through
                // SelectAudioCancelListener.
                if (activity.loadingPopView == null) {
                    activity.loadingPopView = new LoadingVideoPopView(activity);
                    activity.loadingPopView.cancelListener = new SelectAudioCancelListener(activity);
                }
                // A single space clears any earlier text; this screen shows no percentage.
                activity.loadingPopView.setPercentageText(" ");
                activity.loadingPopView.show(((ActivitySelectAudioBinding) activity.binding).cancelButton);
                break;
            case 10:
                ToastUtils.showToast("Error");
                // The popup is null if code 7 or 9 never arrived, so dismiss is guarded before
                // finishing.
                if (activity.loadingPopView != null) {
                    activity.loadingPopView.dismiss();
                }
                activity.finish();
                break;
            case 12:
                if (activity.loadingPopView != null) {
                    activity.loadingPopView.dismiss();
                }
                activity.finishWithResult();
                break;
            default:
        }
    }
}
