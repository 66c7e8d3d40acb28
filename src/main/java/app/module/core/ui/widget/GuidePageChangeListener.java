/*
 * Forwards each page selection from the guide's ViewPager to the listener held by the
 * ClickHandler.
 */
package app.module.core.ui.widget;

import androidx.viewpager.widget.ViewPager;

import h.g.b.i.widget.ClickHandler;

/**
 * Tells the guide screen which page is selected.
 */
public class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final ClickHandler presenter;

    public GuidePageChangeListener(ClickHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageSelected(int position) {
        // presenter.listener must be set before any page is selected.
        presenter.listener.onPageSelected(position);
    }
}
