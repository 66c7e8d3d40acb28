/*
 * Handles gestures on the web activity's refresh layout: pull-to-refresh reloads the current page,
 * while load-more does nothing.
 */
package app.base;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.view.base.BaseWebViewAct;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class RefreshListener implements OnRefreshLoadMoreListener {

    public final BaseWebViewAct activity;

    public RefreshListener(BaseWebViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.webview_base.reload();
        // Ends the refresh indicator after a fixed 1000 ms delay instead of waiting for the reload
        // to finish.
        refreshLayout.finishRefresh(1000);
    }
}
