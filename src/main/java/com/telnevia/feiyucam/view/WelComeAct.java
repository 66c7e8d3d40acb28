/*
 * Runs the splash screen. It shows a countdown, then after 2.5 seconds sends the user to the
 * guide, login or main screen and closes itself. While waiting it shows the last cached splash
 * image, asks the server for a new one through SplashCallback, and sets up Bugly upgrade checks by
 * reflection, ignoring any failure. It also records the crash user id. BaseAct.onCreate binds the
 * views before calling initData, so tvShowJump and ivSplashBg already exist when the handler and
 * image code use them. The paused flag, set by the lifecycle overrides, decides whether a found
 * image is actually drawn.
 */
package com.telnevia.feiyucam.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.SplashBean;
import com.telnevia.feiyucam.utils.BetaHelper;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.guidemodule.GuideAct;
import com.telnevia.feiyucam.view.loginmodule.LoginAct;
import com.telnevia.feiyucam.view.mainmodule.MainAct;
import com.tencent.mmkv.MMKV;

import app.util.AppUtils;
import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.crash.StringHolder;
import app.net.request.JsonRequest;
import app.splash.SplashCallback;
import app.base.WebBase;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import com.yanzhenjie.nohttp.rest.AsyncRequestExecutor;

/**
 * <p>启动页</p>
 */
public class WelComeAct extends BaseAct {
    @BindView(R.id.tv_show_jump)
    public TextView tvShowJump;
    @BindView(R.id.iv_splash_bg)
    public ImageView ivSplashBg;

    public final String className = WelComeAct.class.getName();
    public WelComeHandler splashHandler;
    /**
     * True between onPause and onResume; showSplashImage still saves the file name while paused
     * but skips the Glide load.
     */
    public boolean paused = false;

    @Override
    public int getLayoutId() {
        return R.layout.ac_welcome;
    }

    @Override
    public void initData() {
        // The handler keeps only a weak reference to this activity, and only uses it as the Intent
        // context when navigating.
        splashHandler = new WelComeHandler(this);
        // Countdown trace: at 1000 ms the label shows "2" and the handler schedules arg1 = 1 for
        // 2000 ms. That shows "1", the count drops to 0 and no further tick is posted.
        Message message = splashHandler.obtainMessage(1001, 2, 0);
        splashHandler.sendMessageDelayed(message, 1000);
        // Navigation fires at 2500 ms, after the last countdown tick at 2000 ms, so the label ends
        // on "1".
        splashHandler.sendEmptyMessageDelayed(1002, 2500);

        // 显示上一次缓存的启动图
        String lastImagePath = MMKV.defaultMMKV().decodeString("splash_lately_image");
        if (!TextUtils.isEmpty(lastImagePath)) {
            // The stored value is a bare file name (see showSplashImage), so the download
            // directory is put back in front of it here.
            showSplashImage(String.format("%s%s", MediaFileHelper.getDownloadDir(), lastImagePath));
        }

        // 更新启动图
        String languageTag = AppUtils.getLanguageTag(this);
        String API_BASE = "http://203.0.113.10/CM/api?";
        StringHolder.defaultValue = API_BASE;
        JsonRequest<SplashBean> request = new JsonRequest<>(API_BASE, SplashBean.class);
        request.add("action", 1009);
        request.add("p", "FEIYUONANDROID");
        request.add("t", "LAUNCHIMG");
        request.add("b", 0);
        request.add("s", "0x1");
        request.add("l", languageTag);
        AsyncRequestExecutor executor = AsyncRequestExecutor.INSTANCE;
        SplashCallback splashCallback = new SplashCallback(this);
        // Request code 1009 matches the action parameter; the response goes to SplashCallback,
        // which is handed this activity.
        executor.execute(1009, request, splashCallback);

        // 腾讯Bugly（通过反射调用，失败时忽略）
        BetaHelper betaHelper = BetaHelper.instance;
        // These Beta fields are written before the reflective init calls below.
        betaHelper.setBetaField("autoCheckUpgrade", false);
        betaHelper.setBetaField("autoInit", false);
        betaHelper.setBetaField("enableHotfix", false);
        String appId = MyApp.buildToken;
        // Each reflective step has its own try block, so a missing Bugly class or method skips
        // only that step and the splash flow goes on.
        try {
            Class<?> buglyClass = Class.forName("com.tencent.bugly.Bugly");
            Method initMethod = buglyClass.getDeclaredMethod("init", Context.class, String.class, boolean.class);
            initMethod.setAccessible(true);
            initMethod.invoke(null, this, appId, false);
        } catch (Exception e) {
        }
        try {
            // loadBetaClass may return null, in which case the Beta init is skipped without an
            // exception.
            Class<?> betaClass = betaHelper.loadBetaClass();
            if (betaClass != null) {
                Method initMethod = betaClass.getDeclaredMethod("init", Context.class, boolean.class);
                initMethod.setAccessible(true);
                initMethod.invoke(null, this, false);
            }
        } catch (Exception e) {
        }
        try {
            Class<?> listenerClass = Class.forName("com.tencent.bugly.beta.upgrade.UpgradeListener");
            // A dynamic proxy implements the listener interface and sends every call to
            // BetaHelper.NullInvocationHandler.
            Object listener = Proxy.newProxyInstance(betaHelper.getClass().getClassLoader(), new Class[]{listenerClass}, new BetaHelper.NullInvocationHandler());
            betaHelper.setBetaField("upgradeListener", listener);
        } catch (Exception e) {
        }
        try {
            Class<?> listenerClass = Class.forName("com.tencent.bugly.beta.upgrade.UpgradeStateListener");
            Object listener = Proxy.newProxyInstance(betaHelper.getClass().getClassLoader(), new Class[]{listenerClass}, new BetaHelper.NullInvocationHandler());
            betaHelper.setBetaField("upgradeStateListener", listener);
        } catch (Exception e) {
        }
        try {
            Class<?> betaClass = betaHelper.loadBetaClass();
            if (betaClass != null) {
                Method checkMethod = betaClass.getDeclaredMethod("checkUpgrade", boolean.class, boolean.class);
                checkMethod.setAccessible(true);
                // The upgrade check runs last, after init and both listeners have been installed.
                checkMethod.invoke(null, false, true);
            }
        } catch (Exception e) {
        }

        // Defaults to an empty string, so setCrashUserId receives "" rather than null when no user
        // name is stored.
        String un = MMKV.defaultMMKV().decodeString("com.feiyu.vcam.username", "");
        MyApp.instance.setCrashUserId(un);
    }

