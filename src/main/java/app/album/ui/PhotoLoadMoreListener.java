/*
 * Loads the next page of the photo grid when the user pulls up. It removes a trailing footer row
 * (view type 2) before asking the presenter for the page.
 */
package app.album.ui;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.view.photomodule.PhotoFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class PhotoLoadMoreListener implements OnLoadMoreListener {
    public final PhotoFragment fragment;

    public PhotoLoadMoreListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised first. With page 0, page 1 of tab 1 is requested at 40 items per page.
        this.fragment.page++;
        if (this.fragment.fileList != null && this.fragment.fileList.size() > 0) {
            AdapterFileInfo file = this.fragment.fileList.get(this.fragment.fileList.size() - 1);
            if (file != null && file.getViewType() == 2) {
                this.fragment.fileList.remove(file);
            }
        }
        this.fragment.presenter.loadPage(1, this.fragment.page, 40);
        // After the request, the footer is updated, the load-more animation is ended after 300 ms,
        // and message 100 is sent to the fragment's handler.
        this.fragment.updateFooter();
        this.fragment.refreshPhotoRoot.finishLoadMore(300);
        this.fragment.handler.sendEmptyMessage(100);
    }
}
