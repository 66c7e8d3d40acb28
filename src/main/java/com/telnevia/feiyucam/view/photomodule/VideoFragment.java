/*
 * Shows the video tab of a file list as a three-column grid with pull-to-refresh and load-more,
 * working on an AdapterFileInfo list taken from a FileListPresenter. The presenter must come
 * through setListener before initData, which fetches tab 2's list and only then builds the adapter
 * and grid. Presenter callbacks redraw rows, rebuild the trailing video-count item and queue full
 * redraws via handler message 100. reportFirstVisibleDate posts the first visible item's date to
 * the EventBus whenever its day part changes.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.AdapterFileInfo;
import com.telnevia.feiyucam.view.base.BaseFragment;
import com.telnevia.feiyucam.widgit.MarginDecoration;
import com.telnevia.feiyucam.widgit.MyDividerGridItemDecoration;
import com.telnevia.feiyucam.widgit.recycle.MyGridLayoutManager;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.pancam.session.LocalCameraSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import app.util.AppUtils;

import app.camera.dispatch.CameraSessionManager;
import app.crash.FileNameUtils;
import app.base.WebBase;
import app.camera.home.FileListCallbacks;
import app.camera.home.FileListPresenter;
import app.camera.home.ValueHolder;
import app.album.ui.VideoSpanSizeLookup;
import app.album.ui.VideoScrollListener;
import app.album.ui.VideoRefreshListener;
import app.album.ui.VideoLoadMoreListener;
import app.album.ui.VideoItemClickHandler;

import java.util.List;

public class VideoFragment extends BaseFragment implements FileListCallbacks {
    @BindView(R.id.photo_recycler)
    public RecyclerView recycler;
    @BindView(R.id.refresh_photo_root)
    public SmartRefreshLayout refreshPhotoRoot;
    public MyGridLayoutManager layoutManager;
    public FileAdapter adapter;
    public int page = 1;
    public FileOperation fileOperation;
    public FileListPresenter presenter;
    /**
     * A single space, so the first date not starting with a space is always posted. Later it holds
     * the day part of the last posted date.
     */
    public String currentDate = " ";
    public List<AdapterFileInfo> fileList;
    public long lastLoadTime = 0;
    public boolean selectMode;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.main_item_frag2;
    }

    @Override
    public void initData() {
        bindFileOperation();
        if (presenter != null) {
            // Tab 2 selects the video list; the footer is added before the adapter wraps the list.
            fileList = presenter.getTabList(2);
            updateFooter();
            adapter = new FileAdapter(getContext(), fileList);
            adapter.itemListener = new VideoItemClickHandler(this);
            recycler.addItemDecoration(new MarginDecoration(getContext()));
            layoutManager = new MyGridLayoutManager(getContext(), 3);
            layoutManager.setSpanSizeLookup(new VideoSpanSizeLookup(this));
            recycler.setLayoutManager(layoutManager);
            recycler.setHasFixedSize(true);
            recycler.setNestedScrollingEnabled(false);
            recycler.addItemDecoration(new MyDividerGridItemDecoration(AppUtils.dp2px(this.getContext(), 2.0F), AppUtils.dp2px(this.getContext(), 1.0F)));
            recycler.setAdapter(adapter);
            recycler.addOnScrollListener(new VideoScrollListener(this));
        }

        refreshPhotoRoot.setOnRefreshListener(new VideoRefreshListener(this));
        refreshPhotoRoot.setOnLoadMoreListener(new VideoLoadMoreListener(this));
    }

    // Replaces the trailing summary item with one holding the current video count.
    public final void updateFooter() {
        // Counts type-0 items only, so the footer itself is never counted.
        int videoCount = 0;
        for (AdapterFileInfo info : fileList) {
            if (info.getViewType() == 0) {
                videoCount++;
            }
        }
        if (fileList.size() > 0) {
            AdapterFileInfo footerCurrent = fileList.get(fileList.size() - 1);
            if (footerCurrent != null && footerCurrent.getViewType() == 2) {
                fileList.remove(footerCurrent);
            }
        }
        // When the fragment is detached, getString is unavailable, so the list ends with no
        // footer.
        if (fileList != null && isAdded()) {
            // Here the count is the second argument and the video label the fourth, with 1 first.
            // For example, four type-0 items give buildFooterItem(1, 4, 0, label, null).
            AdapterFileInfo headerInfo = FileNameUtils.buildFooterItem(1, videoCount, 0, getString(R.string.video), null);
            fileList.add(headerInfo);
        }
    }

    public final void bindFileOperation() {
        if (CameraSessionManager.getInstance().isStarted()) {
            final LocalCameraSession session = CameraSessionManager.getInstance().getRemoteCameraSession();
            if (session != null) {
                fileOperation = session.getFileOperation();
            }
        }
    }

    public static void notifyScrollDate(VideoFragment fragment) {
        fragment.reportFirstVisibleDate();
    }

    public final void reportFirstVisibleDate() {
        if (layoutManager != null && fileList != null) {
            int pos = layoutManager.findFirstVisibleItemPosition();
            // Rejects -1 from an empty grid and any position past the list end.
            if (!(fileList.size() < pos + 1 || pos < 0)) {
                FileInfo fileInfo = fileList.get(pos).t;
                if (fileInfo != null) {
                    String date = fileList.get(pos).t.getFileDate();
                    // A later date sharing the stored day prefix posts nothing. The event carries
                    // the whole date string.
                    if (!TextUtils.isEmpty(date) && !date.startsWith(currentDate)) {
                        String splits[] = date.split("T");
                        currentDate = splits[0];
                        EventBus.getDefault().post(new ValueHolder(date));
                    }
                }
            }
        }
    }


    @Override
    public void addItem(AdapterFileInfo item) {
        if (fileList != null) {
            // Redraws only the row already holding an equal item; nothing is added.
            int index = fileList.indexOf(item);
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void setListener(FileListPresenter presenter) {
        this.presenter = presenter;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (fileList != null && adapter != null) {
            for (AdapterFileInfo info : fileList) {
                info.setSelectState(this.selectMode);
                // Turning select mode off also unselects each item. The redraw is queued only when
                // the list and adapter exist.
                if (!this.selectMode) {
                    info.setSelect(false);
                }
            }
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    public void notifyDataChanged() {
        bindFileOperation();
    }

    @Override
    public void clearSelection() {
        if (refreshPhotoRoot != null) {
            // Puts the refresh layout in its no-more-data state until refresh calls
            // setNoMoreData(false).
            refreshPhotoRoot.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void selectAll() {
        // The reset forces the current first visible date to be posted again.
        currentDate = " ";
        reportFirstVisibleDate();
    }

    @Override
    public WebBase createPresenter() {
        return null;
    }

    @Override
    public void refresh() {
        if (adapter == null || handler == null || refreshPhotoRoot == null || presenter == null) {
            return;
        }
        // Clears the list and asks the presenter for page 1 of tab 2 with 40. The count item is
        // rebuilt from the list as it stands once that call returns.
        page = 1;
        fileList.clear();
        handler.sendEmptyMessage(100);
        refreshPhotoRoot.setNoMoreData(false);
        refreshPhotoRoot.finishRefresh(300);
        presenter.loadFirstPage(2, 40);
        updateFooter();
    }

    @Override
    public void removeItem(int position) {
        // Position is used unchecked; after the removal notice, the footer is rebuilt and a full
        // redraw queued.
        adapter.notifyItemRemoved(position);
        updateFooter();
        handler.sendEmptyMessage(100);
    }

    @Override
    public void cancelSelection() {
        if (adapter != null) {
            updateFooter();
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a file operation bound earlier by bindFileOperation.
        if (fileOperation != null) {
            fileOperation.resume();
        }
    }
}
