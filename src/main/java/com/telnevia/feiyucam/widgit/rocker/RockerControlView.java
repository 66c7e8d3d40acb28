/*
 * Draws an on-screen joystick and forwards its gestures to the presenter's TorlaVexController. At
 * rest it shows the ic_control_gimbal bitmap centred in the view. A single-finger touch starting
 * within 20 dp of the centre on both axes begins a drag. While dragging, onDraw shows a dot at the
 * down point, a chevron turned toward the finger and tinted from rockerColor toward colorThemeRed
 * as the drag lengthens, and a stick circle under the finger. Down, move, up and cancel each go
 * through sendCommand, which posts a RockerEventBean with the angle and the drag distance as a
 * fraction of maxRadius to the controller's handler.
 */
package com.telnevia.feiyucam.widgit.rocker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telnevia.feiyucam.R;

import h.g.b.j.geometry.Point2D;
import app.camera.controller.PreviewPresenter.RockerCallback;
import torlavex.TorlaVexController;
import torlavex.RockerEventBean;

import java.util.ArrayList;
import java.util.List;

public class RockerControlView extends View {

    /**
     * Initial values until onMeasure replaces them with the measured size.
     */
    public int viewHeight = 400;
    public int viewWidth = 400;

    /**
     * Size in pixels of the box the background bitmap is stretched into, centred on framePoint.
     */
    public float frameWidth;
    public float frameHeight;
    /**
     * framePoint is the view centre after each measure, stickCenter the touch-down point and
     * stickTip the latest finger position; onMeasure, ACTION_DOWN and ACTION_MOVE replace their
     * constructor values.
     */
    public Point2D framePoint;
    public Point2D stickCenter;
    public Point2D stickTip;
    /**
     * Selects what onDraw paints; volatile, so a write from any thread is visible to onTouchEvent
     * and onDraw.
     */
    public volatile boolean touching = false;

    public float stickRadius;
    public float dotRadius;

    public Paint bitmapPaint;
    public Rect bitmapSrcRect;
    public Rect bitmapDstRect;
    public Bitmap backgroundBitmap;
    public Context context;

    public Paint circlePaint;
    public Paint stickPaint;

    public Path path;
    public Paint pathPaint;
    public Point2D offsetPoint;
    /**
     * maxRadius caps currentRadius, which is 0.4 of the drag length; their ratio is both the
     * colour blend factor and the distance percentage sent to the controller.
     */
    public float maxRadius;
    public float currentRadius;
    /**
     * Angle in degrees, shifted by 90 and reduced with %, so it ranges from -90 to 270 and can be
     * negative.
     */
    public float degree;
    public int startColor;
    public int endColor;
    public int currentColor;
    /**
     * Four chevron vertices, rebuilt and rotated in place on each move and read by onDraw.
     */
    public List<Point2D> pathPoints;

    public RockerControlView(Context context) {
        super(context);
        initResources(context);
    }

    public RockerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public RockerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    public final int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, density 2.75 and
        // 15 dp give 41.25 + 0.5 = 41.75, which becomes 41.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    // Initialize
    public final void initResources(Context context) {
        this.context = context;

        frameWidth = dpToPx(context, 140);
        frameHeight = dpToPx(context, 140);

        stickRadius = dpToPx(context, 15);
        dotRadius = dpToPx(context, 5);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(context, R.color.rockerColor));

        stickPaint = new Paint();
        stickPaint.setColor(ContextCompat.getColor(context, R.color.rockerColor));

        // Path
        maxRadius = dpToPx(context, 50);
        path = new Path();

        bitmapSrcRect = new Rect();
        bitmapDstRect = new Rect();

        pathPoints = new ArrayList<Point2D>(4);
        for (int i = 0; i < 4; i ++) {
            pathPoints.add(new Point2D());
        }

        offsetPoint = new Point2D();

        startColor = ContextCompat.getColor(context, R.color.rockerColor);
        endColor = ContextCompat.getColor(context, R.color.colorThemeRed);
        pathPaint = new Paint();
        pathPaint.setColor(ContextCompat.getColor(context, R.color.rockerColor));
        pathPaint.setStrokeWidth(10);
        pathPaint.setStyle(Paint.Style.FILL);

        stickCenter = new Point2D(430, 430);
        stickTip = new Point2D(550, 550);

        framePoint = new Point2D(400, 400);

