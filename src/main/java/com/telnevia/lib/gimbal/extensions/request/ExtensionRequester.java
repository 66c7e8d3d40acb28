package com.telnevia.lib.gimbal.extensions.request;

import androidx.annotation.Nullable;

/**
 * Gets a GD value of a device (from its cache unless refresh) and sets SD values on it.
 */
public interface ExtensionRequester<GD, SD> {
    void get(boolean refresh, @Nullable OnGetCallback<GD> callback);

    void set(SD params, @Nullable OnSetCallback callback);
}
