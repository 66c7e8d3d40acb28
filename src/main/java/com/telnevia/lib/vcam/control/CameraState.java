package com.telnevia.lib.vcam.control;

/**
 * To obtain the state of the camera device.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface CameraState {

    /**
     * To check whether the camera is busy.
     *
     * @return The state.
     */
    boolean isCameraBusy();

    /**
     * To check whether the camera supports auto-downloading the captured images.
     *
     * @return The state.
     */
    boolean isImageAutoDownloadSupported();

    /**
     * To check whether the camera is playing a movie.
     * Use {@link PropertyClient#isVideoPlaybackSupported()} to check if it is supported.
     *
     * @return The current state.
     * @see #isMovieRecording()
     */
    boolean isMoviePlaying();

    /**
     * To check whether the camera is recording a movie.
     *
     * @return The current state.
     * @see CameraController#startMovieRecord()
     * @see #isMoviePlaying()
     */
    boolean isMovieRecording();

    /**
     * To check whether the camera is capturing images under the timelapse mode.
     *
     * @return The current state.
     * @see CameraController#startTimeLapse()
     * @see CameraController#stopTimeLapse()
     * @see #isTimeLapseVideoOn()
     */
    boolean isTimeLapseStillOn();

    /**
     * To check whether the camera is capturing video under the timelapse mode.
     *
     * @return The current state.
     * @see CameraController#startTimeLapse()
     * @see CameraController#stopTimeLapse()
     * @see #isTimeLapseStillOn()
     */
    boolean isTimeLapseVideoOn();
}
