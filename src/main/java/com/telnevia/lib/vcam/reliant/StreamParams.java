/*
 * Describes a stream request: video size, frame rate, bitrate, codec, transport type and a
 * command-line string form.
 */
package com.telnevia.lib.vcam.reliant;

public interface StreamParams {
    int getBitrate();

    String getCmdLineParam();

    int getCodec();

    int getFrameRate();

    int getHeight();

    int getTransportType();

    int getWidth();
}
