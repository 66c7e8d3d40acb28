/*
 * Shows a photo with a horizontal strip of LUT filter names and writes a filtered copy into the
 * camera folder. initData reads the LocalFileInfo from the intent extra and builds the filter list
 * from extracted LUT files. It also prepares a temporary working copy at outputDir: large images
 * go through PhotoSaveTask on the RxJava io scheduler, and small ones are copied with file
 * channels. stateLive drives the previews and the loading popup. A save click builds a command
 * from the source path, the chosen LUT and a new timestamped output path, and passes it to
 * runCommand. PhotoProcessSubscriber is kept in viewModel.subscriber and disposed in onDestroy.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityEditImageFileBinding;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseMvvmActivity;
import com.telnevia.feiyucam.view.videoeditmodule.adapter.FilterListAdapter;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditPhotoModel;
import com.telnevia.feiyucam.widgit.MarginDecoration;
import com.telnevia.feiyucam.widgit.MyDividerGridItemDecoration;
import com.telnevia.feiyucam.widgit.recycle.MyGridLayoutManager;
import com.google.gson.Gson;

import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.crash.ToastUtils;
import app.editor.listener.ImageEditVisibilityListener;
import app.editor.listener.LoadingPopupWindow;
import app.editor.listener.PhotoItemClickListener;
import app.editor.listener.PhotoLoadingDialog;
import app.video.edit.task.PhotoSaveObserver;
import app.video.edit.task.PhotoSaveTask;
import app.util.AppUtils;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/***
 *  图片编辑界面
 * */
public class EditPhotoActivity extends BaseMvvmActivity<ActivityEditImageFileBinding, EditPhotoModel> {
    public final String className = EditPhotoActivity.class.getName();

    public FilterListAdapter filterAdapter;
    public LoadingPopupWindow popupWindow;

    /**
     * The image is set only when the file exists. Otherwise the view keeps whatever it showed
     * before.
     */
    public static void loadImage(EditPhotoActivity activity, ImageView imageView, String inputPath) {
        File file = new File(inputPath);
        boolean exists = file.exists();
        if (imageView != null && file.exists()) {
            imageView.setImageURI(Uri.fromFile(file));
        }
    }

    /**
     * 保存成功
     * */
    public static void onSaveSuccess(EditPhotoActivity activity) {
        // inputPath is the output path that onClick assigns before running the filter command, so
        // the new file is what gets passed to scanMediaFile. The success toast is shown even when
        // inputPath is empty.
        EditPhotoModel viewModel = (EditPhotoModel) activity.viewModel;
        if (!TextUtils.isEmpty(viewModel.inputPath)) {
            MediaFileHelper.scanMediaFile(activity, viewModel.inputPath);
        }
        ToastUtils.showToast(activity.getString(R.string.save_success));
    }

