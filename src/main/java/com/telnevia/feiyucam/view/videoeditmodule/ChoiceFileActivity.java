/*
 * Lets the user pick local media files from a three-column grid, with a one-column folder list in
 * a panel that can be shown on top of it. initData connects both RecyclerViews to lists owned by
 * the view model and observes filteredFiles, which replaces pendingFiles and refreshes both
 * adapters. It also restores the last folder key and file list from MMKV, so the grid has content
 * while LocalMediaLoadTask, AssetExtractTask and CacheCleanTask run on the ThreadPool executor.
 * onStop writes filterKey and pendingFiles back under the same two keys that initData reads.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityChoiceFileBinding;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseMvvmActivity;
import com.telnevia.feiyucam.view.videoeditmodule.adapter.ChoiceFileAdapter;
import com.telnevia.feiyucam.view.videoeditmodule.adapter.ChoiceFolderAdapter;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.ChoiceFileModel2;
import com.telnevia.feiyucam.widgit.MarginDecoration;
import com.telnevia.feiyucam.widgit.MyDividerGridItemDecoration;
import com.telnevia.feiyucam.widgit.recycle.MyGridLayoutManager;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import app.util.executor.ThreadPool;
import app.crash.MediaFileHelper;
import app.editor.listener.ChoiceFileItemClickListener;
import app.editor.listener.ChoiceFileObserver;
import app.editor.listener.ChoiceFileSelectListener;
import app.editor.listener2.LocalFileList;
import app.video.edit.task.AssetExtractTask;
import app.video.edit.task.CacheCleanTask;
import app.video.edit.task.LocalMediaLoadTask;
import app.util.AppUtils;

import java.io.File;
import java.util.List;

/**
 *  文件选择器
 * */
public class ChoiceFileActivity extends BaseMvvmActivity<ActivityChoiceFileBinding, ChoiceFileModel2> implements  View.OnClickListener{
    public final String className = ChoiceFileActivity.class.getName();
    public ChoiceFileAdapter fileAdapter;
    public ChoiceFolderAdapter folderAdapter;
    public LoadingVideoPopView loadingPopView;

    @Override
    public ChoiceFileModel2 createViewModel() {
        // ViewModelProviders.of(this) scopes the model to this activity, so its lists outlive
        // configuration changes such as rotation.
        return ViewModelProviders.of(this).get(ChoiceFileModel2.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_file;
    }



    @Override
    public void initData() {
        ActivityChoiceFileBinding binding = (ActivityChoiceFileBinding) this.binding;
        ChoiceFileModel2 viewModel = (ChoiceFileModel2) this.viewModel;

        ///文件选择适配器，RecycleView
        fileAdapter = new ChoiceFileAdapter(this, viewModel.pendingFiles);
        // The adapter is built on the pendingFiles list object itself, so any change to that list
        // must be followed by notifyDataSetChanged to reach the grid.
        fileAdapter.itemListener = new ChoiceFileItemClickListener(this);
        binding.fileRecycler.addItemDecoration(new MarginDecoration(this));
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 3);
        binding.fileRecycler.setLayoutManager(layoutManager);
        binding.fileRecycler.setHasFixedSize(true); //固定视图child个数，省去重新计算，提高效率
        binding.fileRecycler.setNestedScrollingEnabled(false);
        // Spacing values are given in dp and converted to pixels: 4 and 2 here, and 2 and 1 for
        // the folder list below.
        MyDividerGridItemDecoration itemDecoration = new MyDividerGridItemDecoration(AppUtils.dp2px(this, 4.0f), AppUtils.dp2px(this, 2.0f));
        binding.fileRecycler.addItemDecoration(itemDecoration);
        binding.fileRecycler.setAdapter(fileAdapter);  //设置适配器


        ///文件目录适配器, RecycleView
        folderAdapter = new ChoiceFolderAdapter(this, viewModel.selectedItems);
        // The folder adapter reads selectedItems, the same list whose last entry the title click
        // turns into the new filterKey.
        folderAdapter.itemListener = new ChoiceFileSelectListener(this);
        binding.folderRecycler.addItemDecoration(new MarginDecoration(this));
        MyGridLayoutManager folderLayoutManager = new MyGridLayoutManager(this, 1);
        binding.folderRecycler.setLayoutManager(folderLayoutManager);
        binding.folderRecycler.setHasFixedSize(true); //固定视图child个数，省去重新计算，提高效率
        binding.folderRecycler.setNestedScrollingEnabled(false);
        MyDividerGridItemDecoration folderItemDecoration = new MyDividerGridItemDecoration(AppUtils.dp2px(this, 2.0f), AppUtils.dp2px(this, 1.0f));
        binding.folderRecycler.addItemDecoration(folderItemDecoration);
        binding.folderRecycler.setAdapter(folderAdapter);  //设置适配器

        ///视频列表数据发生变化，则更新fileAdapter
        viewModel.filteredFiles.observe(this, new Observer<List<LocalFileInfo>>() {
            @Override
            public void onChanged(List<LocalFileInfo> LocalFileInfos) {
                // The title is taken from filterKey as it is when the list arrives, passed through
                // localizeFileModelName.
                binding.folderPathText.setText(MediaFileHelper.localizeFileModelName(ChoiceFileActivity.this, viewModel.filterKey.getValue()));
                // The list is cleared and refilled in place, not replaced, because fileAdapter and
                // onStop both work on this same list object.
                viewModel.pendingFiles.clear();
                viewModel.pendingFiles.addAll(LocalFileInfos);
                fileAdapter.notifyDataSetChanged();
                // Each new list starts scrolled to its first item, not at the previous folder's
                // position.
                binding.fileRecycler.scrollToPosition(0);
                folderAdapter.notifyDataSetChanged();
            }
        });

        ///视频文件筛选类型发生变化
        viewModel.filterType.observe(this, new ChoiceFileObserver(this));

        // 路径文件夹文本
        binding.folderPathText.setOnClickListener(this);
       //刚需选择 按钮，点击显示文件夹
        binding.pathIcon.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
       //取消按钮
        binding.closeButton.setOnClickListener(this);

        ///读取上次选择视频数据
        String filterKey = MMKV.defaultMMKV().decodeString("choice_file_folder");
        // The cache is only used when a folder key was saved. If it is empty, the grid stays empty
        // until LocalMediaLoadTask delivers filteredFiles.
        if (!TextUtils.isEmpty(filterKey)) {
            //更新标题
            binding.folderPathText.setText(MediaFileHelper.localizeFileModelName(ChoiceFileActivity.this, filterKey));
            String files = MMKV.defaultMMKV().decodeString("choice_file_folder_list");
            if (!TextUtils.isEmpty(files)) {
                LocalFileList list= null;
                try {
                    // Malformed JSON is swallowed and leaves list null, so the cached files are
                    // skipped rather than crashing startup.
                    list= new Gson().fromJson(files, LocalFileList.class);
                } catch (Exception ignored) {
                }
                if (list!=null && list!=null && list.files != null) {
                    //筛选文件并且更新适配器
                    for (LocalFileInfo LocalFileInfo : list.files) {
                        // Files deleted since the last onStop are dropped. For example, a cached
                        // list of 5 with one file removed shows 4.
                        if (new File(LocalFileInfo.path).exists()) {
                            viewModel.pendingFiles.add(LocalFileInfo);
                        }
                    }
                    // This restored list is temporary: once the background load posts
                    // filteredFiles, the observer above clears it and shows the fresh result.
                    fileAdapter.notifyDataSetChanged();
                }
            }
        }

        //加载列表数据
        ThreadPool.getInstance().executor.execute(new LocalMediaLoadTask(viewModel, filterKey));

        ///加载asset资源文件解压
        ThreadPool.getInstance().executor.execute(new AssetExtractTask(viewModel));
        ///清理缓存目录
        ThreadPool.getInstance().executor.execute(new CacheCleanTask(viewModel));
    }

