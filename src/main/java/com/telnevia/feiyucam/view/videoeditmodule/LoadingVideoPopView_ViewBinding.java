/*
 * Connects a LoadingVideoPopView to its inflated layout: the constructor fills the percentage
 * label and makes the cancel button call the popup's cancelListener behind a one-second guard, and
 * unbind undoes both.
 */
package com.telnevia.feiyucam.view.videoeditmodule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class LoadingVideoPopView_ViewBinding implements Unbinder {
  public LoadingVideoPopView target;

  public View cancelButton;

  @UiThread
  public LoadingVideoPopView_ViewBinding(LoadingVideoPopView target, View source) {
    this.target = target;

    target.tvShowLoadingPercentage = Utils.findRequiredViewAsType(source, R.id.tv_show_loading_percentage, "field 'tvShowLoadingPercentage'", TextView.class);
    View view;
    // Both lookups are required, so the layout must hold both ids.
    view = Utils.findRequiredView(source, R.id.but_loading_video_cancel, "method 'onViewClicked'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        if (clickedView.getId() == R.id.but_loading_video_cancel) {
          System.currentTimeMillis();
          // a cancel within a second of showing or of the previous click is ignored
          if (target.cancelListener != null && System.currentTimeMillis() - target.lastShowTime > 1000L) {
            target.cancelListener.cancel();
          }
          // Ignored clicks also move the stamp, so taps less than a second apart keep extending
          // the guard and never reach the listener.
          target.lastShowTime = System.currentTimeMillis();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingVideoPopView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowLoadingPercentage = null;

    // Removing the listener drops its captured reference to the popup.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
