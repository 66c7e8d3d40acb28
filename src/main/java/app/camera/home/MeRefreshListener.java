/*
 * Connects the pull-to-refresh layout to the me screen. Pulling down reloads the fragment's files
 * and ends the refresh animation after 1000 ms. Load-more fetches nothing and just ends after 2000
 * ms.
 */
package app.camera.home;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.view.mainmodule.MeFragParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class MeRefreshListener implements OnRefreshLoadMoreListener {
    public final MeFragParser fragment;

    public MeRefreshListener(MeFragParser meFragment) {
        fragment = meFragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refresh) {
        refresh.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refresh) {
        fragment.reloadFiles();
        refresh.finishRefresh(1000);
    }
}
