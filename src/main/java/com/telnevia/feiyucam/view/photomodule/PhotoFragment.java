/*
 * Shows the photo tab of a file list as a three-column grid with pull-to-refresh and load-more,
 * using the AdapterFileInfo list it gets from a FileListPresenter. setListener must supply the
 * presenter before initData, because initData takes tab 1's list from it and only then builds the
 * adapter and grid; without a presenter, only the refresh and load-more listeners are attached.
 * The presenter's callbacks notify the adapter, rebuild the trailing count item and queue full
 * redraws through handler message 100. reportFirstVisibleDate posts the first visible item's date
 * on the EventBus when its day part changes.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import app.album.ui.PhotoItemClickListener;
import app.album.ui.PhotoSpanSizeLookup;
import app.album.ui.PhotoScrollListener;
import app.album.ui.PhotoRefreshListener;
import app.album.ui.PhotoLoadMoreListener;

import java.util.List;

public class PhotoFragment extends BaseFragment implements FileListCallbacks {
    @BindView(R.id.photo_recycler)
    public RecyclerView recycler;
    @BindView(R.id.refresh_photo_root)
    public SmartRefreshLayout refreshPhotoRoot;
    public FileAdapter adapter;
    public GridLayoutManager layoutManager;
    public int page = 1;
    public FileOperation fileOperation;
    public FileListPresenter presenter;
    /**
     * Starts as a single space, so the first non-empty date that does not begin with a space is
     * posted. After that it holds the text before the first "T" of the last posted date.
     */
    public String currentDate = " ";
    public List<AdapterFileInfo> fileList;
    public long lastLoadTime = 0;
    public boolean selectMode;
    /**
     * Message 100 runs notifyDataSetChanged on a later turn of the looper of the thread that built
     * the fragment, not inside the caller.
     */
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
            // Tab 1 selects the photo list. The count item is appended before the adapter is built
            // from the same list reference.
            fileList = presenter.getTabList(1);
            updateFooter();
            adapter = new FileAdapter(getContext(), fileList);
            adapter.itemListener = new PhotoItemClickListener(this);
            recycler.addItemDecoration(new MarginDecoration(getContext()));
            layoutManager = new MyGridLayoutManager(getContext(), 3);
            layoutManager.setSpanSizeLookup(new PhotoSpanSizeLookup(this));
            recycler.setLayoutManager(layoutManager);
            recycler.setHasFixedSize(true);
            recycler.setNestedScrollingEnabled(false);
            recycler.addItemDecoration(new MyDividerGridItemDecoration(AppUtils.dp2px(this.getContext(), 2.0F), AppUtils.dp2px(this.getContext(), 1.0F)));
            recycler.setAdapter(adapter);
            recycler.addOnScrollListener(new PhotoScrollListener(this));
        }
        refreshPhotoRoot.setOnRefreshListener(new PhotoRefreshListener(this));

        refreshPhotoRoot.setOnLoadMoreListener(new PhotoLoadMoreListener(this));
    }

    // Replaces the trailing summary item with one holding the current photo count.
    public final void updateFooter() {
        // Only view type 0 is counted. For example, five type-0 items followed by an old type-2
        // footer give a count of five; the old footer is removed and a new one appended, keeping
        // the size at six.
        int photoCount = 0;
        for (AdapterFileInfo info : fileList) {
            if (info.getViewType() == 0) {
                photoCount++;
            }
        }
        if (fileList.size() > 0) {
            AdapterFileInfo footerCurrent = fileList.get(fileList.size() - 1);
            if (footerCurrent != null && footerCurrent.getViewType() == 2) {
                fileList.remove(footerCurrent);
            }
        }
        // getString needs an attached fragment. When detached, the old footer is removed and none
        // is added back.
        if (fileList != null && isAdded()) {
            AdapterFileInfo headerInfo = FileNameUtils.buildFooterItem(2, 0, photoCount, null, getString(R.string.photo));
            fileList.add(headerInfo);
        }
    }

    public final void bindFileOperation() {
        // Without a started session or a non-null session, the earlier fileOperation, possibly
        // null, is kept.
        if (CameraSessionManager.getInstance().isStarted()) {
            final LocalCameraSession session = CameraSessionManager.getInstance().getRemoteCameraSession();
            if (session != null) {
                fileOperation = session.getFileOperation();
            }
        }
    }

    public static void notifyScrollDate(PhotoFragment fragment) {
        fragment.reportFirstVisibleDate();
    }

    public final void reportFirstVisibleDate() {
        if (layoutManager != null && fileList != null) {
            // findFirstVisibleItemPosition gives -1 when nothing is shown; only positions 0 to
            // size-1 pass the check.
            int pos = layoutManager.findFirstVisibleItemPosition();
            if (!(fileList.size() < pos + 1 || pos < 0)) {
                FileInfo fileInfo = fileList.get(pos).t;
                if (fileInfo != null) {
                    String date = fileList.get(pos).t.getFileDate();
                    // The prefix test stops repeat posts while the first visible item stays in the
                    // same day part. The ValueHolder carries the full date, not the split part.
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
            // Nothing is inserted here. An item already in the list (found by equals) has its row
            // redrawn; an absent one is ignored.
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
        // selectMode is stored even without a list or adapter. Leaving select mode also clears
        // each item's selected flag.
        if (fileList != null && adapter != null) {
            for (AdapterFileInfo info : fileList) {
                info.setSelectState(this.selectMode);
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
            refreshPhotoRoot.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void selectAll() {
        // Resetting currentDate to a space makes the next report post the first visible date even
        // if that day was already posted.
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
        // The list is cleared and a redraw queued before page 1 of tab 1 is requested with 40.
        // finishRefresh(300) ends the pull animation after a 300 ms delay. The footer then counts
        // whatever the list holds once loadFirstPage returns.
        page = 1;
        fileList.clear();
        handler.sendEmptyMessage(100);
        refreshPhotoRoot.setNoMoreData(false);
        refreshPhotoRoot.finishRefresh(300);
        presenter.loadFirstPage(1, 40);
        updateFooter();
    }

    @Override
    public void removeItem(int position) {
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
        if (fileOperation != null) {
            fileOperation.resume();
        }
    }
}
