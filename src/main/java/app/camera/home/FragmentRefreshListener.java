/*
 * Handles pull-to-refresh by asking the parser to fetch the banner again, then ends the refresh
 * indicator by passing a 1000 ms delay to finishRefresh, without waiting for any result from
 * fetchBanner.
 */
package app.camera.home;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.view.mainmodule.MainFragParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class FragmentRefreshListener implements OnRefreshListener {

    public final MainFragParser parser;

    public FragmentRefreshListener(MainFragParser parser) {
        this.parser = parser;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        parser.fetchBanner();
        refreshLayout.finishRefresh(1000);
    }
}
