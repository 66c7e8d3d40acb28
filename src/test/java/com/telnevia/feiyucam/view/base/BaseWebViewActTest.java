/*
 * Tests the web page screen, which reads its URL and title from intent extras, under Robolectric's
 * shadow WebView, which records calls instead of loading anything. One test walks the back button
 * through the shadow history and then triggers pull-to-refresh. The other calls the screen's
 * Chrome client and WebView client directly with progress, errors and a finished page. Requests
 * and errors are built as anonymous objects so that the test controls the main-frame flag and the
 * error values.
 */
package com.telnevia.feiyucam.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telnevia.feiyucam.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telnevia.feiyucam.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

/** The web page screen (the WebView engine itself is Robolectric's shadow: it loads nothing). */
public class BaseWebViewActTest extends ScreenTestBase {
    /**
     * The extras use the keys the screen reads. setup() runs the whole lifecycle, so the page load
     * has already been issued when the test checks it.
     */
    private BaseWebViewAct open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewAct.class)
                .putExtra("intent_web_url", url).putExtra("intent_web_title", "Help");
        return Robolectric.buildActivity(BaseWebViewAct.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlBackWalksTheHistoryThenClosesAndPullReloads() {
        // The backend address is only a URL string here, because the shadow engine never fetches
        // it.
        String url = backend.fileUrl("thumbnail.png");
        BaseWebViewAct web = open(url);
        ShadowWebView engine = shadowOf(web.webview_base);
        assertEquals(url, engine.getLastLoadedUrl());
        assertEquals("Help", ((TextView) web.findViewById(R.id.title)).getText().toString());

        // With two history entries, the first back click calls goBack once and the screen stays
        // open. The second click finds no history left and closes the screen.
        engine.pushEntryToHistory(url);
        engine.pushEntryToHistory(url + "#next");
        web.findViewById(R.id.back).performClick();
        assertEquals(1, engine.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());

        // autoRefresh fires the refresh listener. Three seconds of looper time let the reload and
        // the end of the refresh run, so reload is called once and the layout returns to None.
        web.srlWebviewParent.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, engine.getReloadInvocations());
        assertEquals(RefreshState.None, web.srlWebviewParent.getState());
    }

    @Test
    public void aFinishedPageHidesTheProgressAndAFailedOneShowsItsMessage() {
        BaseWebViewAct web = open("http://127.0.0.1:1/missing");
        WebView view = web.webview_base;
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A progress of 40 moves the bar but leaves the failure message hidden.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, web.progressBar.getProgress());
        assertEquals(View.GONE, web.txtLoadfaild.getVisibility());

        // An error on a request that is not for the main frame leaves the message hidden. Only a
        // main-frame error shows it, with the load-failed text.
        client.onReceivedError(view, request(false), error());
        assertEquals(View.GONE, web.txtLoadfaild.getVisibility());
        client.onReceivedError(view, request(true), error());
        assertEquals(View.VISIBLE, web.txtLoadfaild.getVisibility());
        assertEquals(web.getString(R.string.txt_load_failed), web.txtLoadfaild.getText().toString());
        // A finished page hides the progress bar even after a failure.
        client.onPageFinished(view, "http://127.0.0.1:1/missing");
        assertEquals(View.GONE, web.progressBar.getVisibility());
    }

    /**
     * The main-frame flag is the only value that varies. The other methods return fixed values.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1:1/missing"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * A connection error with a fixed code and description, the same for every call.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        };
    }
}
