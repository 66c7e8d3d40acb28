/*
 * Binds the update popup. It assigns tvPopShowUfContent on the target and routes the cancel and
 * confirm buttons to UpdateFirmwarePop.onViewClicked through debounced listeners. It keeps both
 * button views so unbind can detach them.
 */
package com.telnevia.feiyucam.view.settingmodule.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class UpdateFirmwarePop_ViewBinding implements Unbinder {
    public UpdateFirmwarePop target;

    public View butDeleteFileUfCancel;
    public View butDeleteFileUfConfirm;

    @UiThread
    public UpdateFirmwarePop_ViewBinding(UpdateFirmwarePop target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a TextView, so the field is set whenever
        // construction returns.
        target.tvPopShowUfContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_show_uf_content, "field 'tvPopShowUfContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.but_delete_file_uf_cancel, "method 'onViewClicked'");
        butDeleteFileUfCancel = view;
        // The debouncing listener drops a tap that arrives before its reset from the previous tap
        // has run, and the popup then picks the branch from the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_delete_file_uf_confirm, "method 'onViewClicked'");
        butDeleteFileUfConfirm = view;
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
        // Kept in a local because this.target is nulled first; that null is what makes a second
        // unbind throw.
        UpdateFirmwarePop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPopShowUfContent = null;

        butDeleteFileUfCancel.setOnClickListener(null);
        butDeleteFileUfCancel = null;
        butDeleteFileUfConfirm.setOnClickListener(null);
        butDeleteFileUfConfirm = null;
    }
}
