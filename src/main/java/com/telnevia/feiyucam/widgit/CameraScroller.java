/*
 * Lays its children out in one row, shifted so the child at the static selected index is centred
 * horizontally, and colours that child's text. The index is static, so all instances and
 * BottomView share one value. A Scroller drives smooth scrolling through computeScroll, which
 * moves the view to the scroller's current position on each frame until the animation ends.
 */
package com.telnevia.feiyucam.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.telnevia.feiyucam.R;

public class CameraScroller extends ViewGroup {
    public int swipeThreshold = 300;
    /**
     * Shared by all instances and starting at the second child. onLayout casts the child at this
     * index to TextView, so it must index a TextView child.
     */
    public static int selectedIndex = 1;
    public Scroller scroller;


    public static int getCurrentSelectedIndex() {
        return selectedIndex;
    }

    public static void setSelectedIndex(int selectedIndex) {
        CameraScroller.selectedIndex = selectedIndex;
    }

    public CameraScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }


    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs, and invalidate triggers another
        // draw that calls computeScroll again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childrenCount = getChildCount();
        int currentSelectedIndex = getCurrentSelectedIndex();

        // Sums the widths of the children before the selected one; widths 100, 120 and 80 with
        // index 1 give 100.
        int additionWidth = 0;
        for (int i = 0; i < childrenCount; i++) {
            View child = getChildAt(i);
            if (i < currentSelectedIndex) {
                additionWidth += child.getMeasuredWidth();
            }
        }


        for (int i = 0; i < childrenCount; i++) {
            View child = getChildAt(i);
            child.setTag(i);

            int left;
            if (i != 0) {
                left = getChildAt(i - 1).getRight();
            } else {
                // Width 1000 with a selected width of 120 gives (1000-120)/2-100 = 340, so child 1
                // spans 440 to 560, which is centred. Later children start at the right edge their
                // predecessor received earlier in this pass.
                left = (getWidth() - getChildAt(currentSelectedIndex).getMeasuredWidth()) / 2 - additionWidth;
            }
            int top = 0;

            int right = left + child.getMeasuredWidth();
            // Every child fills the full height of this view.
            int bottom = b - t;
            child.layout(left, top, right, bottom);

        }

        TextView chosenTextView = (TextView) getChildAt(currentSelectedIndex);
        // Only the selected child is recoloured here; no other child's colour is changed.
        chosenTextView.setTextColor(getResources().getColor(R.color.chosenTextColor));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Takes the size from both specs whatever their mode, after measuring the children with
        // those same specs.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }
}
