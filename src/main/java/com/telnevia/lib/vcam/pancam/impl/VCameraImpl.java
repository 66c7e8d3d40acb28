/*
 * Runs a camera's connection lifecycle over a transport that each subclass supplies through
 * getTransport. connect does its work on the SDK executor: it prepares the transport, opens a
 * camera session and a pancam session, then plugs a new gimbal communicator into the process-wide
 * Gimbal singleton. connectionState coordinates connect and disconnect when they overlap, and
 * disconnect tears everything down asynchronously before returning the state to idle. A static
 * owner field records which instance's communicator is plugged in, so only that instance unplugs
 * it. destroy disconnects first and then marks the instance destroyed, after which connect throws.
 */
package com.telnevia.lib.vcam.pancam.impl;

import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.vcam.callback.SimpleCallback;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.exception.CameraDestroyedException;
import com.telnevia.lib.vcam.gimbal.GimbalCommunicator;
import com.telnevia.lib.vcam.gimbal.GimbalController;
import com.telnevia.lib.vcam.gimbal.GimbalControllerImpl;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.telnevia.lib.vcam.pancam.session.RemotePancamSession;
import com.telnevia.lib.vcam.pancam.session.impl.RemoteCameraSessionImpl;
import com.telnevia.lib.vcam.pancam.session.impl.RemotePancamSessionImpl;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.transport.ICatchITransport;

import data.callback.ValueCallback;
import app.events.dispatch.ThreadMode2;

public abstract class VCameraImpl implements VCamera, CameraEventObserver {
    public final SdkParams sdkParams;
    public final CameraManager.CameraLifecycleCallback lifecycleCallback;
    /**
     * Set only inside destroy's teardown callback; checkState rejects connects once it is set, and
     * disconnect returns early without tearing anything down.
     */
    public boolean isDestroyed;
    /**
     * Filled by connect from getTransport, and destroyed by disconnect's executor task.
     */
    public ICatchITransport transport;
    public RemoteCameraSession cameraSession;
    public RemotePancamSession pancamSession;
    public GimbalControllerImpl gimbalController;
    // 0: idle, 1: disconnecting, 2: connecting, 3: connected
    public int connectionState = 0;
    public String name;
    /**
     * Shared by every instance and guarded by the class lock: the camera whose communicator is
     * currently plugged into the Gimbal singleton, or null.
     */
    private static VCameraImpl gimbalOwner;

    public VCameraImpl(SdkParams sdkParams, CameraManager.CameraLifecycleCallback lifecycleCallback) {
        this.sdkParams = sdkParams;
        this.lifecycleCallback = lifecycleCallback;
        // Runs before any subclass constructor body, so subclass fields are still unset when the
        // callback sees this object.
        lifecycleCallback.onCameraCreated(this);
    }

    private void checkState() {
        synchronized (this) {
            if (isDestroyed) {
                throw new CameraDestroyedException(getClass().getSimpleName() + " has been destroyed!");
            }
        }
    }

    /**
     * If a camera connected later, it took ownership, so an older camera releasing here leaves the
     * newer camera's communicator plugged in.
     */
    private void releaseGimbalCommunicator(Gimbal gimbal) {
        synchronized (VCameraImpl.class) {
            if (gimbalOwner == this) {
                gimbal.removeCommunicator();
                gimbalOwner = null;
            }
        }
    }

    @Override
    public void closeGimbalCommChannel() {
        getGimbalCommunicator().disconnect();
    }

