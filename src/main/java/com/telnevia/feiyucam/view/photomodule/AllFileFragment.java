/*
 * Shows the file list as a three-column grid with pull-to-refresh and load-more, and keeps a
 * footer entry with video and photo counts at its end. The list comes from a FileListPresenter
 * handed in through setListener. That call must come before initData, or no adapter or grid is
 * built. The presenter then drives the view through the FileListCallbacks methods. Full redraws go
 * through the handler's message 100, while removeItem and addItem notify single positions.
 * postCurrentDate publishes the date of the top visible file on the EventBus once per day prefix.
 */
package com.telnevia.feiyucam.view.photomodule;

import org.greenrobot.eventbus.EventBus;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.AppUtils;

import app.base.WebBase;
import app.camera.home.FileListCallbacks;
import app.camera.home.FileListPresenter;
import app.camera.home.ValueHolder;
import app.album.ui.AllFileClickListener;
import app.album.ui.AllFileSpanSizeLookup;
import app.album.ui.AllFileScrollListener;
import app.album.ui.AllFileRefreshListener;
import app.album.ui.AllFileLoadMoreListener;
import app.crash.FileNameUtils;
import app.camera.dispatch.CameraSessionManager;

import java.util.List;

public class AllFileFragment extends BaseFragment implements FileListCallbacks {
    @BindView(R.id.photo_recycler)
    public RecyclerView recycler;
    @BindView(R.id.refresh_photo_root)
    public SmartRefreshLayout refreshPhotoRoot;
    public FileAdapter adapter;
    /**
     * Set only through setListener; while it is null, initData skips building the adapter and
     * refresh does nothing.
     */
    public FileListPresenter presenter4;
    public FileOperation fileOperation;
    /**
     * Returned by the presenter's getTabList. When the last entry has view type 2, it is the
     * footer that updateFooterItem replaces.
     */
    public List<AdapterFileInfo> fileList;
    public MyGridLayoutManager layoutManager;
    private final static int PAGE_COLUMNS = 3;
    /**
     * Reset to 1 by refresh and not advanced anywhere in this class.
     */
    public int pageNum = 1;
    /**
     * Day prefix of the last posted date. It starts as a single space, so the first date not
     * beginning with a space is always posted, and selectAll resets it to force a repost.
     */
    public String lastDate = " ";
    public boolean selectMode;
    public long lastRequestTime = 0L;

