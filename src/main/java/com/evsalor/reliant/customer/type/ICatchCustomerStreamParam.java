/*
 * Describes a custom stream by a port and a free-form parameter string. getCmdLineParam and
 * toString build the same text: the port, a slash and the parameter, after the ":" start. For
 * example, port 554 with "live" gives ":554/live". The remaining getters return fixed values:
 * codec 255, frame rate 30, and zero for the rest.
 */
package com.evsalor.reliant.customer.type;

import app.util2.AppUtils;

public class ICatchCustomerStreamParam implements ICatchStreamParam {

    public int port;

    public String param;

    /**
     * @param port custom port
     * @param param the custom parameter string
     */
    public ICatchCustomerStreamParam(int port, String param) {
        this.port = port;
        this.param = param;
    }

    @Override
    public int getBitRate() {
        return 0;
    }

    @Override
    public String getCmdLineParam() {
        return AppUtils.startBuilder(":")
                .append(this.port)
                .append("/")
                .append(this.param)
                .toString();
    }

    @Override
    public int getCodec() {
        return 255;
    }

    @Override
    public int getFrameRate() { return 30; }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getTransportType() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;

    }

    @Override
    public String toString() {
        return AppUtils.startBuilder(":")
                .append(port).append("/")
                .append(param).toString();
    }
}
