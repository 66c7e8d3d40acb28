/*
 * Relays a debounced tap on the file info popup's cancel button to that popup's onViewClicked,
 * taking the popup from the binding's target when constructed.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CancelClickListener extends DebouncingOnClickListener {
    public final FileInfoPopView popView;
    
    @Override
    public void doClick(View v) {
        popView.onViewClicked(v);
    }

    public CancelClickListener(FileInfoPopView_ViewBinding binding) {
        popView = binding.target;
    }
}
