/*
 * Video player subclass that suppresses the standard controls. Each state-change UI hook shown is
 * overridden empty, and setViewShowState hides whatever view it is given. It exposes the raw
 * current state and forwards progress updates to an optional RegionCallback, but only while the
 * player is in the playing state.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.camera.preview.RegionCallback;

public class VcamGSYVideoPlayer extends StandardGSYVideoPlayer {

    public RegionCallback progressListener;

    public VcamGSYVideoPlayer(Context context) {
        super(context);
    }

    public VcamGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VcamGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty so the base class cannot show or hide its widget set.
     */
    @Override
    public void hideAllWidget() {

    }

    @Override
    public void changeUiToNormal() {

    }

    @Override
    public void changeUiToPreparingShow() {

    }

    @Override
    public void changeUiToPlayingShow() {

    }

    @Override
    public void changeUiToPauseShow() {

    }

    @Override
    public void changeUiToError() {

    }

    @Override
    public void changeUiToCompleteShow() {

    }

    @Override
    public void changeUiToPlayingBufferingShow() {

    }

    /**
     * Returns the base class's current state code, compared against its CURRENT_STATE constants.
     */
    public int getState() {
        return mCurrentState;
    }

    @Override
    public void backToNormal() {
        super.backToNormal();
    }

    @Override
    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        // The base update runs first, so the player's own progress bookkeeping happens whether or
        // not a listener is set.
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        // Progress reported while paused, buffering or preparing is not forwarded; only the
        // playing state passes.
        if (progressListener != null && getState() == CURRENT_STATE_PLAYING) {
            progressListener.onRegionChanged(progress, secProgress, currentTime, totalTime);
        }
    }

    public void setVideoProgressListener(RegionCallback progressListener) {
        this.progressListener = progressListener;
    }

}
