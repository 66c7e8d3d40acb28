/*
 * Lists the files of presenter tab 18 in a three-column grid with pull-to-refresh and load-more,
 * sharing one list with the presenter and FileAdapter. setListener must hand over the presenter
 * before initData runs, or no adapter is built and several later calls return early. The presenter
 * reports changes through the FileListCallbacks methods, which rebuild the trailing count footer
 * and redraw through the handler's message 100, and the first visible file's date is posted on
 * EventBus.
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

import app.camera.dispatch.CameraSessionManager;
import app.crash.FileNameUtils;
import app.album.ui.LockItemClickListener;
import app.album.ui.LockLoadMoreListener;
import app.album.ui.LockRefreshListener;
import app.album.ui.LockScrollListener;
import app.album.ui.LockSpanSizeLookup;
import app.base.WebBase;
import app.camera.home.FileListCallbacks;
import app.camera.home.FileListPresenter;
import app.camera.home.ValueHolder;
import app.util.AppUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LockFragment extends BaseFragment implements FileListCallbacks {
    @BindView(R.id.refresh_photo_root)
    public SmartRefreshLayout refreshPhotoRoot;

    public int pageNumber = 1;
    @BindView(R.id.photo_recycler)
    public RecyclerView recycler;
    public FileAdapter adapter;
    public List<AdapterFileInfo> items;
    /**
     * Holds the date part before T of the last posted date; startsWith(" ") is false for any date
     * not beginning with a space, so the next check posts, and selectAll resets it to force a
     * repost.
     */
    public String lastFileDate = " ";
    
    public long lastUpdateTime = 0;

    public FileListPresenter presenter5;
    public FileOperation fileOperation;
    public boolean selectMode;
    public MyGridLayoutManager layoutManager;

    /**
     * refreshFileOperation runs before the presenter check so onResume can resume the camera's
     * file operation even when no list is built.
     */
    @Override
    public void initData() {
        refreshFileOperation();
        if (presenter5!=null) {
            items = presenter5.getTabList(18);
            // The footer is appended before the adapter exists, so the first layout already
            // includes it.
            updateFooter();
            adapter = new FileAdapter(getContext(), items);
            adapter.itemListener = new LockItemClickListener(this);
            recycler.addItemDecoration(new MarginDecoration(getContext()));
            layoutManager = new MyGridLayoutManager(getContext(), 3);
            layoutManager.setSpanSizeLookup(new LockSpanSizeLookup(this));
            recycler.setLayoutManager(layoutManager);
            recycler.setHasFixedSize(true);
            recycler.setNestedScrollingEnabled(false);
            recycler.addItemDecoration(new MyDividerGridItemDecoration(
                    AppUtils.dp2px(getContext(), 2),
                    AppUtils.dp2px(getContext(), 1)
            ));
            recycler.setAdapter(adapter);
            recycler.addOnScrollListener(new LockScrollListener(this));
        }
        refreshPhotoRoot.setOnRefreshListener(new LockRefreshListener(this));
        refreshPhotoRoot.setOnLoadMoreListener(new LockLoadMoreListener(this));
        
    }

    public static void postVisibleDateOf(LockFragment fragment) {
        fragment.postVisibleDate();
    }

    /**
     * Counts type 1 files as photos and type 2 as videos among file rows, drops the old footer
     * only if it is the last row, then appends a new one; for title, photo, photo, video, footer
     * that gives 2 photos and 1 video and a fresh footer.
     */
    public final void updateFooter() {
        int video=0,photo =0;
        for(AdapterFileInfo info:items){
            if (info.getViewType()==0) {
                if (info.t.getFileType() == 1) {
                    photo++;
                } else if (info.t.getFileType() == 2) {
                    video++;
                }
            }
        }
        if (items!=null&&items.size()>0){
            AdapterFileInfo info = items.get(items.size() - 1);
            if (info!=null&&info.getViewType()==2){
                items.remove(info);
            }
        }
        // getString needs the fragment attached, so a detached fragment ends with no footer.
        if (items!=null&&isAdded()) {
            items.add(FileNameUtils.buildFooterItem(3, video, photo,getString(R.string.video),getString(R.string.photo)));
        }
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.main_item_frag2;
    }
    
    @Override
    public WebBase createPresenter() {
        return null;
    }
    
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

    public final void refreshFileOperation() {
        if (CameraSessionManager.getInstance().isStarted()){
            LocalCameraSession remoteCameraSession = CameraSessionManager.getInstance().getRemoteCameraSession();
            if (remoteCameraSession!=null){
                fileOperation = remoteCameraSession.getFileOperation();
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (fileOperation!=null) {
            fileOperation.resume();
        }
    }

    @Override
    public void refresh() {
        if (adapter==null||handler==null||refreshPhotoRoot==null||presenter5==null) {
            return;
        }
        pageNumber = 1;
        // The shared list is emptied and the grid redrawn before the first page is requested;
        // load-more is reopened and the refresh indicator closes after 300 ms.
        items.clear();
        handler.sendEmptyMessage(100);
        refreshPhotoRoot.setNoMoreData(false);//恢复上拉状态
        refreshPhotoRoot.finishRefresh(300);
        presenter5.loadFirstPage(18, 40);
        updateFooter();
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
    public void setListener(FileListPresenter presenter) {
        this.presenter5 = presenter;
    }

    /**
     * The flag is stored even when nothing is built yet; leaving selection mode also clears every
     * row's selected flag.
     */
    public void setSelectMode(boolean enabled) {
        selectMode = enabled;
        if (items==null || adapter==null){
            return;
        }
        for(AdapterFileInfo info:items){
            info.setSelectState(selectMode);
            if (!selectMode){
                info.setSelect(false);
            }
        }
        handler.sendEmptyMessage(100);
    }

    @Override
    public void notifyDataChanged() {
        refreshFileOperation();
    }

    /**
     * RecyclerView expects the row already gone from items when notifyItemRemoved runs; the footer
     * is then rebuilt and the whole grid redrawn.
     */
    @Override
    public void removeItem(int position) {
        adapter.notifyItemRemoved(position);
        updateFooter();
        handler.sendEmptyMessage(100);
    }

    @Override
    public void selectAll() {
        lastFileDate = " ";
        postVisibleDate();
    } 

    /**
     * 将第一个可见条目的日期通过事件发送出去
     */
    public final void postVisibleDate() {
        // findFirstVisibleItemPosition returns a negative value when nothing is visible; with the
        // size check this keeps the index in range, and header rows without a file are skipped.
        if (layoutManager!=null && items != null) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            if (items.size() >= firstPosition + 1) {
                if (firstPosition <0 ){
                    return;
                }
                FileInfo info = items.get(firstPosition).t;
                if (info == null) {
                    return;
                }
                String fileDate = items.get(firstPosition).t.getFileDate();
                if (!TextUtils.isEmpty(fileDate)) {
                    // A date already starting with the stored day is not posted again: after
                    // fileDate aTb, lastFileDate becomes a, and later dates beginning with a stay
                    // silent.
                    if (!fileDate.startsWith(lastFileDate)){
                        lastFileDate = fileDate.split("T")[0];
                        EventBus.getDefault().post(new ValueHolder(fileDate));
                    }
                }
            }
        }
    }
    
    @Override
    public void cancelSelection() {
        if (adapter != null) {
            updateFooter();
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * Does not insert: it finds an equal entry already in the list and redraws just that row,
     * doing nothing if none matches.
     */
    @Override
    public void addItem(AdapterFileInfo info) {
        int index;
        if (items!=null){
            index = items.indexOf(info);
            if (index>=0) {
                adapter.notifyItemChanged(index);
            }
        }
    }
    
    @Override
    public void clearSelection() {
        if (refreshPhotoRoot != null) {
            refreshPhotoRoot.finishLoadMoreWithNoMoreData();
        }
    }
}
