package app.log;

import android.util.Log;

/**
 * Debug trace of the camera, preview and export steps.
 */
public class Logger2 {

    public static void log(String msg) {
        Log.d("Logger2", msg);
    }
}
