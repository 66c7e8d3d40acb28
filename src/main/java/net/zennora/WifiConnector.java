/*
 * Scans for Wi-Fi networks and joins a given one, reporting both outcomes on the main thread.
 * startScan registers a ScanReceiver and posts a ScanTimeout; whichever runs first unregisters the
 * receiver and calls notifyScanResults, which clears scanning and hands over one result per SSID.
 * connect disconnects, then a background thread enables a saved or newly added configuration and
 * polls every 500 ms until the active network is Wi-Fi with the wanted SSID or the timeout passes.
 * The result is posted to the main-looper handler, which also clears connecting. The scanning and
 * connecting flags are checked under the object lock, so a second scan or connect started while
 * one runs is ignored.
 */
package net.zennora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class WifiConnector {

    public final Context context;
    public final Handler handler;
    public final WifiManager wifiManager;

    /**
     * Set inside the lock by startScan and cleared by notifyScanResults or ScanTimeout.
     */
    public boolean scanning;
    /**
     * Set inside the lock by connect and cleared only in the result posted to the main thread.
     */
    public boolean connecting;

    /**
     * Non-null only while registered, so the null check before unregisterReceiver keeps it from
     * being unregistered twice.
     */
    public BroadcastReceiver scanReceiver;     // for scanning
    /**
     * Kept so the receiver can cancel it with removeCallbacks once results arrive.
     */
    public ScanTimeout timeoutTask;


// SCAN results callbacks & implementations @{
    public interface ScanResultsCallback {
        /** @see ScanTimeout#run */
        void onScanResults(@NonNull List<ScanResult> results);
    }

    /** Reports the scan results with empty and duplicate SSIDs left out.
     * @see ScanReceiver#onReceive */
    public static void notifyScanResults(final WifiConnector myConnector
                                            , final ScanResultsCallback callback) {

        // Cleared first so a broadcast that arrives later is ignored by ScanReceiver's scanning
        // check.
        myConnector.scanning = false;

        final List<ScanResult> wifiResults = new ArrayList<>();
        // Uses whatever list the system holds, which after a timeout may be results from an
        // earlier scan.
        final List<ScanResult> results = myConnector.wifiManager.getScanResults();

        if (results != null) {
            combine__add: for (ScanResult scanResult : results) {
                // Skips entries whose SSID is empty or is just a pair of quote characters.
                if ((TextUtils.isEmpty(scanResult.SSID))
                        || "\"\"".equals(scanResult.SSID))
                    continue combine__add;

                boolean added = false;

                // Linear search keeps the first result seen for each SSID; for example, results A,
                // B, A and an empty SSID become A, B.
                combine__check_add: for (ScanResult existing : wifiResults) {
                    if (scanResult.SSID.equals(existing.SSID)) {
                        added = true;
                        break combine__check_add;
                    }
                }

                if (!added)
                    wifiResults.add(scanResult);
            }
        }

        // A null callback still ends the scan; only the report is skipped.
        if (callback != null)
            callback.onScanResults(wifiResults);
    }

    /** Ends the scan when no results arrived in time.
     * @see ScanTimeout#run
     * @see ScanReceiver#onReceive */
    public class ScanTimeout implements Runnable {

        public ScanResultsCallback callback;
        public ScanTimeout(ScanResultsCallback callback) { this.callback = callback; }

        @Override public void run() {
            // Unregistering here stops a broadcast that arrives after the timeout from reporting a
            // second time.
            if (scanReceiver != null) {
                context.unregisterReceiver(scanReceiver);
                scanReceiver = null;
            }
            scanning = false;

            notifyScanResults(WifiConnector.this, callback);
        }
    }

    public class ScanReceiver extends BroadcastReceiver {

        public ScanResultsCallback callback;
        public ScanReceiver(ScanResultsCallback callback) { this.callback = callback; }

        @Override
        public void onReceive(final Context receiverContext
                                , final Intent receipt) {

            // Checked so a broadcast delivered after the scan has already ended produces no second
            // report.
            if (scanning) {
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(receipt.getAction())) {

                    // The timeout is cancelled first so it cannot also report these results.
                    if (timeoutTask != null)
                        handler.removeCallbacks(timeoutTask);

                    if (scanReceiver != null) {
                        context.unregisterReceiver(scanReceiver);
                        scanReceiver = null;
                    }

                    notifyScanResults(WifiConnector.this, callback);
                }
            }
        }
    }
