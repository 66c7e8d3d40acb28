package app.camera.dispatch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import java.util.List;

/**
 * This is the setter contract, with one method per camera property. Each plain form takes a single
 * value. Each "At" form takes the slot index first and the value second, so passing the two ints
 * in the wrong order still compiles. Every method here is void, so none of them hands a result
 * back to the caller.
 */
public interface CameraControl {
    void setMode(int value);

    void setModeAt(int index, int value);

    void setState(int value);

    void setStateAt(int index, int value);

    void setLevel(int value);

    void setLevelAt(int index, int value);

    void setStatus(int value);

    void setStatusAt(int index, int value);

    void setOption(int value);

    void setSetting(int value);

    void setOptionAt(int index, int value);

    void setStep(int value);

    void setSpeed(int value);

    void setSettingAt(int index, int value);

    void setRate(int value);

    void setStepAt(int index, int value);

    void setRange(int value);

    void setLimit(int value);

    void setSpeedAt(int index, int value);

    void setRateAt(int index, int value);

    void setRangeAt(int index, int value);

    void setOffset(int value);

    void setLimitAt(int index, int value);

    void setScale(int value);

    void setOffsetAt(int index, int value);

    void setSize(int value);

    void setScaleAt(int index, int value);

    void setQuality(int value);

    void setSizeAt(int index, int value);

    void setCount(int value);

    void setQualityAt(int index, int value);

    void setProgress(int value);

    void setCountAt(int index, int value);

    void setPosition(int value);

    void setAngle(int value);

    void setDirection(int value);

    void setStrength(int value);

    void setProgressAt(int index, int value);

    /**
     * The index comes before the FileInfo, matching the "At" setters.
     */
    void setFileInfo(int index, FileInfo info);

    void setModeLabel(int index, String text);

    void setModeEnabled(int index, boolean enabled);

    /**
     * The Values setters take List<Integer>, while setModeNames and setStateNames take
     * List<String>.
     */
    @NonNull
    void setModeValues(List<Integer> values);

    void setPaths(String[] paths);

    void setIntensity(int value);

    void setDuration(int value);

    void setPositionAt(int index, int value);

    @Nullable
    void setStateLabel(int index, String text);

    void setStateEnabled(int index, boolean enabled);

    void setStateValues(List<Integer> values);

    void setInterval(int value);

    void setAngleAt(int index, int value);

    @Nullable
    void setLevelLabel(int index, String text);

    void setLevelEnabled(int index, boolean enabled);

    void setLevelValues(List<Integer> values);

    void setDelay(int value);

    void setDirectionAt(int index, int value);

    void setStatusEnabled(int index, boolean enabled);

    @NonNull
    void setStatusValues(List<Integer> values);

    void setTimeout(int value);

    void setThreshold(int value);

    void setStrengthAt(int index, int value);

    void setOptionEnabled(int index, boolean enabled);

    @NonNull
    void setOptionValues(List<Integer> values);

    void setPriority(int value);

    void setProfile(int value);

    void setSettingEnabled(int index, boolean enabled);

    /**
     * Mode names arrive as strings, separate from the integer list of setModeValues.
     * CameraCommands has no handler with this signature.
     */
    void setModeNames(List<String> names);

    void setIntensityAt(int index, int value);

    void setStepEnabled(int index, boolean enabled);

    void setStateNames(List<String> names);

    void setPreset(int value);

    /**
     * This is declared void with one int argument, the same shape as the plain setters.
     */
    void getVideoFormat(int value);

    void setChannel(int value);

    void setSpeedEnabled(int index, boolean enabled);

    void setModeText(String text);

    void setDurationAt(int index, int value);

    void setRateEnabled(int index, boolean enabled);

    void setLayer(int value);

    /**
     * This takes nothing and returns nothing. CameraCommands.handleBusyCheck has the matching
     * argument-free shape.
     */
    void isCameraBusy();

    void setStage(int value);

    void setIntervalAt(int index, int value);

    void setStateText(String text);

    void setPhase(int value);

    void setType(int value);

    void setDelayAt(int index, int value);

    void setTimeoutAt(int index, int value);

    /**
     * This is the only setter that takes a single boolean rather than an index and a flag.
     */
    void setFlag(boolean enabled);

    void setCategory(int value);

    void setStyle(int value);

    void setThresholdAt(int index, int value);

    void setTheme(int value);

    void setPriorityAt(int index, int value);

    void setFilter(int value);

    void setEffect(int value);

    void setProfileAt(int index, int value);

    void setLevelText(String text);

    void setTarget(int value);

    void setPresetAt(int index, int value);

    void setSource(int value);

    void setCapacity(int value);

    void setChannelAt(int index, int value);

    @Nullable
    void setStatusText(String text);

    void setVolume(int value);

    void setBalance(int value);

    void setLayerAt(int index, int value);

    @Nullable
    void setOptionText(String text);

    void setBrightness(int value);

    void setStageAt(int index, int value);

    void setSettingText(String text);

    void setContrast(int value);

    void setSharpness(int value);

    void setPhaseAt(int index, int value);

    void setTypeAt(int index, int value);

    void setCategoryAt(int index, int value);

    void setSaturation(int value);

    void setStyleAt(int index, int value);

    void setThemeAt(int index, int value);

    void setFilterAt(int index, int value);
}
