/*
 * Parameter request whose isSet always returns true; the one-argument constructor supplies a new
 * plain Object as its value.
 */
package com.telnevia.lib.gimbal.request;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public final class SetRequest extends ParamsRequest {

    public SetRequest(int type) {
        this(type, new Object());
    }

    public SetRequest(int type, @NonNull Object value) {
        super(type, value);
    }


    @Override
    public boolean isSet() {
        return true;
    }

}
