/*
 * Finds the third video-editing screen's views under the root by id and hands them to
 * ActivityEditVideoFile3Binding with no observed variables.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

public class ActivityEditVideoFile3BindingImpl extends ActivityEditVideoFile3Binding {
    public ActivityEditVideoFile3BindingImpl(DataBindingComponent component, View root) {
        // rx_player_view fills all three player fields. iv_show_start_and_stop fills both
        // startStopButton and ivPlay, and cl_edit_video fills both rootLayout and anchorView.
        super(component, root, 0, root.findViewById(R.id.rx_player_view), root.findViewById(R.id.rx_player_view), root.findViewById(R.id.rx_player_view), root.findViewById(R.id.cl_player_root2), root.findViewById(R.id.iv_show_start_and_stop), root.findViewById(R.id.iv_show_start_and_stop), root.findViewById(R.id.iv_close_edit_video), root.findViewById(R.id.iv_close_edit_image_save), root.findViewById(R.id.rv_filter_list), root.findViewById(R.id.sv_edit_video_timeline), root.findViewById(R.id.tv_edit_video_timer), root.findViewById(R.id.vcf_edit_video_crop), root.findViewById(R.id.tv_show_audio), root.findViewById(R.id.tv_edit_video_player_time), root.findViewById(R.id.cl_edit_video), root.findViewById(R.id.cl_edit_video));
    }
}
