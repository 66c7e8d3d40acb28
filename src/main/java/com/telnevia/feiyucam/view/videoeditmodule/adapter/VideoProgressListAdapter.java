/*
 * Shows a row of thumbnails, one per File, each loaded by Glide from the file's path. The list is
 * the caller's own, and click and long-click listeners are built with this adapter once per
 * created holder.
 */
package com.telnevia.feiyucam.view.videoeditmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ItemShowVideoProgressThumbnailBinding;

import app.ui.adapter.listeners.VideoProgressClickListener;
import app.ui.adapter.listeners.VideoProgressLongClickListener;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class VideoProgressListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Read by reference on every count and bind; changes need a notify call to appear.
     */
    public List<File> files;

    public VideoProgressListAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares item_show_video_progress_thumbnail with VideoProgressListAdapter2; only the image
        // source differs.
        ItemShowVideoProgressThumbnailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_show_video_progress_thumbnail, parent, false);
        RecyclerView.ViewHolder holder = new VideoProgressViewHolder(binding.getRoot());
        holder.itemView.setOnClickListener(new VideoProgressClickListener(this));
        holder.itemView.setOnLongClickListener(new VideoProgressLongClickListener(this));
        return holder;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemShowVideoProgressThumbnailBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // Glide decodes off the main thread and, because it targets the same ImageView, replaces
        // any earlier request left on a recycled holder.
        Glide.with(context).load(files.get(position).getPath()).into(binding.thumbnailImage);
    }

    public static class VideoProgressViewHolder extends RecyclerView.ViewHolder {
        public VideoProgressViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
