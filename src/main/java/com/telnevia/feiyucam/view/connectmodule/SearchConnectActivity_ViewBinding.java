/*
 * Connects SearchConnectActivity to its layout. The constructor finds the no-device panel and the
 * help button in source, stores the panel in the activity's field, and routes help-button clicks
 * to onViewClicked. unbind undoes this by clearing the field and the listener, and it throws if
 * called a second time.
 */
package com.telnevia.feiyucam.view.connectmodule;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevia.feiyucam.R;


public class SearchConnectActivity_ViewBinding implements Unbinder {
  public SearchConnectActivity target;

  public View viewConnectHelp;

  @UiThread
  public SearchConnectActivity_ViewBinding(final SearchConnectActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text is used in that
    // error.
    target.llShowNoFindDevice = Utils.findRequiredViewAsType(source, R.id.ll_show_no_find_device, "field 'llShowNoFindDevice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.but_connect_help, "method 'onViewClicked'");
    viewConnectHelp = view;
    // The debouncing listener ignores rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchConnectActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShowNoFindDevice = null;

    // The listener is removed so the button no longer holds a reference to the activity.
    viewConnectHelp.setOnClickListener(null);
    viewConnectHelp = null;
  }
}
