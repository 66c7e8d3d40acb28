/*
 * Passes a pull-to-refresh on the lock fragment's refresh layout to the fragment's own refresh
 * method; the RefreshLayout argument is not used.
 */
package app.album.ui;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.view.photomodule.LockFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class LockRefreshListener implements OnRefreshListener {
    public final LockFragment fragment;

    public LockRefreshListener(LockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.fragment.refresh();
    }
}
