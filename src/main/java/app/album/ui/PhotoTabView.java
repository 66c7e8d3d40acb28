/*
 * Screen callbacks that PhotoTabPresenter drives: tab display, download progress, select mode and
 * the activity for fragment transactions, on top of WebCallback.
 */
package app.album.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.base.WebCallback;

public interface PhotoTabView extends WebCallback {
    public void showTab(int tab);

    public void onProgress(int index, int downloadState, long current, long total, float ratio);

    public void setSelectMode(boolean selectMode);

    AppCompatActivity getActivity();
}
