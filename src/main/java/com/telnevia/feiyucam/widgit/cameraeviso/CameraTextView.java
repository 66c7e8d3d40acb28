/*
 * Uses the same split as CameraImageView: isClickable and setClickable touch only the local
 * clickable field, and the constructors turn View's own clickable flag on through super.
 */
package com.telnevia.feiyucam.widgit.cameraeviso;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可禁用点击的textview
 */
public class CameraTextView extends AppCompatTextView {
    public boolean clickable = true;
    public CameraTextView(Context context) {
        super(context);
        super.setClickable(true);
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    @Override
    public void setClickable(boolean clickable) {
        // No call reaches super here, so after construction View's internal flag stays true
        // whatever value is passed.
        this.clickable = clickable;
    }

    public CameraTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
    }

    public CameraTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setClickable(true);
    }
}
