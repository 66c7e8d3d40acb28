/*
 * Gives header rows (type 1) and footer rows (type 2) of the lock grid a span of 3 and every other
 * row a span of 1.
 */
package app.album.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telnevia.feiyucam.view.photomodule.LockFragment;

public class LockSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final LockFragment fragment;

    public LockSpanSizeLookup(LockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // A position the items list does not hold yet gets a span of 1 instead of an index error.
        if (position >= fragment.items.size()) {
            return 1;
        }

        int type = fragment.items.get(position).getViewType();
        if (type == 2 || type == 1) {
            return 3;
        }
        return 1;
    }
}
