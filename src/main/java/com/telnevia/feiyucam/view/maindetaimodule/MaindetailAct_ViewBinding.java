/*
 * Connects MaindetailAct's annotated fields to views found under the given root, and sends
 * debounced back-button clicks to onClickView. Construction throws if a required id is missing or
 * has the wrong view type. unbind nulls the fields and detaches the listener; a second call throws
 * because target is cleared on the first.
 */
package com.telnevia.feiyucam.view.maindetaimodule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevia.feiyucam.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;


public class MaindetailAct_ViewBinding implements Unbinder {
  public MaindetailAct target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  public View viewBack;

  @UiThread
  public MaindetailAct_ViewBinding(final MaindetailAct target, View source) {
    this.target = target;

    View view;
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", StandardGSYVideoPlayer.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.video_subtitle, "field 'subtitle'", TextView.class);
    // The back view is looked up once and serves both the back field and the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClickView'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaindetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.player = null;
    target.recycler = null;
    target.title = null;
    target.subtitle = null;
    target.back = null;
    target.more = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
