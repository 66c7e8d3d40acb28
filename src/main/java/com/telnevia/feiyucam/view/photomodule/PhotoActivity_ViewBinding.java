/*
 * Binds the photo activity's views from a root view, filling sixteen fields of the PhotoActivity
 * and giving ten views debounced click listeners that all call the activity's single onViewClicked
 * with the tapped view. The constructor does all binding at once on the UI thread and needs source
 * to already hold every id used here. The ten clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners. unbind first clears the activity's fields and
 * then those listeners, and may run only once.
 */
package com.telnevia.feiyucam.view.photomodule;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.circle.DownloadProgressView;

public class PhotoActivity_ViewBinding implements Unbinder {
  public PhotoActivity target;

  /**
   * Each of these ten fields keeps a view that got a click listener. Five of them (back,
   * delete-all, download, collect-all and stop buttons) are never stored on the activity, so
   * without these fields unbind could not reach them.
   */
  public View viewPhotoTitleSelect;

  public View viewPhotoAllFile;

  public View viewPhotoPhotoFile;

  public View viewPhotoVideoFile;

  public View viewPhotoUserCollection;

  public View viewPhotoTitleBack;

  public View viewShowSelectDeleteAll;

  public View viewShowSelectDownload;

  public View viewShowSelectCollectAll;

  public View viewPhotoStopDownload;