//@}

// CONNECT callbacks @{
    public interface ConnectCallback {
        void onSuccess();
        void onFail();
    }
//@}

    public WifiConnector(@NonNull Context iContext) {
        // The application context is kept, so the connector does not hold on to the caller's
        // context.
        this.context = iContext.getApplicationContext();

        // The main looper runs both the scan timeout and the connect result, so callbacks reach
        // the main thread.
        handler = new Handler(Looper.getMainLooper());
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    // OPERATIONS...
    public void startScan(final int timeoutMillis
                            , final ScanResultsCallback scanResultsCallback) {
        // The flag is tested and set as one step under the lock, so only one of two racing calls
        // goes on.
        synchronized (this) {
            if (scanning)
                return;

            scanning = true;
        }

        timeoutTask = new ScanTimeout(scanResultsCallback);
        scanReceiver = new ScanReceiver(scanResultsCallback);

        // Registered without a handler, so onReceive runs on the main thread, the same one as the
        // timeout.
        context.registerReceiver(scanReceiver
                , new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        handler.postDelayed(timeoutTask, timeoutMillis);

        // From API 28 no scan is started here; the receiver then relies on a system-triggered
        // broadcast or the timeout.
        if (Build.VERSION.SDK_INT < 28)
            wifiManager.startScan();
    }

    /** @param timeoutMillis pause before failing to connect (if can't)
     * @param connectCallback reports the result on the main thread; may be null */
    public void connect(final WifiConfiguration wifiOptions
                        , final int timeoutMillis
                        , final ConnectCallback connectCallback) {
        synchronized (this) {
            if (connecting)
                return;

            connecting = true;
        }

        // Drops the current network first, so a later Wi-Fi check is not met by the old
        // connection.
        if (isWifiEnabled())
            wifiManager.disconnect();

        // poll for the connection on a separate thread
        new Thread(() -> {
            String wifiSSID = wifiOptions.SSID;

            WifiConfiguration existingWifi = null;
            List<WifiConfiguration> configuredWifis = wifiManager.getConfiguredNetworks();

            // Reuses a saved configuration with the same SSID string instead of adding a
            // duplicate.
            check_saved: if (configuredWifis != null) for (WifiConfiguration aWifi : configuredWifis) {
                if (aWifi.SSID.equals(wifiSSID)) {
                    existingWifi = aWifi;
                    break check_saved;
                }
            }

            // If addNetwork fails, its error id is passed to enableNetwork and the loop then
            // simply waits out the timeout.
            final int aNetId = (existingWifi != null) ? existingWifi.networkId
                               : wifiManager.addNetwork(wifiOptions);

            wifiManager.enableNetwork(aNetId, true);

            boolean succeeded = false;

            final long startTime = System.currentTimeMillis();
            while (true){
                // Checked before each sleep; with 1200 ms the network is checked after about 500,
                // 1000 and 1500 ms, and the loop ends on the next check, while 0 ms ends at once
                // with failure.
                if ((System.currentTimeMillis() - startTime) >= timeoutMillis)
                    break;      // while (true)

                try {
                    // An interrupt only cuts one sleep short; polling goes on until the timeout.
                    Thread.sleep(500);
                } catch (InterruptedException ignore) {}

                final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

                boolean connected = false;

                connection_check: if (connectivityManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        final Network network = connectivityManager.getActiveNetwork();
                        if (network != null) {
                            final NetworkCapabilities capabilities =
                                connectivityManager.getNetworkCapabilities(network);
                            if ((capabilities != null)
                                && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                connected = true;
                                break connection_check;
                            }
                        }
                    } else {
                        @SuppressWarnings("deprecation")
                        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                        if ((info != null)
                            && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
                            connected = true;
                            break connection_check;
                        }
                    }
                }

                // Wi-Fi transport alone is not enough; the SSID must match too, compared in the
                // same form as stored in the configuration.
                if (connected && (wifiSSID != null)
                    && wifiSSID.equals(wifiManager.getConnectionInfo().getSSID())) {

                    succeeded = true;
                    break;
                }
            }

            final boolean result = succeeded;
            // The flag is cleared on the main thread before the callback runs, so a callback can
            // start a new connect.
            handler.post(() -> {
                connecting = false;

                if (connectCallback == null)
                    return;

                if (result) {
                    connectCallback.onSuccess();
                } else {
                    connectCallback.onFail();
                }
            });
        }).start();
    }
}
