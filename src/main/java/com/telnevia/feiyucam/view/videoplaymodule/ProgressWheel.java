/*
 * Draws a circular loading indicator: a faint full ring, a white arc over it, and centred text.
 * While mSpinning is set, each draw advances mProgress by 10 degrees and schedules the next draw
 * 30 ms later, so a quarter arc keeps turning. Otherwise a still arc of mProgress degrees is
 * drawn, starting at the top.
 */
package com.telnevia.feiyucam.view.videoplaymodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading wheel of the camera video player: a ring with an arc that turns while mSpinning is set
 * (otherwise the arc spans mProgress degrees) and a text, the cache percentage, in its middle.
 */
public class ProgressWheel extends View {
    public boolean mSpinning;
    public float mProgress;
    public String text = "";
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        // ARGB white with alpha 0x55, so the ring shows faintly behind the bar.
        ringPaint.setColor(0x55FFFFFF);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(4 * density);
        barPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        // Uses postInvalidate, so setText may be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        // Insets by the stroke width because a stroke is centred on its path and would otherwise
        // be clipped at the view's edges.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        if (mSpinning) {
            // Wraps at 360: 350 becomes 0. The start angle of mProgress - 90 then puts the arc at
            // the top, since canvas angle 0 is at three o'clock.
            mProgress = (mProgress + 10) % 360;
            canvas.drawArc(bounds, mProgress - 90, 90, false, barPaint);
            // At 10 degrees every 30 ms, one turn takes 36 frames, about 1.1 s. Spinning leaves
            // mProgress at its last angle, so callers set it again after clearing mSpinning.
            postInvalidateDelayed(30);
        } else {
            canvas.drawArc(bounds, -90, mProgress, false, barPaint);
        }
        // Ascent is negative, so this centres the text vertically: with height 100, ascent -13 and
        // descent 3, the baseline is (100 + 13 - 3) / 2 = 55.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
