/*
 * Screen contract for the home presenter: upload progress and status text, tab selection, the
 * app-update dialog, version or error text, photo mode by view id, view lookup, and finishing or
 * starting activities.
 */
package app.camera.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.telnevia.feiyucam.view.upgrademodule.AppUpdatePop;

import app.base.WebCallback;
import app.model.firmware.FirmwareInfo;

public interface HomeView extends WebCallback {
    void setProgressVisible(int visible);

    void setLeftIcon(int resId);

    void setTabSelected(int index);

    void finishActivity();

    void showError(String error);

    FragmentManager getChildManager();

    void setPhotoMode(int mode);

    void showUpdateDialog(AppUpdatePop.AppUpdateListener listener, FirmwareInfo info);

    void showUploadStatus(String message);

    View findView(int id);

    void startActivitySafely(Intent intent);
}
