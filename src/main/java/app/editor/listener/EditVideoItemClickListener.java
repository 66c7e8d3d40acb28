/*
 * Handles taps on the timeline list of the EditVideoActivity2 screen. A long click stores the
 * tapped index, creates a filter from that entry's index with AppUtils.createFilter, and puts it
 * first in the player view's filter list as a segment spanning the whole clip. If no controller
 * exists or it is not playing, the view is flagged as playing and, when a controller exists, seeks
 * to the image at durationLive. It then flags only the tapped entry as selected and refreshes the
 * adapter.
 */
package app.editor.listener;

import app.gl.filter.TimelineSegment;
import filter.base.FrameSink;
import android.view.View;

import app.media.PlayerController;
import app.ui.click.ViewBinder;
import app.ui.click.ViewClickListener;
import app.util.AppUtils;

import com.telnevia.feiyucam.databinding.ActivityEditVideoBinding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity2;
import com.telnevia.feiyucam.widgit.filterplayer.AbstractMdPlayerView;

public class EditVideoItemClickListener implements ViewClickListener {
    public final EditVideoActivity2 activity;

    public EditVideoItemClickListener(EditVideoActivity2 editVideoActivity) {
        this.activity = editVideoActivity;
    }

    @Override
    public void onClick(View view) {
        ViewBinder.bind(this, view);
    }

    @Override
    public void onLongClick(View v) {
        int index = ((ActivityEditVideoBinding) activity.binding).timelineList
                .getChildAdapterPosition(v);
        // Positions outside frameList, including -1 for an unbound view, end the handler early.
        if (index < 0 || index >= activity.viewModel.frameList.size()) {
            return;
        }
        String message = "onItemClick: " + activity.viewModel.frameList.get(index);
        activity.viewModel.frameIndex = index;
        FrameSink source = AppUtils.createFilter(activity, activity.viewModel.frameList.get(index).index);
        AbstractMdPlayerView playerView = activity.binding.playerView;
        long duration = activity.viewModel.selectedFile.durationL;
        TimelineSegment segment = new TimelineSegment(0L, duration, source);
        // Index 0 places this segment ahead of any added earlier.
        playerView.filterList.filters.add(0, segment);
        PlayerController controller = activity.binding.playerView.controller;
        // A null controller counts as not playing, so the playing flag is still set even though no
        // seek can happen.
        if (controller == null || !controller.isPlaying()) {
            activity.binding.playerView.playing = true;
            // Unboxing throws if durationLive was never set. On this screen it is written by
            // TriangleSeekListener and EditPlayerCallback.
            long value = activity.viewModel.durationLive.getValue();
            if (activity.binding.playerView.controller != null) {
                activity.binding.playerView.controller.seekToImage(value);
            }
        }
        for (int i = 0; i < activity.viewModel.frameList.size(); i++) {
            activity.viewModel.frameList.get(i).selected = i == index;
        }
        activity.filterAdapter.notifyDataSetChanged();
    }
}
