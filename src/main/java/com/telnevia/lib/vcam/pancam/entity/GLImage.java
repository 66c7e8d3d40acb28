/*
 * Wraps an Android Bitmap and offers static helpers that build a new GLImage from an existing one
 * (crop, mirror, rotate) or from a drawable resource, plus saving to JPEG and freeing pixel
 * memory. The helpers return null when there is no source bitmap, such as after recycle, so
 * callers must check each result before chaining.
 */
package com.telnevia.lib.vcam.pancam.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image 封装类
 */
public class GLImage {
    public Bitmap picture;

    public GLImage(Bitmap picture) {
        this.picture = picture;
    }

    /**
     * 裁切图片
     *
     * @param srcImage 原图片
     * @param left     左部
     * @param top      上部
     * @param width    目标宽度
     * @param height   目标高度
     * @return 裁切后图片
     */
    public static GLImage crop(final GLImage srcImage, final int left, final int top, final int width, final int height) {
        // Copies the width-by-height region whose top-left corner is (left, top) into a new bitmap
        // with the source's config. For example, left 10, top 20, width 100, height 50 reads the
        // source rectangle (10,20)-(110,70). The source is left untouched.
        Bitmap srcBmp = srcImage.getPicture();
        if (srcBmp == null) return null;
        Bitmap newBmp = Bitmap.createBitmap(width, height, srcBmp.getConfig());
        Canvas canvas = new Canvas(newBmp);
        Rect srcRect = new Rect(left, top, left + width, top + height);
        Rect disRect = new Rect(0, 0, width, height);
        canvas.drawBitmap(srcBmp, srcRect, disRect, null);
        return new GLImage(newBmp);
    }

    public static GLImage loadPicture(final Context context, final int picId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off inScaled keeps the resource's pixel size instead of scaling it by screen
        // density.
        options.inScaled = false;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), picId, options);
        if (bmp == null) return null;
        return new GLImage(bmp);
    }

    /**
     * 反转图片
     *
     * @param orgImage 原图片
     * @param flipAxis 反转轴（0：X轴翻转|1：Y轴翻转）
     * @return -
     */
    public static GLImage reverseBitmap(final GLImage orgImage, final int flipAxis) {
        final Bitmap srcBmp = orgImage.getPicture();
        if (srcBmp == null) return null;
        float[] values = null;
        // flipAxis 0 negates x, mirroring left to right. 1 negates y, mirroring top to bottom. Any
        // other value leaves values null, so the method returns null.
        switch (flipAxis) {
            case 0: {
                // X轴翻转
                values = new float[]{
                        -1, 0, 0,
                        0, 1, 0,
                        0, 0, 1};
                break;
            }
            case 1: {
                // Y轴翻转
                values = new float[]{
                        1, 0, 0,
                        0, -1, 0,
                        0, 0, 1};
                break;
            }
            default:
        }
        if (values == null) return null;
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        // createBitmap applies the matrix and shifts the result back into positive coordinates, so
        // the mirrored image keeps the source size.
        Bitmap bmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
        return new GLImage(bmp);
    }

    /**
     * 旋转图片
     *
     * @param orgImage     原图片
     * @param degreesClock 旋转的角度（顺时针）
     * @return -
     */
    public static GLImage rotate(final GLImage orgImage, final int degreesClock) {
        Bitmap srcBmp = orgImage.getPicture();
        if (srcBmp == null) return null;
        Matrix matrix = new Matrix();
        // A 90-degree rotation turns 200x100 into 100x200, and angles that are not multiples of 90
        // enlarge the bitmap to hold the rotated corners. Passing filter true smooths the
        // resampling.
        matrix.postRotate(degreesClock);
        Bitmap bmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
        return new GLImage(bmp);
    }

    public Bitmap getPicture() {
        return picture;
    }

    /**
     * 回收位图图像的内存
     */
    public void recycle() {
        if (picture != null) {
            picture.recycle();
            picture = null;
        }
    }

    /**
     * 把 Image 保存为图片文件
     *
     * @param path 存储文件夹路径
     * @param name 存储文件名（不需要带上后缀）
     * @return -
     * @throws IOException 图片存储过程中发生 IO 异常
     */
    public boolean save(final String path, final String name) throws IOException {
        if (picture == null) return false;
        FileOutputStream outputStream;
        try {
            File file = new File(path, name + ".jpg");
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            throw e;
        }
        // Quality 100 gives the least JPEG compression. The returned flag is compress's result,
        // and the file already exists even when compression fails.
        boolean compressed = this.picture.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        try {
            outputStream.close();
        } catch (IOException e) {
            throw e;
        }
        return compressed;
    }
}
