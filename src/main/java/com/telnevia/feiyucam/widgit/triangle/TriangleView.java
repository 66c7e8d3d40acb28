/*
 * Draws a filled triangle in the theme yellow, pointing down, with its top edge spanning the full
 * width and its apex at the bottom centre. init gives a 10 dp default size and builds the path.
 * onMeasure replaces that size with the measured bounds and rebuilds the path, and onDraw only
 * fills whatever path is stored.
 */
package com.telnevia.feiyucam.widgit.triangle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telnevia.feiyucam.R;

import app.util.AppUtils;

/**
 * 三角形
 */

public class TriangleView extends View {
    public Paint fillPaint;
    public Path path;
    public int baseWidth; // 底边宽度
    public int triangleHeight;

    public TriangleView(Context context) {
        super(context);
        init(context);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void updatePath() {
        this.path = new Path();
        path.moveTo(0f, 0f);
        path.lineTo(baseWidth, 0f);
        // Integer division: a width of 21 px puts the apex at x 10.
        path.lineTo(baseWidth / 2, triangleHeight);
        path.close();
        // Requests a redraw so a rebuilt path appears without waiting for another trigger.
        invalidate();
    }

    public final void init(Context context) {
        // The same dp2px value serves as both width and height until the first measure pass
        // overrides them.
        baseWidth = triangleHeight = AppUtils.dp2px(context, 10.0F);
        fillPaint = new Paint();
        fillPaint.setColor(ContextCompat.getColor(context, R.color.colorThemeYellow));
        fillPaint.setStyle(Paint.Style.FILL);
        updatePath();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(path, fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The triangle follows the measured size, so a view laid out at 40 by 20 px draws a 40 px
        // base with a 20 px height.
        baseWidth = getMeasuredWidth();
        triangleHeight = getMeasuredHeight();
        updatePath();
    }
}
