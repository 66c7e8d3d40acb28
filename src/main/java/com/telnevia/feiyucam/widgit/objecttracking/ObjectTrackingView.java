/*
 * Lets the user drag a rectangle over the view with one finger, draws it as a stroked outline, and
 * turns the gesture into tracking or fast-framing requests. ACTION_DOWN collapses frameRect to the
 * touch point and, when a listener is set, closes TorlaVexImpl tracking. ACTION_MOVE stretches the
 * right and bottom edges to the finger. ACTION_UP either counts as a tap, which may queue a
 * fast-framing command through the listener's presenter and then clears the rectangle, or fixes
 * the rectangle and starts tracking with it scaled to 0–1 of the measured size. frameRect and
 * frameRectPercentage are single objects rewritten in place. The listener is cast to
 * PreviewPresenter.TrackingCallback, so any other listener type throws ClassCastException.
 */
package com.telnevia.feiyucam.widgit.objecttracking;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.telnevia.feiyucam.model.FastFramingViewBean;
import com.telnevia.jni.torlavex.TorlaVexImpl;

import com.telnevia.feiyucam.R;
import app.config.AppConfig;
import app.camera.dispatch.CameraCommandDispatcher;
import app.camera.controller.PreviewPresenter;
import app.camera.controller.PreviewPresenter.TrackingCallback;

/**
 * ObjectTracking
 */

public class ObjectTrackingView extends View {

    // 空心矩形的颜色，线条粗细
    public int strokeColor;
    /**
     * Width in pixels; getDimension in readAttributes already converts the attribute to pixels,
     * and the cast truncates it to an int.
     */
    public int strokeWidth;

    // paint
    public Paint paint;

    // 矩形
    public RectF frameRect;
    /**
     * Reused result of getFrameLocationPercentage; each call overwrites it, so a caller holding an
     * earlier result sees it change.
     */
    public RectF frameRectPercentage;
    // 外部坐标系的宽和高
    public int viewWidth;
    /**
     * Set from the measured size in onMeasure and zero before that; getFrameLocationPercentage
     * maps a zero size to 0 instead of dividing by it.
     */
    public int viewHeight;

    // 状态
    public volatile boolean canFrame;
    /**
     * volatile, so writes made on another thread are visible to the touch handling on the UI
     * thread.
     */
    public volatile boolean canClick;

    // Touch event
    public long touchDownTime = 0;
    public float downX = 0;
    /**
     * Down time and position, compared on ACTION_UP to tell a tap from a drag.
     */
    public float downY = 0;

    /**
     * Unlike the other two constructors, this one reads no XML attributes, so the frame keeps the
     * red 2 px defaults.
     */
    public ObjectTrackingView(Context context) {
        super(context);
        initDefaults();
        initPaint();
    }

    public ObjectTrackingView(final Context context,
                              @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // initDefaults must run first so that attributes missing from XML fall back to its values.
        // initPaint must run last so the paint takes the final color and width, and so frameRect
        // exists before any touch or clearFrame.
        initDefaults();
        readAttributes(context, attrs);
        initPaint();
    }

