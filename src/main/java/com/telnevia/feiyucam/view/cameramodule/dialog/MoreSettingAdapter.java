/*
 * RecyclerView adapter for a list of MoreSettingBean rows, each inflated from item_more_setting2.
 * onCreateViewHolder attaches click and long-click listeners that are handed this adapter.
 * onBindViewHolder fills the two texts, the selection colour, the icon visibility and the dimming
 * from the bean at that position. The items list is kept by reference, so changes to it show only
 * after the adapter is notified.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.MoreSettingBean;

import app.ui.click.ViewClickListener;
import app.camera.popup.MoreSettingClickListener;
import app.camera.popup.MoreSettingLongClickListener;

import java.util.List;

public class MoreSettingAdapter extends RecyclerView.Adapter {
    public List<MoreSettingBean> items;
    public Context context;
    /**
     * Not assigned anywhere in this class, so it stays null unless other code sets this public
     * field.
     */
    public ViewClickListener itemListener;
    public MoreSettingAdapter(Context context,List<MoreSettingBean> items){
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_setting2, parent, false);
        RecyclerView.ViewHolder viewHolder = new MoreViewHolder(view);
        // Listeners are attached once, when the holder is created, and stay across rebinds. Each
        // receives the adapter, not a fixed position.
        viewHolder.itemView.setOnClickListener(new MoreSettingClickListener(this));
        viewHolder.itemView.setOnLongClickListener(new MoreSettingLongClickListener(this));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
        MoreSettingBean moreSettingBean = items.get(position);
        // A null entry skips every update, so a recycled row keeps whatever it last showed.
        if(moreSettingBean != null){
            // Type 10 is the only type that shows the icon. Every other type hides it with GONE,
            // which also frees its space.
            if(moreSettingBean.getType() == 10){
                moreViewHolder.ivShowMoreIcon.setVisibility(View.VISIBLE);
            }else{
                moreViewHolder.ivShowMoreIcon.setVisibility(View.GONE);
            }
            moreViewHolder.tvMoreSettingItemValue.setText(moreSettingBean.getValue());
            moreViewHolder.tvMoreSettingItemText.setText(moreSettingBean.getText());
            // Selected state and colour are set in both branches, blue when selected and white
            // otherwise, so a recycled row never keeps the previous item's look.
            if(moreSettingBean.isSelect()){
                moreViewHolder.tvMoreSettingItemValue.setSelected(true);
                moreViewHolder.tvMoreSettingItemValue.setTextColor(ContextCompat.getColor(context, R.color.colorThemeBlue));
            }else{
                moreViewHolder.tvMoreSettingItemValue.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                moreViewHolder.tvMoreSettingItemValue.setSelected(false);
            }
            // isEnClick true dims both texts to half opacity, otherwise they are fully opaque. A
            // bean with isEnClick true renders both texts at 0.5.
            float alpha = 1.0f;
            if(moreSettingBean.isEnClick()){
                alpha = 0.5f;
            }else{
                alpha = 1.0f;
            }
            moreViewHolder.tvMoreSettingItemValue.setAlpha(alpha);
            moreViewHolder.tvMoreSettingItemText.setAlpha(alpha);
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the list directly, so items must not be null.
        return items.size();
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more_setting_item_value)
        public TextView tvMoreSettingItemValue;
       @BindView(R.id.tv_more_setting_item_text)
       public TextView tvMoreSettingItemText;
       @BindView(R.id.iv_show_more_icon)
        public ImageView ivShowMoreIcon;

        public MoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
