/*
 * On every scroll callback of the photo grid, passes the fragment to
 * PhotoFragment.notifyScrollDate. dx and dy are not checked, so it runs for any movement.
 */
package app.album.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.view.photomodule.PhotoFragment;

public class PhotoScrollListener extends RecyclerView.OnScrollListener {
    public final PhotoFragment fragment;

    public PhotoScrollListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        PhotoFragment.notifyScrollDate(fragment);
    }
}
