/*
 * Binding for DisConnectPopView. It finds the confirm button in the inflated layout and attaches a
 * debounced click handler that dismisses the popup, then calls its disconnectListener if one is
 * set. unbind drops the target and the button's handler, and may run only once.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class DisConnectPopView_ViewBinding implements Unbinder {
  public DisConnectPopView target;

  public View confirmView;

  @UiThread
  public DisConnectPopView_ViewBinding(DisConnectPopView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id. The string only labels the member in
    // that error message.
    view = Utils.findRequiredView(source, R.id.but_disconnect_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        if (clicked.getId() == R.id.but_disconnect_confirm) {
          // Dismiss runs before the listener, so the popup is already closed by the time the
          // disconnect callback runs.
          target.dismiss();
          DisConnectPopView.DisconnectListener listener = target.disconnectListener;
          if (listener != null) {
            listener.disconnect();
          }
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
