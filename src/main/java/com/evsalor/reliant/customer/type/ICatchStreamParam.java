package com.evsalor.reliant.customer.type;

/**
 * Parameters of a stream the camera is asked to send. getCmdLineParam is the text the native
 * preview start receives.
 */
public interface ICatchStreamParam {

    int getBitRate();

    String getCmdLineParam();

    int getCodec();

    int getFrameRate();

    int getHeight();

    int getTransportType();

    int getWidth();
}
