/*
 * ButterKnife binder for BaseWebViewAct. The constructor looks up the WebView, progress bar,
 * failure text and refresh layout in the source view and assigns them to the activity's fields.
 * unbind nulls those fields and clears the target. A second unbind throws.
 */
package com.telnevia.feiyucam.view.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


public class BaseWebViewAct_ViewBinding implements Unbinder {
  public BaseWebViewAct target;

  @UiThread
  public BaseWebViewAct_ViewBinding(BaseWebViewAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another view type, so the layout must provide
    // all four views.
    target.webview_base = Utils.findRequiredViewAsType(source, R.id.webview_base, "field 'webview_base'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txtLoadfaild = Utils.findRequiredViewAsType(source, R.id.txt_loadfaild, "field 'txtLoadfaild'", TextView.class);
    target.srlWebviewParent = Utils.findRequiredViewAsType(source, R.id.srl_webview_parent, "field 'srlWebviewParent'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewAct target = this.target;
    // target is cleared before the fields, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; any later use of them in
    // the activity then sees null.
    target.webview_base = null;
    target.progressBar = null;
    target.txtLoadfaild = null;
    target.srlWebviewParent = null;
  }
}
