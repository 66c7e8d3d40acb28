/*
 * Pull-to-refresh listener for the instructions screen. A refresh asks the activity's pdfLoader to
 * load the instructions again and closes the indicator after 1000 ms, whatever the state of that
 * load. The load-more gesture has no effect.
 */
package app.settings;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.view.settingmodule.InstructionsActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class InstructionsRefreshListener implements OnRefreshLoadMoreListener {

    public final InstructionsActivity activity;

    public InstructionsRefreshListener(InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
         activity.pdfLoader.loadInstructions();
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
