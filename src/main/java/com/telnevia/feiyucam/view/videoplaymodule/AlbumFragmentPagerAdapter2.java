/*
 * Adapter for album pages built on FragmentStatePagerAdapter; it reports zero pages, and
 * instantiateItem takes the fragment the superclass creates or restores and treats it as a
 * WifiVideoFragment.
 */
package com.telnevia.feiyucam.view.videoplaymodule;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;

public class AlbumFragmentPagerAdapter2 extends FragmentStatePagerAdapter {

    protected AlbumFragmentPagerAdapter2() {
        super(null);
    }

    @Override
    public Fragment getItem(int position) {
        throw null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Because of this cast, every page the superclass returns must be a WifiVideoFragment; any
        // other fragment type raises ClassCastException here.
        WifiVideoFragment result = (WifiVideoFragment) super.instantiateItem(container, position);
        new WeakReference<>(result);
        throw null;
    }
}