        // BackGround Bitmap
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_control_gimbal);
        // The cast requires the resource to resolve to a BitmapDrawable; a null drawable only
        // leaves the background undrawn.
        if (drawable != null) {
            backgroundBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
    }

    // Send Event
    public final void sendCommand(int action) {
        // Skipped without a listener, or with maxRadius 0, where the percentage would divide by
        // zero. Message 1011 carries the bean, and bean.radians receives degree as it is, in
        // degrees. On ACTION_DOWN any queued 1012 is removed and a single new one is queued.
        // ACTION_UP and ACTION_CANCEL remove 1012 and zero the controller's offsetRatio.
        if (listener != null && maxRadius != 0) {
            float distancePercentage = currentRadius / maxRadius;
            RockerEventBean bean = new RockerEventBean();
            bean.event = action;
            bean.radians = degree;
            bean.distancePercentage = distancePercentage;
            TorlaVexController controller = ((RockerCallback) listener).presenter.torlaVexController;
            Message message = controller.handler.obtainMessage(1011, bean);
            controller.handler.sendMessage(message);
            if (bean.event == MotionEvent.ACTION_DOWN) {
                if (controller.handler.hasMessages(1012)) {
                    controller.handler.removeMessages(1012);
                }
                controller.handler.sendEmptyMessage(1012);
            } else if (bean.event != MotionEvent.ACTION_MOVE
                    && (bean.event == MotionEvent.ACTION_UP || bean.event == MotionEvent.ACTION_CANCEL)) {
                controller.handler.removeMessages(1012);
                controller.offsetRatio = 0;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While touching, the bitmap is skipped and only the dot, chevron and stick are drawn,
        // using the positions from the last ACTION_MOVE.
        int tmpLeft, tmpRight, tmpTop, tmpBottom;

        // Touching
        if (touching) {
            // Circle
            canvas.drawCircle(stickCenter.x, stickCenter.y, dotRadius, circlePaint);

            // Diamond path
            path.reset();
            pathPaint.setColor(currentColor);
            // The first vertex starts the outline and lineTo adds the others; filling closes the
            // shape back to the first vertex.
            for (int i = 0; i < pathPoints.size(); i++) {
                if (i == 0) {
                    path.moveTo(pathPoints.get(i).x, pathPoints.get(i).y);
                } else {
                    path.lineTo(pathPoints.get(i).x, pathPoints.get(i).y);
                }
            }
            canvas.drawPath(path, pathPaint);

            // Stick
            canvas.drawCircle(stickTip.x, stickTip.y, stickRadius, stickPaint);

        // Not Touching
        } else {
            // Background
            tmpLeft = (int) (framePoint.x - frameWidth / 2);
            // Example: a 400×400 view gives framePoint (200,200); with frameWidth 385 the box
            // spans int(7.5) = 7 to int(392.5) = 392.
            tmpRight = (int) (frameWidth / 2 + framePoint.x);
            tmpTop = (int) (framePoint.y  - frameHeight / 2);
            tmpBottom = (int) (framePoint.y + frameHeight / 2);

            if (backgroundBitmap != null) {
                // The source is the whole bitmap, so it is scaled into the box whatever its own
                // size.
                bitmapSrcRect.left = 0;
                bitmapSrcRect.top = 0;
                bitmapSrcRect.right = backgroundBitmap.getWidth();
                bitmapSrcRect.bottom = backgroundBitmap.getHeight();

                bitmapDstRect.left = tmpLeft;
                bitmapDstRect.top = tmpTop;
                bitmapDstRect.right = tmpRight;
                bitmapDstRect.bottom = tmpBottom;

                canvas.drawBitmap(backgroundBitmap,
                        bitmapSrcRect,
                        bitmapDstRect,
                        bitmapPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Recentring on every measure makes the resting bitmap, the start zone and the chevron
        // follow the view size.
        framePoint.x = viewWidth / 2.f;
        framePoint.y = viewHeight / 2.f;

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        if (!isEnabled()) {
            return false;
        }

        // Only ACTION_DOWN can refuse a gesture, and returning false there stops Android
        // delivering the rest of it to this view. The start zone is a square: at density 3, 20 dp
        // is 60 px, so with the centre at (200,200) a touch at (250,210) starts a drag and one at
        // (270,200) does not.
        boolean shouldTouching = true;

        // A touch only starts near the center
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Multi-touch
            if (event.getPointerCount() > 1) {
                shouldTouching = false;
                touching = false;
                invalidate();
            } else {
                float distanceX = Math.abs(event.getX() - framePoint.x);
                float distanceY = Math.abs(event.getY() - framePoint.y);
                if (distanceX > dpToPx(context, 20) || distanceY > dpToPx(context, 20)) {
                    shouldTouching = false;
                    touching = false;
                    invalidate();
                }
            }
        }

        if (!shouldTouching) { return false; }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Returns before invalidate, so nothing is redrawn until the first move.
                touching = true;
                float tmpX = event.getX();
                float tmpY = event.getY();
                stickCenter.x = tmpX;
                stickCenter.y = tmpY;
                sendCommand(MotionEvent.ACTION_DOWN);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {

                // Moves are ignored once touching has been cleared, for example by setEnabled
                // during a drag.
                if (!touching) {
                    return true;
                }

                // Current Point
                float tmpX = event.getX();
                float tmpY = event.getY();
                stickTip.x = tmpX;
                stickTip.y = tmpY;

                // Vector01
                float vectorX = stickTip.x - stickCenter.x;
                float vectorY = stickTip.y - stickCenter.y;

                // Normalized direction
                float vectorLength = (float) Math.sqrt(vectorX * vectorX + vectorY * vectorY);
                // A zero-length drag leaves the direction at 0 instead of dividing by zero.
                float vectorNormalX = vectorLength == 0 ? 0 : vectorX / vectorLength;
                float vectorNormalY = vectorLength == 0 ? 0 : vectorY / vectorLength;

                // Example at density 3: maxRadius is 150 px, so a 300 px drag gives 120, and a 500
                // px drag gives 200, which is capped at 150.
                currentRadius = stickTip.distanceTo(stickCenter) * 0.4f;
                if (currentRadius > maxRadius) {
                    currentRadius = maxRadius;
                }

                // offsetPoint lies currentRadius along the drag direction from the down point.
                offsetPoint.x = stickCenter.x + (vectorNormalX * currentRadius);
                offsetPoint.y = stickCenter.y + (vectorNormalY * currentRadius);

                // Update Color
                float rate = currentRadius / maxRadius;

                // Each ARGB channel is blended linearly, and >>> keeps alpha unsigned. For
                // example, rate 0.5 from 0x00 to 0xFF gives (int)127.5 = 127. The channels are
                // then packed back into the same bit positions.
                int startA = (startColor & 0xff000000) >>> 24;
                int startR = (startColor & 0x00ff0000) >>> 16;
                int startG = (startColor & 0x0000ff00) >>> 8;
                int startB = (startColor & 0x000000ff) >>> 0;

                int endA = (endColor & 0xff000000) >>> 24;
                int endR = (endColor & 0x00ff0000) >>> 16;
                int endG = (endColor & 0x0000ff00) >>> 8;
                int endB = (endColor & 0x000000ff) >>> 0;

                int curA = (int) (startA + (endA - startA) * rate);
                int curR = (int) (startR + (endR - startR) * rate);
                int curG = (int) (startG + (endG - startG) * rate);
                int curB = (int) (startB + (endB - startB) * rate);

                currentColor = curB | (curG << 8) | (curR << 16) | (curA << 24);

                // The chevron is rebuilt unrotated around framePoint on every move, so rotation
                // never accumulates. Its apex is 3 dp below the centre, its wings 6 dp to each
                // side and 5 dp up, and its notch 3 dp up, so it points down.
                pathPoints.get(0).x = framePoint.x;
                pathPoints.get(0).y = framePoint.y + dpToPx(context, 3);

                pathPoints.get(1).x = framePoint.x + dpToPx(context, 6);
                pathPoints.get(1).y = framePoint.y - dpToPx(context, 5);

                pathPoints.get(2).x = framePoint.x;
                pathPoints.get(2).y = framePoint.y - dpToPx(context, 3);

                pathPoints.get(3).x = framePoint.x - dpToPx(context, 6);
                pathPoints.get(3).y = framePoint.y - dpToPx(context, 5);

                // getDegree measures the vector from the finger back to the centre, and adding 90
                // turns the down-pointing chevron toward the finger. For example, dragging right
                // gives 180, which becomes 270 and makes the chevron point right; dragging up
                // gives 90, which becomes 180.
                degree = getDegree();
                Matrix matrix = new Matrix();
                degree = (degree + 90) % 360;
                // Called after degree and currentRadius are updated, so the bean carries this
                // move's values; the rotation below only affects drawing.
                sendCommand(MotionEvent.ACTION_MOVE);
                matrix.setRotate(degree, framePoint.x, framePoint.y);

                float[] vector01 = new float[2];
                float[] vector02 = new float[2];
                for (Point2D point : pathPoints) {

                    vector01[0] = point.x;
                    vector01[1] = point.y;

                    matrix.mapPoints(vector02, vector01);

                    point.x = vector02[0];
                    point.y = vector02[1];

                }

                // Moves the rotated chevron from the view centre to offsetPoint, so it slides out
                // along the drag up to maxRadius from the down point.
                for (Point2D point : pathPoints) {
                    float moveX = offsetPoint.x - framePoint.x;
                    float moveY = offsetPoint.y - framePoint.y;
                    point.x += moveX;
                    point.y += moveY;
                }

                break;
            }
            case MotionEvent.ACTION_UP:
                // Up and cancel both end the drag; through sendCommand they remove message 1012
                // and reset offsetRatio.
                touching = false;
                sendCommand(MotionEvent.ACTION_UP);
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                sendCommand(MotionEvent.ACTION_CANCEL);
                break;
            default:
                // Any other action value is consumed without a redraw.
                return true;
        }
        invalidate();
        return true;
    }

    public RockerEventListener listener;

    public void setRockerEventListener(RockerEventListener listener) {
        this.listener = listener;
    }

    // Degree
    public float getDegree() {
        // Angle in degrees, from -180 to 180, of the vector from stickTip to stickCenter in screen
        // coordinates, where y points down.
        float deltaX = stickCenter.x - stickTip.x;
        float deltaY = stickCenter.y - stickTip.y;
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Declares no methods; sendCommand casts the listener to RockerCallback to reach the
     * presenter.
     */
    public interface RockerEventListener {
    }

    // Enable
    @Override
    public void setEnabled(boolean enabled) {
        // Both enabling and disabling drop a drag in progress and send ACTION_UP, so the
        // controller stops even though no finger was lifted; without a listener only the redraw
        // happens.
        super.setEnabled(enabled);
        touching = false;
        sendCommand(MotionEvent.ACTION_UP);
        invalidate();
    }
}
