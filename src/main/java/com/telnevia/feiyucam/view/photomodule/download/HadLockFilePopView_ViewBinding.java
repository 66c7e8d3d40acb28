/*
 * Finds the confirm button in the popup's content view and attaches a listener that forwards taps
 * to the popup's onViewClicked, which dismisses the popup.
 */
package com.telnevia.feiyucam.view.photomodule.download;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class HadLockFilePopView_ViewBinding implements Unbinder {
    public HadLockFilePopView target;
    /**
     * Kept as a field so the bound button stays reachable from the binding after construction.
     */
    public View butLockDeleteConfirm;

    @UiThread
    public HadLockFilePopView_ViewBinding(HadLockFilePopView target, View source) {
        this.target = target;

        // Throws if the id is absent from source, and the quoted text names the target method in
        // that error.
        butLockDeleteConfirm = Utils.findRequiredView(source, R.id.but_lock_delete_confirm, "method 'onViewClicked'");
        butLockDeleteConfirm.setOnClickListener(new ViewClickListener(this));
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
