/*
 * Stream parameters made of only a port and a free-form string. toString builds the command line
 * as a colon, the port, a slash and the string. Width, height, bitrate and transport type are
 * fixed at 0, frame rate at 30 and codec at UNKNOWN.
 */
package com.telnevia.lib.vcam.reliant.entity;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.reliant.StreamParams;
import com.telnevia.lib.vcam.reliant.constant.Codec;

public class CustomerStreamParam implements StreamParams {
    public int port;
    public String param;

    public CustomerStreamParam(int port, String param) {
        this.port = port;
        this.param = param;
    }

    @Override
    public int getBitrate() {
        return 0;
    }

    @Override
    public String getCmdLineParam() {
        return this.toString();
    }

    @Override
    public int getCodec() {
        return Codec.UNKNOWN;
    }

    @Override
    public int getFrameRate() {
        return 30;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    public String getParam() {
        return param;
    }

    public int getPort() {
        return port;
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
    @NonNull
    public String toString() {
        // For port 8080 and param "live" this gives ":8080/live"; a null param is appended as
        // "null".
        return new StringBuilder(":")
                .append(port).append("/")
                .append(param)
                .toString();
    }
}
