/*
 * Builds the video strip's thumbnails on the calling thread. It samples the selected file once per
 * second, centre-crops and scales each frame, and hands every frame to model.bitmapsLive on the
 * main thread as a one-element list. The retriever is released on both the normal path and the
 * failing path, and any failure is rethrown unchanged.
 */
package app.video.edit.task;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.media.MediaMetadataRetriever;

import app.util.AppUtils;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel3;

import java.io.File;
import java.util.ArrayList;

/**
 * 生成视频缩略图
 */
public class ThumbnailTask implements Runnable {

    public final EditVideoModel3 model;

    public ThumbnailTask(EditVideoModel3 model) {
        this.model = model;
    }

    @Override
    public void run() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            ArrayList<Bitmap> images;
            images = new ArrayList<>(1);
            String sourcePath = model.selectedFile.path;
            mmr.setDataSource(new File(sourcePath).getAbsolutePath());
            // i counts milliseconds, while getFrameAtTime takes microseconds; a 5500 ms file is
            // sampled at 0, 1000 … 5000, six times in all.
            for (int i = 0; i <= model.selectedFile.durationL; i += 1000) {
                Bitmap thumb = mmr.getFrameAtTime(1000L * i, MediaMetadataRetriever.OPTION_NEXT_SYNC);

                // A missing frame reuses the last thumbnail produced, so the strip keeps its slot
                // count; a miss at the first sample is simply skipped.
                if (null == thumb && images.size() > 0) {
                    thumb = images.get(images.size() - 1);
                }

                if (thumb != null) {
                    // A fresh list per frame keeps each posted message bound to its own bitmap.
                    images = new ArrayList<>(1);
                    // 缩放到覆盖 60x55dp,再居中裁成正方形
                    float scale = Math.max(AppUtils.dp2px(MyApp.instance, 60.0f) * 1.0f / thumb.getWidth(),
                            AppUtils.dp2px(MyApp.instance, 55.0f) * 1.0f / thumb.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    int width = thumb.getWidth();
                    int height = thumb.getHeight();
                    int side;
                    int top;
                    int left;
                    // Example at density 3 (a 180 x 165 px target) with a 1920x1080 frame: scale
                    // is max(0.094, 0.153) = 0.153, the square is 1080 px wide starting at left
                    // 420, and the result is about 165 px square.
                    if (width > height) {
                        side = height;
                        top = 0;
                        left = (int) ((width - height) * 0.5f);
                    } else {
                        side = width;
                        top = (int) ((height - width) * 0.5f);
                        left = 0;
                    }
                    images.add(Bitmap.createBitmap(thumb, left, top, side, side, matrix, false));
                    // Each frame is handed on by its own message: postValue keeps only the last of
                    // the values posted while the main thread is busy, and frames were lost.
                    final ArrayList<Bitmap> frame = images;
                    new Handler(Looper.getMainLooper()).post(() -> model.bitmapsLive.setValue(frame));
                }
            }
            mmr.release();
        } catch (Throwable t) {
            try {
                mmr.release();
            } catch (Throwable ignored) {
            }
            throw sneakyThrow(t);
        }
    }

    // 原样抛出受检异常(如 release() 的异常)
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
