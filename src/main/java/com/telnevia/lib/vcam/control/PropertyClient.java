package com.telnevia.lib.vcam.control;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.pancam.entity.VideoFormat;

import java.util.List;

/**
 * Most current-value getters pair with a getSupported list of allowed values. Boolean setters
 * report only whether the request got a response.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface PropertyClient {

    int getBatteryLevel();

    // These integer lists sit beside getSupportedImageSizes and getSupportedVideoSizes, which
    // return strings. setImageSize and setVideoSize take the string form.
    @NonNull
    List<Integer> getConvertedSupportedImageSizes();

    @NonNull
    List<Integer> getConvertedSupportedVideoSizes();

    /**
     * To get the current number of the images taken in the burst capture mode.
     * Its possible values can be shown in {@link PropertyClient#getSupportedBurstNumbers()}
     *
     * @return The current number of images.
     */
    int getCurrentBurstNumber();

    int getCurrentCaptureDelay();

    int getCurrentDateStamp();

    /**
     * To get the exposure compensation value used in the camera.
     * Its possible values can be shown in {@link PropertyClient#getSupportedExposureCompensations()}.
     *
     * @return The current exposure compensation value.
     */
    int getCurrentExposureCompensation();

    int getCurrentISO();

    /**
     * To get the image size used in the camera.
     * Its possible values can be shown in {@link PropertyClient#getSupportedImageSizes()}.
     *
     * @return The current resolution of images.
     */
    @Nullable
    String getCurrentImageSize();

    int getCurrentLightFrequency();

    // Generic access by property id. getSupportedProperties lists the ids, isPropertySupported
    // checks one, and getSupportedPropertyValues lists the values for an id.
    int getCurrentPropertyValue(int property);

    /**
     * To get the stream information used in the liveview.
     * Its possible values can be shown in {@link PropertyClient#getSupportedStreamingInfos()}.
     *
     * @return The stream information used at present.
     * @see #getSupportedStreamingInfos()
     * @see #setStreamInfo(VideoFormat)
     */
    @Nullable
    VideoFormat getCurrentStreamInfo();

    // The string counterpart of getCurrentPropertyValue; it may return null.
    @Nullable
    String getCurrentStringPropertyValue(int property);

    int getCurrentTimeLapseDuration();

    int getCurrentTimeLapseInterval();

    /**
     * To get the video size used in the camera.
     * Its possible values can be shown in {@link PropertyClient#getSupportedVideoSizes()}.
     *
     * @return The current resolution of videos.
     */
    @Nullable
    String getCurrentVideoSize();

    /**
     * To get the current white balance value.
     * Its possible values can be shown in {@link PropertyClient#getSupportedWhiteBalances()}
     *
     * @return The current white balance value.
     */
    int getCurrentWhiteBalance();

    // Zoom is reported as a float, unlike the integer properties.
    float getCurrentZoomRatio();

    /**
     * To get the number of images that can still be saved to the camera storage.
     *
     * @return The number of the assets.
     */
    int getFreeSpaceInImages();

    // getMacAddress, getWifiName and getWifiPassword may all return null.
    @Nullable
    String getMacAddress();

    float getMaxZoomRatio();

    int getPreviewCacheTime();

    /**
     * To get the remaining recording time of the camera now.
     *
     * @return The time remained.
     */
    int getRemainRecordingTime();

    @NonNull
    List<Integer> getSupportedBurstNumbers();

    @NonNull
    List<Integer> getSupportedCameraModes();

    @NonNull
    List<Integer> getSupportedCaptureDelays();

    @NonNull
    List<Integer> getSupportedDateStamps();

    @NonNull
    List<Integer> getSupportedExposureCompensations();

    @NonNull
    List<Integer> getSupportedISOs();

    /**
     * To get the supported resolution of still image.
     *
     * @return The list of resolution of still image.
     */
    @NonNull
    List<String> getSupportedImageSizes();

    @NonNull
    List<Integer> getSupportedLightFrequencies();

    @NonNull
    List<Integer> getSupportedProperties();

    // Takes an id from getSupportedProperties and returns a non-null list.
    @NonNull
    List<Integer> getSupportedPropertyValues(int property);

    /**
     * To get the default supported stream information of the camera device.
     *
     * @see #getSupportedStreamingInfos(int)
     */
    @NonNull
    List<VideoFormat> getSupportedStreamingInfos();

    /**
     * To get the supported stream information of the camera device for the given camera mode.
     *
     * @param cameraMode The camera mode.
     * @return The supported stream information of the camera device.
     */
    @NonNull
    List<VideoFormat> getSupportedStreamingInfos(int cameraMode);

    @NonNull
    List<Integer> getSupportedTimeLapseDurations();

    @NonNull
    List<Integer> getSupportedTimeLapseIntervals();

    /**
     * To get the supported resolution of video recording.
     *
     * @return The list of resolution of video.
     */
    @NonNull
    List<String> getSupportedVideoSizes();

    /**
     * To get the supported white balance value.
     *
     * @return The value list.
     */
    @NonNull
    List<Integer> getSupportedWhiteBalances();

    // Distinct from getRemainRecordingTime.
    int getVideoRecordingTime();

    @Nullable
    String getWifiName();

    @Nullable
    String getWifiPassword();

    // Checks a single mode; getSupportedCameraModes returns the whole list.
    boolean isCameraModeSupported(int mode);

    boolean isCaptureDelayModeEnabled();

    boolean isPreviewSupported();

    boolean isPropertySupported(int property);

    boolean isSDCardExist();

    boolean isSlowMotionEnabled();

    boolean isTimeLapseModeSupported();

    boolean isUpsideDownEnabled();

    boolean isVideoPlaybackSupported();

    /**
     * To set the number of the images for burst capture mode.
     * The available values can be shown in {@link PropertyClient#getSupportedBurstNumbers()}
     *
     * @param value The number of images.
     * @return The request has been got response or not.
     */
    boolean setBurstNumber(int value);

    // Values for these integer setters come from the matching getSupported list.
    boolean setCaptureDelay(int value);

    boolean setCaptureDelayModeEnabled(boolean enable);

    boolean setDateStamp(int value);

    /**
     * To set the exposure compensation value used in the camera.
     * Its possible values can be shown in {@link PropertyClient#getSupportedExposureCompensations()}.
     *
     * @param exposureCompensation The exposure compensation value.
     * @return The request has been got response or not.
     * @see #getCurrentExposureCompensation()
     * @see #getSupportedExposureCompensations()
     */
    boolean setExposureCompensation(int exposureCompensation);

    boolean setISO(int value);

    // Takes an entry from getSupportedImageSizes, not the converted integers.
    boolean setImageSize(@NonNull String size);

    boolean setLightFrequency(int value);

    // setPropertyValue takes an id and value as listed by getSupportedPropertyValues.
    boolean setPropertyValue(int property, int value);

    boolean setSlowMotionEnabled(boolean enable);

    /**
     * To set the stream information used in the liveview.
     * Its possible values can be shown in {@link PropertyClient#getSupportedStreamingInfos()}.
     *
     * @param value The used stream information needed to set.
     * @return The request has been got response or not.
     * @see #getCurrentStreamInfo()
     * @see #getSupportedStreamingInfos()
     */
    boolean setStreamInfo(@NonNull VideoFormat value);

    // The string counterpart of setPropertyValue; the value must not be null.
    boolean setStringPropertyValue(int property, @NonNull String value);

    boolean setTimeLapseDuration(int duration);

    boolean setTimeLapseInterval(int interval);

    boolean setUpsideDownEnabled(boolean upsideDownEnabled);

    /**
     * To set the video resolution.
     * Its possible values can be shown in {@link PropertyClient#getSupportedVideoSizes()}.
     *
     * @param value The size.
     * @return The request has been got response or not.
     */
    boolean setVideoSize(@NonNull String value);

    /**
     * To set the current white balance value.
     * Its possible values can be shown in {@link PropertyClient#getSupportedWhiteBalances()}
     *
     * @param whiteBalance The white balance value.
     * @return The request has been got response or not.
     */
    boolean setWhiteBalance(int whiteBalance);

    // setWifiName and setWifiPassword require non-null strings.
    boolean setWifiName(@NonNull String wifiName);

    boolean setWifiPassword(@NonNull String wifiPassword);

    // Takes no argument, so the implementation chooses the time that is sent.
    boolean updateCameraTime();
}
