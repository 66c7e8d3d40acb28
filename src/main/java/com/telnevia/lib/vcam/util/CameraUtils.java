/*
 * Static camera helpers. Two methods convert size strings through ICatchCameraUtil and return -1
 * when it throws IchInvalidArgumentException. getScaledPosition computes a centered rectangle, and
 * toBitmap decodes image bytes with a sample size derived from the requested size.
 */
package com.telnevia.lib.vcam.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.evsalor.control.customer.ICatchCameraUtil;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;

@Keep
public final class CameraUtils {
    public static int convertImageSize(String s) {
        try {
            return ICatchCameraUtil.convertImageSize(s);
        } catch (IchInvalidArgumentException e) {
            return -1;
        }
    }

    public static int convertVideoSize(String s) {
        try {
            return ICatchCameraUtil.convertVideoSize(s);
        } catch (IchInvalidArgumentException e) {
            return -1;
        }
    }

    public static Rect getScaledPosition(int sourceW, int sourceH, int targetW, int targetH) {
        int horizontalPadding = 0;
        int verticalPadding = 0;
        // Compares aspect ratios by cross multiplication; for source 4x3 in target 800x800, 2400 <
        // 3200 gives padding (800 - 600) / 2 = 100 and Rect(0, 100, 800, 700), a band 600 high
        // centered vertically.
        if (targetW * sourceH < targetH * sourceW) {
            verticalPadding = (targetH - targetW * sourceH / sourceW) / 2;
            targetH -= verticalPadding;
        } else if (targetW * sourceH > targetH * sourceW) {
            // For source 3x4 in 800x800 the padding is (800 - 600) / 2 = 100, giving Rect(100, 0,
            // 700, 800); when the ratios match, the rectangle is the whole target.
            horizontalPadding = (targetW - targetH * sourceW / sourceH) / 2;
            targetW -= horizontalPadding;
        }
        Rect rect = new Rect(horizontalPadding, verticalPadding, targetW, targetH);
        return rect;
    }

    public static Bitmap toBitmap(@NonNull byte[] data, int reqWidth, int reqHeight) {
        try {
            //只解析图片边沿，以获取宽高
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // 计算缩放比
            final int outWidth = options.outWidth;
            final int outHeight = options.outHeight;
            float widthRatio = 0f, heightRatio = 0f;
            // Both ratios stay 0 when the image already fits, and BitmapFactory treats a sample
            // size below 1 as 1.
            if (outWidth > reqWidth || outHeight > reqHeight) {
                widthRatio = outWidth * 1f / reqWidth;
                heightRatio = outHeight * 1f / reqHeight;
            }
            options.inJustDecodeBounds = false;
            // The larger ratio is truncated: 4000x3000 requested as 1000x1000 gives ratios 4.0 and
            // 3.0, so a sample size of 4.
            options.inSampleSize = (int) Math.max(widthRatio, heightRatio);

            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            // Any exception, including a zero requested size used in the division, returns null;
            // undecodable data also gives null from decodeByteArray.
            return null;
        }
    }
}
