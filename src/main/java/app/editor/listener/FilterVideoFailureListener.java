package app.editor.listener;

import com.telnevia.feiyucam.view.videoeditmodule.FilterVideoProgressActivity;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.FilterVideoModel;

public class FilterVideoFailureListener implements h.e.b.c.g_2.a {
    public final FilterVideoProgressActivity activity;

    public FilterVideoFailureListener(FilterVideoProgressActivity activity) {
        this.activity = activity;
    }

    /**
     * Reports any exception as 10 through postValue, which may be called off the main thread.
     */
    @Override
    public void a(Exception e) {
        ((FilterVideoModel) activity.viewModel).filterIndexLive.postValue(10);
    }
}
