/*
 * Holds a FileOperateListener and, when run, calls its onResult with code 6, letting the report be
 * queued and delivered later.
 */
package app.vcam.callback.tasks;

import com.telnevia.lib.vcam.control.FileOperateListener;

/**
 * Lambda: <code>() -> listener.onResult(6)</code>.
 */
public final class FileOperateResult6Task2 implements Runnable {
    private final FileOperateListener listener;

    public FileOperateResult6Task2(FileOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onResult(6);
    }
}
