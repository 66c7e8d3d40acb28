package app.camera.controller;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.base.WebCallback;

/**
 * Contract the camera controllers use to drive the on-screen camera UI. Because it extends
 * WebCallback, implementers must also handle the web callbacks.
 */
public interface CameraView extends WebCallback {

    void showPanel();

    void refreshPanel();

    void hidePanel();

    void release();

    void setBattery(int battery);

    void setSignal(int signal);

    void setAnimation(int ani);
    void setText(final String str,int position);
    void setItemText(int position,String animation);
    void setLabel(String str,int status);
    /**
     * Receives either a formatted duration or a shutter value as text, depending on the selected
     * mode.
     */
    void setValueText(@NonNull String str);
    void setLabelIndex(int position);
    void setVideoFormat(int position);
    void setVideoSize(String str);
    void setPictureRatio(int position);
    void setPosition(int val, int v);
    void setFullscreen(boolean full);
    void setRange(int duration,int extend);
    void setProgress(int progress);
    void updateFrame(@NonNull int frame, int px);
    void setRocker(boolean open);
    void setDelay(int position);
    void stopCapture();
    void setSwitchState(boolean state);
    void setCaptureEnabled(boolean state);
    void postDelayedState(boolean state,long delayed);
    void setLoading(boolean show);
    void setPreviewState(boolean preview,int type);
    boolean isRecording();
    void onCaptureStart();
    void startCapture();
    void clearValues();
    void setTimer(int timer);
    void resetTimer();
    void clearSelection();
    void showCountdown(int val);
    void setEnabledState(boolean state);
    void hideDetail();
    void showTips();
    void setBusy(boolean busy);
    void hideProgress();
    void stopPreview();
    void setExposureMode(int position);
    void setFocusMode(int position);
    /**
     * ModeSelectListener passes mode numbers 0 to 5 here.
     */
    void setMode(int position);
    /**
     * MoreSettingPopup passes 0 when it is dismissed.
     */
    void resetSetting(int position);
    void enterPlayback();
    void setStatusIcon(int recording);
    void setColor(int text_enable_color);
    void setIcon(int normal);
    void resetStatus();
    void hideControls();
    void updateDisplay(int cameraMode, int px, int w, boolean mDisplaySingle);
    void setMarker(int marker);
    void onResume();
    void showMessage(@NonNull int code, int val);
    Activity getActivity();
    int getCurrentMode();
}
