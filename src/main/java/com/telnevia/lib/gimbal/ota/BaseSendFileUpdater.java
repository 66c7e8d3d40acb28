/*
 * Shared state for updaters that push a firmware file to the device in blocks: a retransmission
 * counter, an ack counter, and a block size that falls back to a default. connect reuses a given
 * connection, or asks the communicator to create and connect a new one when the device reports
 * connection state 4 or no connection is given.
 */
package com.telnevia.lib.gimbal.ota;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.transport.Communicator;
import com.telnevia.lib.gimbal.transport.GimbalConnection;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

public abstract class BaseSendFileUpdater extends BaseUpdater implements SendFileUpdater {
    public static final int MAX_RETRY_COUNT = 15;
    public static final int MAX_PACKAGE_SIZE = 1024;
    public static final Companion COMPANION = new Companion();

    public int retransmissions = 0;
    /**
     * At -1, getBlockSize returns the default until setBlockSize stores a positive size; storing 0
     * or less restores the default.
     */
    public int blockSize = -1;

    public final int getRetransmissions() {
        return retransmissions;
    }

    public final void setRetransmissions(int retransmissions) {
        this.retransmissions = retransmissions;
    }

    public int ackCount = 0;

    public final int getAckCount() {
        return ackCount;
    }

    public final void setAckCount(int ackCount) {
        this.ackCount = ackCount;
    }

    public final void connect(@Nullable GimbalConnection connection) {
        if (getDevice().getGimbalConnectionState() == 4 || connection == null) {
            Communicator communicator = getGimbal().getCommunicator$gimabl_core_release();
            // Without a communicator nothing is connected and no error is raised.
            if (communicator != null) {
                communicator.createAndConnect(getDevice(), true);
            }
        } else {
            connection.connect();
        }
    }

    public BaseSendFileUpdater(@NonNull Context context, @NonNull GimbalDevice device, @NonNull Firmware firmware) {
        super(context, device, firmware);
    }

    @Override
    public int getRetransmissionCount() {
        return retransmissions;
    }

    @Override
    public void reset() {
        super.reset();
        // Only the retransmission counter is cleared here; ackCount and blockSize keep their
        // values across reset.
        retransmissions = 0;
    }

    @Override
    public void setBlockSize(int size) {
        blockSize = size;
    }

    @Override
    public int getBlockSize() {
        // A non-positive size falls back to the default block size
        return blockSize <= 0 ? getDefaultBlockSize() : blockSize;
    }

    public static final class Companion {

    }
}
