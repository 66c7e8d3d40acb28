/*
 * Shows a full-screen popup from the delete-in-progress layout over a transparent background; the
 * ViewBinding wires its cancel button to dismiss the popup and cancel a download.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;

public class DeleteIngFilePopView extends PopupWindow {

    /**
     * Has no methods, but the cancel handler casts any set callback to DeletePopupCallback, so
     * only that type may be assigned.
     */
    public interface DeleteCallback {

    }

    public View contentView;
    public DeleteCallback callback;

    public DeleteIngFilePopView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_delete_file_ing, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        // With clipping off, the popup may extend past the screen edges.
        setClippingEnabled(false);
        update();
        // A zero color is fully transparent, so the layout draws its own backdrop.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Binding runs last, once contentView exists, and finds the cancel button inside it.
        ButterKnife.bind(this, contentView);
    }

}
