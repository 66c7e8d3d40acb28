/*
 * Connects an OpenGpsPopView to its layout. The constructor finds two text views and two buttons
 * under the root view, stores the text views on the target and sends both button clicks to the
 * target's onViewClicked. unbind undoes this and may run only once.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class OpenGpsPopView_ViewBinding implements Unbinder {
    public OpenGpsPopView target;

    public View viewOpenGpsCancel;
    public View viewOpenGpsConfirm;

    @UiThread
    public OpenGpsPopView_ViewBinding(final OpenGpsPopView target, View source) {
        this.target = target;

        target.tvPopShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_show_title, "field 'tvPopShowTitle'", TextView.class);
        target.tvPopShowContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_show_content, "field 'tvPopShowContent'", TextView.class);
        // The two buttons share one handler, which gets the clicked view so it can tell cancel
        // from confirm.
        viewOpenGpsCancel = Utils.findRequiredView(source, R.id.but_open_gps_cancel, "method 'onViewClicked'");
        viewOpenGpsCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewOpenGpsConfirm = Utils.findRequiredView(source, R.id.but_open_gps_confirm, "method 'onViewClicked'");
        viewOpenGpsConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenGpsPopView target = this.target;
        // Setting target to null first means a second unbind call fails here, before it reaches
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPopShowTitle = null;
        target.tvPopShowContent = null;

        // The anonymous listeners capture the final target parameter, so removing them stops the
        // views from keeping the popup reachable.
        viewOpenGpsCancel.setOnClickListener(null);
        viewOpenGpsCancel = null;
        viewOpenGpsConfirm.setOnClickListener(null);
        viewOpenGpsConfirm = null;
    }
}
