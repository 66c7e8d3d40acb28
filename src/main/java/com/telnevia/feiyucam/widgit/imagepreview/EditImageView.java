/*
 * Image view that reports finger press and release to an optional listener. It returns true for
 * every event, so it consumes each touch it receives.
 */
package com.telnevia.feiyucam.widgit.imagepreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class EditImageView extends AppCompatImageView {
    public TouchListener touchListener;

    public EditImageView(Context context) {
        super(context);
    }

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
        }

        // The unmasked action is compared, so pointer-down and pointer-up events from extra
        // fingers do not reach the listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchListener != null) {
                    touchListener.onPress();
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is treated as a release, so the listener is not left in a pressed state when
            // the gesture is taken away.
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onRelease();
                }
                break;
        }

        return true;
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public interface TouchListener {
        void onPress();

        void onRelease();
    }
}
