/*
 * Defines the screen contract a PreviewPresenter drives: the presenter and its listeners call
 * these setters, toggles and visibility methods to push camera state onto the display, such as
 * mode, value text, capture and preview state, battery, record time and control locks. The panel
 * and value setters near the top mostly have empty default bodies, so an implementer overrides
 * only what its screen shows. The methods without defaults, including setValueText, setVideoSize,
 * setCaptureEnabled, setPreviewState, setMode, resetSetting, onResume, getActivity and every
 * method after the comment, must be implemented. It extends WebCallback, so implementers also take
 * on that interface's methods.
 */
package app.camera.controller;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.base.WebCallback;

public interface CameraView extends WebCallback {

    default void showPanel() {}

    default void refreshPanel() {}

    default void hidePanel() {}

    default void release() {}

    default void setBattery(int battery) {}

    default void setSignal(int signal) {}

    default void setAnimation(int ani) {}
    default void setText(final String str,int position) {}
    default void setItemText(int position,String animation) {}
    default void setLabel(String str,int status) {}
    /**
     * ModeSelectListener passes a duration formatted by AppUtils.formatDuration for modes 1, 2, 3
     * and 5, and the shutter value as plain text for modes 0 and 4.
     */
    void setValueText(@NonNull String str);
    default void setLabelIndex(int position) {}
    default void setVideoFormat(int position) {}
    void setVideoSize(String str);
    default void setPictureRatio(int position) {}
    default void setPosition(int val, int v) {}
    default void setFullscreen(boolean full) {}
    default void setRange(int duration,int extend) {}
    default void setProgress(int progress) {}
    default void updateFrame(@NonNull int frame, int px) {}
    default void setRocker(boolean open) {}
    default void setDelay(int position) {}
    default void stopCapture() {}
    default void setSwitchState(boolean state) {}
    /**
     * Set to true when a mode is picked in the roll selector and to false by CaptureFinishCallback
     * once a capture completes.
     */
    void setCaptureEnabled(boolean state);
    default void postDelayedState(boolean state,long delayed) {}
    default void setLoading(boolean show) {}
    /**
     * CaptureFinishCallback passes (true, 0) after a capture, and PanoramaDownloadPopup passes
     * (false, 500) when it is dismissed.
     */
    void setPreviewState(boolean preview,int type);
    /**
     * Returns false unless overridden, so a screen that does not track recording always reports
     * idle.
     */
    default boolean isRecording() { return false; }
    default void onCaptureStart() {}
    default void startCapture() {}
    default void clearValues() {}
    default void setTimer(int timer) {}
    default void resetTimer() {}
    default void clearSelection() {}
    default void showCountdown(int val) {}
    default void setEnabledState(boolean state) {}
    default void hideDetail() {}
    default void showTips() {}
    default void setBusy(boolean busy) {}
    default void hideProgress() {}
    default void stopPreview() {}
    default void setExposureMode(int position) {}
    default void setFocusMode(int position) {}
    /**
     * ModeSelectListener calls this with a mode from 0 to 5 before it applies the same mode on the
     * presenter.
     */
    void setMode(int position);
    /**
     * MoreSettingPopup calls this with 0 each time it is dismissed, before the base popup closes.
     */
    void resetSetting(int position);
    default void enterPlayback() {}
    default void setStatusIcon(int recording) {}
    default void setColor(int text_enable_color) {}
    default void setIcon(int normal) {}
    default void resetStatus() {}
    default void hideControls() {}
    default void updateDisplay(int cameraMode, int px, int w, boolean mDisplaySingle) {}
    default void setMarker(int marker) {}
    void onResume();
    default void showMessage(@NonNull int code, int val) {}
    Activity getActivity();
    /**
     * Returns 0 unless the implementer overrides it.
     */
    default int getCurrentMode() { return 0; }

    // Screen controls DVAct shows for the presenter.
    void startDelayCountdown(int VISIBLE, int millisInFuture);
    void unlockControls(boolean delayed, long delayMillis);
    void showToast(String content);
    void setRecordTimeVisibility(int visibility);
    void setControlsVisibility(int visibility);
    void setRecordTime(int time);
    void updateBattery(int batteryLevel);
    void disableControlsTemporarily();
    void showAttributes(String str, int imgResId);
    void setDeviceModelEnabled(int state);
    void setFaceRecognitionState(boolean enable);
    void lockControls();
    void lockCaptureControls();
    void enableControls(int orientation);
    void disableObjectTrackingClick();
    void enableObjectTrackingClick();
    void disableMonitorImage(int time);
    void enableDeviceModel();
    void setDynamicVisibility(int visibility);
    void setDynamicTime(int recordTime, int imageFormat);
    void updateFollowModeIcon();
    void updateImageSizeIcon(int mode, int imageRatio);
    void updateRockerIcon();
    void updateValue(int label, String value);
    void onDelayStart();
    void applyOrientation();
    void setOperationEnabled(boolean enabled);
    void setControlsEnabled(boolean enabled);
    void applyMode(int mode);
    void disableDeviceModel();
    void cancelStartupLock();
    int getOrientationType();
    void refreshSensationSwitch();
    void setSensationSwitchState(boolean enable);
    void setThirdLockState(boolean enable);
    void showErrorMessage(String message,int duration);
    void closePreview();
    void updateModeSwitch(int shootMode);
    void updateModeLabels(int mode);
    void setDelayCountdown(int VISIBLE, int countdownValue);
    void setDynamicIcon(int fps);
    void setSlowMotionIcon(int type);
    void setTrajectoryState(int trajectoryState);
    void setPanoramaIcon(int type);
    void setTimerIcon(int countdown);
    void updateObjectTracking();
    void updateSensationAlpha();
    void lockAllControls();
    void onRecordState(int model);
    void stopObjectTracking();
    void setDelayVisibility(boolean show);
    void toggleTrajectory();
    boolean isActivityResumed();
    void updateShutterClickable(boolean direct, int value);
    void updateTimeLapseInfo(int interval, int globalTimeMilli, int time, boolean useImage);
}
