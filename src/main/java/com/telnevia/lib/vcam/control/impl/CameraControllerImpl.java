/*
 * Adapts the vendor camera control client to the CameraController interface. The constructor takes
 * the control client from the session and builds an assist object from the file transport. Each
 * method then forwards one call, and most of them log any exception at level 5 and return false.
 * The only state kept here is the preview mode, updated only after a successful change. Vendor
 * calls that return Object are mapped to boolean by runtime type, and any other type counts as
 * failure.
 */
package com.telnevia.lib.vcam.control.impl;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.control.CameraController;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.util.DataConverter;
import com.evsalor.control.customer.ICatchCameraAssist;
import com.evsalor.control.customer.ICatchCameraControl;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.transport.ICatchITransport;
import com.evsalor.reliant.customer.type.ICatchFile;

import java.util.Objects;

public class CameraControllerImpl implements CameraController {
    public final SdkParams sdkParams;
    public final ICatchCameraSession session;
    public final ICatchCameraControl control;
    public final ICatchCameraAssist assist;
    /**
     * Last preview mode the camera accepted through changePreviewMode. It stays -1 until the first
     * successful change and is not refreshed if the mode changes by any other route.
     */
    public int previewMode = -1;

    /**
     * Exceptions from getting the control client or creating the assist are not caught, so
     * construction fails as a whole rather than leaving a field unset.
     */
    public CameraControllerImpl(SdkParams sdkParams, ICatchCameraSession session, ICatchITransport fileTransport) throws IchInvalidSessionException, IchInvalidArgumentException {
        this.sdkParams = sdkParams;
        this.session = session;
        this.control = session.getControlClient();
        this.assist = ICatchCameraSession.getCameraAssist(fileTransport);
    }

    @Override
    public boolean capturePhoto() {
        try {
            return control.capturePhoto();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean changePreviewMode(int mode) {
        try {
            boolean changed = control.changePreviewMode(mode);
            // The cached mode changes only on a true result, so a refused or failed switch leaves
            // getCurrentPreviewMode reporting the previous mode.
            if (changed) {
                this.previewMode = mode;
            }
            return changed;
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean formatStorage() {
        try {
            Object result = control.formatStorage();
            // Success arrives as either an Integer 0 or a Boolean true. For example, Integer 0
            // gives true and Integer -1 gives false, while null or any other type falls through to
            // false.
            if (result instanceof Integer) {
                return (int) result == 0;
            } else if (result instanceof Boolean) {
                return (boolean) result;
            }
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Exposes the raw vendor control client for calls that this interface does not wrap.
     */
    public ICatchCameraControl getControl() {
        return control;
    }

    @Override
    public int getCurrentPreviewMode() {
        return previewMode;
    }

    @Override
    public boolean previewMove(int direction, int degree) {
        try {
            return control.pan(direction, degree);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean resetPreviewMove() {
        return control.panReset();
    }

    @Override
    public boolean setFileProtection(FileInfo fileInfo, int protect) {
        try {
            // The FileInfo is converted to the vendor file type first, and a conversion failure is
            // caught by the same handler and yields false.
            ICatchFile file = DataConverter.toICatchFile(fileInfo);
            return control.setFileProtection(file, protect);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean startMovieRecord() {
        try {
            Object result = control.startMovieRecord();
            // The raw result is logged at level 3 before it is mapped, so the actual vendor return
            // value stays visible.
            sdkParams.logger.log(3, "startMovieRecord: " + result);
            if (result instanceof Integer) {
                // Start counts any non-negative Integer as success, while stop requires exactly 0.
                // For example, a result of 1 means started here but is a failure in
                // stopMovieRecord.
                return (int) result >= 0;
            } else if (result instanceof Boolean) {
                return (boolean) result;
            }
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean startTimeLapse() {
        try {
            return control.startTimeLapse();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean stopMovieRecord() {
        try {
            Object result = control.stopMovieRecord();
            sdkParams.logger.log(3, "stopMovieRecord: " + result);
            if (result instanceof Integer) {
                return (int) result == 0;
            } else if (result instanceof Boolean) {
                return (boolean) result;
            }
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean stopTimeLapse() {
        try {
            return control.stopTimeLapse();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean toStandbyMode() {
        try {
            return control.toStandbyMode();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean triggerCapturePhoto() {
        try {
            return control.triggerCapturePhoto();
        } catch (final Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean updateFirmware(@NonNull String filePath) {
        // Checked before the try, so a null path throws NullPointerException to the caller instead
        // of being logged and turned into false.
        Objects.requireNonNull(filePath, "filePath can't be null");
        try {
            // The firmware update goes through the assist object together with the session, not
            // through the control client.
            return assist.updateFw(session, filePath);
        } catch (final Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;

    }

    @Override
    public boolean zoomIn() {
        try {
            return control.zoomIn();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean zoomOut() {
        try {
            return control.zoomOut();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

}
