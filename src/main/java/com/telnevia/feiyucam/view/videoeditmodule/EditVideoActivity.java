/*
 * Sets up a video editing screen from a file passed in the launching intent. At startup it
 * connects the view model's live data to observer objects and the widgets to listeners. It also
 * sizes the crop strip, loads thumbnails on a thread pool and publishes the names of bundled
 * filters. Clicks close the screen, start an export or open a music picker. The export task runs
 * on an IO scheduler and its results are observed on the main thread. The view model holds the
 * state all these parts share: the selected file, a numeric state code, the last click time and
 * the chosen audio path.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityEditVideoFileBinding;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseMvvmActivity;
import com.telnevia.feiyucam.view.videoeditmodule.adapter.FilterListAdapter;
import com.telnevia.feiyucam.view.videoeditmodule.adapter.VideoProgressListAdapter;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel;
import com.telnevia.feiyucam.widgit.MarginDecoration;
import com.telnevia.feiyucam.widgit.recycle.MyGridLayoutManager;

import app.util.AppUtils;

import app.util.executor.ThreadPool;
import app.crash.MediaFileHelper;
import app.log.Logger2;
import app.editor.listener.EditImageVisibilityListener;
import app.editor.listener.EditVideoThumbClickListener;
import app.editor.listener.VideoCropListener2;
import app.editor.listener.VideoEditStateObserver;
import app.editor.listener.VideoEndTimeObserver;
import app.editor.listener.VideoListObserver;
import app.editor.listener.VideoStartTimeObserver;
import app.editor.listener.VideoThumbnailObserver;
import app.editor.listener.VideoTriangleMoveListener;
import app.editor.listener2.TransferRecord;
import app.video.edit.task.ImageListLoader;
import app.video.edit.task.VideoExportObserver;
import app.video.edit.task.VideoExportTask;


import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.ArrayList;

public class EditVideoActivity extends BaseMvvmActivity<ActivityEditVideoFileBinding, EditVideoModel>  {

    public final String TAG = EditVideoActivity.class.getName();
    public FilterListAdapter filterAdapter;
    public VideoProgressListAdapter progressAdapter;
    public LoadingVideoPopView loadingPopView;
    public static void setImageFromPath(EditVideoActivity that, ImageView imageView, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file1 = new File(path);
        if (imageView ==null || !file1.exists()) {
            return;
        }
        imageView.setImageURI(Uri.fromFile(file1));
    }

    @Override
    public EditVideoModel createViewModel() {
        return ViewModelProviders.of(this)
                .get(EditVideoModel.class);
    }

    @Override
    public void initData() {
        // Finishes at once when the extra is missing, so every later step can rely on
        // viewModel.selectedFile being non-null.
        LocalFileInfo file = (LocalFileInfo) getIntent().getSerializableExtra("edit_file_local_bean");
        if (file == null) {
            finish();
            return;
        }
        viewModel.selectedFile = file;

        // Each observer is registered with this activity as lifecycle owner, so it only receives
        // values while the activity is active and is removed when it is destroyed.
        viewModel.outputPathsLive.observe(this, new VideoListObserver(EditVideoActivity.this));
        viewModel.frameFilesLive.observe(this, new VideoThumbnailObserver(this));
        viewModel.startValueLive.observe(this, new VideoStartTimeObserver(this));
        viewModel.endValueLive.observe(this, new VideoEndTimeObserver(this));
        viewModel.stateLive.observe(this, new VideoEditStateObserver(this));
        binding.triangleMoveView.setMoveTo(new VideoTriangleMoveListener(this));
        binding.cropView.setCropTo(new VideoCropListener2(this));
        binding.editImageView.setTouchListener(new EditImageVisibilityListener(this));

        binding.musicIconView.setOnClickListener(this);
        binding.musicTextView.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        binding.deleteButton.setOnClickListener(this);

        // The filter list adapter is built over viewModel.outputPaths, and taps on its items go to
        // the thumb click listener set below.
        filterAdapter = new FilterListAdapter(this, viewModel.outputPaths);
        binding.filterRecyclerView.addItemDecoration(new MarginDecoration(this));
        MyGridLayoutManager manager3 = new MyGridLayoutManager(this, 1);
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.filterRecyclerView.setLayoutManager(manager3);
        binding.filterRecyclerView.setHasFixedSize(true);
        binding.filterRecyclerView.setNestedScrollingEnabled(false);
        app.util2.AppUtils.addGridDividers(0, 0, binding.filterRecyclerView);
        binding.filterRecyclerView.setAdapter(filterAdapter);
        filterAdapter.itemListener = new EditVideoThumbClickListener(EditVideoActivity.this);

        // The crop view width is trimmed to a whole multiple of the 40dp thumbnail width
        int itemViewWidth = AppUtils.screenWidth - AppUtils.dp2px(this, 30.0F);
        // Worked example: with a 1080 px screen at density 3, 30dp is 90 px and 40dp is 120 px.
        // That gives itemViewWidth 990, offsetWidth 990 % 120 = 30 and startIndex 8. The crop
        // width is then 960, which is exactly 8 thumbnails.
        int offsetWidth = itemViewWidth % AppUtils.dp2px(this, 40.0F);
        viewModel.startIndex = itemViewWidth / AppUtils.dp2px(this, 40.0F);
        // The params are reset and then anchored to both sides of the container and above the
        // triangle view, with a fixed height of 50dp.
        ConstraintLayout.LayoutParams mParams = new ConstraintLayout.LayoutParams(0,0);
        mParams.reset();
        mParams.width = AppUtils.screenWidth - AppUtils.dp2px(this, 30.0F) - offsetWidth;
        mParams.height = AppUtils.dp2px(this, 50.0F);
        mParams.leftToLeft = R.id.cl_edit_video;
        mParams.rightToRight = R.id.cl_edit_video;
        mParams.bottomToTop = R.id.tmv_triangle;
        binding.cropView.setLayoutParams(mParams);

        // The progress strip adapter is built over viewModel.fileList.
        progressAdapter = new VideoProgressListAdapter(this, viewModel.fileList);
        MyGridLayoutManager manager4 = new MyGridLayoutManager(this, 1);
        manager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.progressRecyclerView.setLayoutManager(manager4);
        binding.progressRecyclerView.setHasFixedSize(true);
        binding.progressRecyclerView.setNestedScrollingEnabled(false);
        app.util2.AppUtils.addGridDividers(0, 0, binding.progressRecyclerView);
        binding.progressRecyclerView.setAdapter(progressAdapter);

        // The crop window starts covering the whole range. The value passed next is 1000 divided
        // by the duration, e.g. 0.1 for a duration of 10000. Because it is float division, a zero
        // duration yields Infinity rather than throwing.
        binding.cropView.setCropEndPercentage(1.0f);
        binding.cropView.setCropStartPercentage(0.0f);
        binding.cropView.setStartAndEndPercentage(1000f / viewModel.selectedFile.durationL);
        binding.cropView.invalidate();
        // The playback marker starts at the left edge.
        binding.triangleMoveView.setPointPercentage(0.0f);
        // Thumbnail extraction runs on the shared thread pool so it stays off the main thread; the
        // loader receives the view model.
        ImageListLoader loader = new ImageListLoader(viewModel);
        ThreadPool.getInstance().executor.execute(loader);

        // Collect the names of the bundled filter files that exist in the files directory
        AssetManager assets = MyApp.instance.getAssets();
        // The files directory is checked under the same directory name that is listed in the
        // assets.
        String filterDir = MyApp.instance.getFilesDir() + "/691220518/";
        ArrayList<String> filterNames = new ArrayList<>();
        if (assets != null) {
            try {
                String[] assetNames = assets.list("691220518");
                if (assetNames != null) {
                    // A name is kept only when its file already exists in the files directory and
                    // has exactly one dot. For example, "a.png" gives "a", while "a.b.png" is
                    // skipped.
                    for (String assetName : assetNames) {
                        File filterFile = new File(filterDir, assetName);
                        if (filterFile.exists()) {
                            String[] nameParts = filterFile.getName().split("\\.");
                            if (nameParts.length == 2) {
                                filterNames.add(nameParts[0]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // The original entry is inserted at index 0 only when at least one filter was found;
        // otherwise outputPathsLive is not set here.
        if (filterNames.size() > 0) {
            filterNames.add(0, MyApp.instance.getString(R.string.photo_original));
            viewModel.outputPathsLive.setValue(filterNames);
        }
        // State 6 is published last, after every view and adapter above is in place.
        viewModel.stateLive.setValue(6);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_video_file;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both close buttons simply finish the activity.
            case R.id.iv_close_edit_video:
            case R.id.iv_close_edit_video_delete:
                finish();
                break;
            case  R.id.iv_close_edit_image_save:
                // Fast repeated taps and taps in state 9 are dropped before any state changes.
                if (!isClickAllowed()) {
                    return;
                }
                // State 7 is set before the temp file check. If that file is missing, state 10
                // replaces it and no export starts.
                viewModel.stateLive.setValue(7);
                String tmpVideo = MediaFileHelper.getTempVideoPath();
                if (!app.util2.AppUtils.fileExists(tmpVideo)) {
                    Logger2.log("start------------\u4e0d\u5b58\u5728");
                    viewModel.stateLive.setValue(10);
                    return;
                }
                // The export task gets the view model and the temp video path, and its observer
                // also reports back through the view model.
                Observable.create(new VideoExportTask(viewModel, tmpVideo)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VideoExportObserver(viewModel));
                break;
            case R.id.iv_show_music_icon:
            case R.id.tv_show_music_icon:
                Intent intent = new Intent(this, SelectAudioActivity.class);
                // The picker cuts the music to the video's length and hands the cut file back in the record.
                TransferRecord music = new TransferRecord();
                // The picker receives the selected video's duration and request code 1001, which
                // onActivityResult matches.
                music.duration = viewModel.selectedFile.durationL;
                intent.putExtra("select_audio_bean", music);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The export subscription held by the view model is disposed so it no longer delivers
        // results, and the FFmpeg invoker is told to exit.
        DisposableSubscriber subscriber = viewModel.subscriber;
        if (subscriber != null) {
            subscriber.dispose();
        }
        RxFFmpegInvoke.getInstance().exit();
    }

    // Ignores clicks within 500 ms of the last accepted one, without a state, or in state 9
    public final boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - viewModel.startTime < 500
                || viewModel.stateLive.getValue() == null
                || viewModel.stateLive.getValue().intValue() == 9) {
            return  false;
        }
        // Only accepted clicks move startTime, so rejected taps do not extend the window. For
        // example, after a click accepted at 1000 ms, a tap at 1300 is rejected and one at 1500 is
        // accepted.
        viewModel.startTime = currentTime;
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Window window = getWindow();
        // The navigation bar is set to black on every focus change, whether focus was gained or
        // lost.
        window.setNavigationBarColor(Color.BLACK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored, and so is any result whose codes are not 1001 and 1002.
        if (data == null) {
            return ;
        }
        if (requestCode == 1001 && resultCode == 1002) {
            TransferRecord music = (TransferRecord) data.getSerializableExtra("select_audio_bean");
            // A missing record clears audioPath. Otherwise the label shows the file name part of
            // the returned path, e.g. "/x/song.mp3" shows "song.mp3", and an empty name clears the
            // label.
            viewModel.audioPath = music == null ? null : music.path;
            viewModel.filterPath = viewModel.audioPath == null ? null : new File(viewModel.audioPath).getName();
            if (!TextUtils.isEmpty(viewModel.filterPath)) {
                binding.musicTextView.setText(viewModel.filterPath);
            } else {
                binding.musicTextView.setText("");
            }
        }
    }
}
