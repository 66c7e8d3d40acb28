/*
 * Fills and clears the footer row holder's count label: the constructor looks the label up in the
 * inflated row, and unbind nulls both it and the target.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class FileAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  public FileAdapter.BottomViewHolder target;

  @UiThread
  public FileAdapter$BottomViewHolder_ViewBinding(FileAdapter.BottomViewHolder target,
      View source) {
    this.target = target;

    target.tvPhotoShowNumber = Utils.findRequiredViewAsType(source, R.id.tv_photo_show_number, "field 'tvPhotoShowNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileAdapter.BottomViewHolder target = this.target;
    // Because target is nulled on the first unbind, a second call throws, so each binding can be
    // released just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhotoShowNumber = null;
  }
}
