/*
 * Turns each progress value the observed LiveData emits into a percentage label on the progress
 * activity's loadingPercentText view.
 */
package app.editor.listener;

import androidx.lifecycle.Observer;

import com.telnevia.feiyucam.databinding.ActivityFilterVideoProgressBinding;
import com.telnevia.feiyucam.view.videoeditmodule.FilterVideoProgressActivity;

import java.util.Locale;

public class FilterProgressObserver implements Observer {

    public final FilterVideoProgressActivity activity;

    public FilterProgressObserver(FilterVideoProgressActivity filterVideoProgressActivity) {
        activity = filterVideoProgressActivity;
    }

    @Override
    public void onChanged(Object o) {
        // The cast requires the LiveData to emit Strings; any other type throws ClassCastException
        // here.
        String progress = (String) o;
        // A progress of "42" becomes "42%".
        String text = String.format(Locale.getDefault(), "%s%s", progress, "%" );
        ((ActivityFilterVideoProgressBinding) activity.binding).loadingPercentText.setText(text);
    }
}
