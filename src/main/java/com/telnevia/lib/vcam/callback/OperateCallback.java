package com.telnevia.lib.vcam.callback;

/**
 * T is the payload type, for example List<FileInfo> for listFiles.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface OperateCallback<T> {

    /**
     * When the operation is complete (fail included).
     *
     * @param operateResult The operation result.
     * @param data          The output data.
     */
    void onResult(int operateResult, T data);
}
