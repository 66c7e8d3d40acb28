/*
 * Callbacks the video detail presenter uses to open an Intent and show tip or warning messages.
 */
package app.video.detail;

import android.content.Intent;

import app.base.WebCallback;

public interface VideoDetailView extends WebCallback {
    void openIntent(Intent intent);

    void showTip(String message);

    void showWarning(String message);
}
