/*
 * Keeps a file-path row's name text, number text and icon as public final fields, set once by the
 * protected constructor.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/item_show_file_path.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ItemShowFilePathBinding extends ViewDataBinding {
    public final TextView fileNameText;
    public final TextView numberText;
    public final ImageView iconImage;

    /**
     * Views are stored by position. fileNameText and numberText are both TextViews, so passing
     * them swapped compiles but mixes them up.
     */
    protected ItemShowFilePathBinding(Object component, View root, int localFieldCount, TextView fileNameText, TextView numberText, ImageView iconImage) {
        super(component, root, localFieldCount);
        this.fileNameText = fileNameText;
        this.numberText = numberText;
        this.iconImage = iconImage;
    }
}
