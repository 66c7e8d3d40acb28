/*
 * Lists SerializableItem filters, showing for each one a bundled drawable chosen by its index, its
 * label as the caption, and a selection mark when selected is true. Unlike FilterListAdapter it
 * loads no image from a path: every icon comes from resources. Click and long-click listeners are
 * built with this adapter once per created holder.
 */
package com.telnevia.feiyucam.view.videoeditmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ItemShowFilterThumbnailBinding;

import app.ui.click.ViewClickListener;
import app.ui.adapter.listeners.FilterList2ClickListener;
import app.ui.adapter.listeners.FilterList2LongClickListener;
import app.editor.listener2.SerializableItem;

import java.util.List;

public class FilterListAdapter2 extends RecyclerView.Adapter {
    public Context context;
    /**
     * The caller's list by reference; the count and positions follow it directly.
     */
    public List<SerializableItem> filters;
    public ViewClickListener itemListener;

    public FilterListAdapter2(Context context,List<SerializableItem> filters) {
        this.context = context;
        this.filters=filters;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemShowFilterThumbnailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_show_filter_thumbnail, parent, false);
        RecyclerView.ViewHolder holder = new FilterList2ViewHolder(binding.getRoot());
        holder.itemView.setOnClickListener(new FilterList2ClickListener(this));
        // Attached per holder, not per bind, so recycled rows reuse the same listener objects.
        holder.itemView.setOnLongClickListener(new FilterList2LongClickListener(this));
        return holder;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemShowFilterThumbnailBinding binding = DataBindingUtil.getBinding(holder.itemView);
        SerializableItem item = filters.get(position);
        // Index -1 gets filter_icon, 1 to 9 each get their own drawable, and every other value,
        // such as 0 or 10, falls to filter_icon_meiyan; for example, index 4 shows
        // filter_icon_weimei.
        switch (item.index){
            case -1:
                // ContextCompat picks the right getDrawable call for the running API level.
                binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.filter_icon));
                break;
            case 1:
                binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.filter_icon_meibai));
                break;
            case 2:
                binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.filter_icon_langman));
                break;
            case 3:
                binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.filter_icon_qingxin));
                break;
            case 4:
                binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.filter_icon_weimei));
                break;
            case 5:
                binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.filter_icon_fennen));
                break;
            case 6:
                binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.filter_icon_huanjiu));
                break;
            case 7:
                binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.filter_icon_landiao));
                break;
            case 8:
                binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.filter_icon_qingliang));
                break;
            case 9:
                binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.filter_icon_rixi));
                break;
            // The default also covers indexes outside the table, so a new filter index shows
            // filter_icon_meiyan until it gets its own case.
            default:
                binding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.filter_icon_meiyan));
                break;
        }
        // There is no empty check here; label is set as it is.
        binding.fileNameText.setText(item.label);
        // Set on both branches so recycled rows do not keep another item's mark.
        binding.selectIcon.setVisibility(item.selected?View.VISIBLE:View.GONE);
    }

    public static class FilterList2ViewHolder extends RecyclerView.ViewHolder {

        public FilterList2ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
