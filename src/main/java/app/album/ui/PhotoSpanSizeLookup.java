/*
 * Gives header rows (type 1) and footer rows (type 2) of the photo grid a span of 3 and each file
 * row a span of 1.
 */
package app.album.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telnevia.feiyucam.view.photomodule.PhotoFragment;

public class PhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PhotoFragment fragment;

    public PhotoSpanSizeLookup(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions the fileList does not hold yet get a span of 1, which avoids an index error on
        // get.
        if (position >= fragment.fileList.size()) {
            return 1;
        }

        int type = fragment.fileList.get(position).getViewType();
        if (type == 2 || type == 1) {
            return 3;
        }
        return 1;
    }
}
