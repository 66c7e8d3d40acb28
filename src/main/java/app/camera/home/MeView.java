/*
 * Callbacks a presenter uses to drive the Me screen: tab switching, refresh, messages and errors,
 * swipe refresh state, loading, launching intents and access to the fragment and activity.
 */
package app.camera.home;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.base.WebCallback;

public interface MeView extends WebCallback {
    void setCurrentTab(int tab);
    void refresh();
    Fragment getFragment();
    void launchIntent(Intent intent);
    void showMessage(String message);
    void showError(String message);
    void setRefreshing(boolean refreshing);
    void setSwipeEnabled(boolean enabled);
    void hideLoading();
    Activity getActivity2();
}
