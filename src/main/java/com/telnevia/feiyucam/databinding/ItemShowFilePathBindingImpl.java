/*
 * Finds a file-path row's name, number and icon views under the row root by id and hands them to
 * ItemShowFilePathBinding, observing nothing.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

public class ItemShowFilePathBindingImpl extends ItemShowFilePathBinding {
    public ItemShowFilePathBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0, root.findViewById(R.id.tv_file_path_name), root.findViewById(R.id.tv_file_path_number), root.findViewById(R.id.iv_file_path_icon));
    }
}
