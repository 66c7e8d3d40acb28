/*
 * Wraps a FileOperateListener in a Runnable whose run reports result code 4, so the report happens
 * whenever the runner executes it.
 */
package app.vcam.callback.tasks;

import com.telnevia.lib.vcam.control.FileOperateListener;

/**
 * Lambda: <code>() -> listener.onResult(4)</code>.
 */
public final class FileOperateResult4Task implements Runnable {
    private final FileOperateListener listener;

    public FileOperateResult4Task(FileOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onResult(4);
    }
}
