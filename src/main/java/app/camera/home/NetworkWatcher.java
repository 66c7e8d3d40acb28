package app.camera.home;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

/**
 * One-shot callback that unregisters itself on the first onAvailable.
 */
public class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final HomePresenter presenter;
    public final ConnectivityManager connectivityManager;

    public NetworkWatcher(HomePresenter homePresenter, ConnectivityManager connectivityManager) {
        presenter = homePresenter;
        this.connectivityManager = connectivityManager;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAvailable(Network paramAnonymousAndroidNetNetwork) {
        long currTime = System.currentTimeMillis();
        HomePresenter presenter1 = this.presenter;
        long lastEvtTime = presenter1.lastEventTime;
        // A network that appears within 1000 ms of lastEventTime is treated as the camera link
        // failing: the mobile-data warning shows and the camera is pinged.
        boolean result = currTime - lastEvtTime < 1000L;
        if (result) {
            this.presenter.view.setTabSelected(0);
            this.presenter.downloadManager.pingCamera("connect failed - 4g");
        }
        // Runs on every call, so later networks are never reported.
        this.connectivityManager.unregisterNetworkCallback(this);
    }
}
