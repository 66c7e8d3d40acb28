/*
 * ButterKnife binder for FileViewHolder: the constructor finds tv_video_radio_value in the item
 * view and stores it in the holder as a TextView, and unbind clears that field again.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class VideoFrameAdapter$FileViewHolder_ViewBinding implements Unbinder {
  public VideoFrameAdapter.FileViewHolder target;

  @UiThread
  public VideoFrameAdapter$FileViewHolder_ViewBinding(VideoFrameAdapter.FileViewHolder target,
      View source) {
    this.target = target;

    target.tvVideoRadioValue = Utils.findRequiredViewAsType(source, R.id.tv_video_radio_value, "field 'tvVideoRadioValue'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoFrameAdapter.FileViewHolder target = this.target;
    // unbind works only once, because target is nulled before the field is cleared and a second
    // call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoRadioValue = null;
  }
}
