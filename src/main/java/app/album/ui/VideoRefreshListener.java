/*
 * Forwards pull-to-refresh to the video fragment's refresh method; the RefreshLayout argument is
 * unused, so this listener never finishes the refresh animation itself.
 */
package app.album.ui;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.view.photomodule.VideoFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class VideoRefreshListener implements OnRefreshListener {
    public final VideoFragment fragment;

    public VideoRefreshListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.fragment.refresh();
    }
}
