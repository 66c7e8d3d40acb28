/*
 * Scan callback for the network list dialog that holds the handler which created it.
 */
package wifi.connect;

import com.telnevia.feiyucam.dialog.WifiListDialog;

public class ConnectHandlerListener implements WifiListDialog.ScanCallback {
    public final ConnectHandler wifiConnectHandler;

    public ConnectHandlerListener(ConnectHandler wifiConnectHandler){ this.wifiConnectHandler = wifiConnectHandler; }
}
