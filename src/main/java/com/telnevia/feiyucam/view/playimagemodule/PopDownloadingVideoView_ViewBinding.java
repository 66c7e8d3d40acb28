/*
 * Wires the download popup's cancel button. A click dismisses the popup, and if a listener is set,
 * it cancels the running download through the shared DownloadManager and asks the activity
 * presenter's view callback to hide the bottom bar.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

import app.album.download.DownloadManager;
import app.camera.preview.PhotoPreviewPage;

public class PopDownloadingVideoView_ViewBinding implements Unbinder {
  public PopDownloadingVideoView target;

  public View cancelButtonView;

  @UiThread
  public PopDownloadingVideoView_ViewBinding(PopDownloadingVideoView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.but_download_file_cancel, "method 'onViewClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The id check always matches here, because this listener is attached only to the cancel
        // button.
        if (v.getId() == R.id.but_download_file_cancel) {
          // Dismissal comes first, so the popup is already gone even if cancelling later throws.
          target.dismiss();
          PopDownloadingVideoView.DownloadingViewListener listener = target.listener;
          if (listener != null) {
            // Cancel the running download through the activity's presenter
            PhotoPreviewPage presenter = ((ImagePlayActivity2.DownloadingListener) listener).activity.presenter;
            DownloadManager.getInstance().cancel();
            presenter.viewCallback.onHideBottomBar();
          }
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
