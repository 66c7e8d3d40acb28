/*
 * Debouncing click listener that forwards a confirm-button click to the popup's onViewClicked.
 */
package com.telnevia.feiyucam.view.photomodule.download;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ViewClickListener extends DebouncingOnClickListener {
    public final HadLockFilePopView target;

    public ViewClickListener(HadLockFilePopView_ViewBinding finder) {
        // The popup is read from the binding once, here, so later changes to the binding's target
        // do not reach this listener.
        this.target = finder.target;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
