/*
 * Turns ViewPager paging into a vertical swipe. The horizontal slide is cancelled, each page moves
 * down by position times its height, and alpha falls linearly to zero at ±1. Pages leaving upward
 * (position -1 to 0) also shrink toward MIN_SCALE. Pages at 0 to 1 are set back to full scale, so
 * a page that shrank earlier returns to full size.
 */
package com.telnevia.feiyucam.widgit.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

//剥离现实滑动下去的垂直滑动效果
public class ZoomOutTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.90f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Set the alpha for the foreground
        float alpha = 0;

        if (0 <= position && position <= 1) {
            alpha = 1 - position; // Fade out foreground
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (-1 < position && position < 0) {
            // Position -0.05 gives scale 0.95, while anything from -0.1 down to -1 is held at
            // MIN_SCALE 0.90.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float verticalMargin = pageHeight * (1 - scaleFactor) / 2;
            float horizontalMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horizontalMargin - verticalMargin / 2);
            } else {
                view.setTranslationX(-horizontalMargin + verticalMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            alpha = position + 1; // Fade in foreground
        }
        view.setAlpha(alpha);

        // Counteract the default slide transition
        view.setTranslationX(view.getWidth() * -position);

        // Position 1 places the page one full height below, so the next page rises from the
        // bottom.
        float yPosition = position * view.getHeight();
        view.setTranslationY(yPosition);

    }
}
