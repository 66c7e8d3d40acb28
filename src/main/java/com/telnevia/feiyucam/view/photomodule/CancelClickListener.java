package com.telnevia.feiyucam.view.photomodule;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Extends DebouncingOnClickListener, so taps that arrive together reach doClick only once.
 */
public class CancelClickListener extends DebouncingOnClickListener {
    public final FileInfoPopView popView;
    
    @Override
    public void doClick(View v) {
        // 点击时抛出 NullPointerException
        throw null;
    }

    public CancelClickListener(FileInfoPopView_ViewBinding binding) {
        popView = null;
    }
}
