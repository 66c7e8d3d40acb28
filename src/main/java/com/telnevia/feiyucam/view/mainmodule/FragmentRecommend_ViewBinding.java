package com.telnevia.feiyucam.view.mainmodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telnevia.feiyucam.R;

import view.click.c;

public class FragmentRecommend_ViewBinding implements Unbinder {
  public FragmentRecommend target;

  @UiThread
  public FragmentRecommend_ViewBinding(FragmentRecommend target, View source) {
    this.target = target;

    target.recycler = c.b(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRecommend target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
