/*
 * Forwards mode switches, raw SCSI commands and the current-mode query to native code. It returns
 * the native int codes unchecked, so callers must interpret them.
 */
package com.evsalor.reliant.core.jni;

import com.evsalor.reliant.customer.type.ICatchScsiCommandInfo;

public class JUsbTransportMsdc {
    public JUsbTransportMsdc() {
    }

    public static int switchToPreview_Jni() {
        return switchToPreview();
    }

    public static int switchToPlayback_Jni() {
        return switchToPlayback();
    }

    /**
     * Sends the command description as its toString text. The buffer reference goes to native code
     * as-is.
     */
    public static int executeScsiCommand_Jni(ICatchScsiCommandInfo cmdInfo, byte[] buffer) {
        return executeScsiCommand(cmdInfo.toString(), buffer);
    }

    public static int getCurrentMode_Jni() {
        return getCurrentMode();
    }

    public static native int switchToPreview();

    public static native int switchToPlayback();

    public static native int executeScsiCommand(String cmdInfo, byte[] buffer);

    public static native int getCurrentMode();

    static {
        System.loadLibrary("usb_transport");
    }
}
