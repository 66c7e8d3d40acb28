/*
 * View contract for connect outcomes: page finished and connection timeout.
 */
package wifi.connect;

import app.base.WebCallback;

public interface ConnectView extends WebCallback {
    @Override
    void onPageFinished();
    void onConnectTimeout();
}
