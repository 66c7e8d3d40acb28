package app.ui.adapter.listeners;

import android.view.View;

import com.telnevia.feiyucam.view.videoeditmodule.adapter.ChoiceFileAdapter;

public class ChoiceFileLongClickListener implements View.OnLongClickListener {
    public final ChoiceFileAdapter adapter;

    /**
     * Instantiates a new Choice file long click listener.
     *
     * @param adapter the adapter
     */
    public ChoiceFileLongClickListener(ChoiceFileAdapter adapter) {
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
        // A long press goes to the item listener's onClick; returning true marks it handled even
        // without a listener, so the view sends no click afterwards.
        if (adapter.itemListener != null) {
            adapter.itemListener.onClick(v);
        }
        return true;
    }

}
