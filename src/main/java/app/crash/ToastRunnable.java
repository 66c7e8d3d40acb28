/*
 * Shows a long crash toast from a fresh background thread, which needs its own prepared Looper for
 * Toast to work; loop then blocks that thread.
 */
package app.crash;

import android.os.Looper;
import android.widget.Toast;

public class ToastRunnable implements Runnable {

    public final CrashHandler handler;

    public ToastRunnable(CrashHandler crashHandler) {
        handler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(handler.context.getApplicationContext(), "程序异常退出", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
