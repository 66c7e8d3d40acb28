/*
 * Covers the view in red except for a hole given by guideRect. The four rectangles are arranged
 * like a pinwheel, so they tile the area around the hole without overlapping. The constructor
 * fixes the hole at 20 to 200 px on both axes. onMeasure stores the measured size that the outer
 * strips extend to.
 */
package com.telnevia.feiyucam.widgit.viewguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DvViewGuideView extends View {

    public int viewWidth;
    public int viewHeight;

    /**
     * The paint reads this colour once in the constructor, so assigning guideColor afterwards does
     * not recolour the mask.
     */
    @ColorInt
    public int guideColor = Color.RED;
    public Paint guidePaint;
    public Rect guideRect;

    public DvViewGuideView(@NonNull Context context) {
        this(context, null);
    }

    public DvViewGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DvViewGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        guideRect = new Rect();
        guideRect.left = 20;
        guideRect.top = 20;
        guideRect.right = 200;
        guideRect.bottom = 200;

        guidePaint = new Paint();
        guidePaint.setColor(guideColor);
        guidePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int left = guideRect.left;
        int top = guideRect.top;
        int right = guideRect.right;
        int bottom = guideRect.bottom;
        //左上角矩形
        if (left > 0 && bottom > 0) {
            // Left strip, from x 0 to left and y 0 to bottom; with the defaults it spans 0..20 by
            // 0..200.
            canvas.drawRect(0, 0, left, bottom, guidePaint);
        }
        //右上角矩形
        if (left < viewWidth && top > 0) {
            // Top strip to the right of the left strip; the conditions skip strips that would be
            // empty, such as when left or top is 0.
            canvas.drawRect(left, 0, viewWidth, top, guidePaint);
        }
        //右下角矩形
        if (right < viewWidth && top < viewHeight) {
            // Right strip from y top down to the view's bottom, so it meets the top strip without
            // overlapping it.
            canvas.drawRect(right, top, viewWidth, viewHeight, guidePaint);
        }
        //左下角矩形
        if (right > 0 && bottom < viewHeight) {
            // Bottom strip from x 0 to right closes the ring; with the defaults it spans 0..200
            // horizontally, below y 200.
            canvas.drawRect(0, bottom, right, viewHeight, guidePaint);
        }
    }
}
