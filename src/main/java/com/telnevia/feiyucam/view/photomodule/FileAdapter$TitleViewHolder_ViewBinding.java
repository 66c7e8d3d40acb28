/*
 * Connects a date header row's title text and select icon to FileAdapter.TitleViewHolder when the
 * holder is created, and releases both fields on unbind.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class FileAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  public FileAdapter.TitleViewHolder target;

  @UiThread
  public FileAdapter$TitleViewHolder_ViewBinding(FileAdapter.TitleViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the title row layout lacks the id or holds a view of another
    // type there.
    target.tvShowPhotoTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_show_photo_title_time, "field 'tvShowPhotoTitleTime'", TextView.class);
    target.ivShowPhotoTitleSelect = Utils.findRequiredViewAsType(source, R.id.iv_show_photo_title_select, "field 'ivShowPhotoTitleSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileAdapter.TitleViewHolder target = this.target;
    // Only the first unbind succeeds; afterwards target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowPhotoTitleTime = null;
    target.ivShowPhotoTitleSelect = null;
  }
}
