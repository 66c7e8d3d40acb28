/*
 * Passes pull-to-refresh from the refresh layout straight to the fragment's refresh method; the
 * RefreshLayout argument is unused, so this listener does not end the refresh animation itself.
 */
package app.album.ui;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.view.photomodule.AllFileFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class AllFileRefreshListener implements OnRefreshListener {
    public final AllFileFragment fragment;

    public AllFileRefreshListener(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.fragment.refresh();
    }
}
