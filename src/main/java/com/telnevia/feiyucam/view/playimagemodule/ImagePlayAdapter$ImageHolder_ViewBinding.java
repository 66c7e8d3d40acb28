/*
 * Looks up the holder's two image views in the inflated item layout and writes them into the
 * holder's fields, then clears those fields again on unbind. Because the stored target is nulled
 * on the first unbind, a second unbind throws instead of silently doing nothing.
 */
package com.telnevia.feiyucam.view.playimagemodule;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

import xyz.zpayh.hdimage.HDImageView;

public class ImagePlayAdapter$ImageHolder_ViewBinding implements Unbinder {
  public ImagePlayAdapter.ImageHolder target;

  @UiThread
  public ImagePlayAdapter$ImageHolder_ViewBinding(ImagePlayAdapter.ImageHolder target, View source) {
    this.target = target;

    // The description string only names the field in the exception thrown when the id is missing
    // or the view is not of the requested type.
    target.ivShowPhoto = Utils.findRequiredViewAsType(source, R.id.iv_show_photo, "field 'ivShowPhoto'", ImageView.class);
    target.hdImageView = Utils.findRequiredViewAsType(source, R.id.hd_image_view, "field 'hdImageView'", HDImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePlayAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShowPhoto = null;
    target.hdImageView = null;
  }
}
