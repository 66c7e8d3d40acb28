/*
 * Calls AllFileFragment.updateCurrentDate with the fragment on every onScrolled event, after the
 * base handling, including the zero-delta calls RecyclerView makes after layout changes; dx and dy
 * are ignored.
 */
package app.album.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.view.photomodule.AllFileFragment;

public class AllFileScrollListener extends RecyclerView.OnScrollListener {
    public final AllFileFragment fragment;

    public AllFileScrollListener(AllFileFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        AllFileFragment.updateCurrentDate(this.fragment);
    }
}
