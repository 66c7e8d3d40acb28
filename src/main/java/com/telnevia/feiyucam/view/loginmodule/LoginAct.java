/*
 * Login screen with a phone mode and an email mode, held in loginType as 0 or 1. onClickView works
 * through the LoginPresenter created in createPresenter and its view: it reads input with getters
 * such as getPhone and getState, validates it, and then starts a code countdown, submits an SMS
 * verification, posts a registration request or calls doLogin. LoginAct implements those view
 * getters and setters over its bound widgets. initData sets the starting mode and the clickable
 * privacy and agreement links, and onDestroy detaches the presenter's listeners and handlers.
 */
package com.telnevia.feiyucam.view.loginmodule;

import android.content.Intent;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.MsgBean;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.base.BaseWebViewAct;
import com.telnevia.feiyucam.view.mainmodule.OpenGpsPopView;
import com.tencent.mmkv.MMKV;

import app.crash.FileNameUtils;
import app.crash.StringHolder;
import app.crash.ToastUtils;
import app.crash.WifiConnector;
import app.net.request.JsonRequest;
import app.net.request.Loader;
import app.base.WebBase;
import h.g.b.i.login.FailureNotifier;
import h.g.b.i.login.GpsPromptListener;
import h.g.b.i.login.LoadingPopup;
import h.g.b.i.login.LoginPresenter;
import h.g.b.i.login.LoginView;
import h.g.b.i.login.RegisterCallback;
import h.g.b.i.login.SmsEventManager;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class LoginAct extends BaseAct implements LoginView
{
    public LoadingPopup loadingDialog;
    public LoginPresenter presenter;
    @BindView(R.id.edt_code)
    public EditText edtCode;
    @BindView(R.id.edt_email)
    public EditText edtEmail;
    @BindView(R.id.edt_phone)
    public EditText edtPhone;
    @BindView(R.id.get_code)
    public Button getCode;
    @BindView(R.id.ll_email)
    public LinearLayout llEmail;
    @BindView(R.id.ll_phone)
    public LinearLayout llPhone;
    @BindView(R.id.mailorphone)
    public TextView mailOrPhone;
    @BindView(R.id.txt_login_treaty)
    public TextView txtLoginTreaty;
    public int loginType;
    
    public LoginAct() {
        this.loginType = 0;
    }
    
    /**
     * Runtime permission requests exist only from API 23, so older releases skip this. The result
     * arrives in onRequestPermissionsResult under request code 1001, where it is ignored.
     */
    public static void requestPhonePermission(final LoginAct loginAct) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final ArrayList<String> list = new ArrayList<>();
            list.add("android.permission.READ_PHONE_STATE");
            loginAct.requestPermissions(list.toArray(new String[list.size()]), 1001);
        }
    }
    
    @Override
    public void initData() {
        // Runs onClickView's mailorphone branch through the bound click listener, so the starting
        // mode and label come from that toggle.
        this.mailOrPhone.performClick();
        final String privacy = this.getString(R.string.user_privacy);
        final String agreement = this.getString(R.string.user_agreement);
        final String read = this.getString(R.string.read);
        final String and = this.getString(R.string.and);
        // Span offsets follow the concatenation order. With read, privacy, and, and agreement of
        // lengths 4, 7, 3 and 9, privacy covers [4, 11) and agreement covers [14, 23), ending at
        // the text length of 23.
        final String text = read + privacy + and + agreement;
        final int privacyStart = read.length();
        final int privacyEnd = read.length() + privacy.length();
        final int agreementStart = and.length() + privacy.length() + read.length();
        final int agreementEnd = text.length();
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new UrlSpan("file:////android_asset/policy.html"), privacyStart, privacyEnd, 34);
        builder.setSpan(new UrlSpan("file:////android_asset/agreement.html"), agreementStart, agreementEnd, 34);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        this.txtLoginTreaty.setMovementMethod(LinkMovementMethod.getInstance());
        this.txtLoginTreaty.setText(builder);
        // Created here so showLoading has a popup to show or dismiss.
        this.loadingDialog = new LoadingPopup(this);
    }
    
    @OnClick
    public void onClickView(final View view) {
        final LoginPresenter presenter = this.presenter;
        final int id = view.getId();
        // Dispatches on the clicked id. btn_login validates input and logs in, get_code sends a
        // code or resumes a countdown, and mailorphone toggles between the two modes; any other id
        // does nothing.
        if (id != R.id.btn_login) {
            if (id != R.id.get_code) {
                if (id == R.id.mailorphone) {
                    // The label is set to the text of the other mode: the phone-login text once
                    // the email fields show, and the mail-login text once the phone fields show.
                    if (presenter.view.getState() == 0) {
                        presenter.view.setState(1);
                        presenter.view.setPhone(presenter.context.getString(R.string.txt_phone_login));
                    }
                    else {
                        presenter.view.setState(0);
                        presenter.view.setPhone(presenter.context.getString(R.string.txt_mail_login));
                    }
                }
            }
            else if (TextUtils.isEmpty(presenter.view.getPhone())) {
                presenter.view.onUrlLoaded(presenter.context.getString(R.string.input_success_phone));
            }
            else {
                // Resume a running countdown instead of requesting a new code too early
                final long lastCodeTime = MMKV.defaultMMKV().decodeLong("com.feiyu.vcam.get_code_time");
                final long elapsedSeconds = (System.currentTimeMillis() - lastCodeTime) / 1000L;
                final long countdown = presenter.countdownSeconds;
                // decodeLong returns 0 for a missing key, so 0 means no earlier time was stored;
                // the full countdown starts and a code is sent.
                if (lastCodeTime == 0L) {
                    presenter.startCountdown(countdown);
                    presenter.sendCode();
                }
                else if (elapsedSeconds < countdown) {
                    presenter.startCountdown(countdown - elapsedSeconds);
                    System.currentTimeMillis();
                }
                else {
                    presenter.sendCode();
                    presenter.startCountdown(presenter.countdownSeconds);
                }
            }
        }
        else {
            WifiConnector.getInstance();
            // Phone mode requires a non-empty phone that passes isPhoneNumber and a non-empty code
            // field before anything is sent. Each failure shows its own message through
            // onUrlLoaded.
            if (presenter.view.getState() == 0) {
                if (TextUtils.isEmpty(presenter.view.getPhone())) {
                    presenter.view.onUrlLoaded(presenter.context.getString(R.string.not_null));
                }
                else if (!FileNameUtils.isPhoneNumber(presenter.view.getPhone())) {
                    presenter.view.onUrlLoaded(presenter.context.getString(R.string.input_success_phone));
                }
                else if (TextUtils.isEmpty(presenter.view.getCountryCode())) {
                    presenter.view.onUrlLoaded(presenter.context.getString(R.string.input_success_code));
                }
                else {
                    final String countryCode = presenter.view.getCountryCode();
                    final String phone = presenter.view.getPhone();
                    if (TextUtils.isEmpty(countryCode)) {
                        presenter.view.onUrlLoaded(presenter.context.getString(R.string.input_success_code));
                    }
                    else if (FileNameUtils.isPhoneNumber(phone)) {
                        // In smsMode, loading is shown through the listener's presenter and
                        // message 102 is queued on the SMS handler after 8000 ms. The phone and
                        // code then go to SMSSDK with "86" as the first argument, and the method
                        // returns without the server request.
                        if (presenter.smsMode) {
                            final SmsEventManager smsManager = presenter.smsManager;
                            final SmsEventManager.SmsListener listener = smsManager.listener;
                            if (listener != null) {
                                listener.getPresenter().view.showLoading(true);
                            }
                            smsManager.handler.sendEmptyMessageDelayed(102, 8000L);
                            SMSSDK.submitVerificationCode("86", phone, countryCode);
                            return;
                        }
                        // Otherwise a request goes to the API carrying the OS release and model,
                        // the device uuid, the phone, the code and fixed lang, action and app
                        // fields. The response goes to a RegisterCallback built on the presenter's
                        // failureNotifier.
                        final String countryCode2 = presenter.view.getCountryCode();
                        final String phone2 = presenter.view.getPhone();
                        final String uuid = FileNameUtils.getDeviceUuid(presenter.context);
                        final FailureNotifier failureNotifier = presenter.failureNotifier;
                        // StringHolder.defaultValue is set to the same base address the request
                        // uses.
                        StringHolder.defaultValue = "https://app.example/CM/api?";
                        final JsonRequest<MsgBean> jsonRequest = new JsonRequest<>("https://app.example/CM/api?", MsgBean.class);
                        jsonRequest.add("os", Build.VERSION.RELEASE + " | " + Build.MODEL);
                        jsonRequest.add("uuid", uuid);
                        jsonRequest.add("lang", 0);
                        jsonRequest.add("action", 1012);
                        jsonRequest.add("phone", phone2);
                        jsonRequest.add("code", countryCode2);
                        jsonRequest.add("app", 4);
                        Loader.getInstance().load(jsonRequest, new RegisterCallback(failureNotifier));
                    }
                    else {
                        presenter.view.onUrlLoaded(presenter.context.getString(R.string.input_success_phone));
                    }
                }
            }
            else if (TextUtils.isEmpty(presenter.view.getUsername())) {
                presenter.view.onUrlLoaded(presenter.context.getString(R.string.not_null));
            }
            else {
                final String username = presenter.view.getUsername();
                if (Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$").matcher(username).matches()) {
                    presenter.doLogin();
                }
                else {
                    presenter.view.onUrlLoaded(presenter.context.getString(R.string.input_success_email));
                }
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        final LoginPresenter presenter = this.presenter;
        // The SMS listener, the SDK event handler and the failure listener are detached so no
        // callback reaches this activity after it is destroyed. Those two objects are
        // null-checked, while countdownHandler is used directly and loses all its pending
        // messages.
        final SmsEventManager smsManager = presenter.smsManager;
        if (smsManager != null) {
            smsManager.listener = null;
            SMSSDK.unregisterEventHandler(smsManager.eventHandler);
        }
        final FailureNotifier failureNotifier = presenter.failureNotifier;
        if (failureNotifier != null) {
            failureNotifier.listener = null;
        }
        presenter.countdownHandler.removeCallbacksAndMessages(null);
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
    }
    
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        final Window window = this.getWindow();
        // Colors are reapplied on every focus change, regardless of hasFocus.
        window.setNavigationBarColor(-16777216);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorBlack));
    }
    
    @Override
    public WebBase createPresenter() {
        return this.presenter = new LoginPresenter(this, this);
    }
    
    @Override
    public String getCountryCode() {
        // Returns the edt_code field's text, which both login paths validate as the code.
        return this.edtCode.getEditableText().toString();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.ac_login;
    }
    
    @Override
    public String getPhone() {
        return this.edtPhone.getEditableText().toString();
    }
    
    @Override
    public int getState() {
        // 0 is phone mode and 1 is email mode, as stored by setState.
        return this.loginType;
    }
    
    @Override
    public String getUsername() {
        return this.edtEmail.getEditableText().toString();
    }
    
    @Override
    public void onPageFinished() {
        this.finish();
    }
    
    @Override
    public void onUrlLoaded(final String s) {
        // Validation and status messages from the presenter appear as toasts through this method.
        ToastUtils.showToast(s);
    }
    
    @Override
    public void setCodeButtonEnabled(final boolean enabled) {
        this.getCode.setEnabled(enabled);
    }
    
    @Override
    public void setCodeButtonText(final String text) {
        this.getCode.setText(text);
    }
    
    @Override
    public void setPhone(final String text) {
        this.mailOrPhone.setText(text);
    }
    
    @Override
    public void setState(final int loginType) {
        // Only 0 selects phone mode; any other value is stored as 1, so loginType stays 0 or 1.
        if (loginType == 0) {
            this.llPhone.setVisibility(View.VISIBLE);
            this.llEmail.setVisibility(View.GONE);
            this.loginType = 0;
        }
        else {
            this.llPhone.setVisibility(View.GONE);
            this.llEmail.setVisibility(View.VISIBLE);
            this.loginType = 1;
        }
    }
    
    @Override
    public void showLoading(final boolean show) {
        if (show) {
            // The loading popup is anchored to the treaty text view.
            this.loadingDialog.showAtCenter(this.txtLoginTreaty);
        }
        else {
            this.loadingDialog.dismiss();
        }
    }
    
    @Override
    public void showPermissionDialog() {
        final OpenGpsPopView openGpsPopView = new OpenGpsPopView(this);
        openGpsPopView.setTitle(this.getString(R.string.no_permission));
        openGpsPopView.setContent(this.getString(R.string.get_device_info));
        // The confirm listener receives this activity.
        openGpsPopView.confirmListener = new GpsPromptListener(this);
        openGpsPopView.showAtCenter(this.mailOrPhone);
    }
    
    /**
     * A non-static inner class, so onClick can start the web view from the enclosing activity.
     * Each instance holds one asset page address, which it passes as the intent_web_url extra.
     */
    public class UrlSpan extends ClickableSpan
    {
        public String url;
        
        public UrlSpan(final String url) {
            this.url = url;
        }
        
        @Override
        public void onClick(@NonNull final View view) {
            final Intent intent = new Intent(LoginAct.this, BaseWebViewAct.class);
            intent.putExtra("intent_web_url", this.url);
            LoginAct.this.startActivity(intent);
        }
    }
}
