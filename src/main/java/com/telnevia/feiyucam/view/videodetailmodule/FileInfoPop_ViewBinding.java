/*
 * Fills FileInfoPop's text view fields from the inflated popup layout and makes the confirm button
 * dismiss the popup, and unbind reverses both. The popup's constructor creates this binding
 * through ButterKnife.bind. Each view id looked up here must exist in the layout with the expected
 * type, or the lookup throws.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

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

public class FileInfoPop_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as already released.
   */
  public FileInfoPop target;

  /**
   * Kept only so unbind can remove the click listener, because the popup has no field for this
   * button.
   */
  public View btnInfoConfirmView;

  @UiThread
  public FileInfoPop_ViewBinding(FileInfoPop target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.videoCreate = Utils.findRequiredViewAsType(source, R.id.video_create, "field 'videoCreate'", TextView.class);
    target.videoSize = Utils.findRequiredViewAsType(source, R.id.video_size, "field 'videoSize'", TextView.class);
    target.videoResolution = Utils.findRequiredViewAsType(source, R.id.video_resolution, "field 'videoResolution'", TextView.class);
    target.videoPath = Utils.findRequiredViewAsType(source, R.id.video_path, "field 'videoPath'", TextView.class);
    // The result is not stored. The lookup only makes binding fail if the layout lacks this view.
    Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_info_confirm, "field 'btnInfoConfirm' and method 'onViewClicked'");
    Utils.castView(view, R.id.btn_info_confirm, "field 'btnInfoConfirm'", Button.class);
    btnInfoConfirmView = view;
    // Debouncing drops repeat clicks that arrive before the first one is handled, so a quick
    // double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (p0.getId() == R.id.btn_info_confirm) {
          target.dismiss();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileInfoPop target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.videoName = null;
    target.duration = null;
    target.videoCreate = null;
    target.videoSize = null;
    target.videoResolution = null;
    target.videoPath = null;

    // Removing the listener drops its reference to the target, so the popup can be collected.
    btnInfoConfirmView.setOnClickListener(null);
    btnInfoConfirmView = null;
  }
}
