/*
 * Keeps the image-editing screen's views in public final fields that a subclass fills once through
 * the protected constructor. Callers then read the fields directly.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.telnevia.feiyucam.widgit.imagepreview.EditImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_edit_image_file.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ActivityEditImageFileBinding extends ViewDataBinding {
    public final RecyclerView filterList;
    public final EditImageView filterPreview;
    public final ImageView originalImage;
    public final ImageView closeButton;
    public final ImageView deleteButton;
    public final ImageView saveButton;

    /**
     * Views are stored by position, so the subclass must pass them in this exact order. A null
     * view stays null, and localFieldCount goes unchanged to ViewDataBinding.
     */
    protected ActivityEditImageFileBinding(Object component, View root, int localFieldCount, RecyclerView filterList, EditImageView filterPreview, ImageView originalImage, ImageView closeButton, ImageView deleteButton, ImageView saveButton) {
        super(component, root, localFieldCount);
        this.filterList = filterList;
        this.filterPreview = filterPreview;
        this.originalImage = originalImage;
        this.closeButton = closeButton;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
    }
}
