/*
 * Drives the login screen: it checks runtime permissions, requests verification codes, runs the
 * countdown on the code button and finishes login by saving the user and opening MainAct. Codes go
 * first through the SMS SDK. When SmsEventManager turns smsMode off, sendCode uses the server API
 * and GetCodeCallback handles the reply. The SMS and failure helpers reach back into this
 * presenter through the two anonymous listeners and use its view and context directly. The time of
 * the last code request is stored in MMKV, so a running countdown resumes when the screen is
 * created again.
 */
package h.g.b.i.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.smssdk.SMSSDK;

import app.net.request.JsonRequest;
import app.net.request.Loader;
import app.base.WebBase;
import app.crash.FileNameUtils;
import app.crash.StringHolder;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.MsgBean;
import com.telnevia.feiyucam.view.loginmodule.LoginAct;
import com.telnevia.feiyucam.view.mainmodule.MainAct;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LoginPresenter extends WebBase {
    /**
     * Sets how long the code button stays locked, and is also the limit below which a stored
     * request time resumes the countdown.
     */
    public long countdownSeconds = 60;

    public CountdownHandler countdownHandler;

    public LoginView view;

    public Context context;

    public SmsEventManager smsManager;

    /**
     * While true, codes go through the SMS SDK. Once false, sendCode uses the server API, and no
     * shown code sets it back to true.
     */
    public boolean smsMode = true;

    public FailureNotifier failureNotifier;

    public final SmsEventManager.SmsListener smsListener = new SmsEventManager.SmsListener() {
        @Override
        public LoginPresenter getPresenter() {
            return LoginPresenter.this;
        }
    };

    public final FailureNotifier.FailureListener requestListener = new FailureNotifier.FailureListener() {
        @Override
        public LoginPresenter getPresenter() {
            return LoginPresenter.this;
        }
    };

    /**
     * Ticks the countdown once per second. It holds the presenter only weakly, so once the
     * presenter is collected the next tick does nothing and the chain ends.
     */
    public static class CountdownHandler extends Handler {

        public WeakReference<LoginPresenter> presenterRef;

        public CountdownHandler(LoginPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginPresenter presenter = (LoginPresenter) this.presenterRef.get();
            // Only what 1 carries a Long in obj. Each tick calls startCountdown with one second
            // less, which posts the next tick until the count reaches 0.
            if (msg.what == 1 && presenter != null) {
                long longValue = ((Long) msg.obj).longValue();
                Message msg2 = new Message();
                msg2.what = 1;
                msg2.obj = Long.valueOf(longValue);
                presenter.startCountdown(longValue - 1);
            }
        }
    }


    public LoginPresenter(Context context2, LoginView view2) {
        int deniedPermissionMask;
        this.view = view2;
        this.context = context2;
        // Runtime permission checks exist only from API 23. Bit 1 marks phone state, 2 read
        // storage and 4 write storage. For example, phone and write denied gives 5, which is
        // passed as the request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPhonePermission = context2.checkSelfPermission("android.permission.READ_PHONE_STATE");
            int hasReadPermission = this.context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            int hasWritePermission = this.context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            ArrayList<String> deniedPermission = new ArrayList<>();
            if (hasPhonePermission != 0) {
                deniedPermissionMask = 1;
                deniedPermission.add("android.permission.READ_PHONE_STATE");
            } else {
                deniedPermissionMask = 0;
            }
            if (hasReadPermission != 0) {
                deniedPermissionMask |= 2;
                deniedPermission.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            if (hasWritePermission != 0) {
                deniedPermissionMask |= 4;
                deniedPermission.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            // This request needs the context to be a LoginAct whenever a permission is denied on
            // API 23 or later.
            if (deniedPermissionMask > 0) {
                ((LoginAct) this.context).requestPermissions((String[]) deniedPermission.toArray(new String[deniedPermission.size()]), deniedPermissionMask);
            }
        }
        this.countdownHandler = new CountdownHandler(this);
        // If no time has been stored, decodeLong returns 0, so the elapsed seconds are huge and no
        // countdown resumes.
        long futureCodeSendTime = MMKV.defaultMMKV().decodeLong("com.feiyu.vcam.get_code_time");
        // Example: a request made 45 s ago gives 45, which is below 60, so the countdown resumes
        // at 15.
        long secondsFromNow = (System.currentTimeMillis() - futureCodeSendTime) / 1000;
        // Resume a countdown that was still running when the screen was left
        if (secondsFromNow < this.countdownSeconds) {
            startCountdown(this.countdownSeconds - secondsFromNow);
            System.currentTimeMillis();
        }
        this.smsManager = new SmsEventManager();
        SmsEventManager smsEventManager = this.smsManager;
        smsEventManager.listener = this.smsListener;
        // Registering here sends SDK results to this manager's handler on the thread that created
        // the presenter.
        SMSSDK.registerEventHandler(smsEventManager.eventHandler);
        FailureNotifier failureNotifier2 = new FailureNotifier();
        this.failureNotifier = failureNotifier2;
        // The listener is wired last, and until it is set every failure notification is silently
        // dropped.
        failureNotifier2.listener = this.requestListener;
    }

    /**
     * Shows the check-network message when no active network is connected. A missing
     * ConnectivityManager or any exception also counts as offline.
     */
    public static void showNetworkErrorIfOffline(LoginPresenter presenter) {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) presenter.context.getSystemService("connectivity");
            if (cm != null) {
                NetworkInfo activeInfo = cm.getActiveNetworkInfo();
                connected = activeInfo != null && activeInfo.isConnected() && activeInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Exception e) {
        }
        if (!connected) {
            presenter.view.onUrlLoaded(presenter.context.getString(R.string.check_network_normal));
        }
    }

    public final void sendCode() {
        // An invalid number only gets the enter-a-valid-phone message and stores no request time.
        if (FileNameUtils.isPhoneNumber(this.view.getPhone())) {
            // The request time is stored before the request is sent and whether or not it later
            // succeeds, so the next screen's countdown starts from this moment.
            MMKV.defaultMMKV().encode("com.feiyu.vcam.get_code_time", System.currentTimeMillis());
            if (this.smsMode) {
                SmsEventManager smsEventManager = this.smsManager;
                String phone = this.view.getPhone();
                SmsEventManager.SmsListener smsListener2 = smsEventManager.listener;
                if (smsListener2 != null) {
                    smsListener2.getPresenter().view.showLoading(true);
                }
                // 102 hides the loading view if the SMS SDK does not answer in time
                smsEventManager.handler.sendEmptyMessageDelayed(102, 8000);
                // "86" is passed as the SDK's country-code argument, and the outcome arrives later
                // through SmsEventManager's event handler.
                SMSSDK.getVerificationCode("86", phone);
                return;
            }
            FailureNotifier failureNotifier2 = this.failureNotifier;
            String phone2 = this.view.getPhone();
            StringHolder.defaultValue = "https://app.vendor.example/CM/api?";
            JsonRequest request = new JsonRequest("https://app.vendor.example/CM/api?action=1011", MsgBean.class);
            request.add("phone", phone2);
            request.add("code", "2");
            // The server reply goes to GetCodeCallback, which reports through this presenter's
            // failureNotifier.
            Loader.getInstance().load(request, new GetCodeCallback(failureNotifier2));
            return;
        }
        this.view.onUrlLoaded(this.context.getString(R.string.input_success_phone));
    }

    public final void doLogin() {
        // State 0 uses the phone number as the username; any other state uses the typed username.
        String username = this.view.getState() == 0 ? this.view.getPhone() : this.view.getUsername();
        boolean hasPhonePermission = true;
        // Below API 23 the permission counts as granted. Without it, login stops and the view
        // shows the permission dialog instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            hasPhonePermission = false;
        }
        if (hasPhonePermission) {
            FileNameUtils.prepareLogin(this.context);
            onLoginSuccess(username);
            return;
        }
        this.view.showPermissionDialog();
    }

    /**
     * Saves the username and the logged-in flag in MMKV, tags crash reports with the user, opens
     * MainAct and then calls the view's onPageFinished. doLogin, GetCodeCallback and
     * RegisterCallback all call it.
     */
    public final void onLoginSuccess(String username) {
        MMKV.defaultMMKV().encode("com.feiyu.vcam.username", username);
        MyApp.instance.setCrashUserId(username);
        MMKV.defaultMMKV().encode("com.feiyu.vcam.islogin", true);
        this.context.startActivity(new Intent(this.context, MainAct.class));
        this.view.onPageFinished();
    }

    /**
     * Disables the button and shows the seconds left. At 0 or below it re-enables the button with
     * the get-code label and stops; otherwise it posts the next tick a second later. Example: 3
     * shows 3, 2, 1 and then the label.
     */
    public void startCountdown(long seconds) {
        this.view.setCodeButtonEnabled(false);
        this.view.setCodeButtonText(seconds + "");
        Message msg = new Message();
        msg.what = 1;
        msg.obj = Long.valueOf(seconds);
        if (seconds <= 0) {
            this.view.setCodeButtonEnabled(true);
            this.view.setCodeButtonText(this.context.getString(R.string.btn_get_code));
            return;
        }
        this.countdownHandler.sendMessageDelayed(msg, 1000);
    }
}
