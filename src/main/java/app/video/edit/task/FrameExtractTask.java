/*
 * Pulls frameCount evenly spaced frames from the selected video and hands each one to bitmapsLive
 * as its own one-element list on the main thread. When a frame can't be decoded, the previous
 * frame is reused if there is one. The retriever is released in finally, and any failure, checked
 * or not, propagates out of run.
 */
package app.video.edit.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.media.MediaMetadataRetriever;

import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel2;

import java.io.File;
import java.util.ArrayList;

public class FrameExtractTask implements Runnable {
    public final EditVideoModel2 frameModel;

    public FrameExtractTask(EditVideoModel2 frameModel) {
        this.frameModel = frameModel;
    }

    @Override
    public void run() {
        //开始抽帧
        try {
            ArrayList<Bitmap> allFiles = new ArrayList<>(1);
            //获取视频的缩略图
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
            //填写视频路径
            mediaMetadataRetriever.setDataSource(new File(frameModel.selectedFile.path).getAbsolutePath());
            for (int i = 0; i < frameModel.frameCount; i++) {
                // Times are in microseconds: durationL milliseconds times 1000, split into
                // frameCount steps. A 10000 ms clip with 5 frames is sampled at 0, 2000000,
                // 4000000, 6000000 and 8000000; option 1 takes the sync frame at or after each
                // time.
                Bitmap sourceBitmap = mediaMetadataRetriever.getFrameAtTime(
                        frameModel.selectedFile.durationL * (i * 1000) / frameModel.frameCount, 1);
                long fptsMs = (i * 1000) * frameModel.selectedFile.durationL / frameModel.frameCount;
                if (sourceBitmap == null && allFiles.size() > 0) {
                    sourceBitmap = allFiles.get(allFiles.size() - 1);
                }
                // A fresh list per frame keeps each posted message tied to its own frame instead
                // of a list that is changed later.
                allFiles = new ArrayList<>(1);
                allFiles.add(sourceBitmap);

                // Each frame is handed on by its own message: postValue keeps only the last of the
                // values posted while the main thread is busy, and frames were lost.
                ArrayList<Bitmap> frame = allFiles;
                new Handler(Looper.getMainLooper()).post(() -> frameModel.bitmapsLive.setValue(frame));
            }
            } finally {
                mediaMetadataRetriever.release();
            }
        } catch (Throwable e) {
            throw FrameExtractTask.<RuntimeException>sneakyThrow(e);
        }
    }

    // rethrows checked exceptions unchanged from run()
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
