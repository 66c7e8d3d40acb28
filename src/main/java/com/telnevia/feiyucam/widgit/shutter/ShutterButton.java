/*
 * Draws a shutter button as a single stroked ring that can spin as a gapped arc, and tracks
 * whether it can be clicked. A Handler drives everything over time: message 2000 repeatedly calls
 * tick and redraws, and message 2001 restores the pressed colour and clickability after a delay
 * set by setClickable(int). startAnimation begins the spin loop, while stopAnimation,
 * setPressedState and setShutterState end it and go back to a full ring. The constructors fill in
 * defaults first, then apply XML attributes, then build the paints from the final values.
 */
package com.telnevia.feiyucam.widgit.shutter;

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

public class ShutterButton extends View {

    public int primaryColor;
    public int secondaryColor;
    public int fillColor;
    public int disabledColor;
    public int strokeColor;
    public int outerRadius;
    public int innerRadius;
    public int strokeWidth;

    public int viewStyle = 1;

    public float viewWidth;
    public float viewHeight;

    public float centerX;
    public float centerY;

    public Paint fillPaint;
    public Paint strokePaint;
    public RectF arcBounds;

    public int animationMode = 1;
    public int sweepAngle;
    public int frameDelay = 100;
    public boolean forward = true;
    public int step = 0;
    public int startAngle = 0;


    /**
     * Only the stroked arc is drawn, using strokePaint; with sweepAngle 360 it is a full ring, and
     * with 350 it leaves a 10-degree gap that shows the rotation.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, strokePaint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // The arc bounds are a square of side 2*outerRadius centred in the view. For example, a
        // 120 px view with outerRadius 58 gives left 2 and right 118, so the stroke stays inside
        // the view.
        arcBounds.left = centerX - outerRadius;
        arcBounds.right = centerX + outerRadius;
        arcBounds.top = centerY - outerRadius;
        arcBounds.bottom = centerY + outerRadius;
        invalidate();
    }
    /**
     * Moves the arc forward 5 degrees and wraps it at 360, so one full turn takes 72 ticks (7.2 s
     * at the 100 ms frameDelay). In mode 1, step also bounces between 0 and 10, but onDraw does
     * not read it.
     */
    public final void tick() {
        if(animationMode == 1) {
            if (forward) {
                ++step;
                if(step>=10){
                    forward =!forward;
                }
            } else {
                --step;
                if(step<=0){
                    forward =!forward;
                }
            }
            startAngle+=5;
            if(startAngle>=360){
                startAngle = 0;
            }
        } else {
            startAngle += 5;
            if(startAngle>=360){
                startAngle =0;
            }
        }
        invalidate();
    }

    /*
     * Drives the arc animation and re-enables clicking after a delay.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 2001 restores the pressed colour and then falls through to re-enable
                // clicking; 2003 only re-enables clicking.
                case 2001:
                    setPressedState(true);
                    // falls through
                case 2003://允许点击
                    setClickable(true);
                    break;
                case 2000: // Loop back to ring again.
                    tick();
                    // Repeat the process every <frameDelay> ms
                    sendEmptyMessageDelayed(2000, frameDelay);
                    break;
            }
        }
    };

    /**
     * Stops any spin first so the ring is whole again. The fill colour then follows viewStyle (1
     * gives primary, 2 gives secondary, and any other value leaves it unchanged), or becomes
     * disabledColor when not pressed.
     */
    public final void setPressedState(boolean isPressed) {
        stopAnimation();
        if (isPressed) {
            switch (viewStyle) {
                case 1:
                    fillPaint.setColor(primaryColor);
                    fillColor = primaryColor;
                    break;
                case 2:
                    fillPaint.setColor(secondaryColor);
                    fillColor = secondaryColor;
                    break;
            }
        } else {
            fillPaint.setColor(disabledColor);
            fillColor = disabledColor;
        }
        invalidate();
    }

