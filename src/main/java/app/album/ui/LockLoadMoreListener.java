/*
 * Loads the next page of the lock grid when the user pulls up. It removes a trailing footer row
 * (view type 2) before asking presenter5 for the page.
 */
package app.album.ui;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.view.photomodule.LockFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class LockLoadMoreListener implements OnLoadMoreListener {
    public final LockFragment fragment;

    public LockLoadMoreListener(LockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request. With pageNumber 2, page 3 of tab 18 is
        // requested at 40 items per page.
        this.fragment.pageNumber++;
        if (this.fragment.items != null && this.fragment.items.size() > 0) {
            AdapterFileInfo file = this.fragment.items.get(this.fragment.items.size() - 1);
            if (file != null && file.getViewType() == 2) {
                this.fragment.items.remove(file);
            }
        }
        this.fragment.presenter5.loadPage(18, this.fragment.pageNumber, 40);
        // After the request, the footer is updated, the load-more animation is ended after 300 ms,
        // and message 100 is sent to the fragment's handler.
        this.fragment.updateFooter();
        this.fragment.refreshPhotoRoot.finishLoadMore(300);
        this.fragment.handler.sendEmptyMessage(100);
    }
}
