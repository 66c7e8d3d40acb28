package com.telnevia.lib.gimbal.ota;

/**
 * An updater that sends the firmware file in blocks.
 */
public interface SendFileUpdater extends Updater {
    int getRetransmissionCount();

    void reset();

    void setBlockSize(int size);

    int getBlockSize();

    int getDefaultBlockSize();
}
