/*
 * Lists filter names, each with its name as the caption and a thumbnail read from a ".cube.png"
 * file in the internal data directory when that file exists, or the bundled filter_icon otherwise.
 * Click and long-click listeners are built with this adapter once per created holder.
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
import com.telnevia.feiyucam.databinding.ItemShowFilterThumbnailBinding;

import app.ui.click.ViewClickListener;
import app.crash.MediaFileHelper;
import app.ui.adapter.listeners.FilterListClickListener;
import app.ui.adapter.listeners.FilterListLongClickListener;
import app.util2.AppUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Each string serves both as the caption and as the base of the icon file name.
     */
    public List<String>names;
    public ViewClickListener itemListener;

    public FilterListAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemShowFilterThumbnailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_show_filter_thumbnail, parent, false);
        RecyclerView.ViewHolder holder = new FilterViewHolder(binding.getRoot());
        holder.itemView.setOnClickListener(new FilterListClickListener(this));
        holder.itemView.setOnLongClickListener(new FilterListLongClickListener(this));
        return holder;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemShowFilterThumbnailBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // The path joins MediaFileHelper.getInternalDataDir(), the name and ".cube.png" through
        // AppUtils.appendTwo.
        String iconPath =AppUtils.appendTwo(new StringBuilder().append(MediaFileHelper.getInternalDataDir()), names.get(position), ".cube.png");
        File file = new File(iconPath);
        // This existence check touches the file system on the main thread on every bind.
        if(file.exists()){
            Glide.with(context).load(file.getPath()).into(binding.thumbnailImage);
        }else{
            // Without the file, the bundled filter_icon is shown, so every row has an image.
            binding.thumbnailImage.setImageDrawable(context.getDrawable(R.drawable.filter_icon));
        }
        // The caption is the bare name, without the suffix.
        binding.fileNameText.setText(names.get(position));
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
