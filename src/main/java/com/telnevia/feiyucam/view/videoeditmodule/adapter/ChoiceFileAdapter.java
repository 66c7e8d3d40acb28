/*
 * Shows LocalFileInfo entries as Glide-loaded thumbnails and adds a duration label only for
 * entries of type 1. Click and long-click listeners are built with this adapter once per created
 * holder; itemListener is a public slot that this class only declares.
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
import com.telnevia.feiyucam.databinding.ItemShowFileThumbnailBinding;
import com.telnevia.feiyucam.model.LocalFileInfo;

import app.ui.click.ViewClickListener;
import app.ui.adapter.listeners.ChoiceFileClickListener;
import app.ui.adapter.listeners.ChoiceFileLongClickListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class ChoiceFileAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The caller's list itself, read on every count and bind.
     */
    public List<LocalFileInfo> files;
    public ViewClickListener itemListener;

    public ChoiceFileAdapter(Context context, List<LocalFileInfo> files) {
        this.context = context;
        this.files = files;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemShowFileThumbnailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_show_file_thumbnail, parent, false);
        RecyclerView.ViewHolder holder = new FileViewHolder(binding.getRoot());
        // Attached per holder, not per bind.
        holder.itemView.setOnClickListener(new ChoiceFileClickListener(this));
        holder.itemView.setOnLongClickListener(new ChoiceFileLongClickListener(this));
        return holder;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemShowFileThumbnailBinding binding = DataBindingUtil.getBinding(holder.itemView);
        LocalFileInfo info = files.get(position);
        // Any other type hides the label with INVISIBLE, which keeps its layout space, so
        // thumbnails line up whether or not a time is shown.
        if (info.type == 1) {
            binding.timeText.setVisibility(View.VISIBLE);
            binding.timeText.setText(info.duration);
        } else {
            binding.timeText.setVisibility(View.INVISIBLE);
        }

        // Glide loads from the raw path and, because it targets the same ImageView, replaces any
        // earlier request left on this recycled holder.
        Glide.with(context).load(info.path).into(binding.thumbnailImage);
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
