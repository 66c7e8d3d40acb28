/*
 * Connects the delete popup's views and routes both buttons to onViewClicked, then undoes all of
 * it on unbind. The popup has no field for the cancel button, so both buttons are kept here in
 * cancelView and confirmView, ready for their listeners to be detached later.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevia.feiyucam.R;


public class DeleteFilePopView_ViewBinding implements Unbinder {
    public DeleteFilePopView target;

    public View cancelView;
    public View confirmView;

    @UiThread
    public DeleteFilePopView_ViewBinding(DeleteFilePopView target, View source) {
        this.target = target;

        target.tvPopShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_show_title, "field 'tvPopShowTitle'", TextView.class);
        target.tvPopShowContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_show_content, "field 'tvPopShowContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.but_delete_file_cancel, "field 'butDeleteFileCancel' and method 'onViewClicked'");
        // castView here only checks that the cancel button is a Button; its result is discarded.
        Utils.castView(view, R.id.but_delete_file_cancel, "field 'butDeleteFileCancel'", Button.class);
        cancelView = view;
        // DebouncingOnClickListener drops clicks that arrive before the current one has been
        // handled, so a double tap cannot fire cancel or confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_delete_file_confirm, "field 'butDeleteFileConfirm' and method 'onViewClicked'");
        target.butDeleteFileConfirm = Utils.castView(view, R.id.but_delete_file_confirm, "field 'butDeleteFileConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.checkbox_del = Utils.findRequiredViewAsType(source, R.id.checkbox_del, "field 'checkbox_del'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeleteFilePopView target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPopShowTitle = null;
        target.tvPopShowContent = null;
        target.butDeleteFileConfirm = null;
        target.checkbox_del = null;

        // Removing the listeners stops the buttons from reaching the popup through the anonymous
        // click callbacks.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
