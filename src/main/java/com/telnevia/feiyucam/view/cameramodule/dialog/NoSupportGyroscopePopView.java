/*
 * A full-screen, transparent-backed popup that shows a notice from its own layout. Its only
 * control is a confirm button that closes it. ButterKnife.bind wires that button through the
 * generated binding to onViewClicked. onAction from SimpleCallback2 closes the popup if it is
 * showing, and onDismiss(long) from DismissCallback does nothing.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;

import app.camera.popup.DismissCallback;
import app.camera.popup.SimpleCallback2;

public class NoSupportGyroscopePopView extends PopupWindow implements SimpleCallback2, DismissCallback {
    public View contentView;

    /**
     * Inflating with a null parent means the root's own layout params are not applied. The window
     * size comes from the MATCH_PARENT calls instead. bind runs last, after contentView exists.
     * Its Unbinder is not kept, so these bindings stay attached for the popup's lifetime.
     */
    public NoSupportGyroscopePopView(Context mContext){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_no_support_gyroscope, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ButterKnife.bind(this,contentView);
    }

    /**
     * The delayed-dismiss callback is ignored; the popup closes only through the click or
     * onAction.
     */
    @Override
    public void onDismiss(long delayed) {
    }

    @OnClick({R.id.but_no_support_gyroscope_confirm})
    public void onViewClicked(View view) {
        // Only the confirm id is bound, so the default branch does nothing in practice.
        switch (view.getId()) {
            case R.id.but_no_support_gyroscope_confirm:
                super.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAction() {
        // Checking isShowing makes onAction a no-op when the popup is already hidden.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
