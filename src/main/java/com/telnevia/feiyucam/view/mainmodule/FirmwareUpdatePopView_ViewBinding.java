package com.telnevia.feiyucam.view.mainmodule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telnevia.feiyucam.R;

import view.click.b;
import view.click.c;

public class FirmwareUpdatePopView_ViewBinding implements Unbinder {
  public FirmwareUpdatePopView target;

  public View viewCancel;

  public View viewOk;

  public View viewRoot;

  @UiThread
  public FirmwareUpdatePopView_ViewBinding(final FirmwareUpdatePopView target, View source) {
    this.target = target;

    View view;
    target.tvFirmwareCurrentVersion = c.b(source, R.id.tv_firmware_current_version, "field 'tvFirmwareCurrentVersion'", TextView.class);
    target.tvFirmwareUpdateVersion = c.b(source, R.id.tv_firmware_update_version, "field 'tvFirmwareUpdateVersion'", TextView.class);
    view = c.a(source, R.id.firmware_update_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = c.a(source, R.id.firmware_update_ok, "method 'onViewClicked'");
    viewOk = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = c.a(source, R.id.rl_update_tips_root, "method 'onViewClicked'");
    viewRoot = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirmwareUpdatePopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
