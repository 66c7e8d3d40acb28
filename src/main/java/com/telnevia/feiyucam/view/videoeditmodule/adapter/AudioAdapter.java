/*
 * Shows LocalFileInfo entries as rows with a name, a duration and a selection mark. Each created
 * row gets a click listener and a long-click listener built with this adapter, and every bind
 * rewrites all three fields, so recycled rows carry nothing over.
 */
package com.telnevia.feiyucam.view.videoeditmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ItemAudioViewBinding;
import com.telnevia.feiyucam.model.LocalFileInfo;

import app.ui.click.ViewClickListener;
import app.ui.adapter.listeners.AudioClickListener;
import app.ui.adapter.listeners.AudioLongClickListener;

import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Kept by reference, so changes the caller makes show only after the adapter is notified.
     */
    public List<LocalFileInfo> items;
    public ViewClickListener itemListener;

    public AudioAdapter(Context context, List<LocalFileInfo> files) {
        this.context = context;
        this.items = files;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAudioViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_audio_view, parent, false);
        RecyclerView.ViewHolder holder = new AudioViewHolder(binding.getRoot());
        // Listeners are created per holder, not per bind, and receive the adapter rather than a
        // position.
        holder.itemView.setOnClickListener(new AudioClickListener(this));
        holder.itemView.setOnLongClickListener(new AudioLongClickListener(this));
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemAudioViewBinding binding = DataBindingUtil.getBinding(holder.itemView);
        LocalFileInfo info = items.get(position);
        // Set on both branches so a recycled row does not keep a previous item's mark.
        binding.selectIcon.setVisibility(info.isSelect?View.VISIBLE:View.GONE);
        // Null or empty names become blank text instead of leaving the old title.
        if(!TextUtils.isEmpty(info.name)){
            binding.titleText.setText(info.name);
        }else{
            binding.titleText.setText("");
        }
        // Duration is already a display string here; a missing value blanks the field.
        if(!TextUtils.isEmpty(info.duration)){
            binding.sizeText.setText(info.duration);
        }else{
            binding.sizeText.setText("");
        }
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
