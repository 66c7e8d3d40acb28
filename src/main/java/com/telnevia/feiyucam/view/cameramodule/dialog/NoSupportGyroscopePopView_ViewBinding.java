/*
 * Generated binding for NoSupportGyroscopePopView that stores no fields in the target. It only
 * finds the confirm button and forwards its debounced clicks to target.onViewClicked. unbind
 * detaches that listener once and throws on a second call.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class NoSupportGyroscopePopView_ViewBinding implements Unbinder {
  public NoSupportGyroscopePopView target;

  public View viewConfirm;

  @UiThread
  public NoSupportGyroscopePopView_ViewBinding(final NoSupportGyroscopePopView target,
      View source) {
    this.target = target;

    View view;
    // The description mentions only a method because no target field is bound. The lookup still
    // throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.but_no_support_gyroscope_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    // A non-null target marks a live binding. Clearing it first makes a repeat unbind throw before
    // the listener field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
