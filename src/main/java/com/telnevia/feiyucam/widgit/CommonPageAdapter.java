/*
 * Serves a private copy of a fragment list to a ViewPager and gives each fragment a numeric id in
 * insertion order. getItemPosition returns a fragment's current index, or POSITION_NONE once it is
 * gone from fragments, so the pager drops pages whose fragments were removed.
 */
package com.telnevia.feiyucam.widgit;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonPageAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<Integer> itemIds;
    public int nextItemId;

    public CommonPageAdapter(FragmentManager fm, @NonNull List<Fragment> fragments) {
        super(fm);
        // The list is copied, so later changes to the caller's list leave the adapter unchanged.
        this.fragments = new ArrayList<>();
        this.itemIds = new ArrayList<>();
        nextItemId = 0;
        for (Fragment fragment : fragments) {
            this.fragments.add(fragment);
            // Three fragments get ids 0, 1 and 2; FragmentPagerAdapter uses getItemId to name the
            // fragments it reuses.
            this.itemIds.add(nextItemId++);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof Fragment) {
            // indexOf returns the first match, so a duplicate fragment reports its first position.
            if (fragments.contains(object)) {
                return fragments.indexOf(object);
            } else {
                return POSITION_NONE;
            }
        } else {
            return super.getItemPosition(object);
        }
    }
}
