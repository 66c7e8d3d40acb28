/*
 * Camera reached over USB. It adds the backing UsbDevice, preview and playback mode switching and
 * the SCSI mode, and fixes its type to USB.
 */
package com.telnevia.lib.vcam.pancam;

import android.hardware.usb.UsbDevice;

import androidx.annotation.NonNull;

public interface UsbCamera extends VCamera {

    /**
     * Returns device associated with camera
     */
     @NonNull
     UsbDevice getUsbDevice();

    /**
     * 切换预览模式
     */
    boolean switchToPreview();

    /**
     * 切换回放模式
     */
    boolean switchToPlayback();

    /**
     * 获取scsi模式
     */
    int getScsiMode();

    @NonNull
    @Override
    default Type getType() {
        return Type.USB;
    }
}
