/*
 * Pull-to-refresh listener for the message screen. A refresh asks the activity to reload its
 * messages and closes the indicator after 1000 ms without waiting for the reload. Load-more loads
 * nothing and only closes its indicator after 2000 ms.
 */
package app.settings;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.view.settingmodule.MessageActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MessageRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {

    public final MessageActivity activity;

    public MessageRefreshListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        MessageActivity.refreshMessages(activity);
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(2000);
    }
}
