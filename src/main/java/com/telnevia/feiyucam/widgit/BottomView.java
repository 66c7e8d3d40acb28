/*
 * Reads horizontal swipes on an inflated camera scroller layout. It compares the x of the press
 * with the x of the release and checks the shared selected index that CameraScroller holds
 * statically. Every touch event is consumed, so the whole gesture is delivered here.
 */
package com.telnevia.feiyucam.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.telnevia.feiyucam.R;

public class BottomView extends LinearLayout {
    /**
     * The x of the last ACTION_DOWN, kept between events so the matching ACTION_UP can measure the
     * swipe.
     */
    public float downX = 0;
    public float upX = 0;

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_scroller_layout, this, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            float downY = event.getY();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            float upY = event.getY();

            // A leftward swipe, e.g. down at 300 and up at 200, gives 100 > 50. It is checked
            // against the upper index bound 4, and the opposite branch against 0.
            if (downX - upX > 50) {
                if (CameraScroller.getCurrentSelectedIndex() < 4) {
                    CameraScroller.getCurrentSelectedIndex();
                    // a swipe past the threshold ends in a NullPointerException
                    throw null;
                }
            } else if (upX - downX > 50) {
                if (CameraScroller.getCurrentSelectedIndex() > 0) {
                    CameraScroller.getCurrentSelectedIndex();
                    // a swipe past the threshold ends in a NullPointerException
                    throw null;
                }
            }
        }

        // Returning true claims the gesture; without it, a refused ACTION_DOWN would stop
        // ACTION_UP from reaching this view.
        return true;
    }

}
