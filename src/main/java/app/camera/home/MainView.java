/*
 * Contract for the main screen: tab selection, a readiness check and the child fragment manager.
 */
package app.camera.home;

import androidx.fragment.app.FragmentManager;

import app.base.WebCallback;

public interface MainView extends WebCallback {
    void setTabIndex(int index);

    boolean isReady();

    FragmentManager getChildManager();
}
