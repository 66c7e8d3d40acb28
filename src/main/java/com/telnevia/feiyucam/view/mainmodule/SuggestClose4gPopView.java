package com.telnevia.feiyucam.view.mainmodule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telnevia.feiyucam.R;

/**
 * Warns that the phone is on mobile data, which keeps it from reaching the camera's WiFi; the
 * button closes the warning.
 */
public class SuggestClose4gPopView extends PopupWindow {

    public View contentView;

    public SuggestClose4gPopView(Context context) {
        super();
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_suggest_close_4g, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_Dialog);
        contentView.findViewById(R.id.but_suggest_close_4g_confirm).setOnClickListener(v -> dismiss());
    }
}
