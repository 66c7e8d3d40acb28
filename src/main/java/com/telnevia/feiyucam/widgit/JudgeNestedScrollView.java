/*
 * A NestedScrollView that takes over a gesture only when it is mainly vertical, so mainly
 * horizontal drags still reach its children. Movement is summed per gesture from ACTION_DOWN, and
 * setNeedScroll can switch interception off.
 */
package com.telnevia.feiyucam.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class JudgeNestedScrollView extends NestedScrollView {

    /**
     * totalDx and totalDy sum absolute travel since the last down, not net displacement, so
     * back-and-forth motion still adds up.
     */
    public float lastX, lastY, totalDx, totalDy;
    public int touchSlop;

    public boolean needScroll = true;

    public JudgeNestedScrollView(Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // This constructor reads the scaled touch slop, and the other two delegate here.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The totals reset on each new gesture, and the down is still passed to super so
                // the base class sees the start of the gesture.
                totalDy = 0;
                totalDx = 0;

                lastX = ev.getX();
                lastY = ev.getY();
                result = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();

                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);

                lastX = curX;
                lastY = curY;

                // With a touch slop of 16, dx 5 and dy 20 intercept, while dx 25 and dy 20 do not.
                // Once true, the rest of the gesture goes to this view's onTouchEvent. MOVE events
                // skip the base logic.
                if (totalDx >= totalDy || totalDy < touchSlop || !needScroll) {
                    result = false;
                } else {
                    result = true;
                }

                break;

            default:
                // Up, cancel and other actions use the base class logic.
                result = super.onInterceptTouchEvent(ev);
                break;
        }
        return result;
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

}
