/*
 * Draws a horizontal strip of video frame bitmaps between two draggable trim handles and reports
 * the kept span as fractions of the strip. onTouchEvent picks a handle on ACTION_DOWN and moves
 * leftScroll or rightScroll on ACTION_MOVE. Each notifyCropChanged call turns those two values
 * into start and end values in the edit activity's view model. onDraw rebuilds both handle
 * rectangles from paddingLeft, bitmapViewLength and the scroll values on every pass, clips frames
 * to the span between the handles, and shifts all output by cropOffset, which a finished
 * left-handle drag sets. Constructors run initViews, then readAttributes, then initPaints, because
 * the paints copy the colors and widths chosen before them.
 */
package com.telnevia.feiyucam.widgit.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityEditVideoFile3Binding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel3;

import app.util.AppUtils;

import app.editor.listener.VideoCropFrameListener3;

import java.util.ArrayList;
import java.util.List;

/**
 * 裁切视频的View
 */
public class VideoCropFrameView extends View {
    /**
     * Kept for the dp conversion of the silence icon offset in onDraw.
     */
    public Context context;

    /**单帧图片的宽度*/
    public int frameWidth;
    /**最左侧的位置（设置）*/
    public int paddingLeft;

    /**设置裁剪的位移量*/
    public int cropOffset;

    /**展示帧列表的长度*/
    public int bitmapViewLength;

    // 顶部左侧裁剪进度值，和距离右侧裁剪进度值
    public float leftScroll = 0.0F;
    /**
     * Dragging keeps leftScroll in 0..bitmapViewLength + rightScroll and rightScroll in leftScroll
     * - bitmapViewLength..0, so the left handle never passes the right one.
     */
    public float rightScroll = 0.0F;

    /**每一帧的Bitmap数据*/
    public List<Bitmap> bitmaps;

    /**
     * Stroke-style paint for the outline between the handles; fillPaint fills the handle bars and
     * maskPaint the inner bar drawn on each handle.
     */
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint maskPaint;
    public Paint bitmapPaint;

    /**
     * Replaced by the measured height in onMeasure; until then, handles and frames are drawn 400
     * pixels tall.
     */
    public int viewHeight = 400;
    /**
     * Scratch geometry reused by every onDraw pass instead of allocating new objects per frame.
     */
    public Rect bitmapSrcRect;
    public RectF bitmapDstRect;
    public RectF dimRect;
    /**
     * toScrolledRect writes into and returns this one object, so each result must be drawn before
     * the next call.
     */
    public RectF offsetRect;
    public RectF innerRect;

    /**
     * Rebuilt at the start of each onDraw and read by onTouchEvent for hit testing, so a touch is
     * tested against the last drawn positions.
     */
    public RectF leftHandleRect;
    public RectF rightHandleRect;

    public Rect silenceSrcRect;
    public RectF silenceRect;
    public Bitmap silenceBitmap;

    // control appearance
    public int lineColor;
    public int maskColor;
    // drawn stroke width
    public int strokeWidth;
    // left and right handle width
    public int handleWidth;
    // handle corner radius
    public int handleRadius;
    // mask inset x (left)
    public int horizontalInset;
    // mask inset y (top)
    public int verticalInset;

    /**
     * Side of the square silence icon in pixels.
     */
    public int silenceSize;

    public boolean showSilence = false;

    /**0：不裁切，1：左侧，2：右侧*/
    public int dragTarget = 0;
    /**
     * True only from a DOWN that hit a handle until the next UP or CANCEL; MOVE events change no
     * scroll value while it is false.
     */
    public boolean dragging = false;
    public float lastTouchX = 0.0F;
    /**
     * Recorded on DOWN to measure how far the finger moved by UP.
     */
    public float touchDownX;
    public float touchDownY;
    public long touchDownTime;

    // event callbacks
    public FrameCropCallback cropCallback;

    /**是否有能力更改*/
    public boolean editable = true;


    /**
     * Receives the released handle and a pixel value: 0 for the left handle, or the gap between
     * the handles for the right one.
     */
    public interface FrameCropCallback {
        void onCropFrameChanged(int source, int start);
    }

