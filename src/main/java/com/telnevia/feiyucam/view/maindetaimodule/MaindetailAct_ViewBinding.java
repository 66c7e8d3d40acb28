package com.telnevia.feiyucam.view.maindetaimodule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnevia.feiyucam.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import view.click.b;
import view.click.c;

public class MaindetailAct_ViewBinding implements Unbinder {
  public MaindetailAct target;

  public View viewBack;

  @UiThread
  public MaindetailAct_ViewBinding(final MaindetailAct target, View source) {
    this.target = target;

    View view;
    target.player = c.b(source, R.id.player, "field 'player'", StandardGSYVideoPlayer.class);
    target.recycler = c.b(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.title = c.b(source, R.id.video_title, "field 'title'", TextView.class);
    target.subtitle = c.b(source, R.id.video_subtitle, "field 'subtitle'", TextView.class);
    view = c.a(source, R.id.back, "field 'back' and method 'onClickView'");
    target.back = c.a(view, R.id.back, "field 'back'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClickView(v);
      }
    });
    target.more = c.b(source, R.id.more, "field 'more'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaindetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
