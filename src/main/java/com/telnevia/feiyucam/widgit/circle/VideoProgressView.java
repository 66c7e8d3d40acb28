/*
 * Draws a seekable progress bar of height barHeight, centered vertically in the view, and reports
 * finger drags to a ProgressMoveListener. Touches set the touching flag and, while moving, redraw
 * the filled part directly under the finger. Updates through updateProgress and setProgress are
 * dropped while touching is true, so they do not fight the drag. updateLayout turns the stored
 * percentage and the measured size into the rectangle bounds that onDraw uses.
 */
package com.telnevia.feiyucam.widgit.circle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.telnevia.feiyucam.R;

public class VideoProgressView extends View {

    public Paint trackPaint;
    public Paint progressPaint;

    public int trackColor;
    public int progressColor;
    public float progressPercent;

    public float viewWidth, viewHeight;
    public float progressWidth;

    public int barHeight;
    public float verticalOffset;
    public float barBottom;

    public interface ProgressMoveListener {
        /**
         * type is a MotionEvent action code, and percent is a 0-to-1 fraction of the width, not
         * the 0-to-100 scale that setProgress expects.
         */
        void onTouchProgress(int type, float percent);
    }

    public ProgressMoveListener listener;

    public volatile boolean touching = false;

    public final void readAttributes(Context context, AttributeSet attrs){
        if (attrs == null) return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoProgressView);
        trackColor = a.getColor(0, trackColor);
        progressColor = a.getColor(1, progressColor);
        barHeight = (int)a.getDimension(2, barHeight);
        a.recycle();
    }

    public final void initDefaults() {
        trackColor = Color.BLACK;
        progressColor = Color.BLUE;
        progressPercent = 10.0f;

        // barHeight also defaults to 200, so without the attribute, any view 200 pixels tall or
        // shorter is filled completely by the bar.
        viewHeight = viewWidth = barHeight = 200;
    }

    public final void initPaints() {
        trackPaint = new Paint();

        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();

        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);

        updateLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        updateLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {

        canvas.drawRect(0.0f, verticalOffset, viewWidth, barBottom, trackPaint);
        canvas.drawRect(0.0f, verticalOffset, progressWidth, barBottom, progressPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // The listener receives the motion action code as the touch type
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                dispatchTouchProgress(MotionEvent.ACTION_DOWN, event.getX());
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                dispatchTouchProgress(MotionEvent.ACTION_UP, event.getX());
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                dispatchTouchProgress(MotionEvent.ACTION_CANCEL, event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                // The filled width follows the finger directly instead of progressPercent; the
                // next updateLayout call, such as from setProgress after the finger lifts, draws
                // the stored percentage again.
                progressWidth = event.getX();
                invalidate();
                dispatchTouchProgress(MotionEvent.ACTION_MOVE, event.getX());
                break;
        }
        // Returning true for every action, including ones the switch ignores, keeps this view
        // receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    public VideoProgressView(Context context) {
        super(context);
        initDefaults();
        initPaints();
    }

    public VideoProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
        readAttributes(context, attrs);
        initPaints();
    }

    public VideoProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
        readAttributes(context, attrs);
        initPaints();
    }

    public final void updateLayout() {
        progressWidth = viewWidth * (progressPercent / 100.0f);

        if(barHeight < viewHeight){
            // For example, a 60-pixel-tall view with a 20-pixel bar gives an offset of 20 and a
            // bar from 20 to 40.
            verticalOffset = (viewHeight - barHeight) / 2.0f;
        } else {
            verticalOffset = 0.0f;
        }
        barBottom = viewHeight - verticalOffset;

        invalidate();
    }

    public void setProgressMoveListener(ProgressMoveListener listener){
        this.listener = listener;
    }
    public final void dispatchTouchProgress(int type, float x) {
        if(listener != null){
            // There is no clamping: a finger dragged past either edge gives a fraction below 0 or
            // above 1, so x=-30 on a 600-pixel view gives -0.05.
            listener.onTouchProgress(type, x / viewWidth);
        }
    }

    public void updateProgress(long downloadBytes, long totalBytes) {
        if(touching) return;
        // Float division: 30 of 120 gives 25, a zero total gives Infinity or NaN, and the result
        // is not capped.
        float curProgress = downloadBytes * 100f / totalBytes;
        progressPercent = curProgress;
        updateLayout();
    }

    public void setProgress(float progress){
        if(touching) return;
        // Caps at 100 only; negative values pass through.
        this.progressPercent = progress > 100.0f ? 100.0f : progress;
        updateLayout();
    }
}
