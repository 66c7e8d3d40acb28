package com.telnevia.lib.vcam.control;

/**
 * To listen the progress and result of the file operation.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface FileOperateListener {

    // done and total share one unit, so 512 of 2048 is 25 percent. Check that total is not zero
    // before dividing.
    void onProgress(long done, long total);

    /**
     * When the operation is complete (fail included).
     *
     * @param operateResult The operation result.
     * @see com.telnevia.lib.vcam.constant.OperateResult
     */
    void onResult(int operateResult);
}
