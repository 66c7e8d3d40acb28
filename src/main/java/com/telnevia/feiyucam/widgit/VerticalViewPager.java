/*
 * Makes the horizontal ViewPager page vertically by remapping each touch's y onto x and x onto y
 * before the parent's gesture handling sees it.
 */
package com.telnevia.feiyucam.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.telnevia.feiyucam.widgit.transforms.DefaultTransformer;

public class VerticalViewPager extends ViewPager {
	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(false, new DefaultTransformer());
	}
	 
	// Swaps x and y so the horizontal pager logic handles vertical drags
	public final MotionEvent swapCoordinates(MotionEvent e) {
		float width = getWidth();
		float height = getHeight();
		// Scales as well as swaps, so the point keeps its relative position: on a 1080x1920 view,
		// a touch at (0, 480) becomes (270, 0).
		float newX = (e.getY() / height) * width;
		float newY = (e.getX() / width) * height;
		e.setLocation(newX, newY);
		return e;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		swapCoordinates(e);
		boolean interPat = super.onInterceptTouchEvent(e);
		// Swaps back because the same event object goes on to child views after this check.
		swapCoordinates(e);
		return interPat;
	}
	 
	@Override
	public boolean onTouchEvent(MotionEvent e) { 
		return super.onTouchEvent(swapCoordinates(e));
	}
}
