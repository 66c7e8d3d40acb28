/*
 * Sets how many grid columns each entry of the me list spans: entries of type 2 or 3 take 3 spans
 * and all others take 1.
 */
package app.camera.home;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telnevia.feiyucam.view.mainmodule.MeFragParser;

public class MeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MeFragParser fragment;

    public MeSpanSizeLookup(MeFragParser meFragment) {
        fragment = meFragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions beyond fileList take one span, so an adapter larger than the list never reads
        // out of range.
        if (position >= fragment.fileList.size()) {
            int index = 1;
            return index;
        }
        int type = fragment.fileList.get(position).type;
        boolean justified = (type == 2);
        if (!justified) {
            justified = type == 3;
            if (!justified) {
                int sz = 1;
                return sz;
            }
        }
        int sz = 3;
        return sz;
    }
}
