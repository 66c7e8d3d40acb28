/*
 * Connects MessageActivity to its layout. The constructor looks up the list and the refresh layout
 * into the activity's fields, then attaches a debouncing click listener on the back button that
 * forwards to onViewClicked. unbind must be called once afterwards: it clears the target and the
 * two fields and detaches the listener. A second call throws.
 */
package com.telnevia.feiyucam.view.settingmodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared.
   */
  public MessageActivity target;

  /**
   * Kept so that unbind can remove the back button's listener.
   */
  public View viewBack;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    target.rvShowMeMessage = Utils.findRequiredViewAsType(source, R.id.rv_show_me_message, "field 'rvShowMeMessage'", RecyclerView.class);
    target.srlMeMessage = Utils.findRequiredViewAsType(source, R.id.srl_me_message, "field 'srlMeMessage'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_me_message_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // Stops a second unbind before it reaches the already-nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShowMeMessage = null;
    target.srlMeMessage = null;

    // Detaching the listener stops a late tap from reaching the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
