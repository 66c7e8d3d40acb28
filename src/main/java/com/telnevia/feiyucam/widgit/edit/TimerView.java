/*
 * Draws a time ruler with one mark for each multiple of 1000 from 0 up to videoLength. Each mark
 * sits at x = paddingLeft + textInterval × (value / 1000), and all marks are centred vertically.
 * Even indices get a formatted label and odd indices a dot. getTextInterval exposes the spacing so
 * other views can line up with it. Constructors set defaults, then XML attributes override them,
 * then paints are built from the final values. The setters store their value without invalidating.
 */
package com.telnevia.feiyucam.widgit.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telnevia.feiyucam.R;

import com.telnevia.feiyucam.R;
import app.crash.FormatUtils;
import app.util.AppUtils;

public class TimerView extends View {

    public Paint circlePaint, textPaint;
    public int color;
    public long videoLength;
    public int viewHeight = 400, viewWidth = 400;
    public int centerY = 200;
    public int paddingLeft, paddingRight;
    public int textInterval;
    public float textSize;
    public int circleRadius;


    public TimerView(Context context) {
        super(context);
        initDefaults(context);
        initPaints();
    }

    public TimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
        loadAttributes(context, attrs);
        initPaints();
    }

    public TimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults(context);
        loadAttributes(context, attrs);
        initPaints();
    }

    public final void initPaints(){
        circlePaint = new Paint();
        circlePaint.setColor(color);
        textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void initDefaults(Context context){
        color = ContextCompat.getColor(context, R.color.colorWhite60);
        textInterval = AppUtils.dp2px(context, 30);
        // textSize 14 and circleRadius 10 are raw pixels, not scaled by density, unless XML
        // overrides them.
        textSize = 14;
        videoLength = 10 * 1000;
        circleRadius = 10;
    }

    public final void loadAttributes(Context context, AttributeSet attrs){
        if(null == attrs)
            return;
        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.TimerView);
        // The numeric indices are positions in the R.styleable.TimerView array and must follow its
        // attribute order.
        color = ty.getColor(3, color);
        textInterval = (int) ty.getDimension(4, textInterval);
        circleRadius = (int) ty.getDimension(2, circleRadius);
        textSize = ty.getDimension(5, textSize);
        paddingLeft = (int) ty.getDimension(0, paddingLeft);
        paddingRight = (int) ty.getDimension(1, paddingRight);
        ty.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = 0;
        float x = 0;
        float y = 0;
        Paint.FontMetrics metrics;
        y = centerY;
        // With the default of 10000 there are 11 marks. Labels sit at indices 0, 2, 4, 6, 8 and
        // 10, and dots at 1, 3, 5, 7 and 9. With a 30 dp interval, index 3 is drawn at paddingLeft
        // + 90 dp.
        for(int i = 0; i <= videoLength; i += 1000){
            if(i % 2000 == 0){
                index = i / 1000;
                x = paddingLeft + (textInterval * index);
                metrics = textPaint.getFontMetrics();
                // The baseline is shifted by half the text height minus its descent, so labels are
                // centred on the same line as the dots.
                y = centerY + ((metrics.bottom - metrics.top) / 2 - metrics.bottom);
                // The label shows the index (value / 1000), not the raw millisecond count.
                canvas.drawText(FormatUtils.formatDuration(index), x, y, textPaint);
            }else {
                index = i / 1000;
                x = paddingLeft + (textInterval * index);
                y = centerY;
                canvas.drawCircle(x, y, circleRadius, circlePaint);
            }
        }
    }

    public int getTextInterval() {
        return textInterval;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Until the first measure, centerY keeps its default of 200.
        centerY = viewHeight/2;
        invalidate();
    }

    /**
     * Neither this nor the padding setters redraws the view, so the caller must invalidate.
     */
    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }
}
