/*
 * Runs the wifi camera connect flow on the presenter's handler, keyed by message code. 1001 makes
 * one connect attempt, 1504 rescans while the network list dialog is showing, 1503 builds or
 * refreshes that dialog from scan results, and 1002 reports the page finished and then runs the
 * 1503 branch. All state lives in the presenter, which this handler reads and writes directly.
 */
package wifi.connect;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.dialog.WifiListDialog;
import com.telnevia.feiyucam.model.ScanResultImpl;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.WifiCamera;

import app.camera.dispatch.CameraSessionManager;
import app.config.AppConfig;
import app.crash.WifiConnector;

import java.util.ArrayList;
import java.util.List;

public class ConnectHandler extends Handler {
    public final WifiConnectPresenter presenter;

    public ConnectHandler(WifiConnectPresenter presenter){ super(); this.presenter = presenter; }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // The camera manager and factory are fetched once from the session manager and
                // reused on later attempts.
                if (presenter.cameraManager == null) {
                    presenter.cameraManager = CameraSessionManager.getInstance().sdk.getCameraManager();
                    presenter.cameraFactory = presenter.cameraManager.getCameraFactory();
                }
                presenter.ensureConnector();
                VCamera oldCamera = presenter.cameraManager.getFirstConnectedCamera();
                // Any camera still connected is destroyed first; failures there are swallowed so
                // the new attempt still runs.
                if (oldCamera != null) {
                    try { oldCamera.destroy(); } catch (Exception ignored) {}
                }

                if (presenter.connector.isWifiEnabled()) {
                    WifiCamera camera = presenter.cameraFactory.createWifiCamera(AppConfig.getInstance().cameraAddress);
                    if (camera != null) {
                        camera.connect((success) -> { presenter.onConnectResult(camera, success); });
                    } else {
                        presenter.view.onUrlLoaded(presenter.context.getString(R.string.vcam_init_failed));
                    }
                } else {
                    // With wifi off, no camera is created and the attempt is queued again after
                    // 1.5 seconds.
                    presenter.scheduleRetry();
                }

                // Post-increment: counts 0 to 3 pass, so the timeout is reported on the fifth
                // attempt and on every later one.
                if (presenter.retryCount++ > 3) {
                    presenter.view.onConnectTimeout();
                }
                break;
            case 1504:
                // This branch needs the dialog to exist already, because the 1503 branch is what
                // creates it.
                WifiListDialog listDialog = presenter.dialog;
                Dialog shownDialog = listDialog.dialog;
                if (shownDialog != null && shownDialog.isShowing()) {
                    // show the loading animation while scanning again
                    Glide.with(listDialog.getActivity()).asGif()
                            .load(Integer.valueOf(R.drawable.timg)).diskCacheStrategy(DiskCacheStrategy.DATA).into(listDialog.more);
                    // The presenter is reached through the listener the dialog was built with;
                    // scan results arrive in onScanResults, which posts 1503.
                    WifiConnectPresenter scanPresenter = ((ConnectHandlerListener) listDialog.callback).wifiConnectHandler.presenter;
                    scanPresenter.ensureConnector();
                    scanPresenter.connector.startScan(5000, (scanResults) -> scanPresenter.onScanResults(scanResults));
                }
                break;
            case 1002:
                presenter.view.onPageFinished();
                // fall through
            case 1503:
                // A 1002 message carries no object, so this is null and an existing dialog is left
                // untouched.
                final List<ScanResultImpl> scanResultModels = (ArrayList) msg.obj;

                if (presenter.dialog == null) {
                    // The dialog is created once. Choosing a non-null result clears every pending
                    // message, including queued retries, joins the picked network with the camera's
                    // password and starts the connect attempts.
                    presenter.dialog = new WifiListDialog(scanResultModels, new ConnectHandlerListener(this), (scanResult) -> {
                        if (scanResult == null) return;
                        presenter.handler.removeCallbacksAndMessages(null);
                        presenter.dialog.setConnectingIndex(presenter.dialog.scanResults.indexOf(scanResult));
                        WifiConnector.getInstance().connectWifi(scanResult.SSID, "12345678", 4);
                        presenter.handler.sendEmptyMessage(1001);
                    });
                    presenter.dialog.show(((FragmentActivity)presenter.context).getSupportFragmentManager(), "wifilist");
                } else if (scanResultModels != null) {
                    // Later results replace the list contents in place, clear the loading flag and
                    // swap the loading animation back to the settings icon.
                    presenter.dialog.loading = false;
                    presenter.dialog.scanResults.clear();
                    presenter.dialog.scanResults.addAll(scanResultModels);
                    presenter.dialog.refreshList();
                    presenter.dialog.more.setImageResource(R.drawable.me_more_setting);
                }
                break;
        }
    }
}
