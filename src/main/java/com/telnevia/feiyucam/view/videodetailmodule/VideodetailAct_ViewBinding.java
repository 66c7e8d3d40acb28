/*
 * Connects VideodetailAct's pager, back, more and loading label fields to its layout, and sends
 * clicks on back, more, share, cut and del to onClickView, which tells them apart by view id.
 * Views the activity has no field for, namely title, share, cut and del, are still looked up, so
 * binding fails at once if the layout lacks them. The clickable views are kept in this binding so
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.telnevia.feiyucam.view.videodetailmodule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;

public class VideodetailAct_ViewBinding implements Unbinder {
  public VideodetailAct target;

  /**
   * One field per clickable view, used only by unbind.
   */
  public View backView;

  public View moreView;

  public View shareView;

  public View cutView;

  public View delView;

  @UiThread
  public VideodetailAct_ViewBinding(VideodetailAct target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClickView'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // Each button has its own debouncing listener, so a quick second tap on the same button is
    // dropped. All five pass the clicked view itself, so onClickView can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onClickView'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageButton.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClickView'");
    // The cast only checks the view type. The activity keeps no field for this button.
    Utils.castView(view, R.id.share, "field 'share'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cut, "field 'cut' and method 'onClickView'");
    Utils.castView(view, R.id.cut, "field 'cut'", ImageButton.class);
    cutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del, "field 'del' and method 'onClickView'");
    Utils.castView(view, R.id.del, "field 'del'", ImageButton.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvAlbumLoading = Utils.findRequiredViewAsType(source, R.id.tv_album_loading, "field 'tvAlbumLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideodetailAct target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields the activity owns are set to null. Share, cut and del were never assigned to it.
    target.pager = null;
    target.back = null;
    target.more = null;
    target.tvAlbumLoading = null;

    // Removing the listeners drops their references to the activity, so it can be collected after
    // it is destroyed.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    cutView.setOnClickListener(null);
    cutView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
