package com.telnevia.lib.vcam.control;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

/**
 * To operate and control the camera device.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface CameraController {

    // Like the documented methods here, the boolean only says whether the request got a response.
    boolean capturePhoto();

    /**
     * To change the preview mode of the camera.
     *
     * @param mode The preview mode.
     * @return The request has been got response or not.
     */
    boolean changePreviewMode(int mode);

    // Uses the same response-only boolean as the other requests in this interface.
    boolean formatStorage();

    /**
     * To get the current preview mode of the camera.
     *
     * @return The used mode.
     */
    int getCurrentPreviewMode();

    /**
     * To move the camera position in the preview.
     *
     * @param x The preview x position.
     * @param y The preview y position.
     * @return The request has been got response or not.
     * @see #resetPreviewMove()
     */
    boolean previewMove(int x, int y);

    /**
     * To reset the preview position to original place.
     *
     * @return The request has been got response or not.
     * @see #previewMove(int, int)
     */
    boolean resetPreviewMove();

    /**
     * To set the protection state of the required media file, prevent it being deleted.
     *
     * @param file           The target media file
     * @param protectedState The restrict state of the apply.
     * @return The request has been got the response or not.
     */
    boolean setFileProtection(FileInfo file, int protectedState);

    /**
     * To start the movie recording.
     *
     * @return The request has been got response or not.
     */
    boolean startMovieRecord();

    /**
     * To start the timelapse capture.
     *
     * @return The request has been got response or not.
     */
    boolean startTimeLapse();

    /**
     * To stop the camera movie recording.
     *
     * @return The request has been got response or not.
     * @see #startMovieRecord()
     */
    boolean stopMovieRecord();

    /**
     * To stop the timelapse capture.
     *
     * @return The request has been got response or not.
     */
    boolean stopTimeLapse();

    /**
     * To turn the camera device to its standby mode.
     *
     * @return The request has been got response or not.
     */
    boolean toStandbyMode();

    // A separate request from capturePhoto; both report only whether the request got a response.
    boolean triggerCapturePhoto();

    /**
     * To update the camera firmware.
     *
     * @param firmwarePath The file path of the new firmware.
     * @return The request has been got response or not.
     */
    boolean updateFirmware(@NonNull String firmwarePath);

    /**
     * To adjust the preview to enlarge the image.
     *
     * @return The request has been got response or not.
     * @see #zoomOut()
     */
    boolean zoomIn();

    /**
     * To adjust the preview to reduce the image.
     *
     * @return The request has been got response or not.
     * @see #zoomIn()
     */
    boolean zoomOut();
}
