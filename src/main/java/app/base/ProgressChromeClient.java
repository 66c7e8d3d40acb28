/*
 * Feeds the WebView's loading progress into the hosting web activity's progress bar, so the bar
 * follows each page load.
 */
package app.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telnevia.feiyucam.view.base.BaseWebViewAct;

public class ProgressChromeClient extends WebChromeClient {

    public final BaseWebViewAct activity;

    public ProgressChromeClient(BaseWebViewAct activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // newProgress runs from 0 to 100 as reported by WebView.
        activity.progressBar.setProgress(newProgress);
    }
}
