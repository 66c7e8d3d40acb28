/*
 * Keeps a filter row's thumbnail, selection icon and name text as public final fields, set once by
 * the protected constructor.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_show_filter_thumbnail.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ItemShowFilterThumbnailBinding extends ViewDataBinding {
    public final ImageView thumbnailImage;
    public final ImageView selectIcon;
    public final TextView fileNameText;

    /**
     * Views are stored by position. thumbnailImage and selectIcon are both ImageViews, so swapping
     * those arguments compiles but swaps the images.
     */
    protected ItemShowFilterThumbnailBinding(Object component, View root, int localFieldCount, ImageView thumbnailImage, ImageView selectIcon, TextView fileNameText) {
        super(component, root, localFieldCount);
        this.thumbnailImage = thumbnailImage;
        this.selectIcon = selectIcon;
        this.fileNameText = fileNameText;
    }
}
