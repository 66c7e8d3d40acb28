/*
 * Connects LocalPhotoFragment's photoView field to the photo_view view of its layout, and clears
 * it again in unbind.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

import uk.co.senab.photoview.PhotoView;

public class LocalPhotoFragment_ViewBinding implements Unbinder {
  public LocalPhotoFragment target;

  @UiThread
  public LocalPhotoFragment_ViewBinding(LocalPhotoFragment target, View source) {
    this.target = target;

    // Throws if the layout has no photo_view of type PhotoView.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPhotoFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
