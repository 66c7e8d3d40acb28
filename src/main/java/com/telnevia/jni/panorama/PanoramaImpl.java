/*
 * Drives a panorama stitch from saved photos and relays the stitcher's progress and state to a
 * single PanoCallback. One static instance is made by init and reached through getIns. beginPano
 * runs on a pool thread: it authorizes and starts the stitcher through initPano, converts each
 * image to packed RGB bytes and feeds it in, then calls startPanoSplicing. The callback field is
 * shared between that thread and the hooks, so the hooks and the failure path copy it to a local
 * before use. stopPanoSplicing clears the callback before stopping, so late notifications are
 * dropped.
 */
package com.telnevia.jni.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.config.AppConfig;
import app.util.executor.ThreadPool;
import app.crash.MediaFileHelper;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class PanoramaImpl extends Panorama {

    /**
     * State codes handled in jniStateChange: only 0 and 3 reach the callback, while 1, 2 and 4 are
     * ignored.
     */
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_SUCCESS_WITH_INTERRUPT = 1;
    public static final int ERROR_CODE_FAILD = 3;
    public static final int ERROR_CODE_FAILD_WITH_INTERRUPT = 2;
    public static final int ERROR_CODE_START_STITCHING = 4;

    /**
     * Values passed as the method argument of stitcherStart; beginPano picks one from
     * AppConfig.panoMode.
     */
    public static final int PANO_METHOD_H_180 = 0;
    public static final int PANO_METHOD_H_9 = 1;
    public static final int PANO_METHOD_H_10 = 2;
    public static final int PANO_METHOD_H_4 = 3;


    public static PanoramaImpl ins;
    public PanoCallback panoCallback;
    /**
     * Built once at class load from the camera directory; beginPano always passes this as the
     * output path to stitcherStart.
     */
    public static String panoTempPath = MediaFileHelper.getCameraDir() + "pano.jpg";

    /**
     * Set by initPano on successful authorization and by startPanoSplicing; stopPanoSplicing calls
     * stitcherStop(true) only while it is set, and clears it first.
     */
    public boolean isStart = false;

    public Context context;
    public static final String PANO_KEY = "YOUR_PANO_KEY";
    public static final int PANO_ING = 99;
    public static final int PANO_STOP = 1;

    /**
     * Does nothing once the callback has been cleared, so a run cancelled by stopPanoSplicing goes
     * no further; otherwise it marks the run started and calls stitcherStop with isPreview false.
     */
    public void startPanoSplicing() {
        synchronized (this) {
            if (panoCallback == null) {
                return;
            }
        }
        isStart = true;
        stitcherStop(false);
    }

    public PanoramaImpl setPanoCallback(PanoCallback panoCallback) {
        this.panoCallback = panoCallback;
        // Returns the static instance rather than this, so chaining only reaches this object when
        // it was created through init.
        return ins;
    }

    public void stopPanoSplicing() {
        synchronized (this) {
            // Cleared first so jniProgressBarChange and jniStateChange stop reporting before the
            // stitcher is stopped.
            panoCallback = null;
        }
        if (isStart) {
            isStart = false;
            this.stitcherStop(true);
        }
    }

    public void beginPano(final List<String> paths) {
        ThreadPool.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
              // Mode mapping: 1 gives H_9, 0 gives H_4, and 2 or any other value gives H_180.
              int panoMode = AppConfig.getInstance().panoMode;
              int type;
              if (panoMode==1){
                  type = PANO_METHOD_H_9;
              }    else if (panoMode==2)    {
                  type = PANO_METHOD_H_180;
              }   else  if (panoMode==0)  {
                  type =PANO_METHOD_H_4;
              }   else {
                  type =PANO_METHOD_H_180;
              }
                if(PanoramaImpl.getIns().initPano(panoTempPath,true,type)){
                    // A null or empty list leaves the stitcher started but never reaches
                    // startPanoSplicing.
                    if (paths == null || paths.isEmpty()) {
                        return;
                    }
                    for (String path : paths) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] bytes = baos.toByteArray();
                            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                            byte[] data = new byte[bitmap.getWidth() * bitmap.getHeight() * 3];
                            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,bitmap.getWidth(), bitmap.getHeight());
                            //色值转换
                            for (int i = 0; i < pixels.length; i++) {
                                // Each ARGB int is split into three bytes in R, G, B order with
                                // alpha dropped; for example 0xFF102030 gives 0x10, 0x20, 0x30 at
                                // data[3i] to data[3i+2], which is why data holds width*height*3
                                // bytes.
                                int clr = pixels[i];
                                int red = (clr & 0x00ff0000) >> 16; // 取高两位
                                int green = (clr & 0x0000ff00) >> 8; // 取中两位
                                int blue = clr & 0x000000ff; // 取低两位
                                data[3 * i] = (byte) red;
                                data[3 * i + 1] = (byte) green;
                                data[3 * i + 2] = (byte) blue;
                            }
                            // The five-argument overload fills channels with 3, pitch with 0 and
                            // the three float arguments with 0.
                            PanoramaImpl.getIns().stitcherHasCameraFrameData(Panorama.FORMAT_RGB, data, bitmap.getWidth(), bitmap.getHeight(), null);
                        }
                    }
                    startPanoSplicing();
                }else {
                    PanoCallback callback = panoCallback;
                    if (callback!=null){
                        callback.failed();
                    }
                }
            }
        });
    }

    public static PanoramaImpl init(Context context) {
        if (ins == null) {
            ins = new PanoramaImpl(context);
        }
        return ins;
    }

    public PanoramaImpl(Context context) {
        this.context = context;
    }

    public static PanoramaImpl getIns() {
        return ins;
    }


    public boolean  initPano(String path, boolean isPreview, int method){
      // When authorize returns false, nothing is started and the result is whatever isStart
      // already held.
      if (authorize(this.context,PANO_KEY)){
          isStart  = true;
          stitcherStart(path,isPreview,method);
      }
      return isStart;
   }

    public int stitcherHasCameraFrameData(int type, byte[] rgbBuffer, int width, int height) {
        return super.stitcherHasCameraFrameData(type, rgbBuffer, 3, 0, width, height, 0, 0, 0, null);
    }

    public int stitcherHasCameraFrameData(int type, byte[] rgbBuffer, int width, int height, String imgPath) {
        return super.stitcherHasCameraFrameData(type, rgbBuffer, 3, 0, width, height, 0, 0, 0, imgPath);
    }

    @Override
    public int stitcherStart(String path, boolean isPreview, int method) {
        return super.stitcherStart(path, isPreview, method);
    }


    @Override
    public int stitcherStop(boolean isPreview) {
        return super.stitcherStop(isPreview);
    }

    @Override
    public void jniProgressBarChange(int progress) {
        // Read once so that a concurrent stopPanoSplicing cannot null the field between the check
        // and the call.
        PanoCallback callback = panoCallback;
        if (callback != null) {
            callback.progressBarChange(progress);
        }
    }

    @Override
    public void jniStateChange(int state) {
        PanoCallback callback = panoCallback;
        switch (state) {
            case ERROR_CODE_SUCCESS:
                if (callback != null) {
                    callback.success();
                }
                break;
            case ERROR_CODE_FAILD:
                if (callback != null) {
                    callback.failed();
                }
                break;
            case ERROR_CODE_SUCCESS_WITH_INTERRUPT:
                break;
            case ERROR_CODE_FAILD_WITH_INTERRUPT:
                break;
            case ERROR_CODE_START_STITCHING:
                break;
            default:
        }
    }


    public interface PanoCallback {
        /**
         * 全景拼接完成
         */
        void success();

        /**
         * 全景拼接进度
         */
        void progressBarChange(int progress);

        void failed();

    }
}
