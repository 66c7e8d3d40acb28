package com.evsalor.pancam.core.feature;

import com.evsalor.reliant.customer.type.ICatchStreamParam;

/**
 * The camera's own default stream on a transport (2 network, else USB), named by param; size,
 * rates and codec are the camera's choice.
 */
public class ICatchGLDefaultStreamParam implements ICatchStreamParam {
    public int transportType;
    public String param;
    public int port;

    public ICatchGLDefaultStreamParam(int transportType, String param, int port) {
        this.transportType = transportType;
        this.param = param;
        this.port = port;
    }

    @Override
    public int getBitRate() {
        return -1;
    }

    @Override
    public String getCmdLineParam() {
        return (transportType == 2 ? "NET::" : "USB::") + param;
    }

    @Override
    public int getCodec() {
        return 255;
    }

    @Override
    public int getFrameRate() {
        return -1;
    }

    @Override
    public int getHeight() {
        return -1;
    }

    @Override
    public int getTransportType() {
        return transportType;
    }

    @Override
    public int getWidth() {
        return -1;
    }
}
