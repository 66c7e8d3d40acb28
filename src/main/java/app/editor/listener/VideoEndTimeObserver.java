/*
 * Formats each emitted end time as seconds plus milliseconds. It writes the text to the
 * endTimeText label and to the model's lutName.
 */
package app.editor.listener;

import androidx.lifecycle.Observer;

import app.crash.FormatUtils;
import com.telnevia.feiyucam.databinding.ActivityEditVideoFileBinding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity;

public class VideoEndTimeObserver implements Observer {

    public final EditVideoActivity activity;

    public VideoEndTimeObserver(EditVideoActivity editVideoActivity) {
        this.activity = editVideoActivity;
    }

    @Override
    public void onChanged(Object o) {
        Float v = (Float)o;
        long l = (int)( v/1000 );
        String time = FormatUtils.formatDuration( (int) l);
        // For 65432.0, the seconds passed to formatDuration are 65 and the suffix is ".432".
        String duration = String.format("%s.%03d", time, v.intValue() % 1000);
        ((ActivityEditVideoFileBinding) activity.binding).endTimeText.setText(duration);
        activity.viewModel.lutName = duration;
    }

}
