package com.evsalor.control.customer;

import com.evsalor.control.core.feature.ICatchCameraControlImpl;
import com.evsalor.control.core.feature.ICatchCameraInfoImpl;
import com.evsalor.control.core.feature.ICatchCameraPlaybackImpl;
import com.evsalor.control.core.feature.ICatchCameraPropertyImpl;
import com.evsalor.control.core.feature.ICatchCameraStateImpl;
import com.evsalor.control.core.feature.ICatchSingletonFactory;
import com.evsalor.control.core.jni.JCameraSession;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.transport.ICatchINETTransport;
import com.evsalor.reliant.customer.transport.ICatchITransport;
import com.evsalor.reliant.customer.transport.ICatchUVCBulkTransport;
import com.evsalor.reliant.customer.transport.ICatchUVCIsoTransport;
import com.evsalor.reliant.customer.transport.ICatchUsbScsiTransport;

/**
 * Wraps one native session ID and the five feature clients bound to it. The clients stay null
 * until prepareSession succeeds. A negative ID marks an invalid session.
 */
public class ICatchCameraSession {

	/** The session ID. */
	public int sessionID;

	/** The Camera Info client. */
	public ICatchCameraInfo infoClient;

	/** The Camera state client. */
	public ICatchCameraState stateClient;

	/** The Camera control client. */
	public ICatchCameraControl controlClient;

	/** The Camera property client. */
	public ICatchCameraProperty propertyClient;

	/** The Camera playback client. */
	public ICatchCameraPlayback playbackClient;


	/**
	 * Creates a new session for this camera.
	 */
	public ICatchCameraSession() {
		// The native layer may return a negative ID. It is kept as is; checkSession rejects it
		// later.
		sessionID = JCameraSession.createJniSession_Jni();
	}

	/**
	 * Checks that the session is valid.
	 *
	 * @throws IchInvalidSessionException the invalid session exception
	 */
	private void checkSession() throws IchInvalidSessionException {
		// Only negative IDs are rejected. Zero counts as valid.
		if (this.sessionID < 0) {
			throw new IchInvalidSessionException();
		}
	}

    /**
     * Creates the session for the specified camera.
     *
	 * @return the new session
     */
	public static ICatchCameraSession createSession() {
		return new ICatchCameraSession();
	}

	/**
	 * Get the CameraAssist for the specified transport.
     *
	 * @param transport the specified transport
	 * @return the CameraAssist
	 * @throws IchInvalidArgumentException the ich invalid argument exception
	 */
	public static ICatchCameraAssist getCameraAssist(ICatchITransport transport)
			throws IchInvalidArgumentException {
		return ICatchSingletonFactory.getInstance().getCameraAssist(transport);
	}

	/**
	 * Get the specified ICatchCameraConfig.
	 *
	 * @param transport the specified transport
	 * @return the CameraConfig
	 * @throws IchInvalidArgumentException the ich invalid argument exception
	 */
	public static ICatchCameraConfig getCameraConfig(ICatchITransport transport)
			throws IchInvalidArgumentException {
		return ICatchSingletonFactory.getInstance().getCameraConfig(transport);
	}

	/**
	 * Checks connection status
	 *
	 * @return returns true if connection is ok else false.
	 * @throws IchInvalidSessionException the invalid session exception
	 */
	public boolean checkConnection() throws IchInvalidSessionException {
		this.checkSession();
		return JCameraSession.checkConnection_Jni(sessionID);
	}

	/**
	 * Terminate the SDK session and release the related resources
	 *
	 * @return true, if successfully destroyed
	 * @throws IchInvalidSessionException the invalid session exception
	 */
	public boolean destroySession() throws IchInvalidSessionException {
		// A session with a negative ID is reported as destroyed without calling the native layer.
		// The ID and clients are not reset afterwards, so the getters keep passing checkSession.
		if (sessionID < 0)
			return true;
		return JCameraSession.destroySession_Jni(sessionID);
	}

	/**
	 * Gets the ICatchControlClient
	 *
	 * @return the ICatchCameraControl
	 * @throws IchInvalidSessionException the ich invalid session exception
	 */
	public ICatchCameraControl getControlClient()
			throws IchInvalidSessionException {
		this.checkSession();
		// This is null until prepareSession has returned true, even though checkSession passed.
		return controlClient;
	}

