/*
 * Generated binding for PanoramaDownloadPopView. It fills the title, progress background, progress
 * bar and percentage fields, and handles the cancel button directly instead of through a method on
 * the target. A cancel click calls the target's cancelListener if one is set, then dismisses the
 * popup. unbind clears the four fields and the listener once, and throws on a second call.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.circle.DownloadProgressView;

public class PanoramaDownloadPopView_ViewBinding implements Unbinder {
  public PanoramaDownloadPopView target;

  /**
   * Holds the cancel button so unbind can remove its listener.
   */
  public View viewPanoramaCancel;

  @UiThread
  public PanoramaDownloadPopView_ViewBinding(final PanoramaDownloadPopView target, View source) {
    this.target = target;

    View view;
    // vProgressBarBg is bound as a plain View with no type check. The other three are cast to
    // their declared types and fail if the layout's types differ.
    target.tvPanoramaTitle = Utils.findRequiredViewAsType(source, R.id.tv_panorama_title, "field 'tvPanoramaTitle'", TextView.class);
    target.vProgressBarBg = Utils.findRequiredView(source, R.id.v_progress_bar_bg, "field 'vProgressBarBg'");
    target.dpvPanoramaProgressBar = Utils.findRequiredViewAsType(source, R.id.dpv_panorama_progress_bar, "field 'dpvPanoramaProgressBar'", DownloadProgressView.class);
    target.tvPanoramaProgressValue = Utils.findRequiredViewAsType(source, R.id.tv_panorama_progress_value, "field 'tvPanoramaProgressValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but_panorama_cancel, "field 'butPanoramaCancel' and method 'onViewClicked'");
    // Checked for the right type only; the button itself is not kept.
    Utils.castView(view, R.id.but_panorama_cancel, "field 'butPanoramaCancel'", Button.class);
    viewPanoramaCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener is only attached to the cancel button, so this id test passes for its
        // clicks.
        if (v.getId() == R.id.but_panorama_cancel) {
          // The listener is read at click time, so one assigned after binding is still used. The
          // cancel callback runs before dismiss.
          PanoramaDownloadPopView.CancelListener listener = target.cancelListener;
          if (listener != null) {
            listener.cancel();
          }
          target.dismiss();
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared immediately while the target's fields are still
    // nulled through it.
    PanoramaDownloadPopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPanoramaTitle = null;
    target.vProgressBarBg = null;
    target.dpvPanoramaProgressBar = null;
    target.tvPanoramaProgressValue = null;

    // Removing the listener drops the anonymous class that captures target, so the button no
    // longer keeps the popup reachable.
    viewPanoramaCancel.setOnClickListener(null);
    viewPanoramaCancel = null;
  }
}