    @Override
    public EditPhotoModel createViewModel() {
        return ViewModelProviders.of(this).get(EditPhotoModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_image_file;
    }


    @Override
    public void initData() {
        ActivityEditImageFileBinding binding = (ActivityEditImageFileBinding) this.binding;
        EditPhotoModel viewModel = (EditPhotoModel) this.viewModel;
        // Nothing can be edited without this extra, so the activity finishes and returns before
        // any views or observers are set up.
        LocalFileInfo file = (LocalFileInfo) getIntent().getSerializableExtra("edit_file_local_bean");
        if (file == null) {
            finish();
            return;
        }
        viewModel.sourceFile = file;
        // The adapter holds outputPaths, which is filled with filter names, not paths. Index 0 is
        // the photo_original entry, and later indexes are LUT names.
        filterAdapter = new FilterListAdapter(this,viewModel.outputPaths);
        binding.filterList.addItemDecoration(new MarginDecoration(this));
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, 1);
        // A single horizontal row of filter entries.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.filterList.setLayoutManager(layoutManager);
        binding.filterList.setHasFixedSize(true); //固定视图child个数，省去重新计算，提高效率
        binding.filterList.setNestedScrollingEnabled(false);
        MyDividerGridItemDecoration itemDecoration = new MyDividerGridItemDecoration(AppUtils.dp2px(this, 4.0f), AppUtils.dp2px(this, 2.0f));
        binding.filterList.addItemDecoration(itemDecoration);
        binding.filterList.setAdapter(filterAdapter);  //设置适配器

        filterAdapter.itemListener = new PhotoItemClickListener(this);

        viewModel.outputPathsLive.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> paths) {
                // The list is refilled in place because the adapter holds this same list object
                // and onClick indexes it by step.
                viewModel.outputPaths.clear();
                viewModel.outputPaths.addAll(paths);
                filterAdapter.notifyDataSetChanged();
            }
        });

        viewModel.outputPathLive.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String path) {
                if (!TextUtils.isEmpty(path)) {
                }
            }
        });

        viewModel.stateLive.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // State 6 is set after the direct copy succeeds, and both views then show the
                // temporary copy at outputDir, which is a file path despite its name.
                if (state == 6) {
                    loadImage(EditPhotoActivity.this, binding.filterPreview, viewModel.outputDir);
                    loadImage(EditPhotoActivity.this, binding.originalImage, viewModel.outputDir);
                } else if (state == 12) {
                    // State 12 loads viewModel.fileName into the filtered preview only and closes
                    // the loading popup.
                    loadImage(EditPhotoActivity.this, binding.filterPreview, viewModel.fileName);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } else if (state == 10 && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        //加载滤镜效果
        AssetManager assets = MyApp.instance.getAssets();
        // LUT files are read from the app files directory, under a folder with the same name as
        // the asset folder listed below. Only assets already extracted there are counted.
        String lutDir = MyApp.instance.getFilesDir() + "/691220518/";
        ArrayList<String> filterNames = new ArrayList<>();
        if (assets != null) {
            try {
                String[] assetNames = assets.list("691220518");
                if (assetNames != null) {
                    for (String assetName : assetNames) {
                        File lutFile = new File(lutDir, assetName);
                        if (lutFile.exists()) {
                            // Only names with exactly one dot are counted. For example,
                            // "warm.cube" gives "warm", while "warm.v2.cube" splits into 3 parts
                            // and is skipped.
                            String[] nameParts = lutFile.getName().split("\\.");
                            if (nameParts.length == 2) {
                                filterNames.add(nameParts[0]);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // If no filters are found, outputPathsLive is never set and the strip stays empty.
        // Otherwise photo_original goes at index 0, so a list built from a.cube and b.cube becomes
        // [original, a, b].
        if (filterNames.size() > 0) {
            filterNames.add(0, MyApp.instance.getString(R.string.photo_original));
            viewModel.outputPathsLive.setValue(filterNames);
        }

        //设置输出文件
        viewModel.extension = FileNameUtils.getSuffix(viewModel.sourceFile.path);
        // The working copy keeps the source's suffix and is overwritten each time the screen
        // opens.
        viewModel.outputDir = MediaFileHelper.getTempDir() + "temp" + viewModel.extension;
        LocalFileInfo sourceFile = viewModel.sourceFile;
        // Images whose larger dimension exceeds 1080 go through PhotoSaveTask after state 1 is
        // set. Smaller images are copied as they are.
        if (Math.max(sourceFile.width, sourceFile.height) > 1080) {
            String path = viewModel.sourceFile.path;
            // State 1 is set synchronously, before the work starts. PhotoSaveTask runs on the io
            // scheduler, and PhotoSaveObserver receives its result on the main thread.
            viewModel.stateLive.setValue(1);
            Observable.create(new PhotoSaveTask(viewModel, path)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PhotoSaveObserver(viewModel));
        } else if (new File(viewModel.sourceFile.path).exists()) {
            //原图直接复制为临时文件
            File sourceImage = new File(viewModel.sourceFile.path);
            File tempImage = new File(viewModel.outputDir);
            boolean copied = false;
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            FileChannel inputChannel = null;
            FileChannel outputChannel = null;
            try {
                inputStream = new FileInputStream(sourceImage);
                outputStream = new FileOutputStream(tempImage);
                inputChannel = inputStream.getChannel();
                outputChannel = outputStream.getChannel();
                // transferTo copies the whole file, from position 0 to its size, in one call.
                inputChannel.transferTo(0L, inputChannel.size(), outputChannel);
                copied = true;
            } catch (IOException ignored) {
            } finally {
                // An exception while closing marks the copy as failed, and the remaining closes in
                // this block are skipped.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (inputChannel != null) {
                        inputChannel.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (outputChannel != null) {
                        outputChannel.close();
                    }
                } catch (Exception e) {
                    copied = false;
                }
            }
            // State 6 is set only after a successful copy. On failure the state is unchanged and
            // no preview is loaded.
            if (copied) {
                viewModel.stateLive.setValue(6);
            }
        }

        binding.closeButton.setOnClickListener(this);
        binding.deleteButton.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);

        // Touches on the filtered preview are handled by ImageEditVisibilityListener, which
        // receives this activity.
        binding.filterPreview.setTouchListener(new ImageEditVisibilityListener(this));

    }

    @Override
    public void onClick(View v) {
        ActivityEditImageFileBinding binding = (ActivityEditImageFileBinding) this.binding;
        EditPhotoModel viewModel = (EditPhotoModel) this.viewModel;
        int id=v.getId();
        if (id== R.id.iv_close_edit_image_save){
            // Step 0 is the photo_original entry, so saving with no filter selected does nothing.
            if (viewModel.step == 0) return;
            // checkClickInterval also records this click's time when it lets the click through.
            if (checkClickInterval()) {
                ///加载弹窗
                if (popupWindow == null) {
                    // The popup is created once and reused on later saves.
                    popupWindow = new PhotoLoadingDialog(this, EditPhotoActivity.this);
                }
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(binding.closeButton, Gravity.CENTER, 0, 0);
                }

               ///滤镜文件路径
                String lut = viewModel.outputPaths.get(viewModel.step);
                // The LUT path is built under the same folder that initData scanned, from the
                // selected name and the .cube suffix. For example, step 2 in [original, a, b]
                // looks for b.cube.
                String lutFilePath = app.util2.AppUtils.appendTwo(new StringBuilder().append(MyApp.instance.getFilesDir()).append("/").append("691220518").append("/"), lut, ".cube");
                boolean exists = app.util2.AppUtils.fileExists(lutFilePath);
                if (exists) {
                    // The output name is the camera directory plus "/VCAM_", the current time in
                    // milliseconds and the source suffix, so each save writes a new file.
                    viewModel.inputPath = MediaFileHelper.getCameraDir() + "/"+ "VCAM" + "_"+ System.currentTimeMillis() + viewModel.extension;
                    ///重新创建处理订阅
                    if (viewModel.subscriber != null && !viewModel.subscriber.isDisposed()) {
                        viewModel.subscriber.dispose();
                    }
                    viewModel.subscriber = new EditPhotoModel.PhotoProcessSubscriber(viewModel);
                    String[] args = FileNameUtils.buildFilterCommand(viewModel.sourceFile.path, lutFilePath, viewModel.inputPath);
                    new Gson().toJson(args);
                    // The arguments come from buildFilterCommand, using the source path, the LUT
                    // path and the new output path.
                    viewModel.runCommand(args);
                }
            }
        } else if (id==R.id.iv_close_edit_image || id==R.id.iv_close_edit_image_delete){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EditPhotoModel viewModel = (EditPhotoModel) this.viewModel;
        // The subscriber is disposed when the activity is destroyed, so processing results are no
        // longer delivered to it.
        if (viewModel.subscriber != null) {
            viewModel.subscriber.dispose();
        }
    }

    /**
     * 两次点击间隔不少于500ms，且当前状态不为9
     * */
    public final boolean checkClickInterval() {
        // Worked example: last accepted click at 1000 ms and a new click at 1300 ms gives 300 <
        // 500, so it is rejected and lastClickTime stays at 1000. A click at 1600 ms is accepted.
        // A null state or state 9 also rejects the click.
        long currentTimeMillis = System.currentTimeMillis();
        EditPhotoModel viewModel = (EditPhotoModel) this.viewModel;
        if (currentTimeMillis - viewModel.lastClickTime >= 500L && viewModel.stateLive.getValue() != null
                && viewModel.stateLive.getValue().intValue() != 9) {
            viewModel.lastClickTime = currentTimeMillis;
            return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The navigation bar is set to black each time window focus changes.
        getWindow().setNavigationBarColor(Color.BLACK);
    }
}
