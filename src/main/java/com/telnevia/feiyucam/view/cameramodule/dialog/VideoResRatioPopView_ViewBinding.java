/*
 * ButterKnife binder for the abstract VideoResRatioPopView: it finds tv_video_radio_1080, stores
 * it in the popup's TextView field and forwards its debounced clicks to the subclass's
 * onViewClicked.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class VideoResRatioPopView_ViewBinding implements Unbinder {
  public VideoResRatioPopView target;

  @UiThread
  public VideoResRatioPopView_ViewBinding(VideoResRatioPopView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_video_radio_1080, "field 'tvVideoRadio1080' and method 'onViewClicked'");
    target.tvVideoRadio1080 = Utils.castView(view, R.id.tv_video_radio_1080, "field 'tvVideoRadio1080'", TextView.class);
    // The listener captures target even though it is not declared final, which Java allows because
    // the parameter is never reassigned.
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
    throw new IllegalStateException("Bindings already cleared.");
  }
}
