/*
 * Drives the album screen's four tab fragments and its select and download actions. onClick turns
 * each button into a tab switch, a select-mode toggle, a confirmation popup or a stop of the
 * download. selectTab shows one fragment and hides the rest in a single transaction, and
 * setSelectMode pushes one flag to all four fragments and the view. downloadTask is filled by
 * StorageSetupConfirmListener when it is null, which also attaches downloadListener. That listener
 * forwards progress to the view and posts an event for each file that reaches state 1.
 */
package app.album.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.PhotoEventBus;
import com.telnevia.feiyucam.view.photomodule.AllFileFragment;
import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.feiyucam.view.photomodule.LockFragment;
import com.telnevia.feiyucam.view.photomodule.PhotoFragment;
import com.telnevia.feiyucam.view.photomodule.VideoFragment;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.album.download.DownloadManager;
import app.album.download.DownloadProgressListener;
import app.base.WebBase;

import org.greenrobot.eventbus.EventBus;

public class PhotoTabPresenter extends WebBase implements View.OnClickListener {
    public final String tag = PhotoTabPresenter.class.getName();


    /**
     * Receives tab, progress and select-mode updates, supplies the activity whose fragment manager
     * selectTab uses, and gets onPageFinished on back.
     */
    public PhotoTabView view;
    public View rootView;
    public Context context;
    /**
     * Stays null until StorageSetupConfirmListener assigns the DownloadManager singleton. The
     * stop-download button expects it to be set.
     */
    public DownloadManager downloadTask;
    /**
     * setSelectMode does not write this field, so each caller assigns it and calls setSelectMode
     * separately.
     */
    public boolean selectMode = false;

    /**
     * All four fragments must be set before setSelectMode runs, since it calls each of them
     * directly.
     */
    public AllFileFragment allFileFragment;
    public PhotoFragment photoFragment;
    public VideoFragment videoFragment;
    public LockFragment lockFragment;
    /**
     * The view that every popup of this presenter is shown at.
     */
    public ImageButton anchorButton;

    /**
     * While a download is running, back first asks for confirmation. Only on confirm does it
     * cancel the download, leave select mode and finish the page; choosing cancel keeps the screen
     * as it is. With no running download, the page finishes at once.
     */
    public void handleBack() {
        if (downloadTask != null && downloadTask.downloading) {
            DeleteFilePopView pop = new DeleteFilePopView(context);
            pop.tvPopShowTitle.setText("停止下载");
            pop.tvPopShowContent.setText("返回预览界面将会停止下载");
            pop.butDeleteFileConfirm.setText("返回");
            pop.listener = new DeleteFilePopView.Callback() {
                @Override
                public void onConfirm(boolean b) {
                    downloadTask.cancel();
                    selectMode = false;
                    setSelectMode(false);
                    view.onPageFinished();
                }

                @Override
                public void cancel() {

                }
            };
            pop.showAt(anchorButton);
        } else {
            view.onPageFinished();
        }
    }

    @Override
    public void onClick(View view) {

        // Tab buttons map to indexes 0 to 3 of fragments.
        switch (view.getId()) {
            case R.id.ib_photo_title_back:
                handleBack();
                break;
            case R.id.tv_photo_title_select:
                selectMode = !selectMode;
                setSelectMode(selectMode);
                break;
            case R.id.but_photo_all_file:
                selectTab(0);
                // selectTab already calls showTab when the tab changes. The extra call here also
                // refreshes the view when the tapped tab was already current.
                this.view.showTab(0);
                break;
            case R.id.but_photo_photo_file:
                selectTab(1);
                this.view.showTab(1);
                break;
            case R.id.but_photo_video_file:
                selectTab(2);
                this.view.showTab(2);
                break;
            case R.id.but_photo_user_collection:
                selectTab(3);
                this.view.showTab(3);
                break;
            case R.id.ib_show_select_delete_all:
                // The delete-all popup shows its checkbox (visibility 1). On confirm,
                // StorageSetupConfirmListener leaves select mode and sets up the download manager.
                DeleteFilePopView deleteFilePopView = new DeleteFilePopView(context);
                deleteFilePopView.setCheckboxVisibility(1);
                deleteFilePopView.listener = new StorageSetupConfirmListener(this);
                deleteFilePopView.showAt(anchorButton);
                break;
            case R.id.ib_show_select_download:
                // The same popup type is reused with a download title, text and button label, and
                // SelectDeleteConfirmListener handles its buttons.
                DeleteFilePopView downloadPop = new DeleteFilePopView(context);
                downloadPop.tvPopShowTitle.setText("下载");
                downloadPop.tvPopShowContent.setText("将选中的素材从SD卡下载到本地");
                downloadPop.butDeleteFileConfirm.setText("下载");
                downloadPop.listener = new SelectDeleteConfirmListener(this);
                downloadPop.showAt(anchorButton);
                break;
            case R.id.ib_photo_stop_download:
                // Stopping cancels the transfer, then clears select mode in the presenter, all
                // fragments and the view.
                downloadTask.cancel();
                selectMode = false;
                setSelectMode(false);
                break;
        }
    }

