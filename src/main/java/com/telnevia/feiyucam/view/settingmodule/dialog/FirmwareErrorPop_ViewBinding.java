/*
 * Wires the firmware-error popup's three clickable views to FirmwareErrorPop.onViewClicked, each
 * through its own debounced listener. It keeps each view so unbind can detach it. The popup
 * decides what a tap does from the view's id, so this class holds no click logic of its own.
 */
package com.telnevia.feiyucam.view.settingmodule.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class FirmwareErrorPop_ViewBinding implements Unbinder {
    public FirmwareErrorPop target;

    public View tipsRootView;
    public View deleteView;
    public View keepUpgradeView;

    @UiThread
    public FirmwareErrorPop_ViewBinding(FirmwareErrorPop target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the method if the layout lacks the id,
        // so all three views must exist for binding to succeed.
        view = Utils.findRequiredView(source, R.id.rl_update_error_tips_root, "method 'onViewClicked'");
        tipsRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.firmware_error_delete, "method 'onViewClicked'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.firmware_error_keep_upgrade, "method 'onViewClicked'");
        keepUpgradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws; the first call detaches all three listeners, so taps no longer
        // reach the popup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tipsRootView.setOnClickListener(null);
        tipsRootView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        keepUpgradeView.setOnClickListener(null);
        keepUpgradeView = null;
    }
}
