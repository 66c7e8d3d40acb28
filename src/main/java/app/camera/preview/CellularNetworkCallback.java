/*
 * Reports to BetaHelper what happened to a cellular network request tagged by the caller, then
 * unregisters itself from the ConnectivityManager it was given, so after the first availability
 * callback nothing more is reported.
 */
package app.camera.preview;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.telnevia.feiyucam.utils.BetaHelper;

//4G NetworkCallback
public class CellularNetworkCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Text placed in every reported event; PingTask supplies its ping outcome here.
     */
    public final String requestTag;
    public final ConnectivityManager connectivityManager;

    public CellularNetworkCallback(PancamPreviewController controller, String requestTag, ConnectivityManager connectivityManager) {
        this.requestTag = requestTag;
        this.connectivityManager = connectivityManager;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAvailable(Network network) {
        BetaHelper.instance.reportEvent("open online failed " + requestTag + " failed - 4g");
        // Unregistering inside the callback means either this or onUnavailable reports, not both.
        connectivityManager.unregisterNetworkCallback(this);
    }

    @Override
    public void onUnavailable() {
        BetaHelper.instance.reportEvent("open online failed " + requestTag + " - 4g onUnavailable ");
        connectivityManager.unregisterNetworkCallback(this);
    }
}
