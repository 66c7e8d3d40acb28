/*
 * Groups static entry points that each take a CameraControl followed by the data of one kind of
 * camera update, and return nothing. Every body is empty, so none of them reads the control, calls
 * any of its callbacks or keeps state. The class has no fields, so calls may come in any order,
 * any number of times. The parameter shapes fall into a few families: a single int, an index with
 * an int, an index with a boolean, a single String, a raw List, a String array, a FileInfo, or
 * nothing beyond the control.
 */
package app.camera.dispatch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import java.util.List;

/**
 * Static no-op handlers that take a {@link CameraControl}.
 */
public final class CameraCommands {

    /**
     * Single-value form: value is the only input besides the control, so a call such as
     * handleMode(control, 3) finishes without reading either argument. A null control raises no
     * exception because it is never dereferenced.
     */
    public static void handleMode(CameraControl control, int value) {
    }

    /**
     * Indexed form: index comes before value and both are plain ints, so handleModeAt(control, 5,
     * 2) compiles just as handleModeAt(control, 2, 5) does. No range check is made on index, so a
     * negative or out-of-range number is accepted like any other.
     */
    public static void handleModeAt(CameraControl control, int index, int value) {
    }

    public static void handleState(CameraControl control, int value) {
    }

    public static void handleStateAt(CameraControl control, int index, int value) {
    }

    public static void handleLevel(CameraControl control, int value) {
    }

    public static void handleLevelAt(CameraControl control, int index, int value) {
    }

    public static void handleStatus(CameraControl control, int value) {
    }

    public static void handleStatusAt(CameraControl control, int index, int value) {
    }

    public static void handleOption(CameraControl control, int value) {
    }

    public static void handleOptionAt(CameraControl control, int index, int value) {
    }

    public static void handleSetting(CameraControl control, int value) {
    }

    public static void handleSettingAt(CameraControl control, int index, int value) {
    }

    public static void handleStep(CameraControl control, int value) {
    }

    public static void handleStepAt(CameraControl control, int index, int value) {
    }

    public static void handleSpeed(CameraControl control, int value) {
    }

    public static void handleSpeedAt(CameraControl control, int index, int value) {
    }

    public static void handleRate(CameraControl control, int value) {
    }

    public static void handleRateAt(CameraControl control, int index, int value) {
    }

    public static void handleRange(CameraControl control, int value) {
    }

    public static void handleRangeAt(CameraControl control, int index, int value) {
    }

    public static void handleLimit(CameraControl control, int value) {
    }

    public static void handleLimitAt(CameraControl control, int index, int value) {
    }

    public static void handleOffset(CameraControl control, int value) {
    }

    public static void handleOffsetAt(CameraControl control, int index, int value) {
    }

    public static void handleScale(CameraControl control, int value) {
    }

    public static void handleScaleAt(CameraControl control, int index, int value) {
    }

    public static void handleSize(CameraControl control, int value) {
    }

    public static void handleQuality(CameraControl control, int value) {
    }

    public static void handleCount(CameraControl control, int value) {
    }

    public static void handleProgress(CameraControl control, int value) {
    }

    public static void handlePosition(CameraControl control, int value) {
    }

    public static void handleAngle(CameraControl control, int value) {
    }

    public static void handleDirection(CameraControl control, int value) {
    }

    public static void handleStrength(CameraControl control, int value) {
    }

    public static void handleIntensity(CameraControl control, int value) {
    }

    public static void handleDuration(CameraControl control, int value) {
    }

    public static void handleInterval(CameraControl control, int value) {
    }

    /**
     * The only handler with no data beyond the control; it has nothing to inspect and returns at
     * once.
     */
    public static void handleBusyCheck(CameraControl control) {
    }

    public static void handleDelay(CameraControl control, int value) {
    }

    /**
     * Indexed counterpart of handleSize, declared apart from it; the two share nothing, and
     * calling one never triggers the other.
     */
    public static void handleSizeAt(CameraControl control, int index, int value) {
    }

    /**
     * The FileInfo arrives with an index; since the body is empty, the object is neither read nor
     * kept, so passing null has the same result as passing a real entry.
     */
    public static void handleFileInfo(CameraControl control, int index, FileInfo info) {
    }

    /**
     * Label form pairs an index with a String; an empty or null text is accepted the same as any
     * other, since nothing inspects it.
     */
    @Nullable
    public static void handleModeLabel(CameraControl control, int index, String text) {
    }

    /**
     * Enabled form pairs an index with a boolean, so one call carries one entry's on/off flag;
     * neither argument is read here.
     */
    public static void handleModeEnabled(CameraControl control, int index, boolean enabled) {
    }

    /**
     * Text form takes one String with no index, so it carries a whole-value update rather than one
     * entry's; its content is never examined.
     */
    public static void handleModeText(CameraControl control, String text) {
    }

    /**
     * values is a raw List, so the compiler accepts a list of any element type, for instance a
     * List<Integer> or a List<String>, without a cast. Nothing reads its elements, so an empty
     * list and a populated one behave the same.
     */
    @NonNull
    public static void handleModeValues(CameraControl control, List values) {
    }

    /**
     * Flag form carries a single boolean with no index; true and false take the same path through
     * the empty body.
     */
    public static void handleFlag(CameraControl control, boolean enabled) {
    }

    /**
     * paths is a String array; the body never reads its length or elements, so an empty or null
     * array is handled like any other.
     */
    public static void handlePaths(CameraControl control, String[] paths) {
    }

