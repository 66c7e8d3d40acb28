/*
 * Binds the prompt dialog's text view and its two buttons to the views found in the inflated
 * layout, after the base dialog's bindings, and unbind clears them again. The constructor needs a
 * source view that already holds those ids, and unbind can run only once per binding.
 */
package com.telnevia.feiyucam.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.telnevia.feiyucam.R;

import butterknife.internal.Utils;

public class WifiPromptDialog_ViewBinding extends BaseFragmentDialog_ViewBinding {
    public WifiPromptDialog target;

    @UiThread
    public WifiPromptDialog_ViewBinding(WifiPromptDialog target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    }

    @Override
    public void unbind() {
        WifiPromptDialog target = this.target;
        // target is nulled on the first unbind, so any second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.btnLeft = null;
        target.btnRight = null;

        // This class's fields are cleared first and the base bindings last, which is the reverse
        // of the constructor's order.
        super.unbind();
    }
}
