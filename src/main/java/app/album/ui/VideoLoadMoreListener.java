/*
 * Loads the next page of videos when the refresh layout asks for more. It increments page, drops a
 * trailing view type 2 row, and requests 40 items of that page from the presenter under code 2. It
 * then updates the footer, ends the load-more animation after 300 ms and posts message 100 to the
 * fragment's handler.
 */
package app.album.ui;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.view.photomodule.VideoFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class VideoLoadMoreListener implements OnLoadMoreListener {

    public final VideoFragment fragment;

    public VideoLoadMoreListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.fragment.page++;

        if (this.fragment.fileList != null && this.fragment.fileList.size() > 0) {
            AdapterFileInfo info = this.fragment.fileList.get(this.fragment.fileList.size() - 1);
            if (info != null && info.getViewType() == 2) {
                this.fragment.fileList.remove(info);
            }
        }

        this.fragment.presenter.loadPage(2, this.fragment.page, 40);
        this.fragment.updateFooter();
        this.fragment.refreshPhotoRoot.finishLoadMore(300);
        this.fragment.handler.sendEmptyMessage(100);
    }
}
