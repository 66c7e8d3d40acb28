package app.ui.adapter.listeners;

import android.view.View;

import com.telnevia.feiyucam.view.videoeditmodule.adapter.AudioAdapter;

public class AudioLongClickListener implements View.OnLongClickListener {
    public final AudioAdapter adapter;

    /**
     * Instantiates a new Audio long click listener.
     *
     * @param adapter the adapter
     */
    public AudioLongClickListener(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when a view has been clicked and held.
     *
     * @param v The view that was clicked and held.
     * @return true if the callback consumed the long click, false otherwise.
     */
    @Override
    public boolean onLongClick(View v) {
        // A long press is forwarded to the item listener's onClick; returning true consumes it
        // even with no listener, so no click follows.
        if (adapter.itemListener != null) {
            adapter.itemListener.onClick(v);
        }
        return true;
    }
}
