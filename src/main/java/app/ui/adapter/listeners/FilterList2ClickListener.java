package app.ui.adapter.listeners;

import android.view.View;

import com.telnevia.feiyucam.view.videoeditmodule.adapter.FilterListAdapter2;

public class FilterList2ClickListener implements View.OnClickListener {
    /**
     * The Adapter.
     */
    public final FilterListAdapter2 adapter;

    /**
     * Instantiates a new Filter list 2 click listener.
     *
     * @param adapter the adapter
     */
    public FilterList2ClickListener(FilterListAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v the view clicked
     */
    @Override
    public void onClick(View v) {
        // A plain click on a filter item is passed to the item listener's onLongClick; when no
        // listener is registered, nothing happens.
        if (adapter.itemListener != null) {
            adapter.itemListener.onLongClick(v);
        }
    }

}
