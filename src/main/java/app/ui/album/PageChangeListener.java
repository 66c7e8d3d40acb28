/*
 * Keeps the presenter's selection in step with the pager. On each selected page it tells the
 * previously selected fragment it is hidden and the new one it is shown, when they implement
 * PageVisibilityListener. It then records the position and current file; scroll events are
 * ignored.
 */
package app.ui.album;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final AlbumPagerPresenter presenter;

    public PageChangeListener(AlbumPagerPresenter presenter1) {
        presenter = presenter1;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Fragment fragment;
        int selectedPosition = presenter.selectedPosition;

        ArrayList<Fragment> arrayList = presenter.fragments;
        // Size checks skip notification when a position is past the end of the fragment list.
        if (arrayList != null && arrayList.size() > selectedPosition) {
            fragment = presenter.fragments.get(selectedPosition);
            if (fragment != null && (fragment instanceof PageVisibilityListener)) {
                ((PageVisibilityListener) fragment).onPageHidden();
            }
        }
        if (arrayList != null && arrayList.size() > position) {
            fragment = presenter.fragments.get(position);
            if (fragment != null && (fragment instanceof PageVisibilityListener)) {
                ((PageVisibilityListener) fragment).onPageShown();
            }
        }
        // Updated only after both notifications, because the hide step reads the old value.
        presenter.selectedPosition = position;
        presenter.selectFile(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
