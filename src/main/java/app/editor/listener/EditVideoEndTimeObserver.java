/*
 * Shows the trim end time. Each millisecond value is split into whole seconds, which
 * FormatUtils.formatDuration formats, and a three-digit millisecond part; the text goes to
 * endTimeText and is also stored in the model's lutName.
 */
package app.editor.listener;

import androidx.lifecycle.Observer;

import app.crash.FormatUtils;

import com.telnevia.feiyucam.databinding.ActivityEditVideoBinding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity2;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel2;

import java.util.Locale;

public class EditVideoEndTimeObserver implements Observer<Float> {

    public final EditVideoActivity2 activity;

    public EditVideoEndTimeObserver(EditVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Float aFloat) {
        // The value is in milliseconds: 65432.0 gives formatDuration(65) here and 432 on the next
        // line, so the text ends in ".432". A null Float throws on unboxing.
        String formatDuration = FormatUtils.formatDuration((int) (aFloat / 1000));
        // %03d pads the millisecond remainder to three digits, so 5 ms shows as .005.
        String result = String.format(Locale.getDefault(), "%s.%03d", formatDuration, (int) (aFloat % 1000));
        ((ActivityEditVideoBinding) activity.binding).endTimeText.setText(result);
        ((EditVideoModel2) activity.viewModel).lutName = result;
    }
}