    @Override
    public void onClick(View view) {
        ActivityChoiceFileBinding binding = (ActivityChoiceFileBinding) this.binding;
        ChoiceFileModel2 viewModel = (ChoiceFileModel2) this.viewModel;
        int id=view.getId();
        // Either the folder text or the path icon opens the folder panel. The folder adapter is
        // refreshed so it shows the current selectedItems.
        if (id == R.id.iv_show_file_path_name || id == R.id.iv_show_file_path_name_icon) {//显示
            binding.pathPanel.setVisibility(View.VISIBLE);
            folderAdapter.notifyDataSetChanged();
        } else if (id == R.id.iv_close_video_edit) {  //关闭
            // The close button works in two steps, like the back key: it hides an open panel first
            // and finishes the activity only when the panel is already hidden.
            boolean hidePanel = binding.pathPanel.getVisibility() != View.VISIBLE;
            if (hidePanel) {
                finish();
            } else {
                binding.pathPanel.setVisibility(View.GONE);
            }
        }

        else if (id == R.id.iv_show_video_edit_title) {
            // selectedItems must hold at least one entry here, because the index used is size() -
            // 1. postValue delivers the key to observers later, on the main thread.
            viewModel.filterKey.postValue(viewModel.selectedItems.get(viewModel.selectedItems.size() - 1).folderName);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged( boolean hasFocus) {
        getWindow().setNavigationBarColor(Color.BLACK);
    }

    @Override
    public void onStop() {
        try {
            if (viewModel != null) {
                // Both values are saved in onStop so initData can restore them if the activity is
                // recreated. Any exception during encoding or serialization is ignored, so
                // super.onStop still runs.
                MMKV.defaultMMKV().encode("choice_file_folder", ((ChoiceFileModel2) viewModel).filterKey.getValue());
                MMKV.defaultMMKV().encode("choice_file_folder_list", new Gson().toJson(new LocalFileList(((ChoiceFileModel2) viewModel).pendingFiles)));
            }
        } catch (Exception ignored) {
        }

        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityChoiceFileBinding binding = (ActivityChoiceFileBinding) this.binding;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed (true is returned) only to close an open folder panel.
            // Otherwise it gets the default handling.
            boolean hidePanel = binding.pathPanel.getVisibility() == View.VISIBLE;
            if (hidePanel) {
                binding.pathPanel.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
