/*
 * Runs an AI filter on an image file off the calling thread and reports the outcome through
 * AiEffectListener. createAiImage checks its arguments and queues a job on the shared ThreadPool.
 * The job loads a TensorFlow Lite model from assets, decodes the image, checks authorization
 * through ImageAugmentation, renders the filtered bitmap, saves it as JPEG under the AI directory
 * and renames it. Each outcome is reported through aiBack on the pool thread, not the caller's
 * thread.
 */
package com.telnevia.edit;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.util.executor.ThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.tensorflow.lite.Interpreter;

public class AiEffectImpl {

    public final String LOCAL_AI_NAME = "AI_CREATE";
    public final String localRootUrl = MediaFileHelper.getCameraDir() + "/";

    /**
     * Reported when authorization fails, and also for any exception thrown while decoding,
     * rendering, saving or renaming.
     */
    public static final int CREATE_AI_FAILED = -102;//AI滤镜生成失败或授权失败
    public static final int CREATE_AI_SUCCESS = 1;
    public static final int LOAD_INTERPRETER_FAILED = -101;//解释器获取失败
    public static final String AI_KEY = "";

    /**
     * 创建AI滤镜
     */
    public void createAiImage(Context mContext, String url, AiEffectListener aiEffectListener) {
        // Any missing argument returns silently, so the listener is never called in that case.
        if (null == mContext || TextUtils.isEmpty(url) || null == aiEffectListener) {
            return;
        }
        ThreadPool.getInstance().executor.execute(createAiRunnable(mContext, url, aiEffectListener));
    }

    private Runnable createAiRunnable(final Context mContext, final String url, final AiEffectListener aiEffectListener) {
        return new Runnable() {
            @Override
            public void run() {
                reallyCreateAiImage(mContext, url, aiEffectListener);
            }
        };
    }

    /**
     * mkdir creates only the last path element, and an existing directory is left alone.
     */
    private void createFile(String url) {
        File file = new File(url);
        try {
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 加载AI所用的模型数据
     */
    private MappedByteBuffer loadModelFile(AssetManager assetManager, String str) throws IOException {
        // openFd gives a descriptor into the packaged APK, so the model is mapped from the asset's
        // start offset for its declared length rather than from position zero. The mapping stays
        // valid after the stream and descriptor are closed below.
        AssetFileDescriptor fileDescriptor = assetManager.openFd(str);
        FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
        FileChannel fileChannel = inputStream.getChannel();
        long declaredLength = fileDescriptor.getDeclaredLength();
        MappedByteBuffer model = fileChannel.map(FileChannel.MapMode.READ_ONLY, fileDescriptor.getStartOffset(), declaredLength);
        inputStream.close();
        fileDescriptor.close();
        return model;
    }


    private void reallyCreateAiImage(Context mContext, String url, AiEffectListener aiEffectListener) {
        try {
            createFile(MediaFileHelper.getAiDir());
            Interpreter tflite;
            try {
                // Any failure to read or map the model, or to build the interpreter from it, is
                // reported as LOAD_INTERPRETER_FAILED before the image is read.
                tflite = new Interpreter(loadModelFile(mContext.getAssets(), "net1_3_2.tflite"));
            } catch (Exception e) {
                aiEffectListener.aiBack(LOAD_INTERPRETER_FAILED, null, null);
                return;
            }

            File file = new File(url);
            Bitmap src_rgb_bitmap = BitmapFactory.decodeFile(url);
            ImageAugmentation imageAugmentation = new ImageAugmentation();
            if (!ImageAugmentation.authorize(mContext, AI_KEY)) {
                aiEffectListener.aiBack(CREATE_AI_FAILED, null, null);
                return;
            }
            Bitmap bitmap = imageAugmentation.start_task(src_rgb_bitmap, tflite);
            // Saved as AI/AI_CREATE.jpg, then named the way the viewer finds it: AI/AI_CREATE<file name>.
            String aiPath = String.format("%s%s%s", MediaFileHelper.getAiDir(), LOCAL_AI_NAME, FileNameUtils.getAiFileSuffix(url));
            new File(imageAugmentation.saveBitmap(bitmap, LOCAL_AI_NAME, MediaFileHelper.getAiDir())).renameTo(new File(aiPath));
            // On success the listener receives the renamed path, not the path that saveBitmap
            // returned.
            aiEffectListener.aiBack(CREATE_AI_SUCCESS, aiPath, bitmap);
        } catch (Exception e) {
            aiEffectListener.aiBack(CREATE_AI_FAILED, null, null);
            String stringBuilder = "" +
                    e;
        }
    }


    public interface AiEffectListener {
        void aiBack(int code, String path, Bitmap bitmap);
    }
}
