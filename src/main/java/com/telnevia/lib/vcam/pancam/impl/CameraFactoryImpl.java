/*
 * Builds camera objects for USB and Wi-Fi links and can pin the process's network traffic to
 * Wi-Fi. USB creation opens the device's controller asynchronously and hands either a
 * UsbCameraImpl or null to the callback. Wi-Fi creation has three paths: use the current Wi-Fi
 * DHCP server address, use an explicit dotted IP, or scan for an SSID, connect with a
 * WifiConfiguration built from the hotspot's capabilities, and then take the first path. The
 * bindProcessToWifi flag decides whether each Wi-Fi path requests binding; pendingWifiCallback is
 * shared between those requests and the network callback, guarded by this object's monitor.
 */
package com.telnevia.lib.vcam.pancam.impl;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.exception.InstantiationException;
import com.telnevia.lib.vcam.pancam.CameraFactory;
import com.telnevia.lib.vcam.pancam.CameraManager;
import com.telnevia.lib.vcam.pancam.UsbCamera;
import com.telnevia.lib.vcam.pancam.WifiCamera;
import com.telnevia.lib.vcam.usb.UsbController;
import com.telnevia.lib.vcam.util.ObjectUtils;

import data.callback.ValueCallback;
import app.events.dispatch.ThreadMode2;
import net.zennora.WifiConnector;

import java.util.Locale;
import java.util.Objects;

// Implementation of {@link CameraFactory}
public class CameraFactoryImpl implements CameraFactory {
    /**
     * Wraps the WifiManager used for the enabled check, scanning, connecting and the DHCP lookup
     * in getServerIp.
     */
    public final WifiConnector wifiHelper;
    public final VCamSDK vCamSDK;
    public final SdkParams sdkParams;
    /**
     * Obtained from the application context; used only to register and unregister the network
     * callback in bindProcessToWifi.
     */
    public final ConnectivityManager connectivityManager;
    /**
     * Handed to every camera this factory builds.
     */
    public final CameraManager.CameraLifecycleCallback lifecycleCallback;
    /**
     * Defaults to false, so no path binds the process until setBindProcessToWifi(true) has been
     * called.
     */
    public boolean bindProcessToWifi;

