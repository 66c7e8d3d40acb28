/*
 * Formats each emitted time value as whole seconds through FormatUtils plus three digits of
 * milliseconds, and stores the text in the model's lutName.
 */
package app.editor.listener;

import androidx.lifecycle.Observer;

import app.crash.FormatUtils;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel3;

import java.util.Locale;

public class VideoDurationLabelObserver implements Observer {

    public final EditVideoActivity3 activity;

    public VideoDurationLabelObserver(EditVideoActivity3 editVideoActivity3) {
        activity = editVideoActivity3;
    }

    @Override
    public void onChanged(Object o) {
        Float v = (Float)o;
        // Both casts truncate, so for 65432.0 the seconds are 65 and the suffix is ".432".
        long l = (int)( v/1000 );
        String time = FormatUtils.formatDuration( (int) l);
        String duration = String.format(Locale.getDefault(),
                "%s.%03d", time, v.intValue() % 1000);
        ((EditVideoModel3) activity.viewModel).lutName = duration;
    }

}
