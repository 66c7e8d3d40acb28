/*
 * Finds the close button and the background in the popup's content view and routes their clicks to
 * the popup's onViewClicked through debouncing listeners. It keeps both views so that unbind can
 * detach the listeners.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class PlayOnlineFailedPopView_ViewBinding implements Unbinder {
  public PlayOnlineFailedPopView target;

  public View closeButtonView;

  public View backgroundView;

  @UiThread
  public PlayOnlineFailedPopView_ViewBinding(PlayOnlineFailedPopView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the inflated layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.but_close_online_failed, "method 'onViewClicked'");
    closeButtonView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not dismiss and notify twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_play_online_failed_bg, "method 'onViewClicked'");
    backgroundView = view;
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
    // A second unbind throws because target was already nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops clicks from reaching the popup once it is unbound.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
