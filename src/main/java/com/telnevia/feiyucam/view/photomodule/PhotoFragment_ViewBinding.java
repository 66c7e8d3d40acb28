/*
 * Fills PhotoFragment's recycler and refresh layout from a root view, throwing if either id is
 * missing or has another type; unbind clears both fields.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PhotoFragment_ViewBinding implements Unbinder {
  public PhotoFragment target;

  @UiThread
  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'recycler'", RecyclerView.class);
    target.refreshPhotoRoot = Utils.findRequiredViewAsType(source, R.id.refresh_photo_root, "field 'refreshPhotoRoot'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind find null and throw.
    this.target = null;

    target.recycler = null;
    target.refreshPhotoRoot = null;
  }
}
