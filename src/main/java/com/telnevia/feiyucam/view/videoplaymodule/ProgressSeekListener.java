package com.telnevia.feiyucam.view.videoplaymodule;

import android.widget.SeekBar;

import app.crash.FormatUtils;

/**
 * The camera video's seek bar: while it is dragged, playback progress no longer moves it; on
 * release the stream seeks to the chosen second.
 */
public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final WifiVideoFragment fragment;

    public ProgressSeekListener(WifiVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.tvPlayVideoProgress.setText(FormatUtils.formatDuration(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.progressEnabled = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (fragment.videoPlayback != null) {
            fragment.videoPlayback.seek(seekBar.getProgress());
        }
        fragment.progressEnabled = true;
    }
}
