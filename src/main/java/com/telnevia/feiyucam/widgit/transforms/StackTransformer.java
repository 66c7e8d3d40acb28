/*
 * Makes ViewPager pages stack: the horizontal slide is cancelled, a page at negative position
 * moves up by position times height (-0.5 gives half), and others stay in place.
 */
package com.telnevia.feiyucam.widgit.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StackTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        page.setTranslationX(pageWidth * -position);
        page.setTranslationY(position < 0 ? pageHeight * position : 0f);

    }
}