  /**
   * Every lookup is required: a missing id makes ButterKnife throw with the quoted description
   * naming the field, and a view of the wrong class fails the cast. A changed layout therefore
   * fails here, not later on a null field.
   */
  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhotoTitleText = Utils.findRequiredViewAsType(source, R.id.tv_photo_title_text, "field 'tvPhotoTitleText'", TextView.class);
    // For a clickable view, the plain lookup comes first so the same View can be cast for the
    // activity field, kept for unbind and given its listener. The description names both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.tv_photo_title_select, "field 'tvPhotoTitleSelect' and method 'onViewClicked'");
    target.tvPhotoTitleSelect = Utils.castView(view, R.id.tv_photo_title_select, "field 'tvPhotoTitleSelect'", TextView.class);
    viewPhotoTitleSelect = view;
    // DebouncingOnClickListener turns off clicks for all such listeners until a runnable it posts
    // to the view has run, so a fast second tap on any bound view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_photo_all_file, "field 'butPhotoAllFile' and method 'onViewClicked'");
    target.butPhotoAllFile = Utils.castView(view, R.id.but_photo_all_file, "field 'butPhotoAllFile'", Button.class);
    viewPhotoAllFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_photo_photo_file, "field 'butPhotoPhotoFile' and method 'onViewClicked'");
    target.butPhotoPhotoFile = Utils.castView(view, R.id.but_photo_photo_file, "field 'butPhotoPhotoFile'", Button.class);
    viewPhotoPhotoFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_photo_video_file, "field 'butPhotoVideoFile' and method 'onViewClicked'");
    target.butPhotoVideoFile = Utils.castView(view, R.id.but_photo_video_file, "field 'butPhotoVideoFile'", Button.class);
    viewPhotoVideoFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_photo_user_collection, "field 'butPhotoUserCollection' and method 'onViewClicked'");
    target.butPhotoUserCollection = Utils.castView(view, R.id.but_photo_user_collection, "field 'butPhotoUserCollection'", Button.class);
    viewPhotoUserCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPhotoTabParent = Utils.findRequiredViewAsType(source, R.id.ll_photo_tab_parent, "field 'llPhotoTabParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_photo_title_back, "field 'ibPhotoTitleBack' and method 'onViewClicked'");
    // The cast result is thrown away: it still checks that the back button is an ImageButton, but
    // the view is only kept in viewPhotoTitleBack.
    Utils.castView(view, R.id.ib_photo_title_back, "field 'ibPhotoTitleBack'", ImageButton.class);
    viewPhotoTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPhotoTabParent2 = Utils.findRequiredViewAsType(source, R.id.ll_photo_tab_parent2, "field 'llPhotoTabParent2'", LinearLayout.class);
    // The content frame is looked up only so that its presence and FrameLayout type are enforced;
    // no reference to it is kept.
    Utils.findRequiredViewAsType(source, R.id.fl_photo_fragment_content, "field 'flPhotoFragmentContent'", FrameLayout.class);
    target.llTitlePhotoContent = Utils.findRequiredViewAsType(source, R.id.ll_title_photo_content, "field 'llTitlePhotoContent'", LinearLayout.class);
    target.dpvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.dpv_download_progress, "field 'dpvDownloadProgress'", DownloadProgressView.class);
    view = Utils.findRequiredView(source, R.id.ib_show_select_delete_all, "field 'ibShowSelectDeleteAll' and method 'onViewClicked'");
    Utils.castView(view, R.id.ib_show_select_delete_all, "field 'ibShowSelectDeleteAll'", ImageButton.class);
    viewShowSelectDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_show_select_download, "field 'ibShowSelectDownload' and method 'onViewClicked'");
    Utils.castView(view, R.id.ib_show_select_download, "field 'ibShowSelectDownload'", ImageButton.class);
    viewShowSelectDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_show_select_collect_all, "field 'ibShowSelectCollectAll' and method 'onViewClicked'");
    Utils.castView(view, R.id.ib_show_select_collect_all, "field 'ibShowSelectCollectAll'", ImageButton.class);
    viewShowSelectCollectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlShowOperationParent = Utils.findRequiredViewAsType(source, R.id.rl_show_operation_parent, "field 'rlShowOperationParent'", RelativeLayout.class);
    target.tvShowDownloadPercentage = Utils.findRequiredViewAsType(source, R.id.tv_show_download_percentage, "field 'tvShowDownloadPercentage'", TextView.class);
    target.tvShowDownloadNumber = Utils.findRequiredViewAsType(source, R.id.tv_show_download_number, "field 'tvShowDownloadNumber'", TextView.class);
    target.tvShowDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_show_download_size, "field 'tvShowDownloadSize'", TextView.class);
    target.rlShowDownloadProgressParent = Utils.findRequiredViewAsType(source, R.id.rl_show_download_progress_parent, "field 'rlShowDownloadProgressParent'", RelativeLayout.class);
    target.flShowSelectBottomParent = Utils.findRequiredViewAsType(source, R.id.fl_show_select_bottom_parent, "field 'flShowSelectBottomParent'", FrameLayout.class);
    // Found without a cast, so any View type is accepted, and the description names only the click
    // method.
    view = Utils.findRequiredView(source, R.id.ib_photo_stop_download, "method 'onViewClicked'");
    viewPhotoStopDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    // target is cleared before anything else, so a second unbind sees null and throws instead of
    // running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same sixteen fields the constructor assigned; views looked up only for
    // checking left nothing on the activity to clear.
    target.tvPhotoTitleText = null;
    target.tvPhotoTitleSelect = null;
    target.butPhotoAllFile = null;
    target.butPhotoPhotoFile = null;
    target.butPhotoVideoFile = null;
    target.butPhotoUserCollection = null;
    target.llPhotoTabParent = null;
    target.llPhotoTabParent2 = null;
    target.llTitlePhotoContent = null;
    target.dpvDownloadProgress = null;
    target.rlShowOperationParent = null;
    target.tvShowDownloadPercentage = null;
    target.tvShowDownloadNumber = null;
    target.tvShowDownloadSize = null;
    target.rlShowDownloadProgressParent = null;
    target.flShowSelectBottomParent = null;

    // Each anonymous listener holds the activity. Detaching it before clearing the field keeps the
    // view from holding the activity after unbind.
    viewPhotoTitleSelect.setOnClickListener(null);
    viewPhotoTitleSelect = null;
    viewPhotoAllFile.setOnClickListener(null);
    viewPhotoAllFile = null;
    viewPhotoPhotoFile.setOnClickListener(null);
    viewPhotoPhotoFile = null;
    viewPhotoVideoFile.setOnClickListener(null);
    viewPhotoVideoFile = null;
    viewPhotoUserCollection.setOnClickListener(null);
    viewPhotoUserCollection = null;
    viewPhotoTitleBack.setOnClickListener(null);
    viewPhotoTitleBack = null;
    viewShowSelectDeleteAll.setOnClickListener(null);
    viewShowSelectDeleteAll = null;
    viewShowSelectDownload.setOnClickListener(null);
    viewShowSelectDownload = null;
    viewShowSelectCollectAll.setOnClickListener(null);
    viewShowSelectCollectAll = null;
    viewPhotoStopDownload.setOnClickListener(null);
    viewPhotoStopDownload = null;
  }
}
