/*
 * Finds the progress screen's three views under the root by id and hands them to
 * ActivityFilterVideoProgressBinding with no observed variables.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

public class ActivityFilterVideoProgressBindingImpl extends ActivityFilterVideoProgressBinding {
    public ActivityFilterVideoProgressBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0, root.findViewById(R.id.but_loading_video_cancel), root.findViewById(R.id.tv_show_loading_percentage), root.findViewById(R.id.cl_filter_video_progress));
    }
}
