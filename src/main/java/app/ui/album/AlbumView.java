/*
 * Callbacks for album loading indicators and for pager readiness or reset.
 */
package app.ui.album;

import app.base.WebCallback;

public interface AlbumView extends WebCallback {
    void hideLoading();

    void onAdapterReady();

    void onPageReset();

    void showLoading();
}
