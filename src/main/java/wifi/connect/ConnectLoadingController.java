/*
 * Listens for bus actions on the main thread: a dismiss-dialog action hides the loading dialog,
 * and a camera-connected action hides it and tells the view the page is finished.
 */
package wifi.connect;

import android.content.Context;

import com.telnevia.feiyucam.http.LoadingDialog;
import com.telnevia.feiyucam.model.MessageEvent;

import app.base.WebBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectLoadingController extends WebBase {

    public ConnectDialogView view;

    public ConnectLoadingController(Context context, ConnectDialogView callback)
    {
        view = callback;
        // Registering only when not already registered keeps the bus from rejecting a second
        // registration of this instance.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("com.feiyu.vcam.actions_dismissdialog".equals(event.action)) {
            LoadingDialog.getInstance().dismiss();
        } else if ("actions_vcam_connected_success".equals(event.action)) {
            LoadingDialog.getInstance().dismiss();
            this.view.onPageFinished();
        }
    }
}