    /**
     * Converts scroll offsets to fractions: start = leftScroll / bitmapViewLength and end =
     * rightScroll / bitmapViewLength + 1. With a length of 1000, leftScroll 200 and rightScroll
     * -300, start is 0.2 and end is 0.7; with a durationL of 10000 the live values become 2000 and
     * 7000.
     */
    public final void notifyCropChanged(int action, float leftScroll, float rightScroll) {
        if (cropCallback != null && bitmapViewLength != 0) {
            float cropLefteOffsetPercentage = leftScroll / bitmapViewLength;
            float cropRightOffsetPercentage = rightScroll / bitmapViewLength + 1;

            // The callback must be a VideoCropFrameListener3 whose activity's binding and view
            // model have these types, or the casts throw.
            EditVideoActivity3 activity = ((VideoCropFrameListener3) cropCallback).activity;
            // pause playback when a new drag starts
            if (action == MotionEvent.ACTION_DOWN
                    && ((ActivityEditVideoFile3Binding) activity.binding).videoView.isPlaying()) {
                ((ActivityEditVideoFile3Binding) activity.binding).videoView.pause();
            }
            ((EditVideoModel3) activity.viewModel).startValue = cropLefteOffsetPercentage;
            EditVideoModel3 model = (EditVideoModel3) activity.viewModel;
            model.endValue = cropRightOffsetPercentage;
            // Live values are in the units of durationL, scaled by each fraction.
            model.startValueLive.setValue(model.selectedFile.durationL * cropLefteOffsetPercentage);
            model.endValueLive.setValue(model.selectedFile.durationL * cropRightOffsetPercentage);
        }
    }

