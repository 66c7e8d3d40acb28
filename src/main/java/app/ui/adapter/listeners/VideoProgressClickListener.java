package app.ui.adapter.listeners;

import android.view.View;

import com.telnevia.feiyucam.view.videoeditmodule.adapter.VideoProgressListAdapter;

public class VideoProgressClickListener implements View.OnClickListener {

    public final VideoProgressListAdapter adapter;

    /**
     * Instantiates a new Video progress click listener.
     *
     * @param adapter the adapter
     */
    public VideoProgressClickListener(VideoProgressListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Registering even this empty listener marks the view clickable, so taps on progress items
     * stop here.
     */
    @Override
    public void onClick(View v) {
        // Clicks on progress items trigger no action.
    }

}