    public static void handleTimeout(CameraControl control, int value) {
    }

    public static void handleQualityAt(CameraControl control, int index, int value) {
    }

    public static void handleStateLabel(CameraControl control, int index, String text) {
    }

    public static void handleStateEnabled(CameraControl control, int index, boolean enabled) {
    }

    @Nullable
    public static void handleStateText(CameraControl control, String text) {
    }

    @NonNull
    public static void handleStateValues(CameraControl control, List values) {
    }

    public static void handleThreshold(CameraControl control, int value) {
    }

    public static void handleCountAt(CameraControl control, int index, int value) {
    }

    @Nullable
    public static void handleLevelLabel(CameraControl control, int index, String text) {
    }

    public static void handleLevelEnabled(CameraControl control, int index, boolean enabled) {
    }

    @Nullable
    public static void handleLevelText(CameraControl control, String text) {
    }

    /**
     * Unlike handleModeValues and handleStateValues, this List parameter carries no annotation,
     * yet its behaviour matches theirs exactly.
     */
    public static void handleLevelValues(CameraControl control, List values) {
    }

    public static void handlePriority(CameraControl control, int value) {
    }

    public static void handleProgressAt(CameraControl control, int index, int value) {
    }

    public static void handleStatusEnabled(CameraControl control, int index, boolean enabled) {
    }

    public static void handleStatusText(CameraControl control, String text) {
    }

    public static void handleStatusValues(CameraControl control, List values) {
    }

    public static void handleProfile(CameraControl control, int value) {
    }

    public static void handlePositionAt(CameraControl control, int index, int value) {
    }

    public static void handleOptionEnabled(CameraControl control, int index, boolean enabled) {
    }

    public static void handleOptionText(CameraControl control, String text) {
    }

    @NonNull
    public static void handleOptionValues(CameraControl control, List values) {
    }

    public static void handlePreset(CameraControl control, int value) {
    }

    public static void handleAngleAt(CameraControl control, int index, int value) {
    }

    public static void handleSettingEnabled(CameraControl control, int index, boolean enabled) {
    }

    public static void handleSettingText(CameraControl control, String text) {
    }

    public static void handleSettingValues(CameraControl control, List values) {
    }

    public static void handleChannel(CameraControl control, int value) {
    }

    public static void handleDirectionAt(CameraControl control, int index, int value) {
    }

    public static void handleStepEnabled(CameraControl control, int index, boolean enabled) {
    }

    public static void handleStepValues(CameraControl control, List values) {
    }

    public static void handleLayer(CameraControl control, int value) {
    }

    public static void handleStrengthAt(CameraControl control, int index, int value) {
    }

    public static void handleSpeedEnabled(CameraControl control, int index, boolean enabled) {
    }

    public static void handleStage(CameraControl control, int value) {
    }

    public static void handleIntensityAt(CameraControl control, int index, int value) {
    }

    public static void handleRateEnabled(CameraControl control, int index, boolean enabled) {
    }

    public static void handlePhase(CameraControl control, int value) {
    }

    public static void handleDurationAt(CameraControl control, int index, int value) {
    }

    public static void handleType(CameraControl control, int value) {
    }

    public static void handleIntervalAt(CameraControl control, int index, int value) {
    }

    public static void handleCategory(CameraControl control, int value) {
    }

    public static void handleDelayAt(CameraControl control, int index, int value) {
    }

    public static void handleStyle(CameraControl control, int value) {
    }

    public static void handleTimeoutAt(CameraControl control, int index, int value) {
    }

    public static void handleTheme(CameraControl control, int value) {
    }

    public static void handleThresholdAt(CameraControl control, int index, int value) {
    }

    public static void handleFilter(CameraControl control, int value) {
    }

    public static void handlePriorityAt(CameraControl control, int index, int value) {
    }

    public static void handleEffect(CameraControl control, int value) {
    }

    public static void handleProfileAt(CameraControl control, int index, int value) {
    }

    public static void handleTarget(CameraControl control, int value) {
    }

    public static void handlePresetAt(CameraControl control, int index, int value) {
    }

    public static void handleSource(CameraControl control, int value) {
    }

    public static void handleChannelAt(CameraControl control, int index, int value) {
    }

    public static void handleCapacity(CameraControl control, int value) {
    }

    public static void handleLayerAt(CameraControl control, int index, int value) {
    }

    public static void handleVolume(CameraControl control, int value) {
    }

    public static void handleStageAt(CameraControl control, int index, int value) {
    }

    public static void handleBalance(CameraControl control, int value) {
    }

    public static void handlePhaseAt(CameraControl control, int index, int value) {
    }

    public static void handleBrightness(CameraControl control, int value) {
    }

    public static void handleTypeAt(CameraControl control, int index, int value) {
    }

    public static void handleContrast(CameraControl control, int value) {
    }

    public static void handleCategoryAt(CameraControl control, int index, int value) {
    }

    public static void handleSharpness(CameraControl control, int value) {
    }

    public static void handleStyleAt(CameraControl control, int index, int value) {
    }

    public static void handleSaturation(CameraControl control, int value) {
    }

    public static void handleThemeAt(CameraControl control, int index, int value) {
    }

    public static void handleFrequency(CameraControl control, int value) {
    }

    /**
     * Like every other handler here, it returns without reaching the control, so a filter update
     * passed through this method produces no callback on CameraControl.
     */
    public static void handleFilterAt(CameraControl control, int index, int value) {
    }
}
