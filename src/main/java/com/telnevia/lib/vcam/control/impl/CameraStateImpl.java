/*
 * Answers camera status queries by forwarding each one to the vendor state client, which is
 * obtained from the session when the object is built. Any exception is logged at level 5 and
 * replaced by a fixed fallback value, so these queries do not throw.
 */
package com.telnevia.lib.vcam.control.impl;

import com.telnevia.lib.vcam.control.CameraState;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.control.customer.ICatchCameraState;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;

public class CameraStateImpl implements CameraState {
    public SdkParams sdkParams;
    public ICatchCameraState state;

    /**
     * Throws IchInvalidSessionException if the session cannot supply a state client.
     */
    public CameraStateImpl(SdkParams sdkParams, ICatchCameraSession session) throws IchInvalidSessionException {
        this.sdkParams = sdkParams;
        this.state = session.getStateClient();
    }

    @Override
    public boolean isCameraBusy() {
        try {
            return state.isCameraBusy();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        // On failure the camera is reported busy, the reverse of the false fallback used by every
        // other query here. A caller checking before a command therefore holds back when the state
        // is unknown.
        return true;
    }

    @Override
    public boolean isImageAutoDownloadSupported() {
        try {
            return state.supportImageAutoDownload();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        // A false result may mean either unsupported or a failed query, and callers cannot tell
        // which.
        return false;
    }

    @Override
    public boolean isMoviePlaying() {
        try {
            return state.isMoviePlaying();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean isMovieRecording() {
        try {
            return state.isMovieRecording();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean isTimeLapseStillOn() {
        try {
            return state.isTimeLapseStillOn();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean isTimeLapseVideoOn() {
        try {
            return state.isTimeLapseVideoOn();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

}
