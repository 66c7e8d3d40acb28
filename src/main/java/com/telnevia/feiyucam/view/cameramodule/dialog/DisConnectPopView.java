/*
 * Full-screen PopupWindow built from the popwindow_disconnect layout and shown centred in the
 * anchor's window. The constructor sets its size, a transparent background and the dialog
 * animation. It then binds through ButterKnife, whose DisConnectPopView_ViewBinding wires the
 * confirm button. A confirm tap closes the popup, then calls disconnectListener if one has been
 * set.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.telnevia.feiyucam.R;

import app.camera.popup.DismissCallback;
import app.camera.popup.SimpleCallback2;

public class DisConnectPopView extends PopupWindow implements SimpleCallback2, DismissCallback {

    public View contentView;

    /**
     * Public and assigned directly by callers. If it stays null, confirm only closes the popup.
     */
    public DisconnectListener disconnectListener;


    public DisConnectPopView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.popwindow_disconnect,null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        // Applies the size and flag changes to the window settings before any show.
        update();

        // Fully transparent, so only the layout's own drawing is visible across the full-screen
        // window.
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(colorDrawable);
        setAnimationStyle(android.R.style.Animation_Dialog) ;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Both callbacks are empty, so this popup reports nothing on dismiss or action.
     */
    @Override
    public void onDismiss(long time) {

    }

    @Override
    public void onAction() {

    }

    public void show(View anchor){
        // Repeated calls while the popup is open do nothing rather than placing it again.
        if(!isShowing()){
            showAtLocation(anchor, Gravity.CENTER,0,0);
        }
    }

    public interface DisconnectListener{
        void disconnect();
    }
}
