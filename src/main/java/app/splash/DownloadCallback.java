package app.splash;

import com.telnevia.feiyucam.view.WelComeAct;

import h.s.a.g_2;

/**
 * Only the completion callback acts, handing the saved file path to the activity for display.
 */
public class DownloadCallback implements h.s.a.a0.b {

    public final WelComeAct activity;

    public DownloadCallback(WelComeAct activity) {
        this.activity = activity;
    }

    @Override
    public void a(int what) {
        // Start, error and progress events are ignored, so a failed download shows nothing from
        // here.
        String tag = activity.className;
    }

    @Override
    public void a(int what, Exception exception) {
        String tag = activity.className;
    }

    @Override
    public void a(int what, String filePath) {
        String tag = activity.className;
        activity.showSplashImage(filePath);
    }

    @Override
    public void a(int what, int progress, long fileCount, long speed) {
        String tag = activity.className;
    }

    @Override
    public void a(int what, boolean flag, long offset, g_2 info, long total) {
        String tag = activity.className;
    }

}
