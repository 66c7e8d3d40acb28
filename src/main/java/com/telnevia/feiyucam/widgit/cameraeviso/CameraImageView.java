/*
 * Keeps a separate clickable field: setClickable only writes that field and isClickable only reads
 * it, while each constructor turns View's own clickable flag on through super.
 */
package com.telnevia.feiyucam.widgit.cameraeviso;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可禁用点击的imageview
 */
public class CameraImageView extends AppCompatImageView {
    /**
     * Starts true; setting it to false changes only what isClickable reports, not the flag set in
     * the constructors.
     */
    public boolean clickable = true;
    public CameraImageView(Context context) {
        super(context);
        super.setClickable(true);
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public CameraImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
    }

    public CameraImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setClickable(true);
    }
}
