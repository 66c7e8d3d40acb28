/*
 * Connects a SeekBar to the fragment's list view. Progress changes update the shown time, and the
 * start and end of a touch switch the view's refreshing flag off and on.
 */
package app.camera.download;

import android.widget.SeekBar;

import app.crash.FormatUtils;

public class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayFragment fragment;

    public VideoSeekBarListener(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100 before formatting, so a progress of 12345 becomes 123.
        fragment.view.showMessage(FormatUtils.formatDuration(progress / 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        VideoPlayFragment fragment = this.fragment;
        FileListView view = fragment.view;
        view.setRefreshing(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        VideoPlayFragment fragment = this.fragment;
        FileListView view = fragment.view;
        view.setRefreshing(true);
    }
}
