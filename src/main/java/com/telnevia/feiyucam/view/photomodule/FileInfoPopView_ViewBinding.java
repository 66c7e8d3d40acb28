/*
 * Finds the popup's cancel button in the source view and makes its clicks reach the popup's
 * onViewClicked through CancelClickListener, which dismisses the popup.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class FileInfoPopView_ViewBinding implements Unbinder {
  public FileInfoPopView target;

  public View view;

  @UiThread
  public FileInfoPopView_ViewBinding(final FileInfoPopView target, View source) {
    this.target = target;

    // findRequiredView fails at bind time if the cancel id is absent.
    view = Utils.findRequiredView(source, R.id.but_show_file_info_content_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new CancelClickListener(this));
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
