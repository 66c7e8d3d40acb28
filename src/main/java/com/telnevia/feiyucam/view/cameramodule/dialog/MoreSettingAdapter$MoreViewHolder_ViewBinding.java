/*
 * Binding for MoreSettingAdapter.MoreViewHolder. The constructor looks up the value text, the
 * label text and the icon by id, and stores them in the holder's public fields. It fails if any
 * view is missing or has the wrong type. unbind clears those fields and the target reference, and
 * may run only once.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class MoreSettingAdapter$MoreViewHolder_ViewBinding implements Unbinder {
  public MoreSettingAdapter.MoreViewHolder target;

  @UiThread
  public MoreSettingAdapter$MoreViewHolder_ViewBinding(MoreSettingAdapter.MoreViewHolder target,
                                                       View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view isn't the given class. The
    // quoted string only names the field in that message.
    target.tvMoreSettingItemValue = Utils.findRequiredViewAsType(source, R.id.tv_more_setting_item_value, "field 'tvMoreSettingItemValue'", TextView.class);
    target.tvMoreSettingItemText = Utils.findRequiredViewAsType(source, R.id.tv_more_setting_item_text, "field 'tvMoreSettingItemText'", TextView.class);
    target.ivShowMoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_show_more_icon, "field 'ivShowMoreIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the holder reachable, so its fields can still be cleared after
    // this.target is nulled.
    MoreSettingAdapter.MoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoreSettingItemValue = null;
    target.tvMoreSettingItemText = null;
    target.ivShowMoreIcon = null;
  }
}
