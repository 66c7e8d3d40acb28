package app.ui.adapter.listeners;

import android.view.View;

import com.telnevia.feiyucam.view.videoeditmodule.adapter.AudioAdapter;

public class AudioClickListener implements View.OnClickListener {

    public final AudioAdapter adapter;

    /**
     * Instantiates a new Audio click listener.
     *
     * @param adapter the adapter
     */
    public AudioClickListener(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v the view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // A plain click is forwarded to the item listener's onLongClick; with no listener set the
        // click is ignored.
        if (adapter.itemListener != null) {
            adapter.itemListener.onLongClick(v);
        }
    }
}
