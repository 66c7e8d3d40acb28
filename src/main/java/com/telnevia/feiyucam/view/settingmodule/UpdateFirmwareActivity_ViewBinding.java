/*
 * Binds the firmware-update screen's views into the fields of an UpdateFirmwareActivity, and sends
 * clicks on the back button and on the update row to its onViewClicked. The constructor looks up
 * each view by id in source, checks its type, and stores it straight into the target. The binding
 * keeps the target and both clicked views, so that unbind can later clear the target's fields and
 * detach the listeners. unbind may run only once, because the second call finds target already
 * null and throws.
 */
package com.telnevia.feiyucam.view.settingmodule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.circle.VideoProgressView;

public class UpdateFirmwareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value also marks the binding as already
   * released.
   */
  public UpdateFirmwareActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  public View viewBack;

  public View viewUpdate;

  @UiThread
  public UpdateFirmwareActivity_ViewBinding(final UpdateFirmwareActivity target, View source) {
    this.target = target;

    View view;
    // ib_update_firmware_back is both a field (the popups' anchor) and a click source.
    view = Utils.findRequiredView(source, R.id.ib_update_firmware_back, "field 'ibUpdateFirmwareBack' and method 'onViewClicked'");
    target.ibUpdateFirmwareBack = Utils.castView(view, R.id.ib_update_firmware_back, "field 'ibUpdateFirmwareBack'", ImageButton.class);
    viewBack = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvUpdateFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware_version, "field 'tvUpdateFirmwareVersion'", TextView.class);
    target.tvUpdateFirmwareVersionText = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware_version_text, "field 'tvUpdateFirmwareVersionText'", TextView.class);
    target.tvUpdateFirmwareInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware_info, "field 'tvUpdateFirmwareInfo'", TextView.class);
    target.tvUpdateFirmwareUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware_update, "field 'tvUpdateFirmwareUpdate'", TextView.class);
    target.tvUpdateFirmwareUpdateValue = Utils.findRequiredViewAsType(source, R.id.tv_update_firmware_update_value, "field 'tvUpdateFirmwareUpdateValue'", TextView.class);
    target.llFirmwareLoadProgressParent = Utils.findRequiredViewAsType(source, R.id.ll_firmware_load_progress_parent, "field 'llFirmwareLoadProgressParent'", LinearLayout.class);
    target.dpvFirmwareLoadProgress = Utils.findRequiredViewAsType(source, R.id.dpv_firmware_load_progress, "field 'dpvFirmwareLoadProgress'", VideoProgressView.class);
    // The update row has no field on the target and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.rl_update_firmware_update, "method 'onViewClicked'");
    viewUpdate = view;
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
    UpdateFirmwareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so a second unbind hits the check above.
    this.target = null;

    target.ibUpdateFirmwareBack = null;
    target.tvUpdateFirmwareVersion = null;
    target.tvUpdateFirmwareVersionText = null;
    target.tvUpdateFirmwareInfo = null;
    target.tvUpdateFirmwareUpdate = null;
    target.tvUpdateFirmwareUpdateValue = null;
    target.llFirmwareLoadProgressParent = null;
    target.dpvFirmwareLoadProgress = null;

    // The anonymous listeners hold the target, so they are removed here to let the activity go
    // once it is unbound.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
  }
}