    /**
     * Already connected succeeds at once, and an in-progress connect makes this request fail; both
     * checks run under the instance lock on the caller thread.
     */
    public void connect(boolean keepStream, ValueCallback<Boolean> connectCallback) {
        checkState();
        synchronized (this) {
            if (connectionState == 3) {
                handleConnectCallback(connectCallback, true);
                return;
            }
            if (connectionState == 2) {
                sdkParams.logger.log(Log.WARN, "正在连接...忽略本次连接请求");
                handleConnectCallback(connectCallback, false);
                return;
            }
        }
        // When state is 1 (disconnecting), poll every 100 ms. If the disconnect finishes on try
        // 12, waitingTries stays 12 and the connect proceeds. If it is still disconnecting after
        // 50 tries, the request fails.
        sdkParams.executorService.execute(() -> {
            // Wait up to 5 seconds for a pending disconnect to finish
            int waitingTries = 0;
            while (connectionState == 1 && waitingTries < 50) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                waitingTries++;
            }
            if (waitingTries >= 50) {
                disconnect();
                sdkParams.logger.log(Log.WARN, "断开当前连接超时...本次连接请求失败");
                handleConnectCallback(connectCallback, false);
                return;
            }
            // Checked again because another connect may have started or finished while this one
            // waited; whichever outcome it reached is reported.
            synchronized (this) {
                if (connectionState == 2 || connectionState == 3) {
                    handleConnectCallback(connectCallback, connectionState == 3);
                    return;
                }
                connectionState = 2;
            }

            transport = getTransport();
            if (transport != null) {
                boolean success = false;
                try {
                    success = transport.prepareTransport();
                } catch (IchTransportException e) {
                    sdkParams.logger.log(Log.WARN, e.getMessage(), e);
                }
                cameraSession = new RemoteCameraSessionImpl(this, sdkParams, transport, keepStream);
                pancamSession = new RemotePancamSessionImpl(this, sdkParams, transport);
                cameraSession.registerEvent(8);
                // Short-circuits: if prepareTransport returned false or threw, neither session's
                // create runs, and if the camera session fails, the pancam session is not created.
                success = success && cameraSession.create() && pancamSession.create();
                if (success) {
                    gimbalController = new GimbalControllerImpl(new GimbalCommunicator(sdkParams, this));
                    Gimbal gimbal = Gimbal.Companion.getInstance();
                    // The class lock keeps this replace-and-take-ownership step from interleaving
                    // with another camera's releaseGimbalCommunicator.
                    synchronized (VCameraImpl.class) {
                        if (gimbal.isCommunicatorPlugged()) {
                            gimbal.removeCommunicator();
                        }
                        gimbal.plugCommunicator(gimbalController.getCommunicator());
                        gimbalOwner = this;
                    }
                    gimbal.registerObserver(this);
                    connectionState = 3;
                    handleConnectCallback(connectCallback, true);
                } else {
                    // Tears down the transport and the sessions that were partly created; the
                    // state passes through 1 and returns to 0 asynchronously.
                    disconnect();
                    handleConnectCallback(connectCallback, false);
                }
            } else {
                // No transport, so there is nothing to tear down; go straight back to idle.
                connectionState = 0;
                handleConnectCallback(connectCallback, false);
            }
        });
    }

    @Override
    public void destroy() {
        destroy(null);
    }

    @Override
    @CallSuper
    public synchronized void destroy(SimpleCallback callback) {
        // The destroyed flag and the lifecycle notification wait until the teardown task finishes.
        // On an already destroyed camera, disconnect returns early, so this callback never runs.
        disconnect(() -> {
            lifecycleCallback.onCameraDestroyed(this);
            isDestroyed = true;
            releaseGimbalCommunicator(Gimbal.Companion.getInstance());
            if (callback != null) {
                callback.onCallback();
            }
        });
    }

    @Override
    public void disconnect() {
        disconnect(null);
    }

    @Override
    @CallSuper
    public void disconnect(SimpleCallback callback) {
        // The gimbal is released synchronously on the caller thread, even when the camera is
        // already destroyed.
        if (gimbalController != null) {
            gimbalController.getCommunicator().disconnect();
        }
        Gimbal gimbal = Gimbal.Companion.getInstance();
        releaseGimbalCommunicator(gimbal);
        gimbal.unregisterObserver(this);
        if (isDestroyed) {
            return;
        }
        // A connect that arrives now waits in its polling loop until the executor task below sets
        // the state back to 0.
        connectionState = 1;
        sdkParams.executorService.execute(() -> {
            if (transport != null) {
                try {
                    transport.destroyTransport();
                } catch (Exception e) {
                    sdkParams.logger.log(Log.WARN, e.getMessage(), e);
                }
            }
            if (cameraSession != null) {
                cameraSession.destroy();
            }
            if (pancamSession != null) {
                pancamSession.destroy();
            }
            connectionState = 0;
            // Published after every teardown, including the one that follows a failed connect.
            sdkParams.getPublisher().onSdkReleased();
            if (callback != null) {
                callback.onCallback();
            }
        });
    }

    @Override
    public RemoteCameraSession getCameraSession() {
        return cameraSession;
    }

    @Override
    public int getConnectionState() {
        return connectionState;
    }

    @Nullable
    public GimbalCommunicator getGimbalCommunicator() {
        // Needs a connect that got as far as gimbal setup; before that, gimbalController is null.
        // The channel open and close methods and getGimbalDevice depend on this too.
        return gimbalController.getCommunicator();
    }

    @Override
    public GimbalController getGimbalController() {
        return gimbalController;
    }

    @Override
    public GimbalDevice getGimbalDevice() {
        return gimbalController.getCommunicator().getDevice();
    }

    @Override
    public RemotePancamSession getPancamSession() {
        return pancamSession;
    }

    public abstract ICatchITransport getTransport();

    public void handleConnectCallback(ValueCallback<Boolean> callback, boolean success) {
        if (callback != null) {
            // A null callback is skipped; otherwise the result is always delivered on the main
            // thread, not on the executor.
            sdkParams.posterDispatcher.post(ThreadMode2.MAIN, () -> callback.accept(success));
        }
    }

    @Override
    public void onDisconnected(@NonNull String sessionId) {
        // Only the loss of this camera's current session triggers a disconnect; events for other
        // session ids are ignored.
        if (cameraSession != null && cameraSession.getSessionId().equals(sessionId)) {
            disconnect();
        }
    }

    @Override
    public void openGimbalCommChannel() {
        getGimbalCommunicator().connect();
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}
