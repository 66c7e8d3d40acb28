package com.evsalor.control.core.feature;

import com.evsalor.control.customer.ICatchCameraAssist;
import com.evsalor.control.customer.ICatchCameraConfig;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.transport.ICatchINETTransport;
import com.evsalor.reliant.customer.transport.ICatchITransport;

/**
 * Makes the session-less helpers for a transport. The native calls behind them name the camera by
 * cameraUID (its IP address on a network transport, empty over USB) and the link by modeNum (0
 * network, 1 USB).
 */
public class ICatchSingletonFactory {
	public static final ICatchSingletonFactory instance = new ICatchSingletonFactory();

	public static ICatchSingletonFactory getInstance() {
		return instance;
	}

	public ICatchCameraAssist getCameraAssist(ICatchITransport transport) throws IchInvalidArgumentException {
		checkTransport(transport);
		return new ICatchCameraAssistImpl(cameraUID(transport), modeNum(transport));
	}

	public ICatchCameraConfig getCameraConfig(ICatchITransport transport) throws IchInvalidArgumentException {
		checkTransport(transport);
		return new ICatchCameraConfigImpl(cameraUID(transport), modeNum(transport));
	}

	private static void checkTransport(ICatchITransport transport) throws IchInvalidArgumentException {
		if (transport == null) {
			throw new IchInvalidArgumentException("The transport should not be null.");
		}
	}

	private static String cameraUID(ICatchITransport transport) {
		return transport instanceof ICatchINETTransport ? ((ICatchINETTransport) transport).getIpAddress() : "";
	}

	private static int modeNum(ICatchITransport transport) {
		return transport instanceof ICatchINETTransport ? 0 : 1;
	}
}
