/*
 * A FragmentStatePagerAdapter that reports zero pages and is built with a null FragmentManager.
 * getItem, instantiateItem and destroyItem each end in throw null, which raises a
 * NullPointerException when it runs.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;

public class AlbumFragmentPagerAdapter extends FragmentStatePagerAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        throw null;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AlbumFragment fragment = (AlbumFragment) super.instantiateItem(container, position);
        WeakReference<AlbumFragment> weakReference = new WeakReference<>(fragment);
        throw null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw null;
    }


    protected AlbumFragmentPagerAdapter() {
        super(null);
    }
}
