package com.telnevia.lib.vcam.callback;

/**
 * The callback that handle simple operation and only need to get the operation result.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface SimpleOperateCallback {

    /**
     * When the operation is complete (fail included).
     *
     * @param operateResult The operation result.
     */
    void onResult(int operateResult);
}
