/*
 * Defers delivery of a result list: run calls the OperateCallback with code 1 and the exact list
 * object given to the constructor.
 */
package app.vcam.callback.tasks;

import com.telnevia.lib.vcam.callback.OperateCallback;

import java.util.List;

/**
 * Lambda: <code>() -> callback.onResult(1, list)</code>.
 */
public final class ListResultTask implements Runnable {
    private final OperateCallback callback;

    private final List results;

    public ListResultTask(OperateCallback callback, List results) {
        this.callback = callback;
        this.results = results;
    }

    @Override
    public final void run() {
        callback.onResult(1, results);
    }
}