    // Message 100 redraws the whole list
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The no-argument Handler is bound to the Looper of the thread that creates the
            // fragment, so redraws requested from any thread run there.
            if (msg.what == 100) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public WebBase createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_item_frag2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        // Runs before the presenter check, so onResume can resume a file operation even when no
        // presenter was set.
        refreshFileOperation();
        if (presenter4 != null) {
            // Fills the list first; the footer is appended to this same list before the adapter is
            // built on it.
            fileList = presenter4.getTabList(15);
            updateFooterItem();
            adapter = new FileAdapter(getContext(), fileList);
            adapter.itemListener = new AllFileClickListener(this);
            recycler.addItemDecoration(new MarginDecoration(getContext()));
            layoutManager = new MyGridLayoutManager(getContext(), PAGE_COLUMNS);
            // Per-position span widths within the three columns come from AllFileSpanSizeLookup.
            layoutManager.setSpanSizeLookup(new AllFileSpanSizeLookup(this));
            recycler.setLayoutManager(layoutManager);
            recycler.setHasFixedSize(true);
            recycler.setNestedScrollingEnabled(false);
            recycler.addItemDecoration(new MyDividerGridItemDecoration(AppUtils.dp2px(getContext(), 2.0F), AppUtils.dp2px(getContext(), 1.0F)));
            recycler.setAdapter(adapter);
            recycler.addOnScrollListener(new AllFileScrollListener(this));
        }
        // Refresh and load-more listeners are attached even when no presenter is set.
        refreshPhotoRoot.setOnRefreshListener(new AllFileRefreshListener(this));
        refreshPhotoRoot.setOnLoadMoreListener(new AllFileLoadMoreListener(this));
    }

    // Replaces the trailing footer item with one holding the current video and photo counts
    public final void updateFooterItem() {
        // Only regular entries with view type 0 are counted: file type 1 as video, 2 as photo, any
        // other type in neither. Example: file types 1, 1 and 2 plus an old footer give videoNum 2
        // and photoNum 1.
        int videoNum = 0;
        int photoNum = 0;
        for (AdapterFileInfo temp : fileList) {
            if (temp.getViewType() == 0) {
                if (temp.t.getFileType() == 1) {
                    videoNum++;
                } else if (temp.t.getFileType() == 2) {
                    photoNum++;
                }
            }
        }
        // An existing footer is dropped first, so repeated calls do not stack footers.
        if (fileList != null && fileList.size() > 0) {
            AdapterFileInfo lastObj = fileList.get(fileList.size() - 1);
            if (lastObj != null && lastObj.getViewType() == 2) {
                fileList.remove(lastObj);
            }
        }
        // isAdded guards getString, which needs the fragment attached. While it is detached, the
        // list is left without a footer.
        if (fileList != null && isAdded()) {
            AdapterFileInfo info = FileNameUtils.buildFooterItem(0, photoNum, videoNum, getString(R.string.video), getString(R.string.photo));
            fileList.add(info);
        }
    }

    public final void refreshFileOperation() {
        // When no session is started or none is returned, the previous fileOperation is kept.
        if (CameraSessionManager.getInstance().isStarted()) {
            LocalCameraSession camera = CameraSessionManager.getInstance().getRemoteCameraSession();
            if (camera != null) {
                fileOperation = camera.getFileOperation();
            }
        }
    }

    /**
     * Static forwarder to postCurrentDate on the given instance.
     */
    public static void updateCurrentDate(AllFileFragment instance) {
        instance.postCurrentDate();
    }

    // Posts the date of the first visible file when it differs from the last posted day
    public final void postCurrentDate() {
        if (layoutManager != null && fileList != null) {
            int firstPos = layoutManager.findFirstVisibleItemPosition();
            // The bounds check rejects -1 (no visible item) and positions past the list end.
            if (fileList.size() >= (firstPos + 1) && firstPos >= 0 && fileList.get(firstPos).t != null) {
                String fileDate = fileList.get(firstPos).t.getFileDate();
                // Example: with lastDate "A", a date "AT1" is skipped. "BT2" is posted whole, and
                // lastDate becomes "B".
                if (!TextUtils.isEmpty(fileDate) && !fileDate.startsWith(lastDate)) {
                    lastDate = fileDate.split("T")[0];
                    EventBus.getDefault().post(new ValueHolder(fileDate));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays null until a started camera session has supplied one.
        if (fileOperation != null) {
            fileOperation.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refresh() {
        if (adapter != null && handler != null && refreshPhotoRoot != null && presenter4 != null) {
            // Order: reset the page, empty and redraw the list, clear the no-more-data flag, close
            // the refresh spinner after 300 ms, request the first page with 15 and 40, then
            // recount the footer from whatever the list holds at that point.
            pageNum = 1;
            fileList.clear();
            handler.sendEmptyMessage(100);
            refreshPhotoRoot.setNoMoreData(false);
            refreshPhotoRoot.finishRefresh(300);
            presenter4.loadFirstPage(15, 40);
            updateFooterItem();
        }
    }

    @Override
    public void removeItem(int pos) {
        // Only notifies; the entry at pos must already be gone from fileList. The full redraw that
        // follows also shows the recounted footer.
        adapter.notifyItemRemoved(pos);
        updateFooterItem();
        handler.sendEmptyMessage(100);
    }

    @Override
    public void cancelSelection() {
        if (adapter != null) {
            // Recounts the footer and redraws; nothing happens before initData has built the
            // adapter.
            updateFooterItem();
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    public void selectAll() {
        // Clearing the day prefix makes postCurrentDate republish the current top date even when
        // the day has not changed.
        lastDate = " ";
        postCurrentDate();
    }

    @Override
    public void clearSelection() {
        if (refreshPhotoRoot != null) {
            // Ends load-more and marks the layout as having no more data.
            refreshPhotoRoot.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void addItem(AdapterFileInfo item) {
        if (fileList != null) {
            // Found by equals; an item not in the list is ignored, and otherwise only its position
            // is redrawn.
            int changePos = fileList.indexOf(item);
            if (changePos >= 0) {
                adapter.notifyItemChanged(changePos);
            }
        }
    }

    @Override
    public void setListener(FileListPresenter presenter) {
        presenter4 = presenter;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (fileList != null && adapter != null) {
            for (AdapterFileInfo temp : fileList) {
                // Every entry enters or leaves selection display; leaving also unselects it, so no
                // selection outlives the mode.
                temp.setSelectState(this.selectMode);
                if (!this.selectMode) {
                    temp.setSelect(false);
                }
            }
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    public void notifyDataChanged() {
        // Only re-acquires the file operation; the list is not redrawn here.
        refreshFileOperation();
    }


}
