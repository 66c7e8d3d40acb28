/*
 * Loads the next page of the all-files list when the refresh layout asks for more. It bumps
 * pageNum, drops a trailing view type 2 row, and asks presenter4 for 40 items of that page under
 * code 15. It then rebuilds the footer, ends the load-more animation after 300 ms and posts
 * message 100 to the fragment's handler.
 */
package app.album.ui;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.view.photomodule.AllFileFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class AllFileLoadMoreListener implements OnLoadMoreListener {
    public final AllFileFragment fragment;

    public AllFileLoadMoreListener(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.fragment.pageNum = this.fragment.pageNum + 1;
        if (this.fragment.fileList != null && this.fragment.fileList.size() > 0) {
            AdapterFileInfo info = this.fragment.fileList.get(this.fragment.fileList.size() - 1);
            if (info != null && info.getViewType() == 2) {
                this.fragment.fileList.remove(info);
            }
        }
        this.fragment.presenter4.loadPage(15, this.fragment.pageNum, 40);
        this.fragment.updateFooterItem();
        this.fragment.refreshPhotoRoot.finishLoadMore(300);
        this.fragment.handler.sendEmptyMessage(100);
    }
}
