/*
 * Image view that clips its drawing to a rounded rectangle with a 5 dp corner radius. onLayout
 * records the size, and onDraw rebuilds the clip path from it before the base class draws, so the
 * image falls inside the clip.
 */
package com.telnevia.feiyucam.widgit.imagepreview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.AppUtils;

/**
 * 圆角矩形图片
 */
public class RoundImageView extends AppCompatImageView {

    public Path clipPath;
    public float cornerRadius = 0f;
    public float viewWidth;
    public float viewHeight;

    public RoundImageView(Context context) {
        this(context, null);
        // The chained constructor has already run initCorners, so this repeat call only recreates
        // the same radius and an empty path.
        initCorners(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initCorners(context);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCorners(context);
    }

    public final void initCorners(Context context) {
        cornerRadius = AppUtils.dp2px(context, 5.0F);
        clipPath = new Path();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both sizes stay 0 until the first layout, so any draw before that is not clipped.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The view is clipped only when it is at least as large as the radius; smaller views draw
        // unclipped.
        if (viewWidth >= cornerRadius && viewHeight > cornerRadius) {
            clipPath.reset();
            // The path traces the edges clockwise, and each corner is a quadratic curve whose
            // control point is the corner itself, e.g. with radius 10 on a 100x50 view the top
            // edge runs from (10,0) to (90,0) and then curves to (100,10).
            clipPath.moveTo(cornerRadius, 0);
            clipPath.lineTo(viewWidth - cornerRadius, 0);
            clipPath.quadTo(viewWidth, 0, viewWidth, cornerRadius);
            clipPath.lineTo(viewWidth, viewHeight - cornerRadius);
            clipPath.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            clipPath.lineTo(cornerRadius, viewHeight);
            clipPath.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            clipPath.lineTo(0, cornerRadius);
            clipPath.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(clipPath);
        }

        super.onDraw(canvas);
    }
}