    /**
     * Moves r right by cropOffset into the shared offsetRect and returns it, leaving r unshifted
     * so later steps keep using the layout coordinates.
     */
    public final RectF toScrolledRect(RectF r) {
        offsetRect.left = r.left + cropOffset;
        offsetRect.top = r.top;
        offsetRect.right = r.right + cropOffset;
        offsetRect.bottom = r.bottom;
        return offsetRect;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // dragbars
        leftHandleRect.left = (paddingLeft-handleWidth + leftScroll);
        leftHandleRect.top = 0;
        leftHandleRect.right = leftHandleRect.left + handleWidth;
        leftHandleRect.bottom = viewHeight;
        rightHandleRect.left = (paddingLeft + bitmapViewLength + rightScroll);
        rightHandleRect.top = 0;
        rightHandleRect.right = rightHandleRect.left + handleWidth;
        rightHandleRect.bottom = viewHeight;

        //绘制帧列表
        for (int index = 0; index < bitmaps.size(); index++) {
            bitmapDstRect.left = frameWidth * index + paddingLeft;
            bitmapDstRect.top = 0;
            bitmapDstRect.right = frameWidth * (index+1) + paddingLeft;
            bitmapDstRect.bottom = viewHeight;
            Bitmap bitmap = bitmaps.get(index);
            if (bitmap != null) {
                bitmapSrcRect.left = 0;
                bitmapSrcRect.top = 0;
                bitmapSrcRect.right = 0;
                bitmapSrcRect.bottom = bitmap.getHeight();

                // Frames wholly between the handles draw their full source. Frames wholly outside
                // them are skipped, and frames crossing a handle are cut in both source and
                // destination.
                if (bitmapDstRect.left < leftHandleRect.right || bitmapDstRect.right > rightHandleRect.left) {
                    if (bitmapDstRect.right <= leftHandleRect.right || bitmapDstRect.left >= rightHandleRect.left) {
                        continue;
                    }
                    if (bitmapDstRect.left < leftHandleRect.right && bitmapDstRect.right > leftHandleRect.right) {
                        // Hidden width is scaled from view pixels to bitmap pixels: frameWidth
                        // 100, bitmap width 200, frame left 50 and handle right 80 hide 30 view
                        // px, so the source starts at 60 and the destination at 80.
                        int scrollPartWidth = (int) (leftHandleRect.right - bitmapDstRect.left);
                        if(scrollPartWidth == 0){
                            scrollPartWidth = 1;
                        }
                            bitmapSrcRect.left = scrollPartWidth * bitmap.getWidth() / frameWidth;
                            bitmapSrcRect.right = bitmap.getWidth();
                            bitmapDstRect.left = leftHandleRect.right;

                    } else if(bitmapDstRect.left < rightHandleRect.left && bitmapDstRect.right > rightHandleRect.left){//最右侧需要显示的bitmap
                        // Visible width up to the right handle, scaled the same way: frame left
                        // 500 and handle left 560 keep 60 view px, which is 120 source px for a
                        // 200 px bitmap at frameWidth 100.
                        int showWidth = (int) (rightHandleRect.left - bitmapDstRect.left);
                        if(showWidth==0){
                            showWidth = 1;
                        }
                        bitmapSrcRect.right = showWidth * bitmap.getWidth() / frameWidth;
                        bitmapDstRect.right = rightHandleRect.left;
                    }
                } else {
                    bitmapSrcRect.right = bitmap.getWidth();
                }

                // The destination is shifted by cropOffset, so frames move with the strip.
                canvas.drawBitmap(bitmap, bitmapSrcRect, toScrolledRect(bitmapDstRect), this.bitmapPaint);

            }
        }

        if(editable){ //如果支持编辑
            //去除半个handle的值，计算显示的宽，起到长在右侧的效果
            int halfHandle = handleWidth != 0 ? handleWidth / 2 : 0;

            //绘制显示外边框
            dimRect.left = leftHandleRect.left + halfHandle;
            dimRect.top = 0;
            // Both ends add half a handle width, so the outline runs from the middle of the left
            // handle to the middle of the right one.
            dimRect.right = rightHandleRect.left + halfHandle;
            dimRect.bottom = viewHeight;
            canvas.drawRect(toScrolledRect(dimRect), this.strokePaint);

            // drawHandlerBars
            canvas.drawRoundRect(toScrolledRect(leftHandleRect), this.handleRadius, this.handleRadius, this.fillPaint);
            canvas.drawRoundRect(toScrolledRect(rightHandleRect), this.handleRadius, this.handleRadius, this.fillPaint);

            // Inner bars are drawn last so they sit on top of the filled handles.
            drawMask(canvas, leftHandleRect);
            drawMask(canvas, rightHandleRect);
        }

        if (showSilence) {
            // The icon sits 35 dp left of the left handle's outer edge and is centered vertically,
            // so it follows the handle and cropOffset.
            silenceRect.left = leftHandleRect.left  - AppUtils.dp2px(context, 35);
            silenceRect.right = silenceRect.left + silenceSize;
            if(viewHeight - silenceSize != 0){
                silenceRect.top = (int)((viewHeight - silenceSize)/2);
            }
            silenceRect.bottom = silenceRect.top +silenceSize;

            silenceSrcRect.left = 0;
            silenceSrcRect.top = 0;
            silenceSrcRect.right = silenceBitmap.getWidth();
            silenceSrcRect.bottom = silenceBitmap.getHeight();
            canvas.drawBitmap(silenceBitmap, silenceSrcRect, toScrolledRect(silenceRect), this.bitmapPaint);
        }
    }

    //绘制辅助线
    public final void drawMask(Canvas canvas, RectF handleBarRect) {
        // Centers the inner bar in the handle by insetting half of (handleWidth - horizontalInset)
        // on each side and half of (viewHeight - verticalInset) top and bottom. With handleWidth
        // 30 and horizontalInset 15, integer halving gives 7 and a bar 16 px wide.
        int halfMaskOffsetX = handleWidth - horizontalInset != 0 ? (handleWidth - horizontalInset) / 2 : 0;
        int halfMaskOffsetY = viewHeight - verticalInset != 0 ? (viewHeight - verticalInset) / 2 : 0;
        innerRect.left = handleBarRect.left + halfMaskOffsetX;
        innerRect.top = handleBarRect.top + halfMaskOffsetY;
        innerRect.right = handleBarRect.right - halfMaskOffsetX;
        innerRect.bottom = handleBarRect.bottom - halfMaskOffsetY;
        int halfHorizontalInset = horizontalInset != 0 ? horizontalInset / 2 : 0;
        // A corner radius of half the bar's nominal width rounds its ends.
        canvas.drawRoundRect(toScrolledRect(innerRect), halfHorizontalInset, halfHorizontalInset, this.maskPaint);
    }

