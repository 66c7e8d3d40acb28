/*
 * Draws the current bitmap stretched over the whole measured view, ignoring its aspect ratio.
 * setImageBitmap swaps the image and requests a redraw, and a null image draws nothing.
 */
package com.telnevia.feiyucam.widgit.imagepreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ChangeImageView extends View {
    public Bitmap image;
    public int viewWidth;
    public int viewHeight;
    public Rect srcRect;
    public RectF dstRect;
    public Paint paint;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (image != null) {
            // The source rectangle is rebuilt on every draw from the current bitmap, because the
            // bitmap can be swapped between draws.
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = image.getWidth();
            srcRect.bottom = image.getHeight();

            dstRect.left = 0;
            dstRect.top = 0;
            // Scales each axis independently, e.g. a 400x300 bitmap in an 800x800 view stretches
            // 2x horizontally and about 2.67x vertically.
            dstRect.right = viewWidth;
            dstRect.bottom = viewHeight;

            canvas.drawBitmap(image, srcRect, dstRect, paint);
        }
    }

    public ChangeImageView(Context context) {
        super(context);
        initDrawing(context);
    }

    public ChangeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawing(context);
    }

    public ChangeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing(context);
    }

    public final void initDrawing(Context context) {
        // The rectangles and the paint are allocated once and reused, so onDraw creates no
        // objects.
        srcRect = new Rect();
        dstRect = new RectF();
        paint = new Paint();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.image = bitmap;

        invalidate();
    }
}
