/*
 * Pull-to-refresh listener for the contact screen. A refresh asks the activity to reload its
 * contact list, and a load-more gesture only closes its indicator after 2000 ms without loading
 * anything.
 */
package app.settings;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.view.settingmodule.ContactUsActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ContactUsRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener{

    public final ContactUsActivity activity;

    public ContactUsRefreshListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ContactUsActivity.reloadContactList(activity);
        // The refresh indicator closes after a fixed 1000 ms, whether or not the reload has
        // finished.
        refreshLayout.finishRefresh(1000);
    }
}
