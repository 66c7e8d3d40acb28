/*
 * Builds a full-screen popup from the connect-device layout on a transparent background, not
 * focusable and touchable outside, with the dialog animation. ButterKnife.bind at the end of the
 * constructor passes the inflated view to ConnectDevicePop_ViewBinding, which wires the confirm
 * button. That binding reads callback only when the button is clicked, so callback can be assigned
 * at any point before the click.
 */
package com.telnevia.feiyucam.view.settingmodule.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;

public class ConnectDevicePop extends PopupWindow {
    /**
     * Stays null unless assigned; while null, the binding's confirm handler only dismisses the
     * popup.
     */
    public ConnectCallback callback;
    public View contentView;

    public ConnectDevicePop(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_to_connect_device, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, contentView);
    }

    public interface ConnectCallback {}
}
