package app.ui.adapter.listeners;

import android.view.View;

import com.telnevia.feiyucam.view.videoeditmodule.adapter.FilterListAdapter2;

public class FilterList2LongClickListener implements View.OnLongClickListener {
    /**
     * The Adapter.
     */
    public final FilterListAdapter2 adapter;

    /**
     * Instantiates a new Filter list 2 long click listener.
     *
     * @param adapter the adapter
     */
    public FilterList2LongClickListener(FilterListAdapter2 adapter) {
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
        // A long press on a filter item goes to the item listener's onClick; returning true marks
        // it handled even without a listener, so no click follows.
        if (adapter.itemListener != null) {
            adapter.itemListener.onClick(v);
        }
        return true;
    }

}
