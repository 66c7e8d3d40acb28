/*
 * ButterKnife binder for WelComeAct. The constructor assigns the countdown label and splash image
 * from the inflated source view, and unbind clears them again. A second unbind throws.
 */
package com.telnevia.feiyucam.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;


public class WelComeAct_ViewBinding implements Unbinder {
  public WelComeAct target;

  @UiThread
  public WelComeAct_ViewBinding(WelComeAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both views.
    target.tvShowJump = Utils.findRequiredViewAsType(source, R.id.tv_show_jump, "field 'tvShowJump'", TextView.class);
    target.ivSplashBg = Utils.findRequiredViewAsType(source, R.id.iv_splash_bg, "field 'ivSplashBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelComeAct target = this.target;
    // Clearing target before the fields makes any later unbind call hit this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowJump = null;
    target.ivSplashBg = null;
  }
}
