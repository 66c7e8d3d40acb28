/*
 * Builds the file-choice screen's binding by finding each view under the root by id. It passes the
 * views in order to the ActivityChoiceFileBinding constructor, with no observed variables.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

public class ActivityChoiceFileBindingImpl extends ActivityChoiceFileBinding {
    public ActivityChoiceFileBindingImpl(DataBindingComponent component, View root) {
        // Several ids repeat in adjacent slots, so each such pair of parameters gets the same view
        // instance.
        super(component, root, 0, root.findViewById(R.id.rv_choice_file), root.findViewById(R.id.rv_choice_file), root.findViewById(R.id.rv_choice_folder), root.findViewById(R.id.rv_choice_folder), root.findViewById(R.id.iv_show_file_path_name), root.findViewById(R.id.iv_show_file_path_name_icon), root.findViewById(R.id.iv_show_video_edit_title), root.findViewById(R.id.iv_close_video_edit), root.findViewById(R.id.cl_choice_folder), root.findViewById(R.id.cl_choice_folder), root.findViewById(R.id.v_choice_anchor));
    }
}
