/*
 * Reaches the Bugly CrashReport and Beta classes only by reflection, resolving them by name on
 * each call, so every failure is caught and turns into doing nothing or returning null.
 * reportEvent packs device details and the event text into a Throwable message and sends it
 * through reportException. setBetaField, fetchUpgradeInfo and triggerDownload all start from
 * loadBetaClass, which returns null instead of throwing.
 */
package com.telnevia.feiyucam.utils;

import android.os.Build;

import app.util2.AppUtils;

import com.telnevia.feiyucam.model.BuglyUpdateInfo;
import com.telnevia.lib.vcam.util.ObjectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class BetaHelper {
    /**
     * Shared instance; with no state, calls are independent.
     */
    public static final BetaHelper instance = new BetaHelper();

    public final void reportException(Throwable throwable) {
        if (throwable == null) {
            // Throwing null raises a NullPointerException, so a null argument fails before any
            // reflection.
            throw null;
        }
        // Any lookup or invoke failure, an absent class included, is swallowed and the report
        // dropped.
        try {
            Class<?> cls = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            Method declaredMethod = cls.getDeclaredMethod("postCatchedException", Throwable.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(null, throwable);
        } catch (Exception unused) {
        }
    }

    public final void reportEvent(String str) {
        if (str == null) {
            throw null;
        }
        StringBuilder b = AppUtils.startBuilder("SystemVersion:");
        AppUtils.appendAll(b, Build.VERSION.RELEASE, "---", "getSystemModel:");
        AppUtils.appendAll(b, Build.MODEL, "---", "getDeviceBrand:");
        b.append(Build.BRAND).append("---").append(str);
        // The device details and event text become a Throwable message, so they reach the report
        // through the same caught-exception path.
        reportException(new Throwable(b.toString()));
    }

    public final void setBetaField(String str, Object obj) {
        Field declaredField;
        if (str == null) {
            throw null;
        }
        if (obj == null) {
            throw null;
        }
        try {
            Class<?> loadBetaClass = loadBetaClass();
            // A missing class reaches throw null, and an unknown name makes getDeclaredField
            // throw; both end in the empty catch, leaving nothing set.
            if (loadBetaClass != null && (declaredField = loadBetaClass.getDeclaredField(str)) != null) {
                declaredField.setAccessible(true);
                // The null receiver means only a static field can be set.
                declaredField.set(null, obj);
            } else {
                throw null;
            }
        } catch (Exception unused) {
        }
    }

    public final Class<?> loadBetaClass() {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.tencent.bugly.beta.Beta");
        } catch (Exception unused) {
        }
        return cls;
    }

    /**
     * Answers every proxied call with a new plain Object, whatever the method or arguments.
     */
    public static final class NullInvocationHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            return new Object();
        }
    }


    // 获取bugly升级信息并复制到封装对象
    public final BuglyUpdateInfo fetchUpgradeInfo() {
        try {
            Class<?> loadBetaClass = loadBetaClass();
            // Returns null when the class is absent (throw null, caught), when getUpgradeInfo
            // returns null, or on any reflection failure; otherwise the result's field values are
            // copied into a new BuglyUpdateInfo.
            if (loadBetaClass != null) {
                Method declaredMethod = loadBetaClass.getDeclaredMethod("getUpgradeInfo");
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(null);
                if (invoke != null) {
                    BuglyUpdateInfo buglyUpdateInfo = new BuglyUpdateInfo();
                    ObjectUtils.copyFieldValues(invoke, buglyUpdateInfo);
                    return buglyUpdateInfo;
                }
                return null;
            }
            throw null;
        } catch (Exception unused) {
            return null;
        }
    }

    // 通过反射调用Beta.startDownload开始下载
    public final void triggerDownload() {
        try {
            Class<?> loadBetaClass = loadBetaClass();
            if (loadBetaClass != null) {
                Method declaredMethod = loadBetaClass.getDeclaredMethod("startDownload");
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(null);
                return;
            }
            throw null;
        } catch (Exception unused) {
        }
    }
}
