/*
 * Uncaught-exception handler that writes a crash report to a text file and then ends the process.
 * uncaughtException starts a toast on a separate thread, fills the shared deviceInfo map with the
 * package version and the Build fields, and hands the throwable to saveCrashInfo. saveCrashInfo
 * joins the map and the stack frames into one file under the app's crash directory. The context
 * field must be set before a crash arrives, since both this handler and ToastRunnable read it.
 * defaultHandler only receives a throwable when handleException rejects it.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import app.util2.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Shared instance, built eagerly when the class loads.
     */
    public static CrashHandler instance = new CrashHandler();
    public Context context;
    public Map<String, String> deviceInfo = new HashMap<>();
    public Thread.UncaughtExceptionHandler defaultHandler;

    //保存异常信息到本地
    public final void saveCrashInfo(Throwable throwable) {
        StringBuffer sb = new StringBuffer();
        // HashMap iteration order is unspecified, so the key=value lines come out in no fixed
        // order.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
        }
        for (int i = 0; i < throwable.getStackTrace().length; i++) {
            sb.append(throwable.getStackTrace()[i].toString());
            sb.append("\n");
        }
        String dir = MediaFileHelper.getAppDir() + "/crash/";
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        // The pattern gives year, month, day, an underscore, then hour, minute and second, so
        // report names sort by time and two saves in the same second use the same file name.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(System.currentTimeMillis());
        String path = dir + ts + ".txt";
        File file = new File(path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The device and version info, the stack frames and the localized message are
            // written; the cause chain is not.
            String msg = sb.toString() + "异常：" + throwable.getLocalizedMessage();
            fos.write(msg.getBytes());
        } catch (IOException e) {

        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {

            }

        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (handleException(e)) {
            new Thread(new ToastRunnable(this)).start();
            Context c = context.getApplicationContext();
            // 获取应用包管理器
            PackageManager pm = c.getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(c.getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (pi != null) {
                // A missing versionName is stored as the literal text null, so the map never holds
                // a null value.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = "" + pi.versionCode;
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    // Build fields are static, so get(null) can read them; a non-static field or a
                    // null value throws, and the empty catch skips that field.
                    deviceInfo.put(field.getName(), field.get(null).toString());
                } catch (Exception error) {

                }
            }

            // save to local
            saveCrashInfo(e);
        }
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
            return;
        }
        String msg = AppUtils.startBuilder("uncaughtException--->").append(e.getMessage()).toString();
        System.out.println(msg);
        saveCrashInfo(e);
        // The report is written before the process is killed, since nothing in this handler runs
        // afterwards.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Accepts any non-null throwable; only null is rejected.
     */
    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        return true;
    }

}
