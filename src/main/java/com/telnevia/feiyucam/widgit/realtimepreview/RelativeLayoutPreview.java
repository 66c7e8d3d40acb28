/*
 * Keeps a RelativeLayout at a fixed aspect ratio by rewriting the width and height of every
 * LayoutParams passed to setLayoutParams or re-applied by onReset. The ratio comes from scaleWidth
 * and scaleHeight, which onSizeChanged sets together under the instance lock. The fixed side comes
 * from baseSize, which onScroll sets, and orientation picks which side is derived. Changes to
 * these inputs take effect only at the next setLayoutParams or onReset.
 */
package com.telnevia.feiyucam.widgit.realtimepreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnevia.feiyucam.R;

import app.widget.control.CameraControlListener;

/**
 * Preview Layout Helper
 */

public class RelativeLayoutPreview extends RelativeLayout implements CameraControlListener {

    /**
     * The side the other one is computed from; onScroll replaces it with its width argument and
     * ignores the height.
     */
    public int baseSize;
    public int orientation;
    public int scaleWidth;
    /**
     * Written and read under the instance lock.
     */
    public int scaleHeight;

    public RelativeLayoutPreview(final Context context) {
        super(context);
        initDefaults();
    }

    public RelativeLayoutPreview(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public RelativeLayoutPreview(final Context context,
                                 final AttributeSet attrs,
                                 final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    public RelativeLayoutPreview(final Context context,
                                 final AttributeSet attrs,
                                 final int defStyleAttr,
                                 final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDefaults();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSizeChanged(final int width, final int height) {
        synchronized (this) {
            scaleWidth = width;
            scaleHeight = height;
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onScroll(final int width, final int height) {
        baseSize = width;
    }

    @Override
    public void onReset() {
        // Re-applies the size rule to the current params, for example after onSizeChanged or
        // onScroll changed its inputs.
        final ViewGroup.LayoutParams params = super.getLayoutParams();
        adjustLayoutParams(params);
        super.setLayoutParams(params);
    }

    public final void initDefaults() {
        // Defaults give a 1080:720 ratio on a 1920 base in vertical mode.
        baseSize = 1920;
        orientation = LinearLayout.VERTICAL;
        scaleWidth = 1080;
        scaleHeight = 720;

        ImageView gaussianBlur = null;
        // Get Gaussian Blur View
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getId() == R.id.iv_gaussian_blur) {
                gaussianBlur = view instanceof ImageView ? ((ImageView) view) : null;
                break;
            }

        }
    }

    /**
     * Vertical mode keeps width -1 (LayoutParams.MATCH_PARENT) and sets height to
     * baseSize*scaleHeight/scaleWidth, so the defaults give 1920*720/1080 = 1280. Horizontal mode
     * sets height 0 and width baseSize*scaleWidth/scaleHeight = 2880. Multiplying before the
     * integer division keeps precision; a zero divisor throws ArithmeticException.
     */
    public final void adjustLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        if (layoutParams == null) {
            return;
        }
        int width = -1;
        int height = 0;

        if (orientation == LinearLayout.HORIZONTAL) {
            width = baseSize * getScaleWidth() / getScaleHeight();
            height = 0;
        } else {
            width = -1;
            height = baseSize * getScaleHeight() / getScaleWidth();
        }


        // Keep the size even
        if (width >= 0) {
            // The >= 0 guards keep -1 as it is, because in Java -1 % 2 is -1, which would turn
            // MATCH_PARENT into 0. For example, a computed 1281 becomes 1280.
            width -= width % 2;
        }
        if (height >= 0) {
            height -= height % 2;
        }

        layoutParams.width = width;
        layoutParams.height = height;
    }

    public int getScaleHeight() {
        synchronized (this) {
            return scaleHeight;
        }
    }

    public int getScaleWidth() {
        synchronized (this) {
            return scaleWidth;
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Every params object set on this view is rewritten by the size rule first, so the
        // caller's width and height are discarded.
        adjustLayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    public void setOrientation(final int orientation) {
        // Only stores the value; the layout changes at the next setLayoutParams or onReset.
        this.orientation = orientation;
    }

}
