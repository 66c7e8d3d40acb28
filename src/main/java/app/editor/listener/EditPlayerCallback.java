/*
 * Playback callback for the EditVideoActivity2 screen that maps player events onto its UI.
 * Progress events write the duration divided by 1000 into durationLive. Start, pause and reset
 * swap the play icon drawable, and release resumes the player view. Size, stop and seek events do
 * nothing.
 */
package app.editor.listener;

import androidx.core.content.ContextCompat;

import app.media.PlaybackControl;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityEditVideoBinding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity2;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel2;

public class EditPlayerCallback implements PlaybackControl {
    public final EditVideoActivity2 activity;

    public EditPlayerCallback(EditVideoActivity2 editVideoActivity) {
        activity = editVideoActivity;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {

    }

    /**
     * A release event resumes the player view instead of tearing anything down.
     */
    @Override
    public void release() {
        ((ActivityEditVideoBinding) activity.binding).playerView.resume();
    }

    /**
     * Only duration is used and pos is ignored. Integer division truncates, so a duration of 65432
     * stores 65.
     */
    @Override
    public void setProgress(long pos, long duration) {
        ((EditVideoModel2) activity.viewModel).durationLive.setValue(duration / 1000L);
    }

    /**
     * start shows album_play, while pause and reset both show ic_pause_white_36dp.
     */
    @Override
    public void start() {
        ((ActivityEditVideoBinding) activity.binding).playIcon
                .setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.album_play));
    }

    @Override
    public void pause() {
        ((ActivityEditVideoBinding) activity.binding).playIcon
                .setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_pause_white_36dp));
    }

    @Override
    public void stop() {

    }

    @Override
    public void reset() {
        ((ActivityEditVideoBinding) activity.binding).playIcon
                .setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_pause_white_36dp));
    }

    @Override
    public void seekTo(long pos) {

    }
}
