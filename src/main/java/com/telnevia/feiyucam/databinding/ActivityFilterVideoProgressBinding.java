/*
 * Keeps the filter-video progress screen's cancel button, percentage text and root view as public
 * final fields, set once by the protected constructor.
 */
package com.telnevia.feiyucam.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_filter_video_progress.xml (generated-code stand-in: one final field per view the code uses).
 */
public abstract class ActivityFilterVideoProgressBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final TextView loadingPercentText;
    public final View rootLayout;

    /**
     * Views are stored in argument order. rootLayout is typed View, so any layout class can fill
     * it.
     */
    protected ActivityFilterVideoProgressBinding(Object component, View root, int localFieldCount, Button cancelButton, TextView loadingPercentText, View rootLayout) {
        super(component, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.loadingPercentText = loadingPercentText;
        this.rootLayout = rootLayout;
    }
}
