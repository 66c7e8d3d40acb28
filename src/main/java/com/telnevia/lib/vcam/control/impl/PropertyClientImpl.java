/*
 * Wraps a camera session's property and control clients behind PropertyClient, and turns SDK
 * exceptions in its getters and setters into logged defaults, so callers get a value instead of a
 * throw. On failure, getters return 0, 255, false, null or a new empty list, and setters return
 * false. Lists of supported camera modes, property ids and streaming formats are fetched once and
 * kept in public fields. isCameraModeSupported, isPropertySupported and the codec filter read
 * those fields before asking the camera again. Typed shortcuts such as ISO, Wi-Fi name or
 * recording time go through the generic id-based getters and setters with fixed ids.
 */
package com.telnevia.lib.vcam.control.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.control.PropertyClient;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.entity.VideoFormat;
import com.telnevia.lib.vcam.util.DataConverter;
import com.evsalor.control.customer.ICatchCameraControl;
import com.evsalor.control.customer.ICatchCameraProperty;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.control.customer.ICatchCameraUtil;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PropertyClientImpl implements PropertyClient {
    /**
     * SDK clients taken from the session in the constructor: properties serves camera settings,
     * while control serves device state such as SD card, free space, MAC address and supported
     * modes.
     */
    public ICatchCameraProperty properties;
    public ICatchCameraControl control;

    /**
     * Cache for getSupportedCameraModes. Null means not fetched yet, and a failed fetch leaves it
     * null, so the next call tries again.
     */
    public List<Integer> supportedCameraModes;
    /**
     * Cache for getSupportedProperties, with the same null-means-unfetched rule.
     * isPropertySupported and getCurrentStreamInfo depend on it.
     */
    public List<Integer> supportedPropertyIds;
    /**
     * Cache of converted streaming formats, filled by getSupportedStreamingInfos() and filtered by
     * the codec overload.
     */
    public List<VideoFormat> supportedStreamingInfos;

    public SdkParams sdkParams;

    /**
     * Both clients are requested here, so an invalid session fails construction with
     * IchInvalidSessionException instead of failing on first use.
     */
    public PropertyClientImpl(SdkParams sdkParams, ICatchCameraSession session) throws IchInvalidSessionException {
        this.sdkParams = sdkParams;
        properties = session.getPropertyClient();
        control = session.getControlClient();
    }

    @Override
    public int getBatteryLevel() {
        try {
            // The string lookup already swallows SDK errors and yields null, which is read as "0".
            // This catch therefore only sees parse failures: "85" gives 85, while a non-numeric
            // reply throws NumberFormatException and yields 0.
            String value = getCurrentStringPropertyValue(55306);
            return Integer.valueOf(value == null ? "0" : value);
        } catch (Exception e) {
            // Logged at level 5 with the exception attached; every catch below follows the same
            // pattern.
            sdkParams.logger.log(5, e.getMessage(), e);
            return 0;
        }
    }

    @NonNull
    @Override
    public List<Integer> getConvertedSupportedImageSizes() {
        try {
            // getSupportedImageSizes already turns SDK failures into an empty list, so this catch
            // is reached only when the conversion itself rejects its input.
            return ICatchCameraUtil.convertImageSizes(getSupportedImageSizes());
        } catch (IchInvalidArgumentException e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<Integer> getConvertedSupportedVideoSizes() {
        try {
            return ICatchCameraUtil.convertVideoSizes(getSupportedVideoSizes());
        } catch (IchInvalidArgumentException e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @Override
    public int getCurrentBurstNumber() {
        try {
            return properties.getCurrentBurstNumber();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            // 255 is the failure value here and in the light frequency, time-lapse and white
            // balance getters. setBurstNumber, setLightFrequency, setTimeLapseDuration and
            // setWhiteBalance refuse 255, so a failed read passed straight back is rejected
            // locally.
            return 255;
        }
    }

    @Override
    public int getCurrentCaptureDelay() {
        try {
            return properties.getCurrentCaptureDelay();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public int getCurrentDateStamp() {
        try {
            return properties.getCurrentDateStamp();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public int getCurrentExposureCompensation() {
        // Exposure compensation and ISO use the generic id-based path, so their failure value is 0
        // like any numeric property, not 255.
        return getCurrentPropertyValue(55075);
    }

    @Override
    public int getCurrentISO() {
        return getCurrentPropertyValue(20495);
    }

    @Override
    @Nullable
    public String getCurrentImageSize() {
        try {
            return properties.getCurrentImageSize();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return null;
        }
    }

    @Override
    public int getCurrentLightFrequency() {
        try {
            return properties.getCurrentLightFrequency();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 255;
        }
    }

    @Override
    public int getCurrentPropertyValue(int id) {
        try {
            // Generic accessor behind the typed getters. A 0 returned on failure cannot be told
            // apart from a real 0 reading, so the boolean checks built on it report false when the
            // read fails.
            return properties.getCurrentPropertyValue(id);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    @Nullable
    public VideoFormat getCurrentStreamInfo()  {
        try {
            final ICatchVideoFormat format = properties.getCurrentStreamingInfo();
            if (format != null) {
                // When the camera does not list id 55214 among its supported properties, the frame
                // rate on the SDK object is forced to 30 before conversion. This check may trigger
                // the one-time fetch of supported property ids.
                if (!isPropertySupported(55214)) {
                    format.setFrameRate(30);
                }
                return DataConverter.toVideoFormat(format);
            }
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        // Reached both when the camera reports no current format and when any step above throws.
        return null;
    }

    @Override
    @Nullable
    public String getCurrentStringPropertyValue(int id) {
        try {
            return properties.getCurrentStringPropertyValue(id);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return null;
        }
    }

    @Override
    public int getCurrentTimeLapseDuration() {
        try {
            return properties.getCurrentTimeLapseDuration();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 255;
        }
    }

    @Override
    public int getCurrentTimeLapseInterval() {
        try {
            return properties.getCurrentTimeLapseInterval();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 255;
        }
    }

    @Override
    @Nullable
    public String getCurrentVideoSize() {
        try {
            return properties.getCurrentVideoSize();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return null;
        }
    }

    @Override
    public int getCurrentWhiteBalance() {
        try {
            return properties.getCurrentWhiteBalance();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 255;
        }
    }

    @Override
    public float getCurrentZoomRatio() {
        try {
            return properties.getCurrentZoomRatio();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public int getFreeSpaceInImages() {
        try {
            // Storage, recording-time and network queries use the control client, not the property
            // client.
            return control.getFreeSpaceInImages();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 0;
        }
    }

    @Nullable
    @Override
    public String getMacAddress() {
        try {
            return control.getMacAddress();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return null;
        }
    }

    @Override
    public float getMaxZoomRatio() {
        try {
            return properties.getMaxZoomRatio();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 0;
        }
    }

    @Override
    public int getPreviewCacheTime() {
        try {
            return properties.getPreviewCacheTime();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 0;
        }
    }

    @Override     
    public int getRemainRecordingTime() {
        try {
            return control.getRemainRecordingTime();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 0;
        }
    }

    @NonNull
    @Override
    public List<Integer> getSupportedBurstNumbers() {
        try {
            return properties.getSupportedBurstNumbers();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<Integer> getSupportedCameraModes() {
        // Only a successful fetch is cached. Callers receive the cached list object itself, so
        // changing it changes what later calls and isCameraModeSupported see.
        if (supportedCameraModes != null) {
            return supportedCameraModes;
        }
        try {
            supportedCameraModes = control.getSupportedModes();
            return supportedCameraModes;
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<Integer> getSupportedCaptureDelays() {
        try {
            return properties.getSupportedCaptureDelays();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<Integer> getSupportedDateStamps() {
        try {
            return properties.getSupportedDateStamps();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<Integer> getSupportedExposureCompensations() {
        return getSupportedPropertyValues(55075);
    }

    @NonNull
    @Override
    public List<Integer> getSupportedISOs() {
        return getSupportedPropertyValues(20495);
    }

    @NonNull
    @Override
    public List<String> getSupportedImageSizes() {
        try {
            return properties.getSupportedImageSizes();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<Integer> getSupportedLightFrequencies() {
        try {
            return properties.getSupportedLightFrequencies();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<Integer> getSupportedProperties() {
        if (supportedPropertyIds != null) {
            return supportedPropertyIds;
        }
        try {
            // Stored before returning, so every later call and isPropertySupported reuse this same
            // list without contacting the camera.
            supportedPropertyIds = properties.getSupportedProperties();
            return supportedPropertyIds;
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<Integer> getSupportedPropertyValues(int id) {
        try {
            return properties.getSupportedPropertyValues(id);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<VideoFormat> getSupportedStreamingInfos() {
        if (supportedStreamingInfos != null) {
            return supportedStreamingInfos;
        }
        try {
            final List<ICatchVideoFormat> ret = properties.getSupportedStreamingInfos();
            // A null reply is not cached, so the next call asks the camera again. A non-null reply
            // is cached even if it ends up empty, and an empty cached list is then returned on
            // every later call.
            if (ret != null) {
                supportedStreamingInfos = new ArrayList<>();
                for (final ICatchVideoFormat format : ret) {
                    final VideoFormat item = DataConverter.toVideoFormat(format);
                    // Entries DataConverter cannot map are dropped instead of being stored as
                    // null.
                    if (item != null) {
                        supportedStreamingInfos.add(item);
                    }
                }
                return supportedStreamingInfos;
            }
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public List<VideoFormat> getSupportedStreamingInfos(int codec) {
        // An empty or missing cache goes through getSupportedStreamingInfos(), which returns any
        // stored list as is, so an empty cache is not fetched again by this path.
        List<VideoFormat> allFormats = supportedStreamingInfos != null && !supportedStreamingInfos.isEmpty() ? supportedStreamingInfos : getSupportedStreamingInfos();
        if (!allFormats.isEmpty()) {
            List<VideoFormat> subFormats = new ArrayList<>();
            // Filtering builds a new list on each call: with cached codecs A, B, A and codec A,
            // two formats come back and the cache is left untouched.
            for (final VideoFormat format : allFormats) {
                if (format.getCodec() == codec) {
                    subFormats.add(format);
                }
            }
            return subFormats;
        }
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public List<Integer> getSupportedTimeLapseDurations() {
        try {
            return properties.getSupportedTimeLapseDurations();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<Integer> getSupportedTimeLapseIntervals() {
        try {
            return properties.getSupportedTimeLapseIntervals();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<String> getSupportedVideoSizes() {
        try {
            return properties.getSupportedVideoSizes();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<Integer> getSupportedWhiteBalances() {
        try {
            return properties.getSupportedWhiteBalances();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    @Override
    public int getVideoRecordingTime() {
        // Uses the generic numeric path, so an unreadable value and a real zero both come back as
        // 0.
        return getCurrentPropertyValue(55293);
    }

    @Nullable
    @Override
    public String getWifiName() {
        // Read as a string property, giving null when the read fails; setWifiName writes under the
        // same id.
        return getCurrentStringPropertyValue(55356);
    }

    @Nullable
    @Override
    public String getWifiPassword() {
        return getCurrentStringPropertyValue(55357);
    }

    @Override
    public boolean isCameraModeSupported(int mode) {
        List<Integer> modes = supportedCameraModes != null && !supportedCameraModes.isEmpty() ? supportedCameraModes : getSupportedCameraModes();
        return modes.contains(mode);
    }

    @Override
    public boolean isCaptureDelayModeEnabled() {
        // Any non-zero value counts as enabled, and because read failures give 0, an unreachable
        // camera reads as disabled.
        return getCurrentPropertyValue(55280) != 0;
    }

    @Override
    public boolean isPreviewSupported() {
        return getCurrentPropertyValue(55295) != 0;
    }

    @Override
    public boolean isPropertySupported(int id) {
        // Same fast path as isCameraModeSupported. The non-empty test only skips a method call,
        // since getSupportedProperties hands back the stored list whenever one exists.
        final List<Integer> ids = supportedPropertyIds != null && !supportedPropertyIds.isEmpty() ? supportedPropertyIds : getSupportedProperties();
        return ids.contains(id);
    }

    @Override
    public boolean isSDCardExist() {
        try {
            return control.isSDCardExist();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean isSlowMotionEnabled() {
        try {
            // Only a raw 0 means off; setSlowMotionEnabled writes 1 for on and 0 for off.
            return properties.getCurrentSlowMotion() != 0;
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean isTimeLapseModeSupported() {
        // Time-lapse support is a lookup in the supported-property list, so the first call may
        // fetch and cache that list.
        return isPropertySupported(60928);
    }

    @Override
    public boolean isUpsideDownEnabled() {
        try {
            return properties.getCurrentUpsideDown() != 0;
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean isVideoPlaybackSupported() {
        try {
            return control.supportVideoPlayback();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setBurstNumber(int value) {
        // Negative values and 255 are refused without contacting the camera; 255 is what
        // getCurrentBurstNumber returns when its read fails.
        if (value < 0 || value == 255) {
            return false;
        }
        try {
            return properties.setBurstNumber(value);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setCaptureDelay(int value) {
        // No range check, unlike setBurstNumber: any int is passed on and rejection is left to the
        // SDK.
        try {
            return properties.setCaptureDelay(value);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setCaptureDelayModeEnabled(boolean enabled) {
        // Writes 1 or 0 under the same id that isCaptureDelayModeEnabled reads with a non-zero
        // test.
        return setPropertyValue(55280, enabled ? 1 : 0);
    }

    @Override
    public boolean setDateStamp(int value) {
        try {
            return properties.setDateStamp(value);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setExposureCompensation(int value) {
        return setPropertyValue(55075, value);
    }

    @Override
    public boolean setISO(int value) {
        return setPropertyValue(20495, value);
    }

    @Override
    public boolean setImageSize(@NonNull String value) {
        // The null check sits outside the try, so a null argument throws NullPointerException to
        // the caller instead of being logged and turned into false.
        Objects.requireNonNull(value, "value can't be null");
        try {
            return properties.setImageSize(value);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setLightFrequency(int value) {
        if (value < 0 || value == 255) {
            return false;
        }
        try {
            return properties.setLightFrequency(value);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setPropertyValue(int id, int value) {
        try {
            return properties.setPropertyValue(id, value);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setSlowMotionEnabled(boolean enabled) {
        try {
            return properties.setSlowMotion(enabled ? 1 : 0);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setStreamInfo(@NonNull VideoFormat format) {
        Objects.requireNonNull(format, "format can't be null");
        try {
            // Conversion runs inside the try, so a DataConverter failure is logged and reported as
            // false, the same as an SDK error.
            return properties.setStreamingInfo(DataConverter.toICatchVideoFormat(format));
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setStringPropertyValue(int id, @NonNull String value) {
        try {
            // No null check is made here: the value goes to the SDK call as given, and any
            // exception it raises is logged and becomes false. setWifiName and setWifiPassword
            // check for null before delegating.
            return properties.setStringPropertyValue(id, value);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setTimeLapseDuration(int duration) {
        // Same guard as setBurstNumber: negatives and the 255 failure value of
        // getCurrentTimeLapseDuration are refused locally.
        if (duration < 0 || duration == 255) {
            return false;
        }
        try {
            return properties.setTimeLapseDuration(duration);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setTimeLapseInterval(int interval) {
        // No range check is made here, so any value, including 255, is sent to the SDK.
        try {
            return properties.setTimeLapseInterval(interval);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setUpsideDownEnabled(boolean enabled) {
        try {
            return properties.setUpsideDown(enabled ? 1 : 0);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setVideoSize(@NonNull String value) {
        Objects.requireNonNull(value, "value can't be null");
        try {
            return properties.setVideoSize(value);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setWhiteBalance(int value) {
        // Negatives and 255, the failure value of getCurrentWhiteBalance, are refused before the
        // SDK is called.
        if (value < 0 || value == 255) {
            return false;
        }
        try {
            return properties.setWhiteBalance(value);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean setWifiName(@NonNull String name) {
        Objects.requireNonNull(name, "name can't be null");
        // Writes under the same id that getWifiName reads; the null check throws before anything
        // is sent.
        return setStringPropertyValue(55356, name);
    }

    @Override
    public boolean setWifiPassword(@NonNull String password) {
        Objects.requireNonNull(password, "password can't be null");
        return setStringPropertyValue(55357, password);
    }

    @Override
    public boolean updateCameraTime() {
        // Camera expects "yyyyMMddTHHmmss.0"
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.US);
        // SimpleDateFormat uses the device's default time zone, so the camera receives local
        // wall-clock time. Locale.US keeps the digits ASCII under any device locale, and a new
        // formatter per call means no formatter state is shared between threads.
        String timeStr = format.format(System.currentTimeMillis());
        // The pattern puts a space where the T belongs, because a bare letter T would need quoting
        // in SimpleDateFormat. The pattern's only space is that separator, so replaceAll changes
        // exactly one character: the 15-character yyyyMMdd HHmmss becomes yyyyMMddTHHmmss, and
        // appending .0 gives 17 characters.
        timeStr = timeStr.replaceAll(" ", "T");
        timeStr += ".0";
        // Sent as a string property; the result is the SDK's write result, or false if the write
        // throws.
        return setStringPropertyValue(20497, timeStr);
    }
}
