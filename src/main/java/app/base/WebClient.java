package app.base;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnevia.feiyucam.view.base.BaseWebViewAct;

/**
 * Keeps links inside the web screen, hides the progress bar when a page has loaded and shows the
 * load-failed text when the main page fails.
 */
public class WebClient extends WebViewClient {

    public final BaseWebViewAct activity;

    public WebClient(BaseWebViewAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            activity.txtLoadfaild.setVisibility(View.VISIBLE);
        }
    }
}
