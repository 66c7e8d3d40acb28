/*
 * Finds the one thumbnail view of a video progress row under its root by id and passes it to
 * ItemShowVideoProgressThumbnailBinding.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

public class ItemShowVideoProgressThumbnailBindingImpl extends ItemShowVideoProgressThumbnailBinding {
    public ItemShowVideoProgressThumbnailBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0, root.findViewById(R.id.iv_video_progress_thumbnail));
    }
}
