/*
 * Looks up, at construction, each view that AppUpdatePop needs from the inflated layout and copies
 * the views into the popup's fields. It attaches debounced click listeners to the cancel, OK and
 * root views, and each of them forwards to AppUpdatePop.onViewClicked. The unbind method later
 * releases the fields and the listeners, and it may run only once.
 */
package com.telnevia.feiyucam.view.upgrademodule;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class AppUpdatePop_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public AppUpdatePop target;

  /**
   * The three click-target views are kept only so that unbind can remove their listeners.
   */
  public View buglyCancelView;

  public View buglyOkView;

  public View tipsRootView;

  @UiThread
  public AppUpdatePop_ViewBinding(final AppUpdatePop target, View source) {
    this.target = target;

    View view;
    target.tvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'tvUpdateTitle'", TextView.class);
    // Each required lookup throws if the id is missing from the layout, so these views must exist
    // even though the result is discarded.
    view = Utils.findRequiredView(source, R.id.v_line_title, "field 'vLineTitle'");
    target.buglyVersion = Utils.findRequiredViewAsType(source, R.id.bugly_version, "field 'buglyVersion'", TextView.class);
    target.buglySize = Utils.findRequiredViewAsType(source, R.id.bugly_size, "field 'buglySize'", TextView.class);
    target.buglyPublishTime = Utils.findRequiredViewAsType(source, R.id.bugly_publish_time, "field 'buglyPublishTime'", TextView.class);
    target.buglyUpgradeTip = Utils.findRequiredViewAsType(source, R.id.bugly_upgrade_tip, "field 'buglyUpgradeTip'", TextView.class);
    LinearLayout llUpdateInfo = Utils.findRequiredViewAsType(source, R.id.ll_update_info, "field 'llUpdateInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.v_line_info, "field 'vLineInfo'");
    view = Utils.findRequiredView(source, R.id.bugly_cancel, "field 'buglyCancel' and method 'onViewClicked'");
    // The cast enforces that the view is a Button, even though the popup itself never keeps the
    // reference.
    Button buglyCancel = Utils.castView(view, R.id.bugly_cancel, "field 'buglyCancel'", Button.class);
    buglyCancelView = view;
    // A DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bugly_ok, "field 'buglyOk' and method 'onViewClicked'");
    Button buglyOk = Utils.castView(view, R.id.bugly_ok, "field 'buglyOk'", Button.class);
    buglyOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    LinearLayout llParentDeleteBottom = Utils.findRequiredViewAsType(source, R.id.ll_parent_delete_bottom, "field 'llParentDeleteBottom'", LinearLayout.class);
    // The root view has no field in the popup; it only routes clicks to onViewClicked, which
    // dismisses the popup.
    view = Utils.findRequiredView(source, R.id.rl_app_update_tips_root, "method 'onViewClicked'");
    tipsRootView = view;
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
    AppUpdatePop target = this.target;
    // Clears the target first so that a repeated call fails fast instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateTitle = null;
    target.buglyVersion = null;
    target.buglySize = null;
    target.buglyPublishTime = null;
    target.buglyUpgradeTip = null;

    // Removing the listeners stops the anonymous classes from keeping the popup reachable through
    // the views.
    buglyCancelView.setOnClickListener(null);
    buglyCancelView = null;
    buglyOkView.setOnClickListener(null);
    buglyOkView = null;
    tipsRootView.setOnClickListener(null);
    tipsRootView = null;
  }
}
