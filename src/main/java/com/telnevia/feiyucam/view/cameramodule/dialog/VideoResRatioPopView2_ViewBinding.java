/*
 * ButterKnife binder for VideoResRatioPopView2. The constructor finds ten views, gives each a
 * debounced click listener that forwards to target.onViewClicked, and keeps every view in a field
 * for unbind. Only four of the views are written into the popup's fields; the others are still
 * type-checked by castView and wired for clicks. unbind clears those four fields, removes all ten
 * listeners and drops the references, and may run only once.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.select.RollSelectView;

public class VideoResRatioPopView2_ViewBinding implements Unbinder {
  public VideoResRatioPopView2 target;

  public View resTextTitleView;

  public View frameTextTitleView;

  public View qualityTextTitleView;

  public View resTextValueView;

  public View resTextValuePView;

  public View frameTextValueView;

  public View frameTextValuePView;

  public View qualityTextValueView;

  public View vLineView;

  public View resRootView;

  @UiThread
  public VideoResRatioPopView2_ViewBinding(final VideoResRatioPopView2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method if the id is
    // missing from the layout, so a removed or renamed id fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.tv_video_res_text_title, "field 'tvVideoResTextTitle' and method 'onViewClicked'");
    // castView throws if the view is not a TextView; the description string only feeds that error
    // message.
    target.tvVideoResTextTitle = Utils.castView(view, R.id.tv_video_res_text_title, "field 'tvVideoResTextTitle'", TextView.class);
    resTextTitleView = view;
    // Each listener is an anonymous DebouncingOnClickListener capturing the final target
    // parameter, which is why the constructor declares it final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_frame_text_title, "field 'tvVideoFrameTextTitle' and method 'onViewClicked'");
    // The frame title is cast only to check its type and kept in a local, so the popup reaches it
    // only through the view passed to onViewClicked.
    TextView frameTextTitle = Utils.castView(view, R.id.tv_video_frame_text_title, "field 'tvVideoFrameTextTitle'", TextView.class);
    frameTextTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_quality_text_title, "field 'tvVideoQualityTextTitle' and method 'onViewClicked'");
    TextView qualityTextTitle = Utils.castView(view, R.id.tv_video_quality_text_title, "field 'tvVideoQualityTextTitle'", TextView.class);
    qualityTextTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_res_text_value, "field 'tvVideoResTextValue' and method 'onViewClicked'");
    // The resolution and frame values must be RollSelectView instances, otherwise binding fails
    // here.
    target.tvVideoResTextValue = Utils.castView(view, R.id.tv_video_res_text_value, "field 'tvVideoResTextValue'", RollSelectView.class);
    resTextValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_res_text_value_p, "field 'tvVideoResTextValueP' and method 'onViewClicked'");
    // Both _p views must be LinearLayouts; they are checked and wired for clicks but not stored on
    // the popup.
    LinearLayout resTextValueP = Utils.castView(view, R.id.tv_video_res_text_value_p, "field 'tvVideoResTextValueP'", LinearLayout.class);
    resTextValuePView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_frame_text_value, "field 'tvVideoFrameTextValue' and method 'onViewClicked'");
    target.tvVideoFrameTextValue = Utils.castView(view, R.id.tv_video_frame_text_value, "field 'tvVideoFrameTextValue'", RollSelectView.class);
    frameTextValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_frame_text_value_p, "field 'tvVideoFrameTextValueP' and method 'onViewClicked'");
    LinearLayout frameTextValueP = Utils.castView(view, R.id.tv_video_frame_text_value_p, "field 'tvVideoFrameTextValueP'", LinearLayout.class);
    frameTextValuePView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_quality_text_value, "field 'tvVideoQualityTextValue' and method 'onViewClicked'");
    target.tvVideoQualityTextValue = Utils.castView(view, R.id.tv_video_quality_text_value, "field 'tvVideoQualityTextValue'", TextView.class);
    qualityTextValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v_line is looked up without any cast, so it may be any View type.
    view = Utils.findRequiredView(source, R.id.v_line, "field 'vLine' and method 'onViewClicked'");
    vLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // With the root also wired, onViewClicked receives clicks from ten ids and has to tell them
    // apart by the view it is given.
    view = Utils.findRequiredView(source, R.id.cl_video_res_root, "field 'clVideoResRoot' and method 'onViewClicked'");
    ConstraintLayout resRoot = Utils.castView(view, R.id.cl_video_res_root, "field 'clVideoResRoot'", ConstraintLayout.class);
    resRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoResRatioPopView2 target = this.target;
    // Nulling target first makes a second unbind throw before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four fields assigned in the constructor are cleared; this binder sets no others on
    // the popup.
    target.tvVideoResTextTitle = null;
    target.tvVideoResTextValue = null;
    target.tvVideoFrameTextValue = null;
    target.tvVideoQualityTextValue = null;

    // Listeners are removed so the debounced callbacks no longer reference the popup after
    // unbinding.
    resTextTitleView.setOnClickListener(null);
    resTextTitleView = null;
    frameTextTitleView.setOnClickListener(null);
    frameTextTitleView = null;
    qualityTextTitleView.setOnClickListener(null);
    qualityTextTitleView = null;
    resTextValueView.setOnClickListener(null);
    resTextValueView = null;
    resTextValuePView.setOnClickListener(null);
    resTextValuePView = null;
    frameTextValueView.setOnClickListener(null);
    frameTextValueView = null;
    frameTextValuePView.setOnClickListener(null);
    frameTextValuePView = null;
    qualityTextValueView.setOnClickListener(null);
    qualityTextValueView = null;
    vLineView.setOnClickListener(null);
    vLineView = null;
    resRootView.setOnClickListener(null);
    resRootView = null;
  }
}
