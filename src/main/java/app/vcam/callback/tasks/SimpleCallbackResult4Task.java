/*
 * Wraps a SimpleOperateCallback in a Runnable whose run reports result code 4, so the call happens
 * whenever the runner executes it.
 */
package app.vcam.callback.tasks;

import com.telnevia.lib.vcam.callback.SimpleOperateCallback;

/**
 * Lambda: <code>() -> callback.onResult(4)</code>.
 */
public final class SimpleCallbackResult4Task implements Runnable {
    private final SimpleOperateCallback callback;

    public SimpleCallbackResult4Task(SimpleOperateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(4);
    }
}
