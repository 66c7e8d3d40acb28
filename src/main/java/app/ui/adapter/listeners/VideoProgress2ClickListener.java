package app.ui.adapter.listeners;

import android.view.View;

import com.telnevia.feiyucam.view.videoeditmodule.adapter.VideoProgressListAdapter2;

public class VideoProgress2ClickListener implements View.OnClickListener {

    public final VideoProgressListAdapter2 adapter;

    /**
     * Instantiates a new Video progress 2 click listener.
     *
     * @param adapter the adapter
     */
    public VideoProgress2ClickListener(VideoProgressListAdapter2 adapter) {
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
