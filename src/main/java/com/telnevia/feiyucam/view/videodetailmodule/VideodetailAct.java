/*
 * Activity that pages through local album files and offers close, info, delete and share actions.
 * createPresenter builds an AlbumPagerPresenter with this activity as both context and view.
 * initData hands it the pager, the fragment manager and the album path, shows the loading label
 * and loads the files on a pool thread, and onAdapterReady hides the label again. Button clicks go
 * through presenter.view, which is this activity: back finishes it, more shows file details, and
 * del opens a delete confirmation that keeps the adapter's fragments and presenter.files in step.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.mainmodule.UpdateDeleteLocalPop;
import com.telnevia.feiyucam.widgit.CommonPageAdapter;

import app.crash.FileNameUtils;
import app.crash.ToastUtils;
import app.util.executor.ThreadPool;
import app.ui.album.AlbumPagerPresenter;
import app.ui.album.AlbumView;
import app.ui.album.FileLoadTask;
import app.ui.album.PageChangeListener;
import app.base.WebBase;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideodetailAct extends BaseAct implements AlbumView {


    @BindView(R.id.more)
    public ImageButton more;

    @BindView(R.id.back)
    public ImageButton back;

    @BindView(R.id.pager)
    public ViewPager pager;


    @BindView(R.id.tv_album_loading)
    public TextView tvAlbumLoading;


    public AlbumPagerPresenter presenter;


    @Override
    public WebBase createPresenter() {
        // The presenter is also kept in a field, so the click and delete handlers can reach its
        // files, adapter and pager.
        return presenter = new AlbumPagerPresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_album_videodetail;
    }

    @Override
    public void onPageFinished() {
        finish();

    }


    @Override
    public void onPageReset() {
        // A new popup is built for each tap, so text and the hidden duration row from an earlier
        // file never carry over.
        FileInfoPop fileInfoPop = new FileInfoPop(this);
        int currentItem = pager.getCurrentItem();
        ArrayList<LocalFileInfo> files = presenter.files;
        // Before any files are loaded, setFileInfo gets null and the popup shows the layout's
        // default text.
        LocalFileInfo fileInfo = files == null ? null : files.get(currentItem);
        fileInfoPop.setFileInfo(fileInfo);
        fileInfoPop.showAt(back);

    }


    @Override
    public void showLoading() {

        // Opens a delete confirmation anchored on the back button. Nothing is removed until
        // onConfirm runs.
        UpdateDeleteLocalPop updateDeleteLocalPop = new UpdateDeleteLocalPop(this);

        String titleDelete = getString(R.string.del_title);
        if (!TextUtils.isEmpty(titleDelete)) {

            updateDeleteLocalPop.tvPopShowDeleteInfo.setText(titleDelete);
        }
        updateDeleteLocalPop.confirmListener = new UpdateDeleteLocalPop.DeleteConfirmListener() {
            @Override
            public void onConfirm() {
                AlbumPagerPresenter presenter = VideodetailAct.this.presenter;
                ArrayList<LocalFileInfo> files = presenter.files;
                if (files != null && files.size() > 0) {
                    int currentItem = presenter.viewPager.getCurrentItem();
                    CommonPageAdapter adapter = presenter.adapter;
                    // Fragments and presenter.files must stay in the same order. Both drop the
                    // same index, so they still line up.
                    adapter.fragments.remove(currentItem);
                    adapter.notifyDataSetChanged();
                    // Read before the removal at the same index, so the event reports the file
                    // that was on screen.
                    LocalFileInfo deletedFile = presenter.files.get(currentItem);
                    presenter.files.remove(currentItem);
                    // Tell other screens which file was removed
                    MessageEvent event = new MessageEvent("com.feiyu.vcam.actions_del_file");
                    event.pos = currentItem;
                    event.path = deletedFile.path;
                    EventBus.getDefault().post(event);
                    // Steps back one page when the removed file was the last one. For example,
                    // deleting index 2 of three files leaves two, so the pager moves to index 1.
                    // Deleting the only file gives -1.
                    if (currentItem >= presenter.files.size()) {
                        currentItem--;
                    }
                    // Close the page once the last file is gone
                    if (currentItem < 0) {
                        presenter.view.onPageFinished();
                    } else {
                        // The pager and the presenter both move to the surviving index.
                        presenter.viewPager.setCurrentItem(currentItem);
                        presenter.selectFile(currentItem);
                    }
                }

            }
        };
        updateDeleteLocalPop.showAtAnchor(back);


    }

    @Override
    public void hideLoading() {
        // Shows the loading label. initData calls this through presenter.view before loading
        // starts, and onAdapterReady hides the label.
        tvAlbumLoading.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAdapterReady() {
        tvAlbumLoading.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        ArrayList<LocalFileInfo> selectFiels = (ArrayList<LocalFileInfo>) getIntent().getSerializableExtra("intent_album_data");


        back.setImageResource(R.drawable.video_preview_close);
        more.setImageResource(R.drawable.video_preview_info);
        AlbumPagerPresenter presenter = this.presenter;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        presenter.viewPager = pager;
        presenter.fragmentManager = supportFragmentManager;
        // The cast holds because createPresenter passes this activity as the presenter's context.
        presenter.filePath = ((VideodetailAct) presenter.context).getIntent().getStringExtra("intent_album_path");
        pager.addOnPageChangeListener(new PageChangeListener(presenter));
        presenter.view.hideLoading();
        // Files are loaded off the main thread
        ThreadPool.getInstance().executor.execute(new FileLoadTask(presenter));


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Applied again on every focus change, gained or lost, so the navigation bar stays black.
        getWindow().setNavigationBarColor(Color.BLACK);
    }

    @OnClick({R.id.back, R.id.more, R.id.share, R.id.cut, R.id.del})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                presenter.view.onPageFinished();
                break;
            case R.id.del:
                presenter.view.showLoading();
                break;
            case R.id.more:
                presenter.view.onPageReset();
                break;
            case R.id.share: {
                LocalFileInfo currentFile = presenter.currentFile;
                if (currentFile != null && !TextUtils.isEmpty(currentFile.path)) {
                    File file = new File(presenter.currentFile.path);
                    if (file.exists()) {
                        int type = presenter.currentFile.type;
                        Context context = presenter.context;
                        if (type == 0) {
                            FileNameUtils.shareFile(context, file, "video/*", "");
                        } else {
                            FileNameUtils.shareFile(context, file, "image/*", "");
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onUrlLoaded(String url) {
        // Shows the given URL text as a toast.
        ToastUtils.showToast(url);
    }

}
