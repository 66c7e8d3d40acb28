/*
 * Wires the views of one inflated layout to the fields and the single click handler of a DVAct
 * screen. The constructor looks up each view in the given root by resource id, checks its type and
 * stores it on the target. For clickable views it also attaches a debouncing listener that
 * forwards to target.onClick, and keeps those views in this object's own fields. unbind is the
 * closing half: it detaches the target, nulls every view field the constructor set on it, then
 * removes each stored listener. The constructor must run once per target before any of those
 * fields are read, and unbind may run at most once afterward.
 */
package com.telnevia.feiyucam.view.cameramodule;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.countdown.CountdownTextView;
import com.telnevia.feiyucam.widgit.grid.GridLineView;
import com.telnevia.feiyucam.widgit.objecttracking.ObjectTrackingView;
import com.telnevia.feiyucam.widgit.rocker.RockerControlView;
import com.telnevia.feiyucam.widgit.select.RollSelectView;
import com.telnevia.feiyucam.widgit.shutter.ShutterButton;


/**
 * Holds a DVAct and the clickable views bound for it, so their listeners can still be removed
 * after the target's own fields are nulled. Implementing the library's Unbinder lets the owner
 * release everything through one unbind call.
 */
public class DVAct_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; a null value is how unbind detects that it
   * is being called a second time.
   */
  public DVAct target;

  /**
   * Raw View for rl_preview_parent, kept untyped because only setOnClickListener is needed on it
   * later. Each View field below plays the same role for its own clickable view and stays non-null
   * until unbind.
   */
  public View previewParentView;

  public View moreButtonView;

  public View thirdButtonView;

  public View homeButtonView;

  public View switchButtonView;

  public View centerButtonView;

  public View shutButtonView;

  public View sportButtonView;

  public View rockerButtonView;

  public View timeLapseIntervalView;

  public View timeLapseRecordTimeView;

  public View timeLapseVideoTimeView;

  public View timeLapseTitleView;

  public View timeLapseRecordTitleView;

  public View trajectoryTitleView;

  public View switchTrajectoryDelayView;

  public View modeSwitchView;

  public View expTextTitleView;

  public View expView;

  public View evTextTitleView;

  public View evView;

  public View isoTextTitleView;

  public View isoView;

  public View sensationSwitchView;

  public View monitorImageValueView;

  public View faceRecognitionView;

  public View delayVideoSizeView;

  @UiThread
  public DVAct_ViewBinding(DVAct target, View source) {
    this.target = target;

    // Reused scratch variable. Each clickable view is first found as a plain View, then cast for
    // the target field, and the same untyped reference is kept locally and given a listener.
    View view;
    // findRequiredViewAsType does the lookup and the type check in one step; it is used where no
    // listener is needed.
    target.previewTextureView = Utils.findRequiredViewAsType(source, R.id.preview_texture_view, "field 'previewTextureView'", TextureView.class);
    target.gridLineView = Utils.findRequiredViewAsType(source, R.id.grid_line_view, "field 'gridLineView'", GridLineView.class);
    // The description names both the field and the method because this view serves both, so an
    // error message also points at the click binding.
    view = Utils.findRequiredView(source, R.id.rl_preview_parent, "field 'rlPreviewParent' and method 'onClick'");
    target.rlPreviewParent = Utils.castView(view, R.id.rl_preview_parent, "field 'rlPreviewParent'", RelativeLayout.class);
    previewParentView = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread runs.
    // That guard is shared by all such listeners, so two taps in one frame, say on shut_button and
    // more_button, reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view funnels into the same target.onClick. That method receives the
        // tapped view and must tell the views apart itself, for instance by id.
        target.onClick(clickedView);
      }
    });
    // Looked up only to assert that v_top_back exists; the result is discarded and no field of the
    // target is set.
    Utils.findRequiredView(source, R.id.v_top_back, "field 'vTopBack'");
    view = Utils.findRequiredView(source, R.id.more_button, "field 'moreButton' and method 'onClick'");
    target.moreButton = Utils.castView(view, R.id.more_button, "field 'moreButton'", ImageButton.class);
    moreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // third_button follows the same three steps as more_button: find as View, cast to ImageButton
    // for the target, keep the raw View and attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.third_button, "field 'thirdButton' and method 'onClick'");
    target.thirdButton = Utils.castView(view, R.id.third_button, "field 'thirdButton'", ImageButton.class);
    thirdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_button, "field 'homeButton' and method 'onClick'");
    // home_button is bound as a TextView, not an ImageButton, so the layout must put a TextView or
    // a subclass there or the cast fails.
    target.homeButton = Utils.castView(view, R.id.home_button, "field 'homeButton'", TextView.class);
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", TextView.class);
    target.batteryChargingState = Utils.findRequiredViewAsType(source, R.id.battery_charging_state, "field 'batteryChargingState'", TextView.class);
    target.imgSize = Utils.findRequiredViewAsType(source, R.id.img_size, "field 'imgSize'", ImageView.class);
    // sdcard is checked for presence and ImageView type but not stored, so the target cannot reach
    // it through this binding.
    Utils.findRequiredViewAsType(source, R.id.sdcard, "field 'sdcard'", ImageView.class);
    target.tvShowSdcardLave = Utils.findRequiredViewAsType(source, R.id.tv_show_sdcard_lave, "field 'tvShowSdcardLave'", TextView.class);
    target.rsvSelectDeviceModel = Utils.findRequiredViewAsType(source, R.id.rsv_select_device_model, "field 'rsvSelectDeviceModel'", RollSelectView.class);
    // Same check-only lookup for h_mode_layout, which must be a LinearLayout.
    Utils.findRequiredViewAsType(source, R.id.h_mode_layout, "field 'hModeLayout'", LinearLayout.class);
    // The run of image buttons from here to rocker_button all share the one onClick entry point
    // and the shared debounce guard.
    view = Utils.findRequiredView(source, R.id.switch_button, "field 'switchButton' and method 'onClick'");
    target.switchButton = Utils.castView(view, R.id.switch_button, "field 'switchButton'", ImageButton.class);
    switchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_button, "field 'centerButton' and method 'onClick'");
    target.centerButton = Utils.castView(view, R.id.center_button, "field 'centerButton'", ImageButton.class);
    centerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shut_button, "field 'shutButton' and method 'onClick'");
    // shut_button must be the custom ShutterButton class; a plain button with that id fails the
    // cast.
    target.shutButton = Utils.castView(view, R.id.shut_button, "field 'shutButton'", ShutterButton.class);
    shutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_button, "field 'sportButton' and method 'onClick'");
    target.sportButton = Utils.castView(view, R.id.sport_button, "field 'sportButton'", ImageButton.class);
    sportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rocker_button, "field 'rockerButton' and method 'onClick'");
    target.rockerButton = Utils.castView(view, R.id.rocker_button, "field 'rockerButton'", ImageButton.class);
    rockerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // rocker_camera_control gets no listener here; any touch handling for the RockerControlView
    // lies in that view or in the target.
    target.rockerCameraControl = Utils.findRequiredViewAsType(source, R.id.rocker_camera_control, "field 'rockerCameraControl'", RockerControlView.class);
    // The interval, record time, video time and both time-lapse title views are all clickable
    // TextViews, so taps on values and on titles reach the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_time_lapse_interval, "field 'tvTimeLapseInterval' and method 'onClick'");
    target.tvTimeLapseInterval = Utils.castView(view, R.id.tv_time_lapse_interval, "field 'tvTimeLapseInterval'", TextView.class);
    timeLapseIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_lapse_record_time, "field 'tvTimeLapseRecordTime' and method 'onClick'");
    target.tvTimeLapseRecordTime = Utils.castView(view, R.id.tv_time_lapse_record_time, "field 'tvTimeLapseRecordTime'", TextView.class);
    timeLapseRecordTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tv_arrow_right is stored without a listener, unlike the time-lapse text views around it, so
    // taps on it do not reach onClick through this binding.
    target.tvArrowRight = Utils.findRequiredViewAsType(source, R.id.tv_arrow_right, "field 'tvArrowRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_lapse_video_time, "field 'tvTimeLapseVideoTime' and method 'onClick'");
    target.tvTimeLapseVideoTime = Utils.castView(view, R.id.tv_time_lapse_video_time, "field 'tvTimeLapseVideoTime'", TextView.class);
    timeLapseVideoTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_lapse_title, "field 'tvTimeLapseTitle' and method 'onClick'");
    target.tvTimeLapseTitle = Utils.castView(view, R.id.tv_time_lapse_title, "field 'tvTimeLapseTitle'", TextView.class);
    timeLapseTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_lapse_record_title, "field 'tvTimeLapseRecordTitle' and method 'onClick'");
    target.tvTimeLapseRecordTitle = Utils.castView(view, R.id.tv_time_lapse_record_title, "field 'tvTimeLapseRecordTitle'", TextView.class);
    timeLapseRecordTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trajectory_title, "field 'tvTrajectoryTitle' and method 'onClick'");
    target.tvTrajectoryTitle = Utils.castView(view, R.id.tv_trajectory_title, "field 'tvTrajectoryTitle'", TextView.class);
    trajectoryTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Both RollSelectView pickers are stored without click listeners; any selection handling has
    // to be wired by the target.
    target.rsvCaptureTimeInterval = Utils.findRequiredViewAsType(source, R.id.rsv_capture_time_interval, "field 'rsvCaptureTimeInterval'", RollSelectView.class);
    target.rsvCaptureTimeSize = Utils.findRequiredViewAsType(source, R.id.rsv_capture_time_size, "field 'rsvCaptureTimeSize'", RollSelectView.class);
    view = Utils.findRequiredView(source, R.id.switch_trajectory_delay, "field 'switchTrajectoryDelay' and method 'onClick'");
    target.switchTrajectoryDelay = Utils.castView(view, R.id.switch_trajectory_delay, "field 'switchTrajectoryDelay'", ImageButton.class);
    switchTrajectoryDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recyclerDelay = Utils.findRequiredViewAsType(source, R.id.recycler_delay, "field 'recyclerDelay'", RecyclerView.class);
    // findRequiredView with no cast, so vDelayLine is typed as a plain View on the target.
    target.vDelayLine = Utils.findRequiredView(source, R.id.v_delay_line, "field 'vDelayLine'");
    view = Utils.findRequiredView(source, R.id.mode_switch, "field 'modeSwitch' and method 'onClick'");
    // mode_switch is an ImageView yet still clickable, because setOnClickListener works on any
    // View.
    target.modeSwitch = Utils.castView(view, R.id.mode_switch, "field 'modeSwitch'", ImageView.class);
    modeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Exposure, EV and ISO each bind a title ImageView and a value TextView. Both views of every
    // pair are clickable, giving six views routed to onClick.
    view = Utils.findRequiredView(source, R.id.exp_text_title, "field 'expTextTitle' and method 'onClick'");
    target.expTextTitle = Utils.castView(view, R.id.exp_text_title, "field 'expTextTitle'", ImageView.class);
    expTextTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.exp, "field 'exp' and method 'onClick'");
    target.exp = Utils.castView(view, R.id.exp, "field 'exp'", TextView.class);
    expView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ev_text_title, "field 'evTextTitle' and method 'onClick'");
    target.evTextTitle = Utils.castView(view, R.id.ev_text_title, "field 'evTextTitle'", ImageView.class);
    evTextTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ev, "field 'ev' and method 'onClick'");
    target.ev = Utils.castView(view, R.id.ev, "field 'ev'", TextView.class);
    evView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iso_text_title, "field 'isoTextTitle' and method 'onClick'");
    target.isoTextTitle = Utils.castView(view, R.id.iso_text_title, "field 'isoTextTitle'", ImageView.class);
    isoTextTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iso, "field 'iso' and method 'onClick'");
    target.iso = Utils.castView(view, R.id.iso, "field 'iso'", TextView.class);
    isoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The display views from here to tv_show_error_message (countdown, attribute, record-time and
    // error texts, and the constraint root) get no listeners; they are only stored for the target
    // to update.
    target.ctvShowDelayCountdown = Utils.findRequiredViewAsType(source, R.id.ctv_show_delay_countdown, "field 'ctvShowDelayCountdown'", CountdownTextView.class);
    target.ivShowAttributesIcon = Utils.findRequiredViewAsType(source, R.id.iv_show_attributes_icon, "field 'ivShowAttributesIcon'", ImageView.class);
    target.tvShowAttributesText = Utils.findRequiredViewAsType(source, R.id.tv_show_attributes_text, "field 'tvShowAttributesText'", TextView.class);
    target.llShowAttributesParent = Utils.findRequiredViewAsType(source, R.id.ll_show_attributes_parent, "field 'llShowAttributesParent'", LinearLayout.class);
    target.controlConstraintLayoutRoot = Utils.findRequiredViewAsType(source, R.id.control_constraint_layout_root, "field 'controlConstraintLayoutRoot'", ConstraintLayout.class);
    target.ivShowRecordTimeIcon = Utils.findRequiredViewAsType(source, R.id.iv_show_record_time_icon, "field 'ivShowRecordTimeIcon'", ImageView.class);
    target.tvShowRecordTimeText = Utils.findRequiredViewAsType(source, R.id.tv_show_record_time_text, "field 'tvShowRecordTimeText'", TextView.class);
    target.tvShowErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_show_error_message, "field 'tvShowErrorMessage'", TextView.class);
    // but_sensation_switch is an ImageButton with the usual forwarding listener and its own kept
    // View for unbind.
    view = Utils.findRequiredView(source, R.id.but_sensation_switch, "field 'butSensationSwitch' and method 'onClick'");
    target.butSensationSwitch = Utils.castView(view, R.id.but_sensation_switch, "field 'butSensationSwitch'", ImageButton.class);
    sensationSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Another presence-and-type check with no stored result; rsv_capture_time_interval_p must
    // resolve to a LinearLayout.
    Utils.findRequiredViewAsType(source, R.id.rsv_capture_time_interval_p, "field 'rsvCaptureTimeIntervalP'", LinearLayout.class);
    target.tvDynamicRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_record_time, "field 'tvDynamicRecordTime'", TextView.class);
    target.tvDynamicArrowRight = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_arrow_right, "field 'tvDynamicArrowRight'", TextView.class);
    target.tvDynamicVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_video_time, "field 'tvDynamicVideoTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_monitor_image_value, "field 'ivMonitorImageValue' and method 'onClick'");
    target.ivMonitorImageValue = Utils.castView(view, R.id.iv_monitor_image_value, "field 'ivMonitorImageValue'", ImageView.class);
    monitorImageValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // otv_object_tracking is stored as an ObjectTrackingView with no click listener from this
    // binding.
    target.otvObjectTracking = Utils.findRequiredViewAsType(source, R.id.otv_object_tracking, "field 'otvObjectTracking'", ObjectTrackingView.class);
    view = Utils.findRequiredView(source, R.id.but_face_recognition, "field 'butFaceRecognition' and method 'onClick'");
    target.butFaceRecognition = Utils.castView(view, R.id.but_face_recognition, "field 'butFaceRecognition'", ImageButton.class);
    faceRecognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Last binding. If any lookup above throws, the listeners attached before it stay on their
    // views and the constructor aborts, so nothing after the failing id is set.
    view = Utils.findRequiredView(source, R.id.but_delay_video_size, "field 'butDelayVideoSize' and method 'onClick'");
    target.butDelayVideoSize = Utils.castView(view, R.id.but_delay_video_size, "field 'butDelayVideoSize'", ImageButton.class);
    delayVideoSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared at once while the rest of the method still reaches
    // the target.
    DVAct target = this.target;
    // Guards against a second call: the first call leaves this.target null, so repeating unbind
    // throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so this binding drops its DVAct reference even though the
    // rest of the method uses the local copy.
    this.target = null;

    // Nulls the same fields the constructor assigned, in the same order. The check-only lookups
    // (v_top_back, sdcard, h_mode_layout, rsv_capture_time_interval_p) had no field, so none
    // appear here. Any field newly bound in the constructor needs a matching line here.
    target.previewTextureView = null;
    target.gridLineView = null;
    target.rlPreviewParent = null;
    target.moreButton = null;
    target.thirdButton = null;
    target.homeButton = null;
    target.battery = null;
    target.batteryChargingState = null;
    target.imgSize = null;
    target.tvShowSdcardLave = null;
    target.rsvSelectDeviceModel = null;
    target.switchButton = null;
    target.centerButton = null;
    target.shutButton = null;
    target.sportButton = null;
    target.rockerButton = null;
    target.rockerCameraControl = null;
    target.tvTimeLapseInterval = null;
    target.tvTimeLapseRecordTime = null;
    target.tvArrowRight = null;
    target.tvTimeLapseVideoTime = null;
    target.tvTimeLapseTitle = null;
    target.tvTimeLapseRecordTitle = null;
    target.tvTrajectoryTitle = null;
    target.rsvCaptureTimeInterval = null;
    target.rsvCaptureTimeSize = null;
    target.switchTrajectoryDelay = null;
    target.recyclerDelay = null;
    target.vDelayLine = null;
    target.modeSwitch = null;
    target.expTextTitle = null;
    target.exp = null;
    target.evTextTitle = null;
    target.ev = null;
    target.isoTextTitle = null;
    target.iso = null;
    target.ctvShowDelayCountdown = null;
    target.ivShowAttributesIcon = null;
    target.tvShowAttributesText = null;
    target.llShowAttributesParent = null;
    target.controlConstraintLayoutRoot = null;
    target.ivShowRecordTimeIcon = null;
    target.tvShowRecordTimeText = null;
    target.tvShowErrorMessage = null;
    target.butSensationSwitch = null;
    target.tvDynamicRecordTime = null;
    target.tvDynamicArrowRight = null;
    target.tvDynamicVideoTime = null;
    target.ivMonitorImageValue = null;
    target.otvObjectTracking = null;
    target.butFaceRecognition = null;
    target.butDelayVideoSize = null;

    // Removing each listener drops the anonymous class that holds the DVAct captured in the
    // constructor, so the views no longer keep the target reachable. The binding's own reference
    // is then cleared.
    previewParentView.setOnClickListener(null);
    previewParentView = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
    thirdButtonView.setOnClickListener(null);
    thirdButtonView = null;
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    switchButtonView.setOnClickListener(null);
    switchButtonView = null;
    centerButtonView.setOnClickListener(null);
    centerButtonView = null;
    shutButtonView.setOnClickListener(null);
    shutButtonView = null;
    sportButtonView.setOnClickListener(null);
    sportButtonView = null;
    rockerButtonView.setOnClickListener(null);
    rockerButtonView = null;
    timeLapseIntervalView.setOnClickListener(null);
    timeLapseIntervalView = null;
    timeLapseRecordTimeView.setOnClickListener(null);
    timeLapseRecordTimeView = null;
    timeLapseVideoTimeView.setOnClickListener(null);
    timeLapseVideoTimeView = null;
    timeLapseTitleView.setOnClickListener(null);
    timeLapseTitleView = null;
    timeLapseRecordTitleView.setOnClickListener(null);
    timeLapseRecordTitleView = null;
    trajectoryTitleView.setOnClickListener(null);
    trajectoryTitleView = null;
    switchTrajectoryDelayView.setOnClickListener(null);
    switchTrajectoryDelayView = null;
    modeSwitchView.setOnClickListener(null);
    modeSwitchView = null;
    expTextTitleView.setOnClickListener(null);
    expTextTitleView = null;
    expView.setOnClickListener(null);
    expView = null;
    evTextTitleView.setOnClickListener(null);
    evTextTitleView = null;
    evView.setOnClickListener(null);
    evView = null;
    isoTextTitleView.setOnClickListener(null);
    isoTextTitleView = null;
    isoView.setOnClickListener(null);
    isoView = null;
    sensationSwitchView.setOnClickListener(null);
    sensationSwitchView = null;
    monitorImageValueView.setOnClickListener(null);
    monitorImageValueView = null;
    faceRecognitionView.setOnClickListener(null);
    faceRecognitionView = null;
    // The last pair mirrors the last binding in the constructor. A clickable view added there
    // needs both a field and a pair here, or its listener keeps referencing the target.
    delayVideoSizeView.setOnClickListener(null);
    delayVideoSizeView = null;
  }
}
