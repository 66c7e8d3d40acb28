/*
 * Handles taps on the filter list of the EditVideoActivity3 screen. A long click records the
 * tapped index and builds a filter with AppUtils.createFilter from that frame entry's index. It
 * inserts the filter as a whole-clip segment at the front of the player's filter list. If the
 * player is paused, it seeks to the position in durationLive. Finally it marks only the tapped
 * entry as selected and refreshes the adapter.
 */
package app.editor.listener;

import app.gl.filter.TimelineSegment;
import filter.base.FrameSink;
import android.view.View;

import app.ui.click.ViewBinder;
import app.ui.click.ViewClickListener;
import app.util.AppUtils;

import com.telnevia.feiyucam.databinding.ActivityEditVideoFile3Binding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.widgit.rxffplayer.AbstractPlayerView;

public class EditVideoFileItemClickListener implements ViewClickListener {
    public final EditVideoActivity3 activity;

    public EditVideoFileItemClickListener(EditVideoActivity3 editVideoActivity) {
        activity = editVideoActivity;
    }

    @Override
    public void onClick(View view) {
        ViewBinder.bind(this, view);
    }

    @Override
    public void onLongClick(View v) {
        int index = ((ActivityEditVideoFile3Binding) activity.binding).filterList
                .getChildAdapterPosition(v);
        // Negative or out-of-range positions leave the filters and selection untouched.
        if (index < 0 || index >= activity.viewModel.frameList.size()) {
            return;
        }
        String message = "onItemClick: " + activity.viewModel.frameList.get(index);
        activity.viewModel.frameIndex = index;
        FrameSink source = AppUtils.createFilter(activity, activity.viewModel.frameList.get(index).index);
        AbstractPlayerView player = activity.binding.player;
        long duration = activity.viewModel.selectedFile.durationL;
        // The segment spans 0 to the file's durationL, so the filter covers the whole clip.
        TimelineSegment segment = new TimelineSegment(0L, duration, source);
        // Inserting at index 0 puts the new segment ahead of existing ones, and earlier segments
        // stay in the list.
        player.filterList.filters.add(0, segment);
        if (!activity.binding.player.isPlaying()) {
            // Relies on durationLive having a value (VideoSurfaceInitTask sets it to 0); the long
            // is narrowed to int for seekTo.
            activity.binding.player.seekTo(activity.viewModel.durationLive.getValue().intValue());
        }
        // Exactly one entry, the tapped one, ends up selected before every row is redrawn.
        for (int i = 0; i < activity.viewModel.frameList.size(); i++) {
            activity.viewModel.frameList.get(i).selected = i == index;
        }
        activity.filterAdapter.notifyDataSetChanged();
    }
}
