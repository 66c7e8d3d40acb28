/*
 * Shows the trim start time. The millisecond value becomes FormatUtils.formatDuration of the whole
 * seconds plus a padded three-digit remainder; the text is written to startTimeText and stored in
 * the model's filterPath.
 */
package app.editor.listener;

import androidx.lifecycle.Observer;

import app.crash.FormatUtils;

import com.telnevia.feiyucam.databinding.ActivityEditVideoBinding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity2;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel2;

import java.util.Locale;

public class EditVideoStartTimeObserver implements Observer<Float> {
    public final EditVideoActivity2 activity;

    public EditVideoStartTimeObserver(EditVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Float aFloat) {
        // For example, 2500.0 gives formatDuration(2) here and the remainder 500 on the next line,
        // so the text ends in ".500". A null Float throws on unboxing.
        String formatDuration = FormatUtils.formatDuration((int) (aFloat / 1000));
        String result = String.format(Locale.getDefault(), "%s.%03d", formatDuration, (int) (aFloat % 1000));
        ((ActivityEditVideoBinding) activity.binding).startTimeText.setText(result);
        ((EditVideoModel2) activity.viewModel).filterPath = result;
    }
}
