/*
 * Linear layout manager whose horizontal scrolling can be switched off at run time by clearing a
 * public flag.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class PhotoLinearLayoutManager extends LinearLayoutManager {

    public boolean horizontalScrollEnabled = true;

    public PhotoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public PhotoLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both the flag and the orientation must allow it, so a vertical layout still never
        // scrolls horizontally while the flag is true.
        return horizontalScrollEnabled && super.canScrollHorizontally();
    }
}
