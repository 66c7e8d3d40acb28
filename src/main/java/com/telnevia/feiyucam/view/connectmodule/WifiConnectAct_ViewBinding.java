/*
 * Connects WifiConnectAct to its layout. The constructor finds the text button, the image button
 * and the code field and stores them in the activity. It routes clicks on the text button and the
 * back button to onClcik, which tells them apart by view id. unbind clears the three fields and
 * both listeners, and it throws if the bindings were already cleared.
 */
package com.telnevia.feiyucam.view.connectmodule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevia.feiyucam.R;


public class WifiConnectAct_ViewBinding implements Unbinder {
  public WifiConnectAct target;

  public View viewBack;

  public View viewTxtMore;

  @UiThread
  public WifiConnectAct_ViewBinding(final WifiConnectAct target, View source) {
    this.target = target;

    View view;
    // The text button is looked up once and used both for the txtMore field and as a click target.
    view = Utils.findRequiredView(source, R.id.txt_more, "field 'txtMore' and method 'onClcik'");
    // castView throws if the view found is not a Button.
    target.txtMore = Utils.castView(view, R.id.txt_more, "field 'txtMore'", Button.class);
    viewTxtMore = view;
    // The debouncing listener ignores rapid repeat clicks before calling onClcik.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClcik(clicked);
      }
    });
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageButton.class);
    target.edtWifiCode = Utils.findRequiredViewAsType(source, R.id.edt_wifi_code, "field 'edtWifiCode'", EditText.class);
    // The back button only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClcik'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClcik(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiConnectAct target = this.target;
    // A null target means unbind already ran, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMore = null;
    target.more = null;
    target.edtWifiCode = null;

    // Both listeners are removed so neither button keeps the activity reachable.
    viewTxtMore.setOnClickListener(null);
    viewTxtMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
