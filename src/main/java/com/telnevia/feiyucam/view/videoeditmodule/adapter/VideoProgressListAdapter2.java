/*
 * Shows a row of thumbnails from Bitmaps already in memory, set straight on the image view without
 * Glide. It uses the same layout as VideoProgressListAdapter, with click and long-click listeners
 * built with this adapter once per created holder.
 */
package com.telnevia.feiyucam.view.videoeditmodule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ItemShowVideoProgressThumbnailBinding;

import app.ui.adapter.listeners.VideoProgress2ClickListener;
import app.ui.adapter.listeners.VideoProgress2LongClickListener;

import java.util.List;

public class VideoProgressListAdapter2 extends RecyclerView.Adapter {
    public Context context;
    /**
     * The caller's list by reference; the adapter never copies or recycles the bitmaps, so their
     * memory stays with whoever fills the list.
     */
    public List<Bitmap> bitmaps;

    public VideoProgressListAdapter2(Context context, List<Bitmap> files) {
        this.context = context;
        this.bitmaps = files;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemShowVideoProgressThumbnailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_show_video_progress_thumbnail, parent, false);
        RecyclerView.ViewHolder holder = new VideoProgressList2ViewHolder(binding.getRoot());
        holder.itemView.setOnClickListener(new VideoProgress2ClickListener(this));
        holder.itemView.setOnLongClickListener(new VideoProgress2LongClickListener(this));
        return holder;
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemShowVideoProgressThumbnailBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // Runs synchronously on the main thread at bind time, with no decoding step, since the
        // bitmap is already decoded.
        binding.thumbnailImage.setImageBitmap(bitmaps.get(position));
    }

    public static class VideoProgressList2ViewHolder extends RecyclerView.ViewHolder {
        public VideoProgressList2ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
