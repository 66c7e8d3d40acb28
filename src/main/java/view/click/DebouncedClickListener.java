package view.click;

import android.view.View;

/** Will ignore clicks until the previous accepted click's reset has run on the view's message queue. */
public abstract class DebouncedClickListener implements View.OnClickListener {

    /** Indicates if listener should perform it's stuff.
     * Shared by all instances, so one click blocks every debounced view until the reset runs. */
    public static boolean enabled = true;

    /** @see ClickGateReset */
    public static final Runnable resetRunnable = ClickGateReset.instance;

    /** Called only if {@link #enabled} */
    public abstract void onDebouncedClick(View view);


// OnClickListener implementation @{
    @Override public final void onClick(View view) {
        // A click that arrives before the posted reset runs is dropped, on any debounced view.
        if (enabled) {

        // disable until the posted reset runs: throttle the clicks
            enabled = false;
            // Posted before the callback, so the reset is queued even if onDebouncedClick throws.
            view.post(resetRunnable);

            onDebouncedClick(view);
        }
    }
//@}
}
