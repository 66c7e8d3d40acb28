/*
 * Full-screen pop with a single button. The button closes the pop and then, if
 * updateConfirmListener is set, calls it to start the firmware update.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telnevia.feiyucam.R;

/**
 * Forced prompt for camera firmware below 2: the only button starts the update.
 */
public class UpdateFirmwarePop200 extends PopupWindow {

    public View contentView;
    public OnUpdateConfirmListener updateConfirmListener;

    public interface OnUpdateConfirmListener {
        void onUpdateConfirmListener();
    }

    public UpdateFirmwarePop200(Context context) {
        super();
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_update_firmware_200, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        // The pop is not outside-touchable, so a tap outside does not close it and the button is
        // the only way on.
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_Dialog);
        contentView.findViewById(R.id.but_update_firmware_200_confirm).setOnClickListener(v -> {
            // Dismissing first means the pop goes away even when no listener has been set.
            dismiss();
            if (updateConfirmListener != null) {
                updateConfirmListener.onUpdateConfirmListener();
            }
        });
    }
}
