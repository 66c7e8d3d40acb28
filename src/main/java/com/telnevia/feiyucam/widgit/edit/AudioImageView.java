/*
 * Draws a strip whose width is viewLength scaled by the selected span (endPercent − startPercent),
 * filled with a translucent background. Over it goes the matching horizontal slice of drawBitmap,
 * stretched to fit. When no bitmap is set, a point icon is drawn at the left edge instead.
 * setViewLength and setDrawBitmap only store their value and do not invalidate, so callers must
 * trigger a redraw themselves.
 */
package com.telnevia.feiyucam.widgit.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telnevia.feiyucam.R;

import app.util.AppUtils;

public class AudioImageView extends View {
    public Context context;
    public int viewHeight = 400;
    public int viewLength;

    public Paint paint, bgPaint, maskPaint;
    public Bitmap drawBitmap;
    public Bitmap pointBitmap;
    public Rect srcRect;
    public RectF progressRect, pointDstRect;
    public Rect pointSrcRect;
    public float startPercent = 0;
    public float endPercent = 1;


    public AudioImageView(Context context) {
        super(context);
        init(context);
    }

    public AudioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context){
        this.context = context;
        srcRect = new Rect();
        progressRect = new RectF();
        paint = new Paint();
        bgPaint = new Paint();
        bgPaint.setColor(ContextCompat.getColor(context, R.color.colorWhite30));
        bgPaint.setStyle(Paint.Style.FILL);
        maskPaint = new Paint();
        maskPaint.setAlpha(150);
        pointSrcRect = new Rect();
        pointDstRect = new RectF();
        pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_trajectory_point);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidth = getMeasuredWidth();
        // The measured height sets both the strip height and the size of the icon.
        viewHeight = getMeasuredHeight();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        progressRect.left = 0;
        progressRect.top = 0;
        // For example, a viewLength of 600 with a span of 0.25 to 0.75 gives a strip 300 px wide
        // starting at x 0.
        progressRect.right = viewLength * (endPercent - startPercent);
        progressRect.bottom = viewHeight;
        canvas.drawRect(progressRect, bgPaint);
        if(null != drawBitmap){
            // Crops the bitmap to the same fraction of its width. A 1000 px wide bitmap with a
            // span of 0.25 to 0.75 uses columns 250 to 750, scaled into progressRect.
            srcRect.left = (int) (drawBitmap.getWidth()*startPercent);
            srcRect.top = 0;
            srcRect.right = (int) (drawBitmap.getWidth()*endPercent);
            srcRect.bottom = drawBitmap.getHeight();
            canvas.drawBitmap(drawBitmap, srcRect, progressRect, paint);

        }else if (null != pointBitmap) {
            pointSrcRect.left = 0;
            pointSrcRect.top = 0;
            pointSrcRect.right = pointBitmap.getWidth();
            pointSrcRect.bottom = pointBitmap.getHeight();

            // The box runs from 7 dp to viewHeight + 5 dp horizontally and is inset 1 dp top and
            // bottom. Both sides therefore measure viewHeight − 2 dp, so the icon is drawn square.
            pointDstRect.left = AppUtils.dp2px(context, 7);
            pointDstRect.top = AppUtils.dp2px(context, 1);
            pointDstRect.right = viewHeight + AppUtils.dp2px(context, 5);
            pointDstRect.bottom = viewHeight - AppUtils.dp2px(context, 1);
            canvas.drawBitmap(pointBitmap, pointSrcRect, pointDstRect, paint);
        }
    }

    public void setViewLength(int viewLength) {
        this.viewLength = viewLength;
    }

    public void setDrawBitmap(Bitmap drawBitmap) {
        this.drawBitmap = drawBitmap;
    }
}
