/*
 * Joins a Wi-Fi network through the platform WifiManager, held by a lazily created singleton.
 * connectWifi disconnects, disables every saved network, and then re-enables a saved entry whose
 * quoted SSID matches. Only when none matches does it build a new WifiConfiguration for the
 * requested security type, add and save it, and enable it. The wifiManager field is never set in
 * this class, so it must be assigned on the instance before connectWifi or getConnectionInfo is
 * called.
 */
package app.crash;

import android.app.Application;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.util2.AppUtils;

import java.util.List;
import java.util.Objects;

public class WifiConnector
{
    /**
     * Creates the shared instance on the first call and returns that same instance on later calls.
     */
    public static WifiConnector getInstance() {
        if (instance == null) {
            instance = new WifiConnector();
        }
        return instance;
    }


    public static WifiConnector instance;
    public WifiManager wifiManager;
    public static Application application;

    public WifiInfo getConnectionInfo()
    {
        return wifiManager.getConnectionInfo();
    }

    public boolean connectWifi(
            String ssid,
            String password,
            int connectType) {

        if (this.wifiManager != null) {
            this.wifiManager.disconnect();
        }
        // Disabling every saved network keeps the system from rejoining one of them while the
        // target network is being enabled.
        List<WifiConfiguration> wifiConfigurationList = this.wifiManager.getConfiguredNetworks();
        if (wifiConfigurationList != null) {
            for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
                final int netID = wifiConfiguration.networkId;
                this.wifiManager.disableNetwork(netID);
            }
        }
        // Saved SSIDs are stored wrapped in double quotes, so the lookup compares against the
        // quoted form of the name.
        final String connectSSID = AppUtils.concatThree("\"", ssid, "\"");
        final List<WifiConfiguration> wifiSSIDList = this.wifiManager.getConfiguredNetworks();
        WifiConfiguration wifiConfiguration = null;
        if (wifiSSIDList != null) {
            for (int i = 0; i < wifiSSIDList.size(); i++) {
                if (connectSSID.equals(wifiSSIDList.get(i).SSID)) {
                    wifiConfiguration = wifiSSIDList.get(i);
                    break;
                }
            }
        }

        boolean connectPrevious = false;
        if (wifiConfiguration != null) {
            // Passing true to enableNetwork also disables the other networks. A saved match
            // returns true whatever enableNetwork and updateNetwork report.
            this.wifiManager.enableNetwork(wifiConfiguration.networkId, true);
            this.wifiManager.updateNetwork(wifiConfiguration);
            connectPrevious = true;
        }
        if (connectPrevious) {
            return true;
        }

        Objects.requireNonNull(ssid, "ssid is null");
        // A null password becomes empty, which gives an empty quoted key for the WEP and WPA
        // cases.
        String pass = password == null ? "" : password;

        final WifiConfiguration wifiConfig = new WifiConfiguration();
        // 清空属性
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = "\"" + ssid + "\"";
        // Any connectType outside 1 to 4 matches no case, so the network is added with every
        // allowed set cleared and no key management chosen.
        switch (connectType) {
            case 1: // 不使用加密
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                // The very high priority makes this configuration preferred over other saved
                // networks when several are in range.
                wifiConfig.priority = 1000000000;
                break;
            case 2: // 公开的WEP加密
                wifiConfig.hiddenSSID = true;
                // WEP keys and pre-shared keys are wrapped in quotes so the platform reads them as
                // ASCII passphrases rather than hex.
                wifiConfig.wepKeys[0] = AppUtils.concatThree("\"", pass, "\"");
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfig.wepTxKeyIndex = 0;
                wifiConfig.priority = 1000000000;
                break;
            case 3: // 使用 WPA 加密模式,如手机兼容性设置
                wifiConfig.preSharedKey = AppUtils.concatThree("\"", pass, "\"");
                wifiConfig.hiddenSSID = true;
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

                wifiConfig.status = WifiConfiguration.Status.ENABLED;
                wifiConfig.priority = 1000000000;
                break;
            case 4: //使用 WPA 加密模式,如未作兼容性设置
                //有密码设定
                wifiConfig.preSharedKey = AppUtils.concatThree("\"", pass, "\"");
                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wifiConfig.status = WifiConfiguration.Status.ENABLED;
                wifiConfig.priority = 1000000000;
                break;
        }

        // addNetwork returns -1 when the platform rejects the configuration. Whatever
        // enableNetwork then reports for that id becomes the method's success flag.
        int netID = this.wifiManager.addNetwork(wifiConfig);
        this.wifiManager.saveConfiguration();

        return this.wifiManager.enableNetwork(netID, true);
    }
}
