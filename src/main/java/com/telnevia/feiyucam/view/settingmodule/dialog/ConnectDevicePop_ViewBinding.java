/*
 * Wires the connect-device popup's confirm button for ButterKnife. Construction looks the button
 * up, attaches a debounced click handler and keeps the view so unbind can detach it. A click
 * dismisses the popup. If a callback is set, the click also gives the update screen its own
 * request code as the result and finishes it.
 */
package com.telnevia.feiyucam.view.settingmodule.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;

public class ConnectDevicePop_ViewBinding implements Unbinder {
    public ConnectDevicePop target;

    public View butConnectDeviceConfirm;

    @UiThread
    public ConnectDevicePop_ViewBinding(ConnectDevicePop target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the layout lacks this id, so a missing
        // button fails at binding time rather than at click time.
        view = Utils.findRequiredView(source, R.id.but_connect_device_confirm, "method 'onViewClicked'");
        butConnectDeviceConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This check always matches, because this listener is attached only to the confirm
                // view.
                if (v.getId() == R.id.but_connect_device_confirm) {
                    target.dismiss();
                    ConnectDevicePop.ConnectCallback callback = target.callback;
                    if (callback != null) {
                        // The callback belongs to the update screen, which is closed with its result code.
                        UpdateFirmwareActivity activity =
                                ((UpdateFirmwareActivity.ConnectDeviceListener) callback).activity;
                        activity.setResult(activity.requestCode);
                        activity.finish();
                    }
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws; the first call clears target and detaches the click handler.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        butConnectDeviceConfirm.setOnClickListener(null);
        butConnectDeviceConfirm = null;
    }
}
