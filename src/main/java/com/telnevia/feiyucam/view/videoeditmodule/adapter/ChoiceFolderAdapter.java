/*
 * Lists FolderBean entries with a localized folder name, a number taken from fileSize, and a cover
 * loaded by Glide from the path of the folder's fileInfo. Listeners are attached once per created
 * holder and are built with this adapter.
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
import com.telnevia.feiyucam.databinding.ItemShowFilePathBinding;

import app.ui.click.ViewClickListener;
import app.crash.MediaFileHelper;
import app.ui.adapter.listeners.ChoiceFolderClickListener;
import app.ui.adapter.listeners.ChoiceFolderLongClickListener;
import com.bumptech.glide.Glide;
import app.editor.listener2.FolderBean;

import java.util.List;

public class ChoiceFolderAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The caller's list by reference; position indexes it directly.
     */
    public List<FolderBean> folders;
    public ViewClickListener itemListener;

    public ChoiceFolderAdapter(Context context, List<FolderBean> folders) {
        this.context = context;
        this.folders = folders;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemShowFilePathBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_show_file_path, parent, false);
        RecyclerView.ViewHolder holder = new FolderViewHolder(binding.getRoot());
        holder.itemView.setOnClickListener(new ChoiceFolderClickListener(this));
        holder.itemView.setOnLongClickListener(new ChoiceFolderLongClickListener(this));
        return holder;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemShowFilePathBinding binding = DataBindingUtil.getBinding(holder.itemView);
        FolderBean folderBean = folders.get(position);
        // The raw folderName goes through MediaFileHelper.localizeFileModelName with the context
        // before it is shown.
        binding.fileNameText.setText(MediaFileHelper.localizeFileModelName(context,folderBean.folderName));
        // String.valueOf matters here: an int passed straight to setText would be read as a string
        // resource id; for example, 12 shows as "12".
        binding.numberText.setText(String.valueOf(folderBean.fileSize));
        // An empty folder (no video or no photo yet) has no cover.
        if (folderBean.fileInfo != null) {
            Glide.with(context).load(folderBean.fileInfo.path).into(binding.iconImage);
        } else {
            // Clearing cancels any pending load on the view and removes the image, so a recycled
            // row does not show another folder's cover.
            Glide.with(context).clear(binding.iconImage);
        }
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