    public CameraFactoryImpl(Context context, SdkParams sdkParams, CameraManager.CameraLifecycleCallback callback) {
        // Construction throws unless ObjectUtils reports CameraManager as the creator of this
        // object.
        if (!CameraManager.class.getName().equals(ObjectUtils.getInstanceCreatorClassName(this))) {
            throw new InstantiationException(CameraFactoryImpl.class.getSimpleName() + " can only be instantiated by CameraManager!");
        }
        this.sdkParams = sdkParams;
        this.lifecycleCallback = callback;
        wifiHelper = new WifiConnector(context);
        vCamSDK = VCamSDK.getInstance();
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void setBindProcessToWifi(boolean bindProcessToWifi) {
        this.bindProcessToWifi = bindProcessToWifi;
    }

    /**
     * The callback registered by the latest bindProcessToWifi call that has not fired yet, or null
     * when none is pending. It is read and written only while holding this factory's monitor.
     */
    private ConnectivityManager.NetworkCallback pendingWifiCallback;

    @SuppressWarnings("deprecation")
    final void bindProcessToWifi() {
        // Binding is asynchronous: this returns at once, and the process is bound only when a
        // Wi-Fi network becomes available. The callback unregisters itself on the first
        // onAvailable, so each call binds at most once. A later call replaces a callback that is
        // still pending, so at most one is registered.
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // Only networks with Wi-Fi transport satisfy the request.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        NetworkRequest networkRequest = builder.build();
        synchronized (this) {
            if (pendingWifiCallback != null) {
                connectivityManager.unregisterNetworkCallback(pendingWifiCallback);
            }
            pendingWifiCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    synchronized (CameraFactoryImpl.this) {
                        // A callback that has already been replaced finds the field changed and
                        // returns without binding. The check and clear use the same lock as the
                        // replacement, so only one of the two paths can act.
                        if (pendingWifiCallback != this) {
                            return;
                        }
                        pendingWifiCallback = null;
                    }
                    // Unregistering runs outside the lock. The field was cleared first, so a
                    // concurrent bindProcessToWifi sees null and does not unregister this callback
                    // a second time.
                    connectivityManager.unregisterNetworkCallback(this);
                    sdkParams.logger.log(3, "Wifi available");
                    // bindProcessToNetwork exists from API 23; older releases use the static
                    // setProcessDefaultNetwork, which is deprecated, hence the suppression on this
                    // method.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        connectivityManager.bindProcessToNetwork(network);
                    } else {
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }
                }
            };
            connectivityManager.registerNetworkCallback(networkRequest, pendingWifiCallback);
        }
    }

    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) vCamSDK.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = cm.getAllNetworks();
        for (Network network : networks) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(network);
            // getNetworkCapabilities returns null for a network the system no longer knows, so
            // such entries are skipped. Only the transport is tested, not whether the network is
            // validated.
            if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void createUsbCamera(@NonNull UsbDevice usbDevice, ValueCallback<UsbCamera> callback) {
        Objects.requireNonNull(usbDevice, "usbDevice can't be null");
        // open reports asynchronously, so the camera can only be built inside its callback, from
        // the device and connection the controller holds after opening.
        final UsbController usbController = vCamSDK.getUsbDeviceManager().getController(usbDevice);
        usbController.open(result -> {
            sdkParams.logger.log(3, "createUsbCamera open result: " + result);
            if (result) {
                // With a null callback, success builds no camera at all, while failure still
                // closes the controller.
                if (callback != null) {
                    callback.accept(new UsbCameraImpl(sdkParams, usbController.getDevice(), usbController.getConnection(), lifecycleCallback));
                }
            } else {
                // The controller is closed before null is reported.
                usbController.close();
                if (callback != null) {
                    callback.accept(null);
                }
            }
        });
    }

    @Override
    @Nullable
    public WifiCamera createWifiCamera() {
        // Without any Wi-Fi network there is no DHCP server to read, so null is returned before
        // any binding is requested.
        if (!isWifiConnected()) {
            sdkParams.logger.log(5, "No Wifi connection");
            return null;
        }
        // Binding completes later, when the network callback fires, so the camera can exist before
        // traffic is pinned to Wi-Fi.
        if (bindProcessToWifi) {
            bindProcessToWifi();
        }
        return new WifiCameraImpl(sdkParams, getServerIp(), lifecycleCallback);
    }

    @Override
    public WifiCamera createWifiCamera(@NonNull String ipAddress) {
        Objects.requireNonNull(ipAddress, "ipAddress can't be null");
        if (!ipAddress.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
            sdkParams.logger.log(5, "Illegal IP address");
            return null;
        }
        if (bindProcessToWifi) {
            bindProcessToWifi();
        }
        return new WifiCameraImpl(sdkParams, ipAddress, lifecycleCallback);
    }

    @Override
    public void createWifiCamera(@NonNull String ssid, @Nullable String password, ValueCallback<WifiCamera> callback) {
        Objects.requireNonNull(ssid, "ssid can't be null");
        if (!wifiHelper.isWifiEnabled()) {
            sdkParams.logger.log(5, "Wifi is disabled");
            if (callback != null) {
                // Only this early-out is posted through the dispatcher with ThreadMode2.MAIN; the
                // other results are passed directly from the scan and connect callbacks.
                sdkParams.posterDispatcher.post(ThreadMode2.MAIN, () -> callback.accept(null));
            }
            return;
        }
        // Scans with 10000 passed as the limit; everything below runs inside the scan result
        // callback.
        wifiHelper.startScan(10000, list -> {
            //Find the scanned hotspot with the given ssid
            ScanResult matchedHotspot = null;
            String pwd = password;
            // The loop does not break, so when several scan entries share the SSID, the last one
            // is used. An empty SSID never matches and ends with null.
            for (ScanResult hotspot : list) {
                if (!ssid.isEmpty() && ssid.equals(hotspot.SSID)) {
                    matchedHotspot = hotspot;
                }
            }
            if (matchedHotspot != null) {
                // 1: open, 2: WEP, 3: WPA-PSK, 4: WPA2-PSK
                int securityMode = 1;
                final String capabilities;
                if ((capabilities = matchedHotspot.capabilities) != null) {
                    String cap = capabilities.toUpperCase(Locale.ENGLISH);
                    // WEP is tested first, then WPA2-PSK before WPA-PSK, because a capabilities
                    // string can list both. For example, "[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]"
                    // gives 4. A string with none of the three, such as "[ESS]", stays at mode 1,
                    // open.
                    if (cap.contains("WEP")) {
                        securityMode = 2;
                    } else if (cap.contains("WPA2-PSK")) {
                        securityMode = 4;
                    } else if (cap.contains("WPA-PSK")) {
                        securityMode = 3;
                    }
                }
                //Create WifiConfiguration
                Objects.requireNonNull(ssid, "ssid is null");
                // A null password is replaced before the quoting below, so the concatenation never
                // inserts the text null.
                pwd = pwd != null ? pwd : "";
                WifiConfiguration wifiConfig = new WifiConfiguration();
                // All five bit sets are cleared, so only the bits that the chosen case sets below
                // are present.
                wifiConfig.allowedAuthAlgorithms.clear();
                wifiConfig.allowedGroupCiphers.clear();
                wifiConfig.allowedKeyManagement.clear();
                wifiConfig.allowedPairwiseCiphers.clear();
                wifiConfig.allowedProtocols.clear();
                // WifiConfiguration takes a plain-text SSID wrapped in double quotes.
                wifiConfig.SSID = "\"" + ssid + "\"";
                switch (securityMode) {
                    case 1: // open
                        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        break;
                    case 2: // WEP
                        wifiConfig.hiddenSSID = true;
                        wifiConfig.wepKeys[0] = "\"" + pwd + "\"";
                        wifiConfig.allowedAuthAlgorithms
                                .set(WifiConfiguration.AuthAlgorithm.SHARED);
                        wifiConfig.allowedGroupCiphers
                                .set(WifiConfiguration.GroupCipher.WEP104);
                        wifiConfig.allowedGroupCiphers
                                .set(WifiConfiguration.GroupCipher.WEP40);
                        wifiConfig.allowedGroupCiphers
                                .set(WifiConfiguration.GroupCipher.TKIP);
                        wifiConfig.allowedGroupCiphers
                                .set(WifiConfiguration.GroupCipher.CCMP);
                        wifiConfig.allowedKeyManagement
                                .set(WifiConfiguration.KeyMgmt.NONE);
                        wifiConfig.wepTxKeyIndex = 0;
                        break;
                    case 3: // WPA-PSK
                        wifiConfig.preSharedKey = "\"" + pwd + "\"";
                        wifiConfig.hiddenSSID = true;
                        wifiConfig.allowedAuthAlgorithms
                                .set(WifiConfiguration.AuthAlgorithm.OPEN);
                        wifiConfig.allowedGroupCiphers
                                .set(WifiConfiguration.GroupCipher.TKIP);
                        wifiConfig.allowedKeyManagement
                                .set(WifiConfiguration.KeyMgmt.WPA_PSK);
                        wifiConfig.allowedPairwiseCiphers
                                .set(WifiConfiguration.PairwiseCipher.TKIP);
                        wifiConfig.allowedProtocols
                                .set(WifiConfiguration.Protocol.WPA);
                        wifiConfig.status = WifiConfiguration.Status.ENABLED;
                        break;
                    case 4: // WPA2-PSK
                        wifiConfig.preSharedKey = "\"" + pwd + "\"";
                        wifiConfig.allowedGroupCiphers
                                .set(WifiConfiguration.GroupCipher.TKIP);
                        wifiConfig.allowedGroupCiphers
                                .set(WifiConfiguration.GroupCipher.CCMP);
                        wifiConfig.allowedKeyManagement
                                .set(WifiConfiguration.KeyMgmt.WPA_PSK);
                        wifiConfig.allowedPairwiseCiphers
                                .set(WifiConfiguration.PairwiseCipher.TKIP);
                        wifiConfig.allowedPairwiseCiphers
                                .set(WifiConfiguration.PairwiseCipher.CCMP);
                        wifiConfig.allowedProtocols
                                .set(WifiConfiguration.Protocol.RSN);
                        wifiConfig.status = WifiConfiguration.Status.ENABLED;
                        break;
                    default:
                        break;
                }
                // Connect is also given 10000; the result arrives through one of the two callbacks
                // below.
                wifiHelper.connect(wifiConfig, 10000, new WifiConnector.ConnectCallback() {
                    @Override
                    public void onFail() {
                        if (callback != null) {
                            callback.accept(null);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // createWifiCamera() repeats the Wi-Fi check and reads the DHCP server
                        // address, so the callback can still receive null after a successful
                        // connect. When the flag is set, it also requests binding again, which
                        // replaces the callback just registered.
                        if (bindProcessToWifi) {
                            bindProcessToWifi();
                        }
                        if (callback != null) {
                            callback.accept(createWifiCamera());
                        }
                    }
                });
            } else {
                // No scanned hotspot matched the SSID, so null is reported and no connection is
                // attempted.
                if (callback != null) {
                    callback.accept(null);
                }
            }
        });
    }

    private String getServerIp() {
        DhcpInfo dhcpInfo = wifiHelper.wifiManager.getDhcpInfo();
        // serverAddress holds the IPv4 address with the first octet in the lowest byte, so masking
        // from the low byte upward gives dotted order. For example, 0x0101A8C0 formats as
        // 192.168.1.1. The & 0xFF also removes sign extension from the right shifts.
        int ipAddr = dhcpInfo.serverAddress;
        return String.format("%d.%d.%d.%d",
                ipAddr & 0xFF,
                (ipAddr >> 8) & 0xFF,
                (ipAddr >> 16) & 0xFF,
                (ipAddr >> 24) & 0xFF);
    }
}
