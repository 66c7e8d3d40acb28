/*
 * Selects a crop range by dimming the area outside two handle positions and reports the positions
 * as fractions of its width. cropStart and cropEnd are held in pixels. onTouchEvent picks a handle
 * on ACTION_DOWN and moves it on ACTION_MOVE, keeping a minimum gap of rangePercentage of the
 * width, then notifyCropChanged divides both by viewWidth before calling the callback. A short,
 * nearly still touch is reported as a tap position instead. viewWidth, viewHeight and radius come
 * from BaseRoundView.
 */
package com.telnevia.feiyucam.widgit.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.util.AppUtils;

public class VideoCropView extends BaseRoundView {
    /**
     * Pixel x of the handles; cropEnd is set to viewWidth on every measure, so at first the whole
     * width is selected.
     */
    public float cropStart = 0.0F;
    public float cropEnd = 0.0F;
    public float handleWidth;
    public int startDimColor;
    public int handleColor;
    public Paint dimPaint;
    public Paint handlePaint;
    public Path handlePath;

    public boolean dragging = false;
    public int dragTarget = 0;
    public float lastTouchX = 0.0F;
    /**
     * Extra grab distance on each side beyond half the handle width.
     */
    public float touchSlop = 0.0F;
    public long touchDownTime;
    public float touchDownX, touchDownY;

    public CropCallback cropCallback;
    /**
     * Minimum gap between the handles as a fraction of the width; at 0 the handles may meet.
     */
    public float rangePercentage = 0.0F;


    public interface CropCallback {
        void onPositionTap(float position);
        void onCropChanged(int action, float cropStartPosition, float cropEndPosition);
    }

    /**
     * Scales by the current viewWidth, so a call made before layout gives 0. onMeasure later
     * replaces cropEnd with viewWidth, dropping an end set before it.
     */
    public void setCropStartPercentage(float startPercentage) {
        this.cropStart = startPercentage * viewWidth;
    }

    public void setCropEndPercentage(float cropEndPercentage) {
        this.cropEnd = cropEndPercentage * viewWidth;
    }

