/*
 * Closes the filter progress screen when the job ends, with a toast for code 12 (saved), 10 (file
 * error) or 8 (cancelled). These are the codes FilterVideoFailureListener posts; any other value
 * leaves the screen open.
 */
package app.editor.listener;

import androidx.lifecycle.Observer;

import app.crash.ToastUtils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.videoeditmodule.FilterVideoProgressActivity;

public class FilterProgressStatusObserver implements Observer<Integer> {

    public final FilterVideoProgressActivity activity;

    public FilterProgressStatusObserver(FilterVideoProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer integer) {
        switch (integer) {
            case 12:
                ToastUtils.showToast(activity.getString(R.string.save_success));
                activity.finish();
                break;
            case 10:
                ToastUtils.showToast(activity.getString(R.string.file_error));
                activity.finish();
                break;
            case 8:
                ToastUtils.showToast(activity.getString(R.string.cancel));
                activity.finish();
                break;
            default:
        }
    }
}
