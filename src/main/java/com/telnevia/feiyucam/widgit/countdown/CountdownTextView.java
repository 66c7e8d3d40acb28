/*
 * Draws a countdown as a number centred in the view, inside a ring split into a progress arc and a
 * remaining arc. Once messages 1001 and 1002 are posted to the handler, two loops run. 1001 ticks
 * every tickInterval ms and counts remainingSeconds down. 1002 repaints every frameInterval ms,
 * fading the text colour from startColor towards endColor and growing the progress arc by
 * sweepStep degrees. Constructors set defaults, then let XML attributes override them, then build
 * paints from the final values, so initPaints has to run last. onMeasure records the centre, and
 * updateLayout places the text and the arc around it.
 */
package com.telnevia.feiyucam.widgit.countdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telnevia.feiyucam.R;
import app.camera.controller.CountdownListener;

public class CountdownTextView extends View {

    public int startColor;
    public int endColor;
    public int textSize;

    public float textX,textY;
    public Paint textPaint;
    public int centerX, centerY;

    public Paint progressPaint;
    public Paint remainPaint;
    public int progressColor;
    public int remainColor;;
    public int radius;
    public int strokeWidth;

    public RectF arcRect;

    public CountdownFinishListener finishListener;
    /**
     * Holds the value shown minus one, because onDraw draws remainingSeconds + 1. A value of 0
     * therefore still shows "1".
     */
    public int remainingSeconds = 0;
    public int tickInterval = 1000;
    public int frameInterval = 100;

    public float startAngle = 270.0f;
    public float remainStartAngle = 270.0f;
    public float sweepAngle = 90.0f;
    public float remainSweepAngle = 90.0f;
    public float sweepStep = 1.0f;

