/*
 * RecyclerView adapter for video frame-ratio items. onCreateViewHolder inflates
 * item_video_ratio_frame and wraps it in FileViewHolder, whose constructor binds the TextView
 * through ButterKnife. It then attaches click and long-click listeners that are each given this
 * adapter.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;

import app.camera.popup.VideoFrameClickListener;
import app.camera.popup.VideoFrameLongClickListener;

public class VideoFrameAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so its layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_ratio_frame, parent, false);
        RecyclerView.ViewHolder holder = new FileViewHolder(view);
        // Listeners are set once per holder at creation, not per bind, so one listener object
        // serves every position the holder is recycled to.
        holder.itemView.setOnClickListener(new VideoFrameClickListener(this));
        holder.itemView.setOnLongClickListener(new VideoFrameLongClickListener(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        FileViewHolder holder = (FileViewHolder)viewHolder;
        throw null;
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_video_radio_value)
        public TextView tvVideoRadioValue;

        public FileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
