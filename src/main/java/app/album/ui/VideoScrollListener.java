/*
 * Calls VideoFragment.notifyScrollDate with the fragment on every onScrolled event, after the base
 * class handling, including zero-delta calls after layout changes; dx and dy are ignored.
 */
package app.album.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.view.photomodule.VideoFragment;

public class VideoScrollListener extends RecyclerView.OnScrollListener {
    public final VideoFragment fragment;

    public VideoScrollListener(VideoFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        VideoFragment.notifyScrollDate(fragment);

    }
}
