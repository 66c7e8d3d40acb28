/*
 * Connects OpenWifiPopView to its layout by finding the confirm button under the root view and
 * giving it a debounced click listener. unbind removes that listener and may run only once.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class OpenWifiPopView_ViewBinding implements Unbinder {
    public OpenWifiPopView target;

    public View viewOpenWifiConfirm;

    @UiThread
    public OpenWifiPopView_ViewBinding(final OpenWifiPopView target, View source) {
        this.target = target;

        // findRequiredView throws if source has no view with but_open_wifi_confirm, so the layout
        // passed in must contain that button.
        viewOpenWifiConfirm = Utils.findRequiredView(source, R.id.but_open_wifi_confirm, "method 'onViewClicked'");
        viewOpenWifiConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // OpenWifiPopView has no click handler to forward to
                throw null;
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenWifiPopView target = this.target;
        // The target field also records whether bindings are live: null means unbind already ran,
        // so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewOpenWifiConfirm.setOnClickListener(null);
        viewOpenWifiConfirm = null;
    }
}
