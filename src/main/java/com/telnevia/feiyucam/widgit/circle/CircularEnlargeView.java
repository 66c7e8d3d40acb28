/*
 * Draws concentric rings around the view's center that move outward in a loop, with colors blended
 * from startColor toward endColor ring by ring. A Handler message with code 1001 reposts itself
 * every frameDelay milliseconds, advances the shared animOffset and invalidates; onDraw reads
 * animOffset to place each ring. init starts the chain, detaching stops it and attaching starts it
 * again. readAttributes runs before init so that the paint gets the attribute stroke width.
 */
package com.telnevia.feiyucam.widgit.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.telnevia.feiyucam.R;

public class CircularEnlargeView extends View {

    public int animOffset = 0;
    public Paint paint;

    public int centerX;
    public int centerY;
    public int maxRadius = 200;
    public int startColor = 0xFF0000FF;
    public int endColor = 0xFFFF0000;
    public int frameDelay = 50;
    public int circleCount = 8;

    public int strokeWidth = 1;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // Reposting first keeps the loop running at a fixed delay. At the defaults (step
                // 5, maxRadius 200, delay 50 ms), animOffset runs 0, 5, ... 195 and then wraps to
                // 0, a 40-frame cycle of about 2 seconds.
                handler.sendEmptyMessageDelayed(1001, frameDelay);
                animOffset += 5;
                if (animOffset >= maxRadius) {
                    animOffset = 0;
                }
                invalidate();
            }
        }
    };

    public final void init(Context context) {

        paint = new Paint();
        paint.setColor(startColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        if (handler != null) {
            // Clearing any pending 1001 first, together with the hasMessages check in
            // onAttachedToWindow, keeps a single chain; two chains would each add 5 per frame and
            // double the speed.
            if (handler.hasMessages(1001)) {
                handler.removeMessages(1001);
            }
            handler.sendEmptyMessageDelayed(1001, frameDelay);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops the loop. onAttachedToWindow starts it again when the view is reattached.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!handler.hasMessages(1001)) {
            handler.sendEmptyMessageDelayed(1001, frameDelay);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int r,g,b,a,r1,g1,b1,a1,r2,g2,b2,a2;

        for (int i = 0; i < circleCount; i++) {
            // ratio runs from 0 up to (circleCount-1)/circleCount, so the outermost ring never
            // fully reaches endColor. With the default 8 rings and colors, i=4 gives a ratio of
            // 0.5 and the color 0xFF7F007F.
            float ratio = (float)i / circleCount;

            a1 = (startColor & 0xFF000000) >>> 24;
            r1 = (startColor & 0x00FF0000) >>> 16;
            g1 = (startColor & 0x0000FF00) >>> 8;
            b1 = (startColor & 0x000000FF) >>> 0;

            a2 = (endColor & 0xFF000000) >>> 24;
            r2 = (endColor & 0x00FF0000) >>> 16;
            g2 = (endColor & 0x0000FF00) >>> 8;
            b2 = (endColor & 0x000000FF) >>> 0;

            a = (int)(a1 + ratio * (a2 - a1));
            r = (int)(r1 + ratio * (r2 - r1));
            g = (int)(g1 + ratio * (g2 - g1));
            b = (int)(b1 + ratio * (b2 - b1));

            paint.setColor((a << 24) | (r << 16) | (g << 8) | (b << 0));

            // Rings sit maxRadius apart and all shift by animOffset, so at the defaults ring 4 has
            // a radius of 800 plus the offset.
            canvas.drawCircle(centerX, centerY, i * maxRadius + animOffset, paint);
        }
    }

    public CircularEnlargeView(Context context) {
        super(context);
        init(context);
    }

    public CircularEnlargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init(context);
    }

    public CircularEnlargeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        init(context);
    }


    public final void readAttributes(Context context, AttributeSet attrs){
        if (attrs == null) return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularEnlargeView);
        // These numbers are positions in the R.styleable.CircularEnlargeView array, so they must
        // match the order of that styleable's attributes.
        startColor = a.getColor(4, startColor);
        endColor = a.getColor(2, endColor);
        maxRadius = (int)a.getDimension(0, maxRadius);
        circleCount = a.getInteger(1, circleCount);
        frameDelay = a.getInteger(3, frameDelay);
        strokeWidth = (int) a.getDimension(5, strokeWidth);
        a.recycle();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
    }

}
