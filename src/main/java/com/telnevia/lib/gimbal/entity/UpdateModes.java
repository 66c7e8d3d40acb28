/*
 * Stores update-capability bytes per device type, such as the GIMBAL, KEYBOARD and BLUETOOTH codes
 * 4 to 6, and answers capability queries from them. isUpdateSupported gates every other query, and
 * each feature query then tests one bit of the first byte. For example, a first byte of 18 sets
 * the masks 16 and 2, so only isSendingAndUpdatingSupported and isAfterSentWithBleSupported return
 * true.
 */
package com.telnevia.lib.gimbal.entity;

import android.util.SparseArray;

public final class UpdateModes {
    public static final Companion Companion = new Companion();
    public static final int BLUETOOTH = 6;
    public static final int GIMBAL = 4;
    public static final int KEYBOARD = 5;
    public final SparseArray<byte[]> modes = new SparseArray<>();

    public static final class Companion {
        public Companion() {
        }
    }

    /**
     * Replaces any bytes stored earlier for the same type.
     */
    public final void put$gimabl_core_release(int type, byte[] value) {
        this.modes.put(type, value);
    }

    private final boolean isLengthEnough(int type, int length) {
        return this.modes.get(type) != null && this.modes.get(type).length >= length;
    }

    public final boolean isAfterSentWithBleSupported(int type) {
        return isUpdateSupported(type) && isLengthEnough(type, 1) && (this.modes.get(type)[0] & 2) == 2;
    }

    public final boolean isSendingAndUpdatingSupported(int type) {
        return isUpdateSupported(type) && isLengthEnough(type, 1) && (this.modes.get(type)[0] & 16) == 16;
    }

    public final boolean isSendingAndUpdatingSwitchMcuNoTargetSupported(int type) {
        return isUpdateSupported(type) && isLengthEnough(type, 1) && (this.modes.get(type)[0] & 8) == 8;
    }

    public final boolean isSendingAndUpdatingSwitchMcuWithTargetSupported(int type) {
        return isUpdateSupported(type) && isLengthEnough(type, 1) && (this.modes.get(type)[0] & 4) == 4;
    }

    public final boolean isThirdPartOtaSupported(int type) {
        return isUpdateSupported(type) && isLengthEnough(type, 1) && (this.modes.get(type)[0] & 32) == 32;
    }

    // Supported when the mode bytes exist and at least one of them is non-zero.
    public final boolean isUpdateSupported(int type) {
        byte[] mode = this.modes.get(type);
        if (mode == null || mode.length == 0) {
            return false;
        }
        for (byte b : mode) {
            if (b != 0) {
                return true;
            }
        }
        return false;
    }

    public final boolean isWifiSupported(int type) {
        return isUpdateSupported(type) && isLengthEnough(type, 1) && (this.modes.get(type)[0] & 1) == 1;
    }
}