    /**
     * Also moves the handle hit zones in onTouchEvent, since they add the same offset.
     */
    public void setCropToDistance(int cropOffset) {
        this.cropOffset = cropOffset;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When not editable, touches get only base View handling: no handle moves and no
        // notifications.
        if (!editable) {
            return super.onTouchEvent(e);
        }
        boolean hit = false;
        switch(e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = e.getX();
                touchDownY = e.getY();
                touchDownTime = System.currentTimeMillis();
                dragTarget = 0;
                lastTouchX = e.getX();
                // Only a single-pointer down can grab a handle. The left handle is tested first,
                // so it wins where both zones overlap, and adding cropOffset matches where the
                // handles were drawn.
                if (e.getPointerCount() == 1) {
                    float touchX = e.getX();

                    //最左侧触摸
                    if (leftHandleRect.left + cropOffset <= touchX && touchX <= leftHandleRect.right + cropOffset ) {
                        hit = true;
                        dragTarget = 1;
                    }else if (rightHandleRect.left + cropOffset <= touchX && touchX <= rightHandleRect.right + cropOffset) {
                        hit = true;
                        dragTarget = 2;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Uses the change since the previous event, not since the down, so each move
                    // adds only its own increment.
                    float delta = e.getX() - lastTouchX;
                    lastTouchX = e.getX();
                    if (dragTarget == 1) {
                        leftScroll += delta;
                        // The left handle can't move past the right handle.
                        if (leftScroll > bitmapViewLength + rightScroll) {
                            leftScroll = bitmapViewLength + rightScroll;
                        }
                        if (leftScroll < 0) {
                            leftScroll = 0;
                        }
                    } else if (dragTarget == 2) {
                        rightScroll += delta;
                        // The right handle can't move past the left handle.
                        if (rightScroll < leftScroll - bitmapViewLength) {
                            rightScroll = leftScroll - bitmapViewLength;
                        }
                        if (rightScroll > 0) {
                            rightScroll = 0;
                        }
                    }
                }
                // Redraws and notifies on every MOVE, even with no handle grabbed. It returns
                // before dragging is reassigned, so an active drag continues.
                invalidate();
                notifyCropChanged(e.getAction(), leftScroll, rightScroll);
                return super.onTouchEvent(e);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float touchUpX = e.getX();

                if (Math.abs(e.getX() - touchDownX) < AppUtils.dp2px(getContext(), 5)
                        && Math.abs(e.getY() - touchDownY) < AppUtils.dp2px(getContext(), 5)) {
                    long timeDown = System.currentTimeMillis() - touchDownTime;
                }
                if(dragTarget == 1){ //拖动左侧
                    // Slides the strip left by leftScroll so the left handle's inner edge returns
                    // to paddingLeft: leftScroll 120 gives cropOffset -120, and that edge lands at
                    // paddingLeft + 120 - 120.
                    setCropToDistance(-(int)leftScroll);//设置距离偏移
                    //通知切换视频播放的开始
                    if (cropCallback != null) {
                        ((VideoCropFrameListener3) cropCallback).onCropFrameChanged(dragTarget, 0);
                    }

                } else if(dragTarget == 2){
                    //通知切换视频播放的结束
                    if (cropCallback != null) {
                        // Pixel gap between the handles, passed to the listener as the start
                        // argument.
                        float delta = rightHandleRect.left - leftHandleRect.right;
                        ((VideoCropFrameListener3) cropCallback).onCropFrameChanged(dragTarget, (int)delta);
                    }

                }
                break;
            default:
                return super.onTouchEvent(e);
        }
        // hit is set only on DOWN, so this ends any drag after UP or CANCEL.
        dragging = hit;
        // A DOWN notification pauses playback; an UP or CANCEL notification reports the final
        // values.
        notifyCropChanged(e.getAction(), this.leftScroll, this.rightScroll);
        // Later events of the gesture reach this view only if DOWN returns true, which the base
        // View does only for clickable or long-clickable views. A handle drag ends as a cancel for
        // the base View, so it is not taken for a click (which toggles editing).
        if (e.getAction() == MotionEvent.ACTION_UP && dragTarget != 0) {
            MotionEvent cancel = MotionEvent.obtain(e);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(e);
    }


    /**
     * No redraw is requested; the new length applies from the next onDraw and notification.
     */
    public void setBitmapViewLength(int bitmapViewLength){
        this.bitmapViewLength = bitmapViewLength;
    }

    public void setPaddingLeft(int paddingLeft){
        this.paddingLeft = paddingLeft;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 构造
    ///////////////////////////////////////////////////////////////////////////
    public final void initViews(Context context) {
        this.context = context;
        bitmaps = new ArrayList<>();
        bitmapSrcRect = new Rect();
        bitmapDstRect = new RectF();
        dimRect = new RectF();
        leftHandleRect = new RectF();
        rightHandleRect = new RectF();
        innerRect = new RectF();
        offsetRect = new RectF();

        silenceRect = new RectF();
        silenceSrcRect = new Rect();

        lineColor = Color.WHITE;
        maskColor = Color.GRAY;


        strokeWidth = AppUtils.dp2px(context, 10);
        handleWidth = AppUtils.dp2px(context, 10);
        handleRadius = AppUtils.dp2px(context, 5);
        horizontalInset = AppUtils.dp2px(context, 5);
        verticalInset = AppUtils.dp2px(context, 10);

        silenceSize = AppUtils.dp2px(context, 20);
        // Decoded once per view and drawn whenever showSilence is set.
        silenceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.silence_white_icon);
    }

    /**
     * Copies the current colors and stroke width into the paints, so later changes to lineColor,
     * maskColor or strokeWidth do not reach them.
     */
    public final void initPaints() {
        this.bitmapPaint = new Paint();

        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setColor(lineColor);
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);

        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setColor(lineColor);
        this.fillPaint.setStyle(Paint.Style.FILL);

        this.maskPaint = new Paint();
        this.maskPaint.setColor(maskColor);

    }

    /**
     * Indexes are positions in the styleable array, so they must follow its declared attribute
     * order. frameWidth and paddingLeft stay 0 when their attributes are absent.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.telnevia.feiyucam.R.styleable.VideoCropFrameView);
        lineColor = typedArray.getColor(3, lineColor);
        maskColor = typedArray.getColor(6, maskColor);
        strokeWidth = (int) typedArray.getDimension(4, strokeWidth);
        handleWidth = (int) typedArray.getDimension(5, handleWidth);
        handleRadius = (int) typedArray.getDimension(2, handleRadius);
        horizontalInset = (int) typedArray.getDimension(8, horizontalInset);
        verticalInset = (int) typedArray.getDimension(7, verticalInset);
        frameWidth = (int) typedArray.getDimension(0, frameWidth);
        paddingLeft = (int) typedArray.getDimension(1, paddingLeft);

        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int dw = getMeasuredWidth();
        int dh = getMeasuredHeight();

        // Only the height is used; the width is left to the base View's measurement.
        this.viewHeight = dh;

        invalidate();
    }

    public void setCropTo(FrameCropCallback callback) {
        this.cropCallback = callback;
    }

    public void setShowSilence(boolean show){
        showSilence = show;
        invalidate();
    }
    /**
     * With no attribute set, frameWidth and paddingLeft stay 0 until a caller sets them.
     */
    public VideoCropFrameView(Context context) {
        super(context);
        initViews(context);
        initPaints();
    }

    public VideoCropFrameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        readAttributes(context, attrs);
        initPaints();
    }

    public VideoCropFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        readAttributes(context, attrs);
        initPaints();
    }
}
