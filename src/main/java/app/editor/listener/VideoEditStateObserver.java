/*
 * Drives the video edit screen from its model's state LiveData. State 7 opens the loading popup at
 * 0%, and 12 closes it and shows a save message. State 6 loads the input and current images into
 * the two handles, and 8 or 10 stops FFmpeg and closes the popup. Values from 90000 upward update
 * the popup's percentage. The popup is created only by state 7 and is then reused.
 */
package app.editor.listener;

import androidx.lifecycle.Observer;

import app.crash.ToastUtils;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity;
import com.telnevia.feiyucam.view.videoeditmodule.LoadingVideoPopView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class VideoEditStateObserver implements Observer{

    public final EditVideoActivity activity;

    public VideoEditStateObserver(EditVideoActivity editVideoActivity) {
        activity = editVideoActivity;
    }

    @Override
    public void onChanged(Object o) {
        // Unboxing for the switch throws if the LiveData emits null.
        Integer state = (Integer) o;
        String name = activity.TAG;
        String state1 = "onChanged: " + state;
        switch (state) {
            case 7:
                // The popup and its cancel listener are made once and reused, so later runs keep
                // the same cancel hook.
                if(activity.loadingPopView == null) {
                    activity.loadingPopView = new LoadingVideoPopView(activity);
                    activity.loadingPopView.cancelListener = new VideoLoadingCancelListener(activity);
                }
                activity.loadingPopView.setPercentageText("0%");
                activity.loadingPopView.show(activity.binding.rootLayout);
                break;
            case 12:
                if(activity.loadingPopView != null)
                    activity.loadingPopView.dismiss();
                ToastUtils.showToast(activity.getString(R.string.save_success));
                break;
            case 6:
                EditVideoActivity.setImageFromPath(activity, activity.binding.leftHandle,
                        activity.viewModel.inputPath);
                EditVideoActivity.setImageFromPath(activity, activity.binding.rightHandle,
                        activity.viewModel.currentPath);
                break;
            case 8:
            case 10:
                RxFFmpegInvoke.getInstance().exit();
                if(activity.loadingPopView != null)
                    activity.loadingPopView.dismiss();
                break;
            default:
                // states from 90000 on carry a progress percentage
                if(state >= 90000) {
                    // For example, 90045 shows "45%", while 90150 gives 150, which the next check
                    // drops.
                    int progress = state % 90000;
                    if(progress <= 100) {
                        // Progress that arrives before any state 7 has created the popup is
                        // ignored.
                        if (activity.loadingPopView != null) {
                            // The popup is shown again if an earlier state dismissed it.
                            if (!activity.loadingPopView.isShowing()) {
                                activity.loadingPopView.show(activity.binding.rootLayout);
                            }
                            activity.loadingPopView.setPercentageText(String.format("%d%s", progress, "%"));
                        }
                    }
                }
        }
    }

}
