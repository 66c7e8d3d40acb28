/*
 * Keeps one shared manager that binds the first connected camera's session to a message handler
 * running on its own thread, and relays camera events to it. start fetches the SDK, resolves the
 * session, copies its controller, property client and state plus the listener hub into the
 * handler, starts a fresh PROPERTY HandlerThread, and registers events 8 and 3 and itself as
 * observer once. Capture, panorama and movie-record completion events ask the handler for a status
 * refresh. A disconnect or a closed gimbal channel calls stop, which clears queued messages, quits
 * the thread and unregisters.
 */
package app.camera.dispatch;

import android.annotation.SuppressLint;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.control.PropertyClient;
import com.telnevia.lib.vcam.entity.CustomCameraEvent;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.session.LocalCameraSession;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.telnevia.lib.vcam.pancam.session.RemotePancamSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;


/**
 * Implements the SDK observer interface so this object itself is what start registers and stop
 * unregisters with the SDK.
 */
public class CameraSessionManager implements CameraEventObserver {
	/**
	 * Filled on the first getInstance call; the constructor is public, so further instances can
	 * still be created beside it.
	 */
	public static CameraSessionManager instance;
	public final String tag = CameraSessionManager.class.getName();

	/**
	 * Written only inside synchronized(this) blocks in start and stop and read under the same lock
	 * in isStarted; volatile also lets unlocked reads see the latest write.
	 */
	public volatile boolean started = false;

	/**
	 * Created once in the constructor and reused across start/stop cycles; each start rewires its
	 * fields and replaces its thread.
	 */
	public CameraMessageHandler propertyHandler;

	/**
	 * Holds one callback per target object in its listeners map; start hands this hub to the
	 * handler as its listener.
	 */
	public CameraEventHub observers;

	/**
	 * Null until start assigns it; getConnectedCamera and stop dereference it, so start must run
	 * first.
	 */
	public VCamSDK sdk;

	@SuppressLint("HandlerLeak")
	public CameraSessionManager() {
		observers = new CameraEventHub();
		propertyHandler = new CameraMessageHandler();
	}

	/**
	 * Adds the callback only when target has no entry yet, so a second call with the same target
	 * keeps the first callback.
	 */
	public void addObserver(Object target, CameraControl callback) {
		if (observers == null)
			return;
		if (!observers.listeners.containsKey(target)) {
			observers.listeners.put(target, callback);
		}
	}

	/**
	 * Creates the shared instance on first use and returns that same object on later calls.
	 */
	public static CameraSessionManager getInstance() {
		if (instance == null) {
			instance = new CameraSessionManager();
		}
		return instance;
	}


	/**
	 * Resolves through getConnectedCamera on every call, so the result follows whichever camera is
	 * first connected at that moment, or is null when none is.
	 */
	public RemoteCameraSession getRemoteCameraSession() {
		VCamera tmpCam = getConnectedCamera();
		return tmpCam == null ? null : tmpCam.getCameraSession();
	}

	public FileOperation getFileOperation() {
		// The remote session is held through its LocalCameraSession type to reach the file
		// operation; with no connected camera this returns null instead of throwing.
		LocalCameraSession localCameraSession = getRemoteCameraSession();
		return localCameraSession == null ? null
				: localCameraSession.getFileOperation();
	}

	/**
	 * Same camera lookup as getRemoteCameraSession, but returns that camera's pancam session.
	 */
	public RemotePancamSession getRemotePancamSession() {
		VCamera tmpCam = getConnectedCamera();
		return tmpCam == null ? null : tmpCam.getPancamSession();
	}

	public PropertyClient getPropertyClient() {
		RemoteCameraSession cameraSession = getRemoteCameraSession();
		return cameraSession == null ? null : cameraSession
				.getPropertyClient();
	}

	/**
	 * With several cameras connected, only the manager's first connected one is seen by every
	 * getter in this class.
	 */
	public VCamera getConnectedCamera() {
		CameraManager tmpCamMgr = sdk.getCameraManager();
		return tmpCamMgr == null ? null : tmpCamMgr
				.getFirstConnectedCamera();
	}

	public boolean isStarted() {
		synchronized (this) {
			return started;
		}
	}

	/**
	 * Order matters: the session must be found before the handler is wired, and the thread must be
	 * started before its looper can back a Handler.
	 */
	public void start() {
		sdk = VCamSDK.getInstance();
		RemoteCameraSession session = getRemoteCameraSession();
		// No connected session: stop resets the flag and tears down any thread and registration
		// left from an earlier run.
		if (session == null) {
			stop();
		} else {
			synchronized (this) {
				started = true;
			}
			// The handler's dependencies are replaced from the new session so queued work targets
			// the current camera.
			CameraMessageHandler handler = propertyHandler;
			handler.cameraController = session.getCameraController();
			handler.propertyClient = session.getPropertyClient();
			handler.cameraState = session.getCameraState();
			handler.listener = observers;
			// Quitting the previous thread before replacing it keeps repeated start calls from
			// leaving several PROPERTY threads running.
			if (handler.handlerThread != null) {
				handler.handlerThread.quit();
			}
			handler.handlerThread = new HandlerThread("PROPERTY");
			handler.handlerThread.start();
			// MessageCallback is an inner class of this handler instance, so messages are
			// processed with the fields set just above.
			handler.handler = new Handler(handler.handlerThread.getLooper(),
					handler.new MessageCallback());
			// The guard keeps events and the observer registered once even when start runs again
			// without a stop in between.
			if (!sdk.isObserverRegistered(this)) {
				session.registerEvent(8);
				session.registerEvent(3);
				sdk.registerObserver(this);
			}
		}
	}