    @Override
    public WebBase createPresenter() {
        return null;
    }

    /**
     * Only acts when the path is non-empty and the file exists. It stores just the file name under
     * "splash_lately_image", which initData rebuilds into a full path on the next launch. The
     * image is drawn only if the view is bound and the activity is not paused.
     */
    public final void showSplashImage(String filePath) {
        if (!TextUtils.isEmpty(filePath) && app.util2.AppUtils.fileExists(filePath)) {
            MMKV.defaultMMKV().encode("splash_lately_image", AppUtils.getFileName(filePath, false));
            if (ivSplashBg != null && !paused) {
                Glide.with(this).asDrawable().load(filePath).into(ivSplashBg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any pending countdown or navigation messages, so the handler cannot start the
        // next screen after this activity is destroyed.
        if (null != splashHandler) {
            splashHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Sets the navigation bar to black on every focus change, whatever the value of hasFocus.
        Window window = getWindow();
        window.setNavigationBarColor(Color.BLACK);
    }

    /**
     * Inner class: it reads the enclosing activity's tvShowJump and splashHandler directly, and
     * calls startActivity and finish on it.
     */
    public class WelComeHandler extends Handler {
        public WeakReference<WelComeAct> activityRef;

        public WelComeHandler(WelComeAct targetAct) {
            this.activityRef = new WeakReference<>(targetAct);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // arg1 holds the number of seconds left to display.
                    int second = msg.arg1;
                    tvShowJump.setText(String.valueOf(second));
                    second--;
                    if (second > 0) {
                        Message message = splashHandler.obtainMessage(1001, second, 0);
                        splashHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
                case 1002:
                    // Defaults to true when the key was never written, so a fresh install goes to
                    // GuideAct.
                    boolean firstEnterApp = MMKV.defaultMMKV().decodeBool("com.telnevia.vcam.first_enter", true);
                    if (!firstEnterApp) {
                        // Without an explicit default this reads false when the key is absent, so
                        // an unknown state goes to LoginAct.
                        boolean isLogin = MMKV.defaultMMKV().decodeBool("com.feiyu.vcam.islogin");
                        if (isLogin) {
                            startActivity(new Intent(activityRef.get(), MainAct.class));
                        } else {
                            startActivity(new Intent(activityRef.get(), LoginAct.class));
                        }
                    } else {
                        MMKV.defaultMMKV().encode("com.telnevia.vcam.first_enter", true);
                        startActivity(new Intent(activityRef.get(), GuideAct.class));
                    }
                    // Finishing removes the splash from the back stack; the flag written next
                    // makes later launches skip the guide.
                    finish();
                    // 设置为已进入app（不是第一次进入了）
                    MMKV.defaultMMKV().encode("com.telnevia.vcam.first_enter", false);
                    break;

                default:
                    break;
            }
        }
    }
}
