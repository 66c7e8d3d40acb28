/*
 * Finds the image-editing views under the root by id and hands them to
 * ActivityEditImageFileBinding with zero observed variables.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

public class ActivityEditImageFileBindingImpl extends ActivityEditImageFileBinding {
    public ActivityEditImageFileBindingImpl(DataBindingComponent component, View root) {
        // A missing id yields null, and a view of another class than its parameter throws
        // ClassCastException here.
        super(component, root, 0, root.findViewById(R.id.rv_edit_image_filter), root.findViewById(R.id.iv_edit_image_preview), root.findViewById(R.id.iv_edit_image_original), root.findViewById(R.id.iv_close_edit_image), root.findViewById(R.id.iv_close_edit_image_delete), root.findViewById(R.id.iv_close_edit_image_save));
    }
}
