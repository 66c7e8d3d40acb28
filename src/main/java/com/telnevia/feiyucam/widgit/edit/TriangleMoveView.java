/*
 * A draggable marker drawn as a filled triangle with its apex at pointX, centred vertically.
 * Pressing within the triangle's horizontal span, widened by touchSlop, starts a drag. Each move
 * shifts pointX by the finger's delta, clamped to [0, viewWidth]. Down, move, up and cancel each
 * report pointX / viewWidth to the MoveListener along with the action. setPointPercentage and
 * setMovePercentage let outside code place the marker, but only while no finger is down.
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
import android.view.View;

import com.telnevia.feiyucam.R;
import app.util.AppUtils;

public class TriangleMoveView extends View {
    public final String tag = TriangleMoveView.class.getName();
    public float pointX = 300;
    public float viewHeight, viewWidth;
    public float triangleWidth = 0, triangleHeight = 300;//底边和高

    public Path path;
    public Paint paint;
    public int color = Color.TRANSPARENT;
    public float touchSlop = 0;
    public MoveListener moveListener;
    public boolean dragging = false;
    public boolean touched = false;
    public float lastTouchX = 0;

    public TriangleMoveView(Context context) {
        super(context, null);
        init(context);
        initPaint();
    }

    public TriangleMoveView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
        loadAttributes(context, attrs);
        initPaint();
    }

    public TriangleMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        loadAttributes(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        // The side of an equilateral triangle is its height divided by sin 60°, so a height of 300
        // gives about 346.4. This is computed again here because loadAttributes may have changed
        // triangleHeight since init.
        triangleWidth = triangleHeight / (float) Math.sin(Math.toRadians(60));
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    public final void init(Context context) {
        // A 5 dp margin added on both sides of the triangle when hit-testing a press.
        touchSlop = AppUtils.dp2px(context, 5);
        color = Color.WHITE;
        triangleWidth = triangleHeight / (float) Math.sin(Math.toRadians(60));
    }

    public final void loadAttributes(Context context, AttributeSet attr) {
        if (null == attr)
            return;
        TypedArray ty = context.obtainStyledAttributes(attr, R.styleable.TriangleMoveView);
        // The height is truncated to whole pixels.
        triangleHeight = (int) ty.getDimension(1, triangleHeight);
        color = ty.getColor(0, color);
        ty.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // The apex is at pointX, inset from the top by half the spare height. With a viewHeight of
        // 400 and a triangleHeight of 300, the triangle spans y 50 to 350, with its base centred
        // on pointX.
        path.moveTo(pointX, (viewHeight - triangleHeight) / 2);
        path.lineTo(pointX + triangleWidth / 2, viewHeight - (viewHeight - triangleHeight) / 2);
        path.lineTo(pointX - triangleWidth / 2, viewHeight - (viewHeight - triangleHeight) / 2);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both sizes are 0 until the first layout, so percentage maths done earlier has no width
        // to divide by.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean inside = false;
        // getAction is not masked, so pointer-down and pointer-up events for extra fingers fall to
        // default. There they are consumed without any notification.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touched is set on every press, even one that misses the triangle. This blocks
                // programmatic positioning until up or cancel.
                lastTouchX = event.getX();
                touched = true;
                if (event.getPointerCount() == 1) {
                    // Only x is tested. With pointX 300, a width of 346 and a slop of 10, presses
                    // strictly between about 117 and 483 start a drag.
                    if(event.getX() > (pointX - triangleWidth/2 - touchSlop)
                    && event.getX() < (pointX + triangleWidth/2 + touchSlop)) {
                        inside = true;
                    }
                }

                dragging = inside;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Moves by the change since the last event rather than jumping to the finger.
                    // The triangle therefore keeps its offset from where it was grabbed.
                    float offset = event.getX() - lastTouchX;
                    lastTouchX = event.getX();
                    pointX = pointX + offset;
                    if (pointX < 0) {
                        pointX = 0;
                    } else if (pointX > viewWidth) {
                        pointX = viewWidth;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                touched = false;
                break;
            default:
                return true;
        }
        // Moves are reported even when no drag started, with pointX unchanged.
        notifyMove(event.getAction(), pointX);
        return true;
    }

    public final void notifyMove(int action, float point) {
        // For example, 540 / 1080 gives 0.5.
        float percentage = point / viewWidth;
        if (null != moveListener)
            moveListener.onMove(action, percentage);
    }

    public void setPointPercentage(float percentage) {
        if (!touched) {
            // Ignored while a finger is down. This does not redraw the view.
            pointX = percentage * viewWidth;
        }
    }

    public void setMoveTo(MoveListener moveTo) {
        this.moveListener = moveTo;
    }

    public void setMovePercentage(float percentage) {
        if (!touched) {
            setPointPercentage(percentage);
            // Reports the programmatic position with ACTION_UP as the action.
            notifyMove(MotionEvent.ACTION_UP, pointX);
            if (!touched) {
                invalidate();
            }
        }
    }

    public interface MoveListener {
        void onMove(int action, float percentage);
    }
}
