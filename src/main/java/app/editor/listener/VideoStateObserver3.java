/*
 * Drives the second video edit screen from its model's state LiveData. State 7 opens the loading
 * popup at 0%. State 20 hands the chosen frame item and file to FilterVideoProgressActivity and
 * closes this screen. State 12 reports a save and closes the screen, and 8 or 10 stops FFmpeg and
 * closes the popup. Values from 90000 upward update the popup's percentage.
 */
package app.editor.listener;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.crash.ToastUtils;
import app.editor.listener2.SerializableItem;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.view.videoeditmodule.FilterVideoProgressActivity;
import com.telnevia.feiyucam.view.videoeditmodule.LoadingVideoPopView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.Locale;

public class VideoStateObserver3 implements Observer{

    public final EditVideoActivity3 activity;

    public VideoStateObserver3(EditVideoActivity3 editVideoActivity3) {
        this.activity = editVideoActivity3;
    }

    @Override
    public void onChanged(Object o) {
        // Unboxing for the switch throws if the LiveData emits null.
        Integer state = (Integer) o;
        String name = activity.className;
        String state1 = "onChanged: " + state;
        switch (state) {
            case 7:
                // The popup and its cancel listener are made once and reused on later runs.
                if(activity.loadingPopView == null) {
                    activity.loadingPopView = new LoadingVideoPopView(activity);
                    activity.loadingPopView.cancelListener = new EditVideoCancelListener(activity);
                }
                activity.loadingPopView.setPercentageText("0%");
                activity.loadingPopView.show(activity.binding.rootLayout);
                break;
            case 20:
                // The popup is closed before leaving, so it does not outlive this screen.
                EditVideoActivity3.dismissLoadingPop(activity);
                Intent intent = new Intent(activity, FilterVideoProgressActivity.class);
                // frameIndex must be a valid index into frameList, or get throws before the next
                // screen starts.
                SerializableItem item = activity.viewModel.frameList.get(activity.viewModel.frameIndex);
                intent.putExtra("edit_filter_bean", item);
                intent.putExtra("edit_file_local_bean", activity.viewModel.selectedFile);

                activity.startActivity(intent);
                // Finishing after startActivity removes this screen, so going back does not return
                // to it.
                activity.finish();
                break;
            case 12:
                // Unlike state 20, success ends on this screen's own message and then closes it.
                EditVideoActivity3.dismissLoadingPop(activity);
                ToastUtils.showToast(activity.getString(R.string.save_success));
                activity.finish();
                break;
            case 8:
            case 10:
                RxFFmpegInvoke.getInstance().exit();
                EditVideoActivity3.dismissLoadingPop(activity);
                break;
            default:
                // states from 90000 on carry a progress percentage
                if(state >= 90000) {
                    // For example, 90073 shows "73%", while values above 90100 give more than 100
                    // and are dropped.
                    int progress = state % 90000;
                    if(progress <= 100) {
                        if (activity.loadingPopView != null) {
                            // The popup is shown again if an earlier state dismissed it; progress
                            // is ignored if no popup exists yet.
                            if (!activity.loadingPopView.isShowing()) {
                                activity.loadingPopView.show(activity.binding.rootLayout);
                            }
                            activity.loadingPopView.setPercentageText(
                                    String.format(Locale.getDefault(), "%d%s", progress, "%"));
                        }
                    }
                }
        }
    }


}
