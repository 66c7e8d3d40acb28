/*
 * Prepares the chosen video as the temp video file. It clears the edit directory and measures the
 * real width and height. A video above 1920 on either side is transcoded to fit within 1920 by
 * 1920 with even sides, and any other video is copied unchanged. Progress is posted to
 * choiceModel.filterType and passed through choiceModel.holder. The emitter completes without
 * emitting a value.
 */
package app.video.edit.task;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.crash.MediaFileHelper;
import app.util.AppUtils;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.ChoiceFileModel2;

import media.transcode.VideoTranscoder;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class VideoTranscodeTask implements ObservableOnSubscribe<String> {
    public final ChoiceFileModel2 choiceModel;
    public final LocalFileInfo fileInfo;

    public VideoTranscodeTask(ChoiceFileModel2 choiceModel, LocalFileInfo fileInfo) {
        this.choiceModel = choiceModel;
        this.fileInfo = fileInfo;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        //清空编辑缓存目录
        File tmpDir = new File(MediaFileHelper.getEditDir());
        // An existing edit directory is deleted with its contents, and a missing one is created.
        // If creation fails, the task returns without completing the emitter.
        if (tmpDir.exists()) {
            MediaFileHelper.deleteRecursively(tmpDir);
        } else {
            if (!tmpDir.mkdirs()) {
                return;
            }
        }

        //识别视频宽高
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        retriever.setDataSource(new File(fileInfo.path).getAbsolutePath());
        // The size of the first decoded frame replaces the stored size. If no frame is returned,
        // the MediaStore values already in fileInfo stay.
        Bitmap firstFrame = retriever.getFrameAtTime(0L, 1);
        if (firstFrame != null) {
            fileInfo.width = firstFrame.getWidth();
            fileInfo.height = firstFrame.getHeight();
        }
        if (fileInfo.width <= 0 || fileInfo.height <= 0) {
            //尝试再检测一次
            retriever.setDataSource(fileInfo.path);
            String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // A missing or non-numeric metadata value throws here and leaves the size unchanged.
            // If only the height fails, the width has already been replaced.
            try {
                fileInfo.width = Integer.parseInt(widthText);
                fileInfo.height = Integer.parseInt(heightText);
            } catch (Exception e) {
            }
        }
        } finally {
            retriever.release();
        }

        int width1920 = 1920;
        int height1920 = 1920;

        // 格式一 分辨率上线 1920x1920
        int width;
        int height;
        if (fileInfo.width > width1920 || fileInfo.height > height1920) {
            float scale;

            //此规则先保证分辨率小于width1920xheight1920，然后长宽都必须为双数
            if (fileInfo.width > width1920 && fileInfo.width >= fileInfo.height) {
                scale = fileInfo.width / (float) width1920;
                width = width1920;
                height = (int) (fileInfo.height / scale);
                if (height % 2 == 1) {
                    height++;
                }
            } else if (fileInfo.height > height1920 && fileInfo.height > fileInfo.width) {
                scale = fileInfo.height / (float) height1920;
                width = (int) (fileInfo.width / scale);
                if (width % 2 == 1) {
                    width++;
                }
                height = height1920;
            } else {
                width = fileInfo.width;
                height = fileInfo.height;
            }

            //格式一 尝试转码
            int rate = 0;
            MediaExtractor mediaExtractor = null;
            String path = fileInfo.path;
            // The frame rate comes from the first track whose MIME type starts with video/. Any
            // failure, including a track without KEY_FRAME_RATE, leaves rate at 0.
            try {
                mediaExtractor = new MediaExtractor();
                mediaExtractor.setDataSource(path);
                for (int i = 0; i < mediaExtractor.getTrackCount(); ++i) {
                    MediaFormat format = mediaExtractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (!TextUtils.isEmpty(mime) && mime.startsWith("video/")) {
                        rate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                        break;
                    }
                }
            } catch (Exception e) {
            }
            //释放内存
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }

            if (rate > 0) {
                long frame = rate * fileInfo.durationL / 1000L;
                if (frame > 60L) {
                    long minutes = frame / 60L;
                }
            }
            long startTime = System.currentTimeMillis();

            // State 7 is posted before transcoding starts.
            choiceModel.filterType.postValue(7);
            //开始转码
            if (choiceModel.holder == null) {
                choiceModel.holder = new ChoiceFileModel2.ModelHolder(choiceModel);
            }
            // Width and height are passed as strings. The holder is created only on the first run
            // and is reused on later runs.
            VideoTranscoder.transcode(
                    fileInfo.path, MediaFileHelper.getTempVideoPath(), String.valueOf(width), String.valueOf(height), choiceModel.holder);
            long endTime = System.currentTimeMillis();
        } else {
            //格式二 不超过width1920xheight1920的视频，直接复制到临时视频路径
            AppUtils.copyFile(fileInfo.path, MediaFileHelper.getTempVideoPath());
            choiceModel.filterType.postValue(12);
        }
        emitter.onComplete();
    }
}