	/**
	 * Each teardown step checks its field for null first, so a second stop finds no handler or
	 * thread left to clear.
	 */
	public void stop() {
		synchronized (this) {
			started = false;
		}
		CameraMessageHandler handler = propertyHandler;
		Handler messageHandler = handler.handler;
		if (messageHandler != null) {
			// Passing null removes every pending callback and message, so no queued work runs
			// after stop.
			messageHandler.removeCallbacksAndMessages(null);
			handler.handler = null;
		}
		HandlerThread handlerThread = handler.handlerThread;
		if (handlerThread != null) {
			if (handlerThread.getLooper() != null) {
				// Quitting the looper ends the thread's message loop; messages still queued are
				// discarded.
				handlerThread.getLooper().quit();
			}
			handler.handlerThread = null;
		}
		// Events are unregistered only while a session is still reachable. The observer is
		// unregistered either way, so the next start registers events on the new session.
		if (sdk.isObserverRegistered(this)) {
			if (getRemoteCameraSession() != null) {
				getRemoteCameraSession().unregisterEvent(8);
				getRemoteCameraSession().unregisterEvent(3);
			}
			sdk.unregisterObserver(this);
		}

	}


	public void removeObserver(Object target) {
		if (observers == null)
			return;
		if (observers.listeners.containsKey(target)) {
			observers.listeners.remove(target);
		}
	}

	@Override
	public void onCaptureStart(@NonNull String serial) {
		// Events this class does not handle itself go to the interface defaults.
		CameraEventObserver.super.onCaptureStart(serial);
	}

	@Override
	public void onCaptureComplete(@NonNull String serial) {
		// propertyHandler is public and could be cleared from outside, which is the only case this
		// null check catches.
		if (propertyHandler != null) {
			propertyHandler.requestStatus();
		}
	}

	/**
	 * Empty bodies: SD card attach and detach reach no listener through this class.
	 */
	@Override
	public void onSdCardAttached(@NonNull String serial) {

	}

	@Override
	public void onSdCardDetached(@NonNull String serial) {

	}

	@Override
	public void onSdCardFull(@NonNull String serial) {
		CameraEventObserver.super.onSdCardFull(serial);
	}

	@Override
	public void onPanoramaComplete(@NonNull String serial, @NonNull String[] filenames) {
		if (propertyHandler != null) {
			propertyHandler.requestStatus();
		}
	}

	@Override
	public void onMovieRecordComplete(@NonNull String serial) {
		if (propertyHandler != null) {
			propertyHandler.requestStatus();
		}
	}

	@Override
	public void onUsbFrameTransferFailed(@NonNull String serial) {
		CameraEventObserver.super.onUsbFrameTransferFailed(serial);
	}

	@Override
	public void onDisconnected(@NonNull String serial) {
		// Tears down the handler and unregisters, so a later start is needed once a camera is
		// connected again.
		stop();
	}

	@Override
	public void onLiveNetworkDisconnected(@NonNull String serial) {
		CameraEventObserver.super.onLiveNetworkDisconnected(serial);
	}

	@Override
	public void onFileDownload(@NonNull String serial, @NonNull FileInfo download) {
		CameraEventObserver.super.onFileDownload(serial, download);
	}

	@Override
	public void onVideoStreamNoEISInformation(@NonNull String serial) {
		CameraEventObserver.super.onVideoStreamNoEISInformation(serial);
	}

	@Override
	public void onUsbAttached(@NonNull UsbDevice device) {
		CameraEventObserver.super.onUsbAttached(device);
	}

	@Override
	public void onUsbDetached(@NonNull UsbDevice device) {
		CameraEventObserver.super.onUsbDetached(device);
	}

	@Override
	public void onVideoCachingProgress(@NonNull String serial, double percent) {
		CameraEventObserver.super.onVideoCachingProgress(serial, percent);
	}

	@Override
	public void onVideoPlayingProgress(@NonNull String serial, double percent) {
		CameraEventObserver.super.onVideoPlayingProgress(serial, percent);
	}

	@Override
	public void onVideoPlayingEnd(@NonNull String serial) {
		CameraEventObserver.super.onVideoPlayingEnd(serial);
	}

	@Override
	public void onVideoCacheLoadingProgress(@NonNull String serial, int percent) {
		CameraEventObserver.super.onVideoCacheLoadingProgress(serial, percent);
	}

	@Override
	public void onVideoCacheLoadingStateChanged(@NonNull String serial, boolean ready) {
		CameraEventObserver.super.onVideoCacheLoadingStateChanged(serial, ready);
	}

	@Override
	public void onFirmwareUpdatePowerOff(@NonNull String serial) {
		CameraEventObserver.super.onFirmwareUpdatePowerOff(serial);
	}

	@Override
	public void onFirmwareUpdateComplete(@NonNull String serial) {
		CameraEventObserver.super.onFirmwareUpdateComplete(serial);
	}

	@Override
	public void onCustomEvent(@NonNull String serial, @NonNull CustomCameraEvent event) {
		CameraEventObserver.super.onCustomEvent(serial, event);
	}

	@Override
	public void onGimbalCommChannelClosed() {
		// A closed gimbal channel is handled the same way as a camera disconnect.
		stop();
	}

	@Override
	public void onGimbalCommChannelOpenFailed() {
		CameraEventObserver.super.onGimbalCommChannelOpenFailed();
	}

	@Override
	public void onGimbalCommChannelOpened() {
		CameraEventObserver.super.onGimbalCommChannelOpened();
	}

	@Override
	public void onSdkReleased() {
		CameraEventObserver.super.onSdkReleased();
	}

	@Override
	public void onVideoOff(@NonNull String serial) {
		CameraEventObserver.super.onVideoOff(serial);
	}

	@Override
	public void onVideoOn(@NonNull String serial) {
		CameraEventObserver.super.onVideoOn(serial);
	}
}
