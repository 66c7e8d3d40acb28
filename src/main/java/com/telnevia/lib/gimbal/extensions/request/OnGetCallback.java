/*
 * Reports either the fetched non-null value or a failure message.
 */
package com.telnevia.lib.gimbal.extensions.request;

import androidx.annotation.NonNull;

/**
 * Result of a get.
 */
public interface OnGetCallback<T> {
    void onSuccess(@NonNull T data);

    void onFail(@NonNull String msg);
}
