/*
 * Sets column spans for the video grid: rows of view type 1 or 2 take 3 spans, others 1, and
 * positions at or past fileList's size get 1 without indexing the list.
 */
package app.album.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telnevia.feiyucam.view.photomodule.VideoFragment;

public class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final VideoFragment fragment;

    public VideoSpanSizeLookup(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (position >= this.fragment.fileList.size()) {
            return 1;
        }
        int type = this.fragment.fileList.get(position).getViewType();
        if (type == 1 || type == 2) {
            return 3;
        }
        return 1;
    }
}
