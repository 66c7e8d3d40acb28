/*
 * Holds a SimpleOperateCallback whose onResult receives code 6 each time run is invoked, so the
 * report can be scheduled.
 */
package app.vcam.callback.tasks;

import com.telnevia.lib.vcam.callback.SimpleOperateCallback;

/**
 * Lambda: <code>() -> callback.onResult(6)</code>.
 */
public final class SimpleCallbackResult6Task4 implements Runnable {
    private final SimpleOperateCallback callback;

    public SimpleCallbackResult6Task4(SimpleOperateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(6);
    }
}
