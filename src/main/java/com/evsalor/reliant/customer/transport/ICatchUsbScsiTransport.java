/*
 * Wraps an Android USB device as a mass-storage SCSI transport whose operations all go through
 * static native calls. The constructor records the device name and pushes the connection and
 * device details into UsbTransportBulkUtil. prepareTransport then opens the native SCSI channel by
 * that device name, and destroyTransport releases the native core. executeScsiCommand checks the
 * caller's buffer against the command's declared length before the native call, and turns the
 * try-again code into an exception. Mode queries and playback or preview switches return the
 * native result unchanged.
 */
package com.evsalor.reliant.customer.transport;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.evsalor.reliant.core.UsbTransportBulkUtil;
import com.evsalor.reliant.core.jni.JUsbTransportCore;
import com.evsalor.reliant.core.jni.JUsbTransportMsdc;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.exception.IchTryAgainException;
import com.evsalor.reliant.customer.type.ICatchScsiCommandInfo;

public class ICatchUsbScsiTransport implements ICatchITransport {

	/**
	 * Native return code that executeScsiCommand raises as IchTryAgainException instead of
	 * returning.
	 */
	public static final int USB_TRANSPORT_ERROR_TRY_AGAIN = -200;

	public String deviceName = null;

	/**
	 * @throws IchInvalidArgumentException not valid
	 * @throws IchTransportException       in valid transport
	 */
	public ICatchUsbScsiTransport(UsbDevice usbDevice, UsbDeviceConnection usbDeviceConnection) throws IchInvalidArgumentException, IchTransportException {
		if (usbDevice == null) {
			throw new IchInvalidArgumentException("The usb device and its connection should not be null.");
		}
		this.deviceName = usbDevice.getDeviceName();
		// A null connection skips the connection update, so only the device information is passed
		// on.
		if (usbDeviceConnection != null) {
			UsbTransportBulkUtil.updateConnection(usbDeviceConnection);
		}
		UsbTransportBulkUtil.updateInformationJellyBean(usbDevice);
	}

	@Override
	public boolean destroyTransport() throws IchTransportException {
		return JUsbTransportCore.release_Jni();
	}

	/**
	 * @throws IchInvalidArgumentException not valid
	 * @throws IchTransportException       in valid transport
	 * @throws IchTryAgainException        need try again
	 */
	public int executeScsiCommand(final ICatchScsiCommandInfo commandInfo, byte[] data) throws IchInvalidArgumentException, IchTransportException, IchTryAgainException {
		if (commandInfo == null) {
			throw new IchInvalidArgumentException("Invalid argument, the command info should not be null.");
		}
		int buffSize = commandInfo.getDataLength();
		// data may be null only when the declared length is zero or less; the order of tests keeps
		// data.length from being read on null. For example, length 512 with a 256-byte array
		// throws, and length 0 with null passes.
		if ((buffSize > 0 && data == null) || (buffSize > 0 && buffSize > data.length)) {
			throw new IchInvalidArgumentException("Not enough buffer to hold transfer data.");
		}
		int result = JUsbTransportMsdc.executeScsiCommand_Jni(commandInfo, data);
		// Every other result, including other negative codes, is returned to the caller as is.
		if (result == USB_TRANSPORT_ERROR_TRY_AGAIN) {
			throw new IchTryAgainException("Wait resource timeout, please try again.");
		}
		return result;
	}

	/**
	 * @throws IchTransportException in valid transport
	 */
	public int getCurrentMode() throws IchTransportException {
		return JUsbTransportMsdc.getCurrentMode_Jni();
	}

	@Override
	public boolean prepareTransport() throws IchTransportException {
		return JUsbTransportCore.initMsdcScsi_Jni(deviceName);
	}

	/**
	 * @throws IchTransportException in valid transport
	 */
	public int switchToPlayback() throws IchTransportException {
		return JUsbTransportMsdc.switchToPlayback_Jni();
	}

	/**
	 * @throws IchTransportException in valid transport
	 */
	public int switchToPreview() throws IchTransportException {
		return JUsbTransportMsdc.switchToPreview_Jni();
	}

}
