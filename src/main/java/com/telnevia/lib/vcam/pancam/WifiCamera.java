/*
 * Camera reached over WIFI and identified by its non-null IP address.
 */
package com.telnevia.lib.vcam.pancam;

import androidx.annotation.NonNull;

public interface WifiCamera extends VCamera {

    @NonNull
    String getIpAddress();

    @NonNull
    @Override
    Type getType();
}
