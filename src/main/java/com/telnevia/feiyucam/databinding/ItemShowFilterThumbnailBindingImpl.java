/*
 * Finds a filter row's thumbnail, selection icon and name views under the row root by id and hands
 * them to ItemShowFilterThumbnailBinding, observing nothing.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

public class ItemShowFilterThumbnailBindingImpl extends ItemShowFilterThumbnailBinding {
    public ItemShowFilterThumbnailBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0, root.findViewById(R.id.iv_filter_thumbnail), root.findViewById(R.id.iv_filter_select), root.findViewById(R.id.tv_filter_name));
    }
}
