/*
 * Stream parameters for a stream addressed by transport type, parameter string and port. The
 * command line is toString, which prefixes the string according to transport; width, height, frame
 * rate and bitrate report -1 and codec UNKNOWN.
 */
package com.telnevia.lib.vcam.reliant.entity;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.reliant.StreamParams;
import com.telnevia.lib.vcam.reliant.constant.Codec;

public class GLDefaultStreamParam implements StreamParams {
    public int transportType;
    public String streamingParam;
    public int streamingPort;

    public GLDefaultStreamParam(int transportType, String streamingParam, int streamingPort) {
        this.transportType = transportType;
        this.streamingParam = streamingParam;
        this.streamingPort = streamingPort;
    }

    @Override
    public int getBitrate() {
        // -1 here, unlike the 0 that CustomerStreamParam and FileStreamParam return.
        return -1;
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
        return -1;
    }

    @Override
    public int getHeight() {
        return -1;
    }

    public String getStreamingParam() {
        return streamingParam;
    }

    /**
     * The port is stored and exposed but isn't part of the command line.
     */
    public int getStreamingPort() {
        return streamingPort;
    }

    @Override
    public int getTransportType() {
        return transportType;
    }

    @Override
    public int getWidth() {
        return -1;
    }

    /**
     * With transport type 1 and "cam0" this returns "USB::cam0"; with 2 and "cam0" it returns
     * "NET::cam0".
     */
    @Override
    @NonNull
    public String toString() {
        // transport type 2 is the network transport, anything else is USB
        return (transportType == 2 ? "NET::" : "USB::") + streamingParam;
    }
}
