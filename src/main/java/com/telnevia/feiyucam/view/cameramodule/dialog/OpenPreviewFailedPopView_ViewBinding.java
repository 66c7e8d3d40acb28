/*
 * Generated binding for OpenPreviewFailedPopView. It finds the three clickable views, gives each a
 * debouncing listener that forwards to target.onViewClicked, and keeps the views so unbind can
 * detach them. The target gets no view fields. unbind works once and throws if called again.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class OpenPreviewFailedPopView_ViewBinding implements Unbinder {
  public OpenPreviewFailedPopView target;

  /**
   * These three fields hold the views that carry listeners: the close button, the wait button and
   * the background layout. unbind uses them to remove the listeners.
   */
  public View viewClosePreviewFailed;

  public View viewClosePreviewWait;

  public View viewPreviewFailedBg;

  @UiThread
  public OpenPreviewFailedPopView_ViewBinding(final OpenPreviewFailedPopView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing, so all three ids must exist in the popup's layout.
    view = Utils.findRequiredView(source, R.id.but_close_preview_failed, "method 'onViewClicked'");
    viewClosePreviewFailed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_close_preview_wait, "method 'onViewClicked'");
    viewClosePreviewWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_preview_failed_bg, "method 'onViewClicked'");
    viewPreviewFailedBg = view;
    // The background's listener forwards to the same method as the buttons, so tapping anywhere on
    // it dismisses the popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the listeners means a second unbind throws instead of dereferencing
    // the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewClosePreviewFailed.setOnClickListener(null);
    viewClosePreviewFailed = null;
    viewClosePreviewWait.setOnClickListener(null);
    viewClosePreviewWait = null;
    viewPreviewFailedBg.setOnClickListener(null);
    viewPreviewFailedBg = null;
  }
}
