/*
 * Posts a current-wifi action on the default event bus, carrying the SSID in the event's path
 * field.
 */
package wifi.connect;

import android.text.TextUtils;

import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.connectmodule.WifiBroadcast;

import org.greenrobot.eventbus.EventBus;

public class CurrentWifiTask implements Runnable {

    public CurrentWifiTask(WifiBroadcast broadcast, String ssid) { this.ssid = ssid; }

    public final String ssid;

    @Override
    public void run() {
        // A null or empty SSID posts nothing.
        if (!TextUtils.isEmpty(ssid)) {
            MessageEvent messageEvent = new MessageEvent("com.feiyu.vcam.actions_current_wifi");
            messageEvent.path = ssid;
            EventBus.getDefault().post(messageEvent);
        }
    }
}