    public void setStartAndEndPercentage(float startAndEndPercentage) {
        this.rangePercentage = startAndEndPercentage;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dims the areas left of the start and right of the end.
        canvas.drawRect(0, 0, this.cropStart, this.viewHeight, dimPaint);
        canvas.drawRect(this.cropEnd, 0, this.viewWidth, this.viewHeight, dimPaint);
        // left handle
        handlePath.reset();
        handlePath.moveTo(this.cropStart, 0);
        handlePath.lineTo(this.cropStart - handleWidth / 2, this.viewHeight / 2.0F);
        handlePath.lineTo(this.cropStart - handleWidth / 2, this.viewHeight);
        handlePath.lineTo(this.cropStart + handleWidth / 2, this.viewHeight);
        handlePath.lineTo(this.cropStart + handleWidth / 2, this.viewHeight / 2.0F);
        handlePath.close();
        canvas.drawPath(handlePath, this.handlePaint);
        // right handle
        handlePath.reset();
        handlePath.moveTo(this.cropEnd, 0);
        handlePath.lineTo(this.cropEnd - handleWidth / 2, this.viewHeight / 2.0F);
        handlePath.lineTo(this.cropEnd - handleWidth / 2, this.viewHeight);
        handlePath.lineTo(this.cropEnd + handleWidth / 2, this.viewHeight);
        handlePath.lineTo(this.cropEnd + handleWidth / 2, this.viewHeight / 2.0F);
        handlePath.close();
        canvas.drawPath(handlePath, this.handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean hit = false;
        switch(e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = e.getX();
                this.touchDownY = e.getY();
                this.touchDownTime = System.currentTimeMillis();
                this.dragTarget = 0;
                this.lastTouchX = e.getX();
                if (e.getPointerCount() == 1) {
                    float touchX = e.getX();
                    // Grabs when within handleWidth/2 + touchSlop of a handle, so the 10 dp and 15
                    // dp defaults give 20 dp either side. The start handle is tested first and
                    // wins where both zones overlap.
                    if (Math.abs(touchX - this.cropStart) < this.handleWidth / 2 + touchSlop) {
                        hit = true;
                        this.dragTarget = 1;
                    } else if (Math.abs(touchX - this.cropEnd) < this.handleWidth / 2 + touchSlop) {
                        hit = true;
                        this.dragTarget = 2;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    if (dragTarget == 1) {
                        float delta = e.getX() - lastTouchX;
                        lastTouchX = e.getX();
                        cropStart += delta;
                        // The start may go no further than cropEnd minus the minimum gap: width
                        // 1000, rangePercentage 0.1 and cropEnd 600 allow at most 500. Its lower
                        // bound is 0.
                        float maxCropEnd  = cropEnd - viewWidth * rangePercentage;
                        if (cropStart > maxCropEnd) { // exceeds range
                            this.cropStart = maxCropEnd;
                        } else if (cropStart < 0) {
                            this.cropStart = 0;
                        }
                    } else if (dragTarget == 2) {
                        float delta = e.getX() - lastTouchX;
                        lastTouchX = e.getX();
                        cropEnd += delta;
                        // The end may go no lower than cropStart plus the gap, and no higher than
                        // viewWidth.
                        float minCropStart = cropStart + viewWidth * rangePercentage;
                        if (cropEnd < minCropStart) { // cropStart must within range of rangePercentage
                            this.cropEnd = minCropStart;
                        } else if (cropEnd > viewWidth) {
                            this.cropEnd = viewWidth;
                        }
                    }
                }
                invalidate();
                notifyCropChanged(e.getAction(), this.cropStart, this.cropEnd);
                // Returns before dragging is reassigned, so the drag continues on the next MOVE.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap means under 5 dp of movement on both axes and under 500 ms; its position
                // is the down x over the width, so 250 on a 1000 px view reports 0.25.
                if (Math.abs(e.getX() - this.touchDownX) < AppUtils.dp2px(getContext(), 5)
                        && Math.abs(e.getY() - this.touchDownY) < AppUtils.dp2px(getContext(), 5)) {
                    long timeDown = System.currentTimeMillis() - this.touchDownTime;
                    if (timeDown < 500 && cropCallback != null) {
                        float tapPosition = this.touchDownX / viewWidth;
                        cropCallback.onPositionTap(tapPosition);
                    }
                }
                break;
            default:
                // Returning true for every action keeps this view receiving the rest of the
                // gesture.
                return true;
        }
        // True only after a DOWN that hit a handle; UP and CANCEL set it back to false.
        this.dragging = hit;
        notifyCropChanged(e.getAction(), this.cropStart, this.cropEnd);
        return true;
    }

    /**
     * Divides pixel positions by viewWidth, so clamped handles reach the callback as fractions
     * from 0 to 1.
     */
    public final void notifyCropChanged(int action, float cropStartPosition, float cropEndPosition) {
        if (cropCallback != null) {
            cropStartPosition /= viewWidth;
            cropEndPosition /= viewWidth;
            cropCallback.onCropChanged(action, cropStartPosition, cropEndPosition);
        }
    }

    public final void initPaints() {
        this.dimPaint = new Paint();
        this.dimPaint.setColor(startDimColor);
        this.dimPaint.setStyle(Paint.Style.FILL);
        this.handlePaint = new Paint();
        this.handlePaint.setColor(handleColor);
        this.handlePaint.setStyle(Paint.Style.FILL);
        this.handlePath =new Path();
    }

    /**
     * Indexes are positions in the styleable array and must follow its declared attribute order.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.telnevia.feiyucam.R.styleable.VideoCropView);
        this.radius = (int) typedArray.getDimension(
                3, radius);
        this.handleWidth = (int) typedArray.getDimension(
                2, handleWidth);
        this.startDimColor = typedArray.getColor(
                0, startDimColor);
        this.handleColor   = typedArray.getColor(
                1, handleColor);
        typedArray.recycle();
    }

    /**
     * Must run before readAttributes, which overrides these values, and before initPaints, which
     * copies the colors.
     */
    public final void initDefaults(Context context) {
        this.handleWidth = AppUtils.dp2px(context, 10);
        this.touchSlop = AppUtils.dp2px(context, 15);
        this.startDimColor = Color.WHITE;
        this.handleColor = Color.WHITE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.cropEnd = this.viewWidth;
    }

    public void setCropTo(CropCallback callback) {
        this.cropCallback = callback;
    }

    public VideoCropView(Context context) {
        super(context);
        initDefaults(context);
        initPaints();
    }

    public VideoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
        readAttributes(context, attrs);
        initPaints();
    }

    public VideoCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults(context);
        readAttributes(context, attrs);
        initPaints();
    }
}
