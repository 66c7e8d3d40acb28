/*
 * ButterKnife binder for VideoIsoEvPopView. The constructor finds the ruler and the panel and
 * assigns them to the popup. It also sends clicks on the panel, the root and the close icon to
 * onViewClicked through debounced listeners. The three clicked views are kept in fields so that
 * unbind can remove their listeners; unbind also clears the popup's two view fields and works only
 * once.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.ruler.RulerView;

public class VideoIsoEvPopView_ViewBinding implements Unbinder {
  public VideoIsoEvPopView target;

  public View llViewIsoEvParentView;

  public View viewIsoEvRootView;

  public View closeIsoEvView;

  @UiThread
  public VideoIsoEvPopView_ViewBinding(final VideoIsoEvPopView target, View source) {
    this.target = target;

    target.rvSettingIsoEv = Utils.findRequiredViewAsType(source, R.id.rv_setting_iso_ev, "field 'rvSettingIsoEv'", RulerView.class);
    View view;
    // The panel gets a listener too, so it consumes taps on itself instead of letting them fall
    // through to the root, whose click would dismiss the popup.
    view = Utils.findRequiredView(source, R.id.ll_view_iso_ev_parent, "field 'llViewIsoEvParent' and method 'onViewClicked'");
    target.llViewIsoEvParent = Utils.castView(view, R.id.ll_view_iso_ev_parent, "field 'llViewIsoEvParent'", ConstraintLayout.class);
    llViewIsoEvParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_iso_ev_root, "method 'onViewClicked'");
    viewIsoEvRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_setting_iso_ev, "method 'onViewClicked'");
    closeIsoEvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoIsoEvPopView target = this.target;
    // Nulling target first makes a repeated unbind throw before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSettingIsoEv = null;
    target.llViewIsoEvParent = null;

    llViewIsoEvParentView.setOnClickListener(null);
    llViewIsoEvParentView = null;
    viewIsoEvRootView.setOnClickListener(null);
    viewIsoEvRootView = null;
    closeIsoEvView.setOnClickListener(null);
    closeIsoEvView = null;
  }
}
