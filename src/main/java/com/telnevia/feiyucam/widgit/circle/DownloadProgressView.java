/*
 * Draws a horizontal progress bar: a track rectangle across the whole view, plus a second
 * rectangle from the left edge whose width is the progress percentage of the view width. Both
 * setters store the percentage and call updateProgressWidth, which recomputes the width and
 * invalidates; onMeasure does the same with the measured size.
 */
package com.telnevia.feiyucam.widgit.circle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telnevia.feiyucam.R;

public class DownloadProgressView extends View {

    public Paint trackPaint;
    public Paint progressPaint;

    public int trackColor;
    public int progressColor;
    public float progress;

    public float viewWidth, viewHeight;
    public float progressWidth;

    public final void readAttributes(Context context, AttributeSet attrs){
        if (attrs == null) return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressView);
        trackColor = a.getColor(0, trackColor);
        progressColor = a.getColor(1, progressColor);
        a.recycle();
    }

    /**
     * Before the first measure, width and height are 200, so the default 10% gives a progressWidth
     * of 20.
     */
    public final void initDefaults() {
        trackColor = Color.BLACK;
        progressColor = Color.BLUE;
        progress = 10.0f;

        viewHeight = viewWidth = 200.0f;
    }

    public final void initPaints() {
        trackPaint = new Paint();

        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();

        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);

        updateProgressWidth();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        updateProgressWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {

        canvas.drawRect(0.0f, 0.0f, viewWidth, viewHeight, trackPaint);
        canvas.drawRect(0.0f, 0.0f, progressWidth, viewHeight, progressPaint);

    }

    public DownloadProgressView(Context context) {
        super(context);
        initDefaults();
        initPaints();
    }

    public DownloadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Defaults come first so that attributes can override the colors, and the paints are built
        // last so they use the final colors.
        initDefaults();
        readAttributes(context, attrs);
        initPaints();
    }

    public DownloadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
        readAttributes(context, attrs);
        initPaints();
    }

    public final void updateProgressWidth() {
        progressWidth = viewWidth * (progress / 100.0f);
        invalidate();
    }
         /**
     * 更新下载进度
     */
    public void updateProgress(long downloadBytes, long totalBytes) {
        // Multiplying by 100f makes this a float division: 512 of 2048 bytes gives 25, which on a
        // 400-pixel-wide view draws 100 pixels. A totalBytes of 0 gives Infinity, or NaN when
        // downloadBytes is also 0, instead of an exception; no cap at 100 is applied here.
        float curProgress = downloadBytes * 100f / totalBytes;
        progress = curProgress;

        updateProgressWidth();
    }

    public void setProgress(float progress){
        // Values above 100 are cut to 100; values below 0 pass through unchanged.
        this.progress = progress > 100.0f ? 100.0f : progress;
        updateProgressWidth();
    }
}
