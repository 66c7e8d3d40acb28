package com.telnevia.feiyucam.widgit.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages fade and slide vertically instead of sideways; position is the page's offset from the
 * current page, in pages.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Set the alpha for the foreground
        float alpha = 0;

        // Pages beyond one page away stay fully transparent. At position 0.25 the alpha is 0.75.
        if (0 <= position && position <= 1) {
            alpha = 1 - position; // Fade out foreground
        } else if (-1 < position && position < 0) {
            alpha = position + 1; // Fade in foreground
        }
        page.setAlpha(alpha);

        // Counteract the default slide transition
        page.setTranslationX(page.getWidth() * -position);

        //set Y position to swipe in from top
        float yPosition = position * page.getHeight();
        page.setTranslationY(yPosition);    }
}
