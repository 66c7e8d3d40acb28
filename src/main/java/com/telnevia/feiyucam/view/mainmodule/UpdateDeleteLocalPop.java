/*
 * Full-screen confirmation shown before local files are deleted. tvPopShowDeleteInfo is exposed so
 * the caller can fill in what is about to go. The caller sets confirmListener, and pressing
 * confirm closes the pop and then notifies it.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnevia.feiyucam.R;

/**
 * Asks before deleting local files: cancel closes it, confirm closes it and calls the listener.
 */
public class UpdateDeleteLocalPop extends PopupWindow {

    public View contentView;
    public TextView tvPopShowDeleteInfo;
    /**
     * May stay null; confirm then only closes the pop.
     */
    public DeleteConfirmListener confirmListener;

    public interface DeleteConfirmListener {
        void onConfirm();
    }

    public UpdateDeleteLocalPop(Context context) {
        super();
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_update_delete_local, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        // A transparent background combined with outside-touchable lets a tap outside the content
        // close the pop.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_Dialog);
        tvPopShowDeleteInfo = contentView.findViewById(R.id.tv_pop_show_delete_info);
        contentView.findViewById(R.id.but_delete_local_cancel).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.but_delete_local_confirm).setOnClickListener(v -> {
            // The pop is closed before the listener runs, so the listener is free to open another
            // window.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    public void showAtAnchor(View anchor) {
        // Repeated calls while the pop is already shown do nothing.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }
}
