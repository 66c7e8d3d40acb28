/*
 * Butter Knife binding for LoginAct. The constructor looks up each required view by id and stores
 * it in the activity's fields. It routes clicks on mailorphone, get_code and btn_login to
 * onClickView through DebouncingOnClickListener, which drops repeat clicks arriving in quick
 * succession. The clickable views are also kept here so unbind can clear their listeners along
 * with the fields.
 */
package com.telnevia.feiyucam.view.loginmodule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevia.feiyucam.R;


public class LoginAct_ViewBinding implements Unbinder
{
    public LoginAct target;
    public View viewMailOrPhone;
    public View viewGetCode;
    public View viewBtnLogin;
    
    @UiThread
    public LoginAct_ViewBinding(final LoginAct target, final View view) {
        this.target = target;
        // Looked up as a plain View first because the same view serves the click listener and,
        // after castView checks its type, the field.
        final View mailOrPhoneView = Utils.findRequiredView(view, R.id.mailorphone, "field 'mailOrPhone' and method 'onClickView'");
        target.mailOrPhone = Utils.castView(mailOrPhoneView, R.id.mailorphone, "field 'mailOrPhone'", TextView.class);
        this.viewMailOrPhone = mailOrPhoneView;
        mailOrPhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onClickView(v);
            }
        });
        target.llPhone = Utils.findRequiredViewAsType(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.llEmail = Utils.findRequiredViewAsType(view, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
        target.edtPhone = Utils.findRequiredViewAsType(view, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        target.edtCode = Utils.findRequiredViewAsType(view, R.id.edt_code, "field 'edtCode'", EditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(view, R.id.edt_email, "field 'edtEmail'", EditText.class);
        final View getCodeView = Utils.findRequiredView(view, R.id.get_code, "field 'getCode' and method 'onClickView'");
        target.getCode = Utils.castView(getCodeView, R.id.get_code, "field 'getCode'", Button.class);
        this.viewGetCode = getCodeView;
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onClickView(v);
            }
        });
        target.txtLoginTreaty = Utils.findRequiredViewAsType(view, R.id.txt_login_treaty, "field 'txtLoginTreaty'", TextView.class);
        (this.viewBtnLogin = Utils.findRequiredView(view, R.id.btn_login, "method 'onClickView'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onClickView(v);
            }
        });
    }
    
    @CallSuper
    @Override
    public void unbind() {
        final LoginAct target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mailOrPhone = null;
        target.llPhone = null;
        target.llEmail = null;
        target.edtPhone = null;
        target.edtCode = null;
        target.edtEmail = null;
        target.getCode = null;
        target.txtLoginTreaty = null;
        // Removing the listeners stops these views from calling into the activity after unbinding.
        this.viewMailOrPhone.setOnClickListener(null);
        this.viewMailOrPhone = null;
        this.viewGetCode.setOnClickListener(null);
        this.viewGetCode = null;
        this.viewBtnLogin.setOnClickListener(null);
        this.viewBtnLogin = null;
    }
}
