/*
 * Parameter request whose isSet always returns false; the one-argument constructor supplies a new
 * plain Object as its value.
 */
package com.telnevia.lib.gimbal.request;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public final class GetRequest extends ParamsRequest {

    public GetRequest(int type) {
        this(type, new Object());
    }

    public GetRequest(int type, @NonNull Object value) {
        super(type, value);
    }

    @Override
    public boolean isSet() {
        return false;
    }
}
