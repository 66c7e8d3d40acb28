/*
 * Wraps an Android Bitmap and provides static helpers that load, crop, mirror and rotate images,
 * each returning a new wrapper around a new bitmap. Each transform returns null when the source
 * wrapper holds no bitmap, for example after recycle. Instances can free their pixels or write
 * themselves to external storage as JPEG.
 */
package com.evsalor.pancam.customer.type;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ICatchGLImage {
    public Bitmap picture;

    public ICatchGLImage(Bitmap picture) {
        this.picture = picture;
    }

    /**
     * Draws the source rectangle into a new width-by-height bitmap with the source's pixel config.
     * For example, crop(img, 10, 20, 100, 50) copies source region (10,20)-(110,70) to
     * (0,0)-(100,50).
     */
    public static ICatchGLImage crop(ICatchGLImage srcImg, int left, int top, int width, int height) {
        Bitmap srcPic = srcImg.getPicture();
        if (srcPic == null) {
            return null;
        } else {
            Bitmap newPic = Bitmap.createBitmap(width, height, srcPic.getConfig());
            Canvas canvas = new Canvas(newPic);
            Rect src = new Rect(left, top, left + width, top + height);
            Rect dst = new Rect(0, 0, width, height);
            canvas.drawBitmap(srcPic, src, dst, (Paint)null);
            return new ICatchGLImage(newPic);
        }
    }

    public static ICatchGLImage loadPicture(Context context, int id) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Turning off inScaled keeps the resource's stored pixel size instead of scaling it for
        // the screen density.
        opts.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id, opts);
        return bitmap == null ? null : new ICatchGLImage(bitmap);
    }

    /**
     * Flag 0 mirrors left to right, because the matrix scales x by -1. Flag 1 flips top to bottom,
     * because it scales y by -1. Any other flag returns null.
     */
    public static ICatchGLImage reverseBitmap(ICatchGLImage icatchGLImage, int flag) {
        Bitmap srcBitmap = icatchGLImage.getPicture();
        if (srcBitmap == null) {
            return null;
        } else {
            float[] floats = null;
            switch(flag) {
                case 0:
                    floats = new float[]{-1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
                    break;
                case 1:
                    floats = new float[]{1.0F, 0.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.0F, 1.0F};
            }

            if (floats == null) {
                return null;
            } else {
                Matrix matrix = new Matrix();
                matrix.setValues(floats);
                // The final true enables bilinear filtering while the matrix is applied.
                Bitmap newBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
                return new ICatchGLImage(newBitmap);
            }
        }
    }

    /**
     * Bitmap.createBitmap sizes the result to the rotated bounds, so rotating a 400x300 image by
     * 90 degrees yields a 300x400 image.
     */
    public static ICatchGLImage rotate(ICatchGLImage srcImg, int degrees) {
        Bitmap bitmap = srcImg.getPicture();
        if (bitmap == null) {
            return null;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate((float)degrees);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return new ICatchGLImage(newBitmap);
        }
    }

    public Bitmap getPicture() {
        return this.picture;
    }

    /**
     * Frees the pixel memory and nulls the field, so later transforms on this wrapper return null
     * and save returns false.
     */
    public void recycle() {
        if (this.picture != null) {
            this.picture.recycle();
            this.picture = null;
        }

    }

    /**
     * Writes "<picName>.jpg" at the external storage root at JPEG quality 100. Returns compress's
     * result, or false when there is no bitmap.
     */
    public boolean save(String picName) throws IOException {
        if (this.picture == null) {
            return false;
        } else {
            FileOutputStream fout;
            try {
                fout = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + picName + ".jpg");
            } catch (FileNotFoundException e) {
                throw e;
            }

            boolean compressed = this.picture.compress(Bitmap.CompressFormat.JPEG, 100, fout);

            try {
                fout.close();
                return compressed;
            } catch (IOException e) {
                throw e;
            }
        }
    }
}