    public PhotoTabPresenter(Context context, PhotoTabView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Passes one flag to all four fragments and then the view, in that order.
     */
    public void setSelectMode(boolean selectMode) {
        this.allFileFragment.setSelectMode(selectMode);
        this.photoFragment.setSelectMode(selectMode);
        this.videoFragment.setSelectMode(selectMode);
        this.lockFragment.setSelectMode(selectMode);
        this.view.setSelectMode(selectMode);
    }

    //下载回调
    public DownloadProgressListener downloadListener = new DownloadProgressListener() {
        @Override
        public void onProgress(int fileIndex, int downloadState, long currentBytes, long totalBytes, float ratio) {
            // The time and byte count of the latest callback are kept in lastCallbackTime and
            // lastBytes before the values are forwarded.
            long time = System.currentTimeMillis();
            lastCallbackTime = time;
            lastBytes = currentBytes;
            view.onProgress(fileIndex, downloadState, currentBytes, totalBytes, ratio);
        }

        @Override
        public void onFileResult(FileInfo info, int downloadState) {
            // State 1: if the manager no longer reports downloading, it is cancelled and select
            // mode ends. A non-null info is then posted on the default EventBus as event type 5,
            // with public source 0, its file handle and file type.
            if (downloadState == 1) {
                if (!downloadTask.downloading) {
                    downloadTask.cancel();
                    selectMode = false;
                    setSelectMode(false);
                }

                if (info != null) {
                    PhotoEventBus event = new PhotoEventBus();
                    event.setPublicSource(0);
                    event.setFileHolder(info.getFileHandle());
                    event.setFileType(info.getFileType());
                    event.setEventType(5);
                    EventBus.getDefault().post(event);
                }
            } else if (downloadState == 4) {
                if (!downloadTask.downloading) {
                    selectMode = false;
                    setSelectMode(false);
                }
            }
        }
    };

    /**
     * Indexed by tab number. selectTab needs it set, with an entry for each tab it is called with.
     */
    public Fragment[] fragments;

    /**
     * Returns true only when the tab changes. From currentTab 0, selectTab(2) adds fragment 2 if
     * it is new, hides 0, 1 and 3, shows 2, commits, stores 2 and returns true. A second
     * selectTab(2) makes no transaction and returns false.
     */
    public final boolean selectTab(int tab) {
        if (currentTab != tab) {
            FragmentManager fm = view.getActivity().getSupportFragmentManager();

            FragmentTransaction transaction = fm.beginTransaction();
            // A fragment is added only once, since FragmentManager throws on adding a fragment
            // that is already added.
            if (!this.fragments[tab].isAdded()) {
                transaction.add(R.id.fl_photo_fragment_content, this.fragments[tab]);
            }
            for (int i = 0; i < this.fragments.length; ++i) {
                if (i != tab) {
                    transaction.hide(this.fragments[i]);
                } else {
                    transaction.show(this.fragments[i]);
                }
            }
            // commit schedules the transaction, so the fragment switch takes effect asynchronously
            // after this method returns.
            transaction.commit();
            currentTab = tab;

            this.view.showTab(tab);
            return true;
        }
        currentTab = tab;
        return false;
    }

    /**
     * Set from each onProgress call: the time in milliseconds and the bytes done in the latest
     * callback.
     */
    public long lastCallbackTime = 0;
    public long lastBytes = 0;
    /**
     * Starts at 0, so a first selectTab(0) returns false and runs no transaction.
     */
    public int currentTab = 0;
}
