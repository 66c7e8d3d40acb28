/*
 * Finds the video-file editing views under the root by id and hands them to
 * ActivityEditVideoFileBinding with zero observed variables.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.telnevia.feiyucam.R;

public class ActivityEditVideoFileBindingImpl extends ActivityEditVideoFileBinding {
    public ActivityEditVideoFileBindingImpl(DataBindingComponent component, View root) {
        // tmv_triangle fills both triangle fields, and iv_edit_video_frame fills both
        // editImageView and leftHandle. rv_filter_list fills both filterRecyclerView and
        // recyclerView, while rightHandle gets iv_edit_video_original.
        super(component, root, 0, root.findViewById(R.id.tmv_triangle), root.findViewById(R.id.tmv_triangle), root.findViewById(R.id.vcv_edit_video_crop), root.findViewById(R.id.iv_edit_video_frame), root.findViewById(R.id.iv_edit_video_frame), root.findViewById(R.id.iv_edit_video_original), root.findViewById(R.id.iv_show_music_icon), root.findViewById(R.id.tv_show_music_icon), root.findViewById(R.id.iv_close_edit_image_save), root.findViewById(R.id.iv_close_edit_video), root.findViewById(R.id.iv_close_edit_video_delete), root.findViewById(R.id.rv_filter_list), root.findViewById(R.id.rv_filter_list), root.findViewById(R.id.rv_video_progress), root.findViewById(R.id.tv_edit_video_start), root.findViewById(R.id.tv_edit_video_end), root.findViewById(R.id.cl_edit_video));
    }
}