	/**
	 * Get the ICatchCameraInfo
	 *
	 * @return the ICatchCameraInfo
	 * @throws IchInvalidSessionException the ich invalid session exception
	 */
	public ICatchCameraInfo getInfoClient() throws IchInvalidSessionException {
		this.checkSession();
		return infoClient;
	}

	/**
	 * Get the ICatchCameraPlayback
	 *
	 * @return the ICatchCameraPlayback
	 * @throws IchInvalidSessionException the ich invalid session exception
	 */
	public ICatchCameraPlayback getPlaybackClient()
			throws IchInvalidSessionException {
		this.checkSession();
		return playbackClient;
	}

	/**
	 * Gets the ICatchCameraProperty
	 *
	 * @return the ICatchCameraProperty
	 * @throws IchInvalidSessionException the ich invalid session exception
	 */
	public ICatchCameraProperty getPropertyClient()
			throws IchInvalidSessionException {
		this.checkSession();
		return propertyClient;
	}

	/**
	 * Gets the session id.
	 *
	 * @return ID of the current session
	 */
	@Deprecated
	public int getSessionID() {
		// Unlike the client getters, this does not check the session and may return a negative ID.
		return sessionID;
	}

	/**
	 * Gets the ICatchCameraState
	 *
	 * @return the ICatchCameraState
	 * @throws IchInvalidSessionException the ich invalid session exception
	 */
	public ICatchCameraState getStateClient()
			throws IchInvalidSessionException {
		this.checkSession();
		return stateClient;
	}

	/**
	 * Prepares the session for the given transport.
	 *
	 * @param transport the transport to be used
	 * @return returns true if connected; false otherwise.
	 * @throws IchTransportException if the transport is not supported
	 */
	public boolean prepareSession(ICatchITransport transport) throws IchTransportException {

		// The transport is matched by instanceof, in this order. A null transport matches none of
		// the branches and reaches the exception below.
		if (transport instanceof ICatchINETTransport) {
			ICatchINETTransport inettransport = (ICatchINETTransport)transport;
			// Does not call checkSession, so a negative ID is passed to the native layer
			// unchanged. A negative native result leaves every client as it was.
			if (JCameraSession.prepareSession_Jni(sessionID, inettransport.getIpAddress(), "", "") < 0) {
				return false;
			}
		} else if (transport instanceof ICatchUVCBulkTransport) {
			// The bulk transport passes true and -1 for the vendor, product and descriptor
			// arguments. Only the ISO branch supplies real values.
			if (JCameraSession.prepareSession_Jni(sessionID, true, -1, -1, -1) < 0) {
				return false;
			}
		} else if (transport instanceof ICatchUVCIsoTransport) {
			ICatchUVCIsoTransport uvcIsoTransport = (ICatchUVCIsoTransport)transport;
			// The ISO transport passes false together with the vendor ID, product ID and file
			// descriptor taken from the transport.
			if (JCameraSession.prepareSession_Jni(sessionID, false, uvcIsoTransport.getVendorID(),
					uvcIsoTransport.getProductID(), uvcIsoTransport.getFileDescriptor()) < 0) {
				return false;
			}
		} else if (transport instanceof ICatchUsbScsiTransport) {
			// Uses the same native call and arguments as the bulk transport.
			if (JCameraSession.prepareSession_Jni(sessionID, true, -1, -1, -1) < 0) {
				return false;
			}
		} else {
			// An unknown type throws instead of returning false, so callers can tell failure to
			// connect apart from misuse.
			throw new IchTransportException("Transport not supported ["+transport+"]");
		}

		//Create all clients.
		infoClient = new ICatchCameraInfoImpl(sessionID);
		// Clients are created only after the native prepare succeeds. Calling this again replaces
		// all five with new instances.
		stateClient = new ICatchCameraStateImpl(sessionID);
		// The control client is the only one that receives the transport.
		controlClient = new ICatchCameraControlImpl(sessionID, transport);
		propertyClient = new ICatchCameraPropertyImpl(sessionID);
		playbackClient = new ICatchCameraPlaybackImpl(sessionID);
		return true;
	}
}
