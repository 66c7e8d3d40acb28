package com.telnevia.lib.gimbal.extensions.request;

import androidx.annotation.NonNull;

/**
 * Result of a set.
 */
public interface OnSetCallback {
    void onSuccess();

    void onFail(@NonNull String msg);
}
