package com.telnevia.lib.vcam.control;

import androidx.annotation.NonNull;

/**
 * To operate the properties that may only exist in very few cameras.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface PeculiarPropertyClient {

    // Points are later addressed by index in deleteTrajectoryTimelapsePoint;
    // getTrajectoryTimelapsePointNum returns their count.
    boolean addTrajectoryTimelapsePoint();

    boolean deleteTrajectoryTimelapsePoint(int pointIndex);

    int getCameraDirection();

    int getCameraWorkMode();

    int getFollowMode();

    int getPanoramaMode();

    // Annotated non-null; this is the route to the common properties.
    @NonNull
    PropertyClient getPropertyClient();

    /**
     * To get the number of the trajectory timelapse points.
     */
    int getTrajectoryTimelapsePointNum();

    boolean isPanoramaPhotoInProgress();

    boolean isProModeEnabled();

    boolean resetGimbal();

    boolean setCameraWorkMode(int mode);

    boolean setFollowMode(int mode);

    boolean setPanoramaMode(int mode);

    boolean setProModeEnable(boolean enabled);

    boolean setTimelapseRecordMode(int mode);

    // Unlike CameraController.updateFirmware, this takes a gimbal index, and its path carries no
    // non-null annotation.
    boolean updateFirmware(int gimbalIndex, String path);
}
