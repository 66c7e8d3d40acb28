package app.ui.adapter.listeners;

import android.view.View;

import com.telnevia.feiyucam.view.videoeditmodule.adapter.ChoiceFolderAdapter;

public class ChoiceFolderClickListener implements View.OnClickListener {
    public final ChoiceFolderAdapter adapter;

    /**
     * Instantiates a new Choice folder click listener.
     *
     * @param adapter the adapter
     */
    public ChoiceFolderClickListener(ChoiceFolderAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v the view clicked
     */
    @Override
    public void onClick(View v) {
        // A plain click is passed to the item listener's onLongClick; nothing happens when no
        // listener is registered.
        if (adapter.itemListener != null) {
            adapter.itemListener.onLongClick(v);
        }
    }

}
