/*
 * Looks up the fragment's photo recycler and pull-to-refresh layout in the inflated view and
 * stores them in the fragment's fields, then clears both again on unbind.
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

public class VideoFragment_ViewBinding implements Unbinder {
  public VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has the wrong
    // type, and the quoted text names the field in that error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'recycler'", RecyclerView.class);
    target.refreshPhotoRoot = Utils.findRequiredViewAsType(source, R.id.refresh_photo_root, "field 'refreshPhotoRoot'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means a second unbind finds null and throws
    // instead of silently running again.
    this.target = null;

    target.recycler = null;
    target.refreshPhotoRoot = null;
  }
}
