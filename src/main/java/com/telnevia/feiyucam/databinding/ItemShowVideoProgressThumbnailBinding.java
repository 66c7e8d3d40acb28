package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_show_video_progress_thumbnail.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ItemShowVideoProgressThumbnailBinding extends ViewDataBinding {
    public final ImageView thumbnailImage;

    protected ItemShowVideoProgressThumbnailBinding(Object component, View root, int localFieldCount, ImageView thumbnailImage) {
        super(component, root, localFieldCount);
        this.thumbnailImage = thumbnailImage;
    }
}
