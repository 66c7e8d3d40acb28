/*
 * Captures everything needed to save one image frame and hands it, with the asynchronous result
 * code and result object, to FileOperationImpl.saveImageFrame when the operation reports back. The
 * result is cast to FrameBuffer, so a callback delivering any other non-null type throws
 * ClassCastException. The fields are fixed at construction, so every call passes the same index,
 * frame list and handler.
 */
package app.vcam.callback.tasks;

import com.telnevia.lib.vcam.callback.OperateCallback;
import com.telnevia.lib.vcam.control.impl.FileOperationImpl;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;

import data.callback.ValueCallback;

import java.io.File;
import java.util.List;

/**
 * Lambda: <code>(resultCode, result) -> FileOperationImpl.saveImageFrame(file, fileName, chunkSize, frameCount, frameRate, frames, index, handler, resultCode, (FrameBuffer) result)</code>.
 */
public final class FileOperationForwarder implements OperateCallback {
    private final File file;

    private final String fileName;

    private final int chunkSize;

    private final int frameCount;

    private final int frameRate;

    private final List frames;

    private final int index;

    private final ValueCallback handler;

    public FileOperationForwarder(
            File file,
            String fileName,
            int chunkSize,
            int frameCount,
            int frameRate,
            List frames,
            int index,
            ValueCallback handler) {
        this.file = file;
        this.fileName = fileName;
        this.chunkSize = chunkSize;
        this.frameCount = frameCount;
        this.frameRate = frameRate;
        this.frames = frames;
        this.index = index;
        this.handler = handler;
    }

    @Override
    public final void onResult(int resultCode, Object result) {
        // The result code is passed through unchanged; saveImageFrame alone decides how each code
        // is handled.
        FileOperationImpl.saveImageFrame(file, fileName, chunkSize, frameCount, frameRate, frames, index, handler, resultCode, (FrameBuffer) result);
    }
}
