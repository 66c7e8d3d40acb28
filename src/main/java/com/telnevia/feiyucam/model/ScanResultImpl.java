/*
 * Plain mutable holder of five public fields with no checks; toString prints every field,
 * single-quoting the three strings so a null shows as 'null'.
 */
package com.telnevia.feiyucam.model;

public class ScanResultImpl {
    public String SSID;
    public String BSSID;
    public String capabilities;
    public int level;
    // 检测是否正在连接
    public boolean isConnecting;

    @Override
    public String toString() {
        return "ScanResultImpl{" +
                "SSID='" + SSID + '\'' +
                ", BSSID='" + BSSID + '\'' +
                ", capabilities='" + capabilities + '\'' +
                ", level=" + level +
                ", isConnecting=" + isConnecting +
                '}';
    }
}
