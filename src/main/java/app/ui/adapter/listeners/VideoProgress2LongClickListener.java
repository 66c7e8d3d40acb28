package app.ui.adapter.listeners;

import android.view.View;

import com.telnevia.feiyucam.view.videoeditmodule.adapter.VideoProgressListAdapter2;

public class VideoProgress2LongClickListener implements View.OnLongClickListener {

    public final VideoProgressListAdapter2 adapter;

    /**
     * Instantiates a new Video progress 2 long click listener.
     *
     * @param adapter the adapter
     */
    public VideoProgress2LongClickListener(VideoProgressListAdapter2 adapter) {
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
