/*
 * Binds a list of white-balance items into a RecyclerView, one text row each, whose selected state
 * and colour follow the item's select flag. Taps are forwarded to itemListener, which can be set
 * at any time after construction because the row handler reads the field on each tap. The adapter
 * never changes selection itself; a new selection shows only after the beans are updated and the
 * rows are bound again.
 */
package com.telnevia.feiyucam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.WhiteBalanceBean;

import app.ui.click.ViewClickListener;

import java.util.List;

/**
 * The white-balance choices of the more-settings popup, one row each; the selected one is shown
 * in the theme colour. A tap on a row goes to itemListener with the row's view.
 */
public class WhiteBalanceAdapter extends RecyclerView.Adapter<WhiteBalanceAdapter.WhiteBalanceHolder> {
    public List<WhiteBalanceBean> items;
    public Context context;
    public ViewClickListener itemListener;

    public WhiteBalanceAdapter(Context context, List<WhiteBalanceBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public WhiteBalanceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_white_balance, parent, false);
        // Attached once per created holder, not on each bind, and passes the row view rather than
        // a position; a null listener makes a tap do nothing.
        view.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onClick(v);
            }
        });
        return new WhiteBalanceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WhiteBalanceHolder holder, int position) {
        WhiteBalanceBean bean = items.get(position);
        holder.text.setText(bean.getText());
        // Selected state and colour are both set on every bind, so a recycled row never keeps the
        // previous item's look.
        holder.text.setSelected(bean.isSelect());
        holder.text.setTextColor(ContextCompat.getColor(context, bean.isSelect() ? R.color.colorThemeBlue : R.color.colorWhite));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class WhiteBalanceHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public WhiteBalanceHolder(View itemView) {
            super(itemView);
            // The text view is looked up once when the holder is made, so binding does no view
            // search.
            text = itemView.findViewById(R.id.tv_white_balance_item_text);
        }
    }
}
