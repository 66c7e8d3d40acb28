/*
 * On every scroll callback of the lock grid, passes the fragment to
 * LockFragment.postVisibleDateOf. dx and dy are not checked, so zero-distance callbacks trigger it
 * too.
 */
package app.album.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.view.photomodule.LockFragment;

public class LockScrollListener extends RecyclerView.OnScrollListener {
    public final LockFragment fragment;

    public LockScrollListener(LockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LockFragment.postVisibleDateOf(fragment);
    }
}
