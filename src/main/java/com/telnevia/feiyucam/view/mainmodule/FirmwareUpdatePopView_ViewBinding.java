/*
 * Binds the popup's two version text views and gives the cancel, OK and root views debounced click
 * listeners. Each listener calls onViewClicked, which tells the views apart by id. Construction
 * throws if any required view is missing. unbind nulls the text fields and detaches all three
 * listeners; a second call throws because target is cleared on the first.
 */
package com.telnevia.feiyucam.view.mainmodule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevia.feiyucam.R;


public class FirmwareUpdatePopView_ViewBinding implements Unbinder {
  public FirmwareUpdatePopView target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  public View viewCancel;

  public View viewOk;

  public View viewRoot;

  @UiThread
  public FirmwareUpdatePopView_ViewBinding(final FirmwareUpdatePopView target, View source) {
    this.target = target;

    View view;
    target.tvFirmwareCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_current_version, "field 'tvFirmwareCurrentVersion'", TextView.class);
    target.tvFirmwareUpdateVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_update_version, "field 'tvFirmwareUpdateVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.firmware_update_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.firmware_update_ok, "method 'onViewClicked'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The root also gets a listener, so taps outside the buttons reach onViewClicked and dismiss
    // the popup.
    view = Utils.findRequiredView(source, R.id.rl_update_tips_root, "method 'onViewClicked'");
    viewRoot = view;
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
    FirmwareUpdatePopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvFirmwareCurrentVersion = null;
    target.tvFirmwareUpdateVersion = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
