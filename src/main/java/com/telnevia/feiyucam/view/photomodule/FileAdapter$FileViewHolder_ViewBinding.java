/*
 * Wires the seven views of a file cell into FileAdapter.FileViewHolder when the holder is built,
 * and nulls the same seven fields on unbind so the holder stops referencing the row's views.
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

public class FileAdapter$FileViewHolder_ViewBinding implements Unbinder {
  public FileAdapter.FileViewHolder target;

  @UiThread
  public FileAdapter$FileViewHolder_ViewBinding(FileAdapter.FileViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing from the row layout or its
    // view is of another class, so layout edits must keep every id below with its type; the quoted
    // field name appears in that failure's message.
    target.ivPhotoContent = Utils.findRequiredViewAsType(source, R.id.iv_photo_content, "field 'ivPhotoContent'", ImageView.class);
    target.ivPhotoDownloadState = Utils.findRequiredViewAsType(source, R.id.iv_photo_download_state, "field 'ivPhotoDownloadState'", ImageView.class);
    target.ivPhotoStyle = Utils.findRequiredViewAsType(source, R.id.iv_photo_style, "field 'ivPhotoStyle'", ImageView.class);
    target.ivPhotoSelectState = Utils.findRequiredViewAsType(source, R.id.iv_photo_select_state, "field 'ivPhotoSelectState'", ImageView.class);
    target.tvShowPhotoSize = Utils.findRequiredViewAsType(source, R.id.tv_show_photo_size, "field 'tvShowPhotoSize'", TextView.class);
    target.tvShowPhotoTime = Utils.findRequiredViewAsType(source, R.id.tv_show_photo_time, "field 'tvShowPhotoTime'", TextView.class);
    target.ivPhotoLock = Utils.findRequiredViewAsType(source, R.id.iv_photo_lock, "field 'ivPhotoLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileAdapter.FileViewHolder target = this.target;
    // A null target means unbind already ran, so throwing here stops a second release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhotoContent = null;
    target.ivPhotoDownloadState = null;
    target.ivPhotoStyle = null;
    target.ivPhotoSelectState = null;
    target.tvShowPhotoSize = null;
    target.tvShowPhotoTime = null;
    target.ivPhotoLock = null;
  }
}
