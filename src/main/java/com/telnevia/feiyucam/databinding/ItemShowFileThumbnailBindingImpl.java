/*
 * Finds a file thumbnail row's image and time views under the row root by id and passes them to
 * ItemShowFileThumbnailBinding.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

public class ItemShowFileThumbnailBindingImpl extends ItemShowFileThumbnailBinding {
    public ItemShowFileThumbnailBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0, root.findViewById(R.id.iv_file_thumbnail), root.findViewById(R.id.tv_file_thumbnail_time));
    }
}
