/*
 * Keeps a file thumbnail row's image and time text as public final fields, set once by the
 * protected constructor.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_show_file_thumbnail.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ItemShowFileThumbnailBinding extends ViewDataBinding {
    public final ImageView thumbnailImage;
    public final TextView timeText;

    /**
     * Views are stored in argument order, and a null argument stays null. localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected ItemShowFileThumbnailBinding(Object component, View root, int localFieldCount, ImageView thumbnailImage, TextView timeText) {
        super(component, root, localFieldCount);
        this.thumbnailImage = thumbnailImage;
        this.timeText = timeText;
    }
}
