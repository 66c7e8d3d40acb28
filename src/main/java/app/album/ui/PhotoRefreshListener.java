/*
 * Passes a pull-to-refresh on the photo fragment's refresh layout straight to the fragment's
 * refresh method; the layout argument is not used.
 */
package app.album.ui;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.view.photomodule.PhotoFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PhotoRefreshListener implements OnRefreshListener {
    public final PhotoFragment fragment;

    public PhotoRefreshListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.fragment.refresh();
    }
}
