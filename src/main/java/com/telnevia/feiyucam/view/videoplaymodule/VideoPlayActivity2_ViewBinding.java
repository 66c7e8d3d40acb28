/*
 * Binds the views of VideoPlayActivity2's layout to fields of that activity and sends clicks on
 * six buttons to its onViewClicked method, using ButterKnife's lookup helpers. The constructor
 * expects the layout to already sit under source, because each required lookup throws if its id is
 * missing or the view has the wrong type. The six View fields keep the clickable views so that
 * unbind can later detach their listeners and null the activity's fields. unbind may run only
 * once.
 */
package com.telnevia.feiyucam.view.videoplaymodule;

import android.view.View;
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

public class VideoPlayActivity2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null here means unbind has already run.
   */
  public VideoPlayActivity2 target;

  public View backView;

  public View moreView;

  public View shareView;

  public View delView;

  public View downloadView;

  public View lockView;

  @UiThread
  public VideoPlayActivity2_ViewBinding(final VideoPlayActivity2 target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception raised when the id is missing or mistyped.
    // Lookups run in order, so a failure here leaves every later field unset.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // Every listener hands onViewClicked the clicked view itself, so that one handler serves all
    // six buttons. DebouncingOnClickListener ignores a repeat click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up only to make sure the view exists; the result is not kept.
    Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageButton.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    Utils.castView(view, R.id.share, "field 'share'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.cut, "field 'cut'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.del, "field 'del' and method 'onViewClicked'");
    target.del = Utils.castView(view, R.id.del, "field 'del'", ImageButton.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'onViewClicked'");
    target.download = Utils.castView(view, R.id.download, "field 'download'", ImageButton.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock, "field 'lock' and method 'onViewClicked'");
    target.lock = Utils.castView(view, R.id.lock, "field 'lock'", ImageButton.class);
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.download_progress_layout, "field 'downloadProgressLayout'", RelativeLayout.class);
    Utils.findRequiredViewAsType(source, R.id.progress_txt, "field 'progressTxt'", TextView.class);
    // The header and navigation containers are stored on the activity even though they take no
    // clicks.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", RelativeLayout.class);
    target.layoutNav = Utils.findRequiredViewAsType(source, R.id.layout_nav, "field 'layoutNav'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second call fail at the check
    // with a clear message, rather than at a view field that is already null.
    VideoPlayActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references means the activity no longer holds on to this layout's
    // views.
    target.back = null;
    target.more = null;
    target.del = null;
    target.download = null;
    target.lock = null;
    target.titleView = null;
    target.layoutNav = null;

    // Each anonymous listener captures target, so removing the listeners cuts the path from the
    // views back to the activity. The share view is detached here too, even though no activity
    // field holds it.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    delView.setOnClickListener(null);
    delView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    lockView.setOnClickListener(null);
    lockView = null;
  }
}
