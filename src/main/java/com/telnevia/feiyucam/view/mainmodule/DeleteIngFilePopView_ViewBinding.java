/*
 * Attaches a debounced click listener to the popup's cancel button. A click dismisses the popup
 * and, when a callback is set, cancels the DownloadManager reached through it. No popup fields are
 * bound, so unbind only detaches that listener and throws if repeated.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevia.feiyucam.R;


import app.camera.home.DeletePopupCallback;
import app.album.download.DownloadManager;

public class DeleteIngFilePopView_ViewBinding implements Unbinder {
  public DeleteIngFilePopView target;

  public View viewCancel;

  @UiThread
  public DeleteIngFilePopView_ViewBinding(final DeleteIngFilePopView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.but_show_delete_file_content_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // cancel button: close the popup and notify the download manager
        if (v.getId() == R.id.but_show_delete_file_content_cancel) {
          // The popup closes before the download is cancelled.
          target.dismiss();
          DeleteIngFilePopView.DeleteCallback callback = target.callback;
          // A set callback must be a DeletePopupCallback with a non-null fileFragment; if
          // cameraState is null, nothing is cancelled.
          if (callback != null) {
            DownloadManager downloadManager = ((DeletePopupCallback) callback).fileFragment.cameraState;
            if (downloadManager != null) {
              downloadManager.cancel();
            }
          }
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