    public ObjectTrackingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
        readAttributes(context, attrs);
        initPaint();
    }

    /**
     * Collapses the rectangle to an empty one at the origin, so onDraw shows nothing;
     * frameRectPercentage is only refreshed by the next getFrameLocationPercentage call.
     */
    public void clearFrame() {
        frameRect.left = 0;
        frameRect.right = 0;
        frameRect.top = 0;
        frameRect.bottom = 0;
        invalidate();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Without attrs the initDefaults values stay.
        if (attrs == null) {
            return;
        }
        // Indices 0 and 1 follow the entry order in R.styleable.ObjectTrackingView. Reordering that
        // array swaps color and width.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ObjectTrackingView);
        strokeColor = typedArray.getColor(R.styleable.ObjectTrackingView_otvFrameColor,
                strokeColor);
        strokeWidth = (int) typedArray.getDimension(R.styleable.ObjectTrackingView_otvFrameWidth,
                strokeWidth);
        // A TypedArray must be recycled once read and is not used afterwards.
        typedArray.recycle();
    }

    /**
     * Besides the paint, this creates both rectangles and enables framing and tapping, so it has
     * to run before any method that reads frameRect.
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        frameRect = new RectF();
        frameRectPercentage = new RectF();
        canClick = true;
        canFrame = true;
    }

    public final void initDefaults() {
        strokeColor = 0xFFFF0000; // Red
        strokeWidth = 2;
    }

    /**
     * Returns the live rectangle, not a copy. Left and top hold the touch-down point, and right
     * and bottom the latest finger position, so right can be smaller than left after a drag up or
     * to the left.
     */
    public RectF getFrameLocation() {
        return frameRect;
    }

    public RectF getFrameLocationPercentage() {

        // Each edge is divided by the measured size; for example, left 270 in a 1080-wide view
        // gives 0.25.
        frameRectPercentage.left = viewWidth == 0 ? 0 : frameRect.left / viewWidth;
        frameRectPercentage.top = viewHeight == 0 ? 0 : frameRect.top / viewHeight;
        frameRectPercentage.right = viewWidth == 0 ? 0 : frameRect.right / viewWidth;
        frameRectPercentage.bottom = viewHeight == 0 ? 0 : frameRect.bottom / viewHeight;
        return frameRectPercentage;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is the coordinate space in which touch positions are normalised.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRect(frameRect, paint);
    }

    public final void updateTracking(int event) {
        // Every change goes to the listener with the raw rectangle, then the normalised one goes
        // to TorlaVexImpl: ACTION_UP authorizes tracking of that region with the presenter's
        // context, ACTION_DOWN closes tracking, and ACTION_MOVE only notifies. Without a listener
        // nothing is reported.
        if (listener != null) {
            listener.onFrameChanged(event, viewWidth, viewHeight, getFrameLocation());
            RectF rectPercentage = getFrameLocationPercentage();
            TrackingCallback callback = (TrackingCallback) listener;
            // Start tracking on release, stop it on a new touch
            if (event == MotionEvent.ACTION_UP) {
                TorlaVexImpl.getInstance().authorize(callback.presenter.context, rectPercentage);
            } else if (event == MotionEvent.ACTION_DOWN) {
                TorlaVexImpl.getInstance().closeTorlaVex();
            }
        }
    }

    /**
     * Always returns true, so the view keeps receiving the rest of the gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        event.getAction();
        event.getX();
        event.getY();

        switch (event.getAction()) {
            // ACTION_DOWN runs whatever canFrame is, so even with framing off the old rectangle is
            // replaced by a point and tracking is closed.
            case MotionEvent.ACTION_DOWN:
                float tmpX = event.getX();
                float tmpY = event.getY();
                downX = tmpX;
                downY = tmpY;
                touchDownTime = System.currentTimeMillis();
                tmpX = event.getX();
                tmpY = event.getY();
                frameRect.left = tmpX;
                frameRect.top = tmpY;
                frameRect.right = tmpX;
                frameRect.bottom = tmpY;
                invalidate();
                updateTracking(MotionEvent.ACTION_DOWN);

                break;
            case MotionEvent.ACTION_MOVE:

                // With framing off, moves leave the rectangle as it is.
                if (!canFrame) {
                    break;
                }

                tmpX = event.getX();
                tmpY = event.getY();
                frameRect.right = tmpX;
                frameRect.bottom = tmpY;

                invalidate();
                updateTracking(MotionEvent.ACTION_MOVE);
                break;
            case MotionEvent.ACTION_UP:
                tmpX = event.getX();
                tmpY = event.getY();

                // Click?
                if ((System.currentTimeMillis() - touchDownTime < 200) &&
                        (Math.abs(downX - tmpX) < 10) &&
                        (Math.abs(downY - tmpY) < 10)) {
                    // A tap means the finger rose within 200 ms and moved under 10 px on each
                    // axis; for example, down at (100,100) and up at (105,108) after 150 ms. A tap
                    // never starts tracking and always ends in clearFrame, whether or not canClick
                    // allows the request.
                    if (canClick) {
                        float fastX = event.getX();
                        float fastY = event.getY();
                        if (listener != null) {
                            int width = viewWidth;
                            int height = viewHeight;
                            PreviewPresenter presenter = ((TrackingCallback) listener).presenter;
                            if ((presenter.cameraMessageHandler != null || !presenter.dispatcherRequired)
                                    && AppConfig.getInstance().mode != 3) {
                                long currentTimeMillis = System.currentTimeMillis();
                                // Throttle fast framing requests
                                if (currentTimeMillis - presenter.lastFastFramingTime > 1000
                                        && currentTimeMillis - presenter.lastOperationTime > 500) {
                                    // Example: with the last fast framing at 10000 ms and the last
                                    // operation at 10200 ms, a tap at 10900 ms is dropped (only
                                    // 900 ms since framing), while one at 11100 ms passes both
                                    // checks. The timestamp is stored before the dispatcher null
                                    // check, so an accepted tap without a dispatcher still opens a
                                    // new 1000 ms window.
                                    presenter.lastFastFramingTime = currentTimeMillis;
                                    CameraCommandDispatcher dispatcher = presenter.cameraMessageHandler;
                                    // The tap point is in view pixels and is sent with the
                                    // measured view size it was taken in.
                                    FastFramingViewBean bean = new FastFramingViewBean();
                                    bean.setWidth(width);
                                    bean.setHeight(height);
                                    bean.setFastX(fastX);
                                    bean.setFastY(fastY);
                                    if (dispatcher != null) {
                                        dispatcher.sendObjectMessage(16777093, bean);
                                    }
                                }
                            }
                        }
                    }
                    clearFrame();

                } else if (canFrame) {
                    // A drag that is not a tap fixes the far corner at the release point and
                    // starts tracking through updateTracking; with framing off the rectangle keeps
                    // its down-point state.
                    frameRect.right = tmpX;
                    frameRect.bottom = tmpY;
                    invalidate();
                    updateTracking(MotionEvent.ACTION_UP);
                }
                break;
        }
        return true;
    }

    public ObjectTrackingListener listener;

    public void setObjectTrackingListener(final ObjectTrackingListener listener) {
        this.listener = listener;
    }

    /**
     * onFrameChanged receives the live frameRect, so a listener that keeps the reference sees
     * later edits.
     */
    public interface ObjectTrackingListener {

        void onFrameChanged(final int event,
                            final int viewWidth,
                            final int viewHeight,
                            final RectF frameRect);

    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setCanFrame(boolean canFrame) {
        // Clearing first means a rectangle drawn under the old setting never stays on screen.
        clearFrame();
        this.canFrame = canFrame;
    }
}