    public  int step = 1;
    public  int maxSteps = 10;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // The test uses the value before the post-decrement. Starting at 2, the ticks
                    // go 2→1 and 1→0, each rescheduling itself. The next tick sees 0, leaves -1
                    // and ends the countdown, and the text then reads "0".
                    if(remainingSeconds-- > 0) {
                        handler.sendEmptyMessageDelayed(1001, tickInterval);
                    } else {
                        // Stopping 1002 ends the frame loop. At -1 the frame loop would also stop
                        // on its own check, since it only runs while remainingSeconds >= 0.
                        handler.removeMessages(1002);
                        invalidate();
                        // The listener is cast to CountdownListener, so any other implementation
                        // of the empty interface throws ClassCastException here.
                        if(null != finishListener)
                            ((CountdownListener) finishListener).owner.changeState(8, 0);
                    }
                    // Each tick restarts the fade at step 5, which is half of maxSteps. The next
                    // frames then move it through 6/10, 7/10 and so on up to 10/10.
                    step = 5;
                    break;
                case 1002:
                    if(remainingSeconds >= 0) {
                        handler.sendEmptyMessageDelayed(1002, frameInterval);
                        ++step;
                        if(step > maxSteps)
                            step = maxSteps;
                        // With maxSteps 10, a step of 6 gives 0.6. The cap at maxSteps keeps the
                        // blend from going past endColor.
                        float percentage = Float.valueOf(step) / maxSteps;
                        // blend each ARGB channel from the start color towards the end color
                        int sA = (0xff000000 & startColor) >>> 24;
                        int sR = (0x00ff0000 & startColor) >>> 16;
                        int sG = (0x0000ff00 & startColor) >>> 8;
                        int sB = (0x000000ff & startColor) >>> 0;
                        int eA = (0xff000000 & endColor) >>> 24;
                        int eR = (0x00ff0000 & endColor) >>> 16;
                        int eG = (0x0000ff00 & endColor) >>> 8;
                        int eB = (0x000000ff & endColor) >>> 0;

                        // With the defaults, startColor is fully transparent (all channels 0) and
                        // endColor is opaque blue. At 0.6 this gives alpha 153, red 0, green 0 and
                        // blue 153. The cast to int truncates rather than rounds.
                        int tA = (int)((eA - sA) * percentage + sA);
                        int tR = (int)((eR - sR) * percentage + sR);
                        int tG = (int)((eG - sG) * percentage + sG);
                        int tB = (int)((eB - sB) * percentage + sB);
                        textPaint.setColor((tA << 24) | (tR << 16) | (tG << 8) | tB);

                        // With the defaults the arc grows 1° per 100 ms frame, which is 10° a
                        // second, and it stops at a full circle.
                        if((sweepAngle += sweepStep) > 360)
                            sweepAngle = 360.0f;
                        invalidate();
                    }
                    break;
            }
        }
    };


    public interface CountdownFinishListener {
    }

    public void setCountdownFinish(CountdownFinishListener countdownFinishListener) {
        this.finishListener = countdownFinishListener;
    }

    public CountdownTextView(Context context) {
        super(context);
        initDefaults(context);
        initPaints();
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
        loadAttributes(context, attrs);
        initPaints();
    }

    public CountdownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults(context);
        loadAttributes(context, attrs);
        initPaints();
    }

    public final void initDefaults(Context context) {
        startColor = Color.TRANSPARENT;
        endColor = Color.BLUE;
        // Converts 50 scaled pixels to device pixels, and the + 0.5f rounds to the nearest pixel.
        textSize = (int)(50 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        strokeWidth = 5;
        progressColor = Color.WHITE;
        remainColor = Color.RED;
        // Default radius is 100 dp, rounded to whole pixels.
        radius = (int)(100 * context.getResources().getDisplayMetrics().density + 0.5f);
        arcRect = new RectF();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending 1001 and 1002 messages, so neither loop keeps posting to a detached view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawText(String.valueOf(remainingSeconds + 1), textX, textY, textPaint);

        canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);

        // The remaining arc starts where the progress arc ends, so the two always cover 360°. For
        // example, a start of 270 and a sweep of 120 give a remaining arc from 30° sweeping 240°.
        remainStartAngle = (startAngle + sweepAngle) % 360;
        remainSweepAngle = 360 - sweepAngle;
        canvas.drawArc(arcRect, remainStartAngle, remainSweepAngle, false, remainPaint);
    }

    /**
     * only one line text
     */
    public final void updateLayout() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // fm.top is negative, so this moves the baseline down by half the text height minus its
        // descent. That places the glyphs vertically centred on centerY.
        textY = centerY + ((fm.bottom - fm.top) / 2 - fm.bottom);
        textX = centerX;

        // A square of side 2 × radius centred on the view, which drawArc uses as the circle's
        // bounds.
        arcRect.left = centerX - radius;
        arcRect.top = centerY - radius;
        arcRect.right = centerX + radius;
        arcRect.bottom = centerY + radius;

        invalidate();
    }


    public final void loadAttributes(Context context, AttributeSet attrs) {
        if(null == attrs)
            return;

        // The numeric indices are positions in the R.styleable.CountdownView array, so they must
        // follow that array's attribute order.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);

        startColor = ta.getColor(5, startColor);
        endColor = ta.getColor(4, endColor);
        textSize = (int)ta.getDimension(6, textSize);
        progressColor = ta.getColor(1, progressColor);
        remainColor = ta.getColor(0, remainColor);
        strokeWidth = (int)ta.getDimension(3, strokeWidth);
        radius = (int)ta.getDimension(2, radius);

        ta.recycle();
    }

    public final void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(startColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        remainPaint = new Paint();
        remainPaint.setColor(remainColor);
        remainPaint.setStyle(Paint.Style.STROKE);
        remainPaint.setStrokeWidth(strokeWidth);

        // When called from a constructor, centerX and centerY are still 0, so the layout is only
        // correct after onMeasure calls updateLayout again.
        updateLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer halves of the measured size. A width of 301 gives centerX 150.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        updateLayout();
    }

}
