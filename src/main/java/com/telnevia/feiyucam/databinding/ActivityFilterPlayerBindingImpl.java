/*
 * Finds the filter player views under the root by id and passes them in order to
 * ActivityFilterPlayerBinding, observing no variables.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

public class ActivityFilterPlayerBindingImpl extends ActivityFilterPlayerBinding {
    public ActivityFilterPlayerBindingImpl(DataBindingComponent component, View root) {
        // A missing id leaves its field null rather than failing here.
        super(component, root, 0, root.findViewById(R.id.player_view), root.findViewById(R.id.but_start), root.findViewById(R.id.but_stop), root.findViewById(R.id.but_filter), root.findViewById(R.id.sb_filter_player), root.findViewById(R.id.cl_player_root));
    }
}
