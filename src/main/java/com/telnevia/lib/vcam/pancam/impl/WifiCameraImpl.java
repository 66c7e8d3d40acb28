/*
 * Wi-Fi variant of the base camera. It builds a network transport from the given IP address in its
 * constructor and hands it to the base connect through getTransport. Its single-argument connect
 * always asks the session to keep the stream.
 */
package com.telnevia.lib.vcam.pancam.impl;

import android.util.Log;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.WifiCamera;
import com.evsalor.reliant.customer.transport.ICatchINETTransport;
import com.evsalor.reliant.customer.transport.ICatchITransport;

import data.callback.ValueCallback;

public class WifiCameraImpl extends VCameraImpl implements WifiCamera {
    /**
     * Hides the base transport field, which connect sets only when it copies this value, so the
     * address and name are available before any connect.
     */
    public ICatchINETTransport transport;

    public WifiCameraImpl(SdkParams sdkParams, String cameraIpAddress, CameraManager.CameraLifecycleCallback lifecycleCallback) {
        super(sdkParams, lifecycleCallback);
        transport = new ICatchINETTransport(cameraIpAddress);
        sdkParams.logger.log(Log.DEBUG, "WifiCamera created. IP = " + cameraIpAddress);
    }

    @Override
    public void connect(ValueCallback<Boolean> connectCallback) {
        connect(true, connectCallback);
    }

    @Override
    @NonNull
    public String getIpAddress() {
        return transport.getIpAddress();
    }

    @NonNull
    @Override
    public String getName() {
        // An explicit name from setName wins; otherwise the name is "Wifi_" followed by the
        // transport's IP address.
        return name != null ? name : "Wifi_" + transport.getIpAddress();
    }

    @NonNull
    @Override
    public Type getType() {
        return Type.WIFI;
    }

    @Override
    public ICatchITransport getTransport() {
        return transport;
    }
}