    /**
     * Disables clicking for the given delay, or re-enables it at once when the delay is not positive.
     */
    public void setClickable(int delayMillis) {
        if (delayMillis <= 0) {
            handler.removeCallbacksAndMessages(null);
            setPressedState(true);
            setClickable(true);
            return;
        }
        setClickable(false);
        setPressedState(false);
        // Clears any earlier 2001 or 2003 so that only this latest delay re-enables the button.
        // Until that happens, the button stays dimmed with the disabled fill.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(2001, delayMillis);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 25 dp at density
     * 2.75 is 68.75, plus 0.5 gives 69.25, which becomes 69.
     */
    public final int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public ShutterButton(Context context) {
        super(context);
        // The single-argument constructor reads no XML attributes, so the hard-coded defaults stay
        // in force.
        defaultPaint(context);
        initPaint();
    }

    public ShutterButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Defaults must be set before attributes so that attributes can override them, and paints
        // are built last so they pick up the final colours and stroke width.
        defaultPaint(context);
        getParamsFromStyleable(context, attrs);
        initPaint();
    }

    public ShutterButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultPaint(context);
        getParamsFromStyleable(context, attrs);
        initPaint();
    }
    public final void defaultPaint(Context context) {
        viewHeight = dpToPx(context, 60);
        viewWidth = dpToPx(context, 60);

        primaryColor = Color.RED;
        secondaryColor = Color.WHITE;
        fillColor = Color.RED;
        disabledColor = Color.GREEN;
        strokeColor = Color.WHITE;

        innerRadius = dpToPx(context, 25);
        outerRadius = dpToPx(context, 29);
        strokeWidth = dpToPx(context, 5);
        sweepAngle = 360;
        arcBounds = new RectF();
    }

    public final void getParamsFromStyleable(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // The attributes are read by raw index 0 to 7 within ShutterView. getDimension returns
        // pixels as a float, which is truncated to int.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShutterView);
        fillColor = typedArray.getColor(0, fillColor);
        disabledColor = typedArray.getColor(2, disabledColor);
        strokeColor = typedArray.getColor(4, strokeColor);

        primaryColor = typedArray.getColor(7, primaryColor);
        secondaryColor = typedArray.getColor(6, secondaryColor);

        innerRadius = (int) typedArray.getDimension(1, innerRadius);
        outerRadius = (int) typedArray.getDimension(5, outerRadius);
        strokeWidth = (int) typedArray.getDimension(3, strokeWidth);
        typedArray.recycle();
    }

    public final void initPaint() {
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Removing any pending 2000 before posting a new one prevents two loops running at once, which
     * would double the spin speed.
     */
    public void startAnimation() {
        step = 0;
        startAngle = 0;
        sweepAngle = 350;
        forward = true;
        animationMode = 1;
        frameDelay = 100;
        handler.removeMessages(2000);
        handler.sendEmptyMessageDelayed(2000, 0);
    }

    public void stopAnimation() {
        step = 0;
        startAngle = 0;
        sweepAngle = 360;
        handler.removeMessages(2000);
        // tick is called here mainly for its invalidate: with a 360-degree sweep, its 5-degree
        // advance cannot be seen.
        tick();
    }

    public int getViewStyle() {
        return viewStyle;
    }

    @Override
    public synchronized boolean isClickable() {
        return super.isClickable();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(handler != null){
            // Dropping all pending messages stops the spin loop and any delayed re-enable once the
            // view leaves its window.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean postDelayed(Runnable r, long delayMillis) {
        return super.postDelayed(r, delayMillis);
    }



    @Override
    public synchronized void setClickable(boolean isClickable) {
        super.setClickable(isClickable);
        // A non-clickable button is drawn at 70% opacity.
        setAlpha(isClickable?1f:0.7f);
    }




    /**
     * Cancels any scheduled re-enable (2001 or 2003) so the value passed here is not overridden
     * later; the spin loop is left running.
     */
    public void setEnClickable(boolean enable) {
        handler.removeMessages(2001);
        handler.removeMessages(2003);
        setClickable(enable);
    }
    /**
     * Stores the state as viewStyle so later setPressedState calls use the matching colour, and
     * sets both fill and stroke to that colour. States other than 1 and 2 keep the current
     * colours.
     */
    public void setShutterState(int state) {
        stopAnimation();
        viewStyle = state;
        switch (state) {
            case 1:
                fillPaint.setColor(primaryColor);
                fillColor = primaryColor;

                strokePaint.setColor(primaryColor);
                strokeColor = primaryColor;
                break;
            case 2:
                fillPaint.setColor(secondaryColor);
                fillColor = secondaryColor;

                strokePaint.setColor(secondaryColor);
                strokeColor = secondaryColor;
                break;
        }
        invalidate();
    }


}
