/*
 * Wraps a SimpleOperateCallback so that running it reports result code 3, deferring the call to
 * whichever thread executes the Runnable.
 */
package app.vcam.callback.tasks;

import com.telnevia.lib.vcam.callback.SimpleOperateCallback;

/**
 * Lambda: <code>() -> callback.onResult(3)</code>.
 */
public final class SimpleCallbackResult3Task3 implements Runnable {
    private final SimpleOperateCallback callback;

    public SimpleCallbackResult3Task3(SimpleOperateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(3);
    }
}
