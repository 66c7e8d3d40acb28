package app.ui.adapter.listeners;

import android.view.View;

import com.telnevia.feiyucam.view.videoeditmodule.adapter.VideoProgressListAdapter;

public class VideoProgressLongClickListener implements View.OnLongClickListener {

    public final VideoProgressListAdapter adapter;

    /**
     * Instantiates a new Video progress long click listener.
     *
     * @param adapter the adapter
     */
    public VideoProgressLongClickListener(VideoProgressListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returning true marks the long press as handled, so the view does not also deliver a click
     * afterwards.
     */
    @Override
    public boolean onLongClick(View v) {
        // Long clicks are consumed without further action.
        return true;
    }

}
