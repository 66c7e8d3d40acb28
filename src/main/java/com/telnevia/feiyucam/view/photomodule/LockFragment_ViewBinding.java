/*
 * Binds LockFragment's recycler and pull-to-refresh layout from its root view when constructed,
 * and clears both fields on unbind so the fragment no longer holds those views.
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


public class LockFragment_ViewBinding implements Unbinder {
  public LockFragment target;

  @UiThread
  public LockFragment_ViewBinding(LockFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'recycler'", RecyclerView.class);
    target.refreshPhotoRoot = Utils.findRequiredViewAsType(source, R.id.refresh_photo_root, "field 'refreshPhotoRoot'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockFragment target = this.target;
    // The target is dropped before the fields are cleared, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshPhotoRoot = null;
  }
}
