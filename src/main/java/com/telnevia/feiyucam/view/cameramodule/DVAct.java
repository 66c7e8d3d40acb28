/*
 * Runs the camera preview screen: it binds the preview, shutter, mode, exposure, gimbal and
 * time-lapse views and implements CameraView, the callback surface through which PreviewPresenter
 * drives them. createPresenter builds the presenter and hands it those views. It also starts a
 * PreviewController on the texture view, queries camera properties and registers session events,
 * while onCreate registers the presenter as an observer and onDestroy undoes all of this. onStop
 * marks the preview paused and stops it, and onResume restarts it through the controller's
 * handler. A Handler on the main thread carries the timed work, such as hiding panels and
 * re-enabling locked controls; an MMKV-stored sensation flag gates rocker enabling and orientation
 * changes, and a stored tracking flag drives the tracking button.
 */
package com.telnevia.feiyucam.view.cameramodule;

import org.greenrobot.eventbus.EventBus;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.config.AppConfig;
import app.widget.control.CameraControlListener;
import h.g.b.j.orientation.OrientationBase;
import h.g.b.j.orientation.OrientationSensor;
import app.camera.dispatch.CameraMessageHandler;
import app.camera.dispatch.CameraSessionManager;
import app.album.download.DownloadManager2;
import app.base.WebBase;
import app.camera.controller.AddClickListener;
import app.camera.controller.CameraControlsBinder;
import app.camera.controller.CameraView;
import app.camera.controller.CountdownListener;
import app.camera.controller.ItemClickListener;
import app.camera.controller.ScrollOffsetTask;
import app.camera.controller.CloseListener;
import app.camera.controller.PreviewPresenter;
import app.camera.controller.ItemSelectListener;
import app.camera.controller.DurationSelectListener;
import camera.state.CameraStatus;
import camera.state.PreviewController;
import app.camera.controller.GimbalControl;
import gimbal.sensor.AxisOffsets;
import gimbal.sensor.GimbalSensorListener;
import app.crash.ToastUtils;
import app.util.AppUtils;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.base.BaseAct;
import com.telnevia.feiyucam.view.cameramodule.adapter.TrackDelayAdapter;
import com.telnevia.feiyucam.widgit.GimbalDataView;
import com.telnevia.feiyucam.widgit.countdown.CountdownTextView;
import com.telnevia.feiyucam.widgit.grid.GridLineView;
import com.telnevia.feiyucam.widgit.objecttracking.ObjectTrackingView;
import com.telnevia.feiyucam.widgit.rocker.RockerControlView;
import com.telnevia.feiyucam.widgit.select.RollSelectView;
import com.telnevia.feiyucam.widgit.shutter.ShutterButton;
import com.telnevia.jni.torlavex.TorlaVexImpl;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

/**
 * Implements CameraView for the presenter, View.OnClickListener so bound clicks go to
 * presenter.onClick, and OnScaleGestureListener so pinches fed in by onTouchEvent become zoom
 * commands. Most CameraView methods here only toggle alpha and clickability. Alpha 0.3 with clicks
 * off marks a locked control, and alpha 1 with clicks on marks an unlocked one. Alpha 0.5 marks
 * the sensation switch when no gyroscope exists, the face button once tracking is stopped, and the
 * monitor image during its timed pause.
 */
public class DVAct extends BaseAct  implements CameraView , View.OnClickListener, ScaleGestureDetector.OnScaleGestureListener {

    public final String tag = DVAct.class.getName();

    @BindView(R.id.preview_texture_view)
    public TextureView previewTextureView;

    @BindView(R.id.v_delay_line)
    public View vDelayLine;

    @BindView(R.id.recycler_delay)
    public RecyclerView recyclerDelay;

    @BindView(R.id.otv_object_tracking)
    public ObjectTrackingView otvObjectTracking;

    @BindView(R.id.grid_line_view)
    public GridLineView gridLineView;

    /**
     * Time-lapse duration selector; createPresenter hands it to the presenter and attaches a
     * DurationSelectListener to it.
     */
    @BindView(R.id.rsv_capture_time_size)
    public RollSelectView rsvCaptureTimeSize;

    /**
     * Time-lapse interval selector; createPresenter attaches an ItemSelectListener to it.
     */
    @BindView(R.id.rsv_capture_time_interval)
    public RollSelectView rsvCaptureTimeInterval;

    /**
     * Mode selector; initData widens it to the screen width, and several lock paths dim it to 0.3
     * and limit its movement or touch.
     */
    @BindView(R.id.rsv_select_device_model)
    public RollSelectView rsvSelectDeviceModel;

    @BindView(R.id.tv_show_error_message)
    public TextView tvShowErrorMessage;

    @BindView(R.id.rocker_camera_control)
    public RockerControlView rockerCameraControl;

    @BindView(R.id.tv_show_sdcard_lave)
    public TextView tvShowSdcardLave;

    @BindView(R.id.battery_charging_state)
    public TextView batteryChargingState;

    @BindView(R.id.battery)
    public TextView battery;

    @BindView(R.id.img_size)
    public ImageView imgSize;

    /**
     * Shutter; its state is set through an int setClickable, while updateShutterClickable(false,
     * delay) uses the boolean overload plus a delayed message on the button's own handler.
     */
    @BindView(R.id.shut_button)
    public ShutterButton shutButton;

    @BindView(R.id.tv_time_lapse_video_time)
    public TextView tvTimeLapseVideoTime;

    @BindView(R.id.but_sensation_switch)
    public ImageButton butSensationSwitch;

    @BindView(R.id.but_face_recognition)
    public ImageButton butFaceRecognition;

    @BindView(R.id.but_delay_video_size)
    public ImageButton butDelayVideoSize;

    @BindView(R.id.tv_trajectory_title)
    public TextView tvTrajectoryTitle;

    @BindView(R.id.switch_trajectory_delay)
    public ImageButton switchTrajectoryDelay;

    @BindView(R.id.more_button)
    public ImageButton moreButton;

    /**
     * Third button; its icon follows the current mode: timer, video size, slow motion, time-lapse,
     * panorama or dynamic factor.
     */
    @BindView(R.id.third_button)
    public ImageButton thirdButton;

    /**
     * Home button; its locks are released by messages 61001, 61002 and 51002 on the handler below.
     */
    @BindView(R.id.home_button)
    public TextView homeButton;

    @BindView(R.id.exp)
    public TextView exp;

    @BindView(R.id.exp_text_title)
    public ImageView expTextTitle;

    @BindView(R.id.ev_text_title)
    public ImageView evTextTitle;

    @BindView(R.id.ev)
    public TextView ev;

    @BindView(R.id.iso)
    public TextView iso;

    @BindView(R.id.iso_text_title)
    public ImageView isoTextTitle;

    @BindView(R.id.tv_time_lapse_title)
    public TextView tvTimeLapseTitle;

    @BindView(R.id.tv_time_lapse_record_title)
    public TextView tvTimeLapseRecordTitle;

    @BindView(R.id.switch_button)
    public ImageButton switchButton;

    @BindView(R.id.center_button)
    public ImageButton centerButton;

    @BindView(R.id.sport_button)
    public ImageButton sportButton;

    @BindView(R.id.rocker_button)
    public ImageButton rockerButton;

    @BindView(R.id.rl_preview_parent)
    public RelativeLayout rlPreviewParent;

    @BindView(R.id.ctv_show_delay_countdown)
    public CountdownTextView ctvShowDelayCountdown;

    @BindView(R.id.iv_show_attributes_icon)
    public ImageView ivShowAttributesIcon;

    @BindView(R.id.tv_show_attributes_text)
    public TextView tvShowAttributesText;

    @BindView(R.id.ll_show_attributes_parent)
    public LinearLayout llShowAttributesParent;

    /**
     * Monitor image; disableMonitorImage greys it out for a given time, and message 50002 restores
     * it.
     */
    @BindView(R.id.iv_monitor_image_value)
    public ImageView ivMonitorImageValue;

    @BindView(R.id.tv_show_record_time_text)
    public TextView tvShowRecordTimeText;

    @BindView(R.id.control_constraint_layout_root)
    public ConstraintLayout controlConstraintLayoutRoot;

    @BindView(R.id.tv_time_lapse_interval)
    public TextView tvTimeLapseInterval;

    @BindView(R.id.tv_arrow_right)
    public TextView tvArrowRight;

    @BindView(R.id.tv_time_lapse_record_time)
    public TextView tvTimeLapseRecordTime;

    /**
     * Manual/auto switch of the exposure row; updateModeLabels sets its icon from subMode, and
     * onCreate and the landscape layout position it.
     */
    @BindView(R.id.mode_switch)
    public ImageView modeSwitch;

    /**
     * initData assigns an OrientationSensor here, and onPause, onResume, onDestroy and
     * applyOrientation cast back to that type, so assigning any other OrientationBase would make
     * those casts throw. It stays null until initData runs, which is why each use checks for null
     * first.
     */
    public OrientationBase gimbalPresenter;

    /**
     * Created in onCreate; onTouchEvent forwards every touch to it without a null check, so it
     * must be set before touches arrive.
     */
    public ScaleGestureDetector scaleDetector;

    /**
     * Assigned in createPresenter; nearly every CameraView method reads its mode fields
     * (shootMode, subMode, captureMode, imageFormat and others), so these callbacks assume
     * createPresenter has already run.
     */
    public PreviewPresenter presenter;

    /**
     * Created in initData; setRequestedOrientation uses its relayout for portrait and its view
     * references for the landscape layout, so orientation changes need initData to have run first.
     */
    public CameraControlsBinder layoutHelper;

    @BindView(R.id.tv_dynamic_arrow_right)
    public TextView tvDynamicArrowRight;

    @BindView(R.id.tv_dynamic_record_time)
    public TextView tvDynamicRecordTime;

    @BindView(R.id.tv_dynamic_video_time)
    public TextView tvDynamicVideoTime;

    @BindView(R.id.iv_show_record_time_icon)
    public ImageView ivShowRecordTimeIcon;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity, which is the main thread; every case touches views.
     * showErrorMessage and the timed locks reach the UI through it, and onDestroy clears all of
     * its pending messages.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Re-applies the same immersive flags that onWindowFocusChanged set, 1500 ms after
                // focus was gained.
                case 1112:
                    DVAct.hideSystemUi(DVAct.this);
                    return;
                // Hides the attribute panel; showAttributes reschedules this 2000 ms after each
                // call, so the panel stays up until 2 s after the last call.
                case 1002:
                    DVAct.this.llShowAttributesParent.setVisibility(View.GONE);
                    return;
                // Scheduled 5000 ms after setCaptureEnabled(true): re-enables the home button and
                // clears the presenter's first home lock. Alpha and clickability are not touched
                // here; unlockControls handles those.
                case 61001:
                    DVAct.this.homeButton.setEnabled(true);
                    DVAct.this.presenter.homeLockFirst = false;
                    return;
                // Scheduled 4000 ms after setThirdLockState(true), and any later call removes it,
                // so the second home lock ends 4 s after the most recent true.
                case 61002:
                    DVAct.this.homeButton.setEnabled(true);
                    DVAct.this.presenter.homeLockSecond = false;
                    return;
                // Startup lock: onCreate posts this once, and two seconds after everything is
                // locked, 40002 reverses it unless cancelStartupLock has removed the pending
                // message first.
                case 40001: //锁定全部控件
                    DVAct.this.lockAllControls();
                    DVAct.this.handler.sendEmptyMessageDelayed(40002, 2000);
                    return;
                case 40002: //解锁
                    // enableControls acts only for argument 0, and setDeviceModelEnabled(0)
                    // re-enables the mode selector, so together they undo both halves of the
                    // startup lock.
                    DVAct.this.enableControls(0);
                    DVAct.this.setDeviceModelEnabled(0);
                    return;
                // Hides the error text; case 3000 posts this after msg.arg1 ms.
                case 3001:
                    if (tvShowErrorMessage != null) {
                        tvShowErrorMessage.setVisibility(View.GONE);
                    }
                    return;
                // Error display sent by showErrorMessage: obj is the text and arg1 the delay
                // before 3001 hides it. The pending 3001 is removed first so a second error gets
                // its full duration; for example, errors at 0 ms and 2000 ms, each with 3000 ms,
                // hide at 5000 ms rather than 3000 ms.
                case 3000:
                    if (null != tvShowErrorMessage) {
                        tvShowErrorMessage.setText(String.valueOf(msg.obj));
                        tvShowErrorMessage.setVisibility(View.VISIBLE);
                        DVAct.this.handler.removeMessages(3001);
                        DVAct.this.handler.sendEmptyMessageDelayed(3001, msg.arg1);
                    }
                    return;
                // The delayed branch of unlockControls(true, delay) lands here and runs the
                // immediate unlock.
                case 51002:
                    DVAct.this.unlockControls(false, 0);
                    break;
                // Ends the pause started by disableMonitorImage, restoring full alpha and clicks
                // on the monitor image.
                case 50002:
                    ivMonitorImageValue.setClickable(true);
                    ivMonitorImageValue.setAlpha(1f);
                    break;
            }

        }
    };
    /**
     * Last visibility chosen for the time-lapse settings panel by setDelayVisibility.
     * setTimeLapseInfoVisibility reuses it whenever the time-lapse info is shown, so a panel that
     * was hidden stays hidden across mode changes.
     */
    public int delayVisibility=View.VISIBLE;



    /**
     * Static so the 1112 message can call it with the enclosing activity; sets the same immersive
     * full-screen flags as onWindowFocusChanged, hiding the status and navigation bars while
     * keeping a stable layout.
     */
    public static void hideSystemUi (DVAct from) {

        from.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }


    /**
     * Starts the circular countdown from a full duration in milliseconds, while setDelayCountdown
     * takes seconds and keeps the arc already drawn. Visibility is applied even when the duration
     * is zero or negative, in which case the call only shows or hides the view.
     */
    @Override
    public void startDelayCountdown(@NonNull int VISIBLE, int millisInFuture) {
        ctvShowDelayCountdown.setVisibility(VISIBLE);
        if (millisInFuture > 0) {
            CountdownTextView countdownView = ctvShowDelayCountdown;
            // Integer division truncates: 3000 gives 3 seconds, and 2500 gives 2.
            countdownView.remainingSeconds = millisInFuture / 1000;
            // The arc advances in tenths of a second, so 360 degrees is split into seconds × 10
            // steps: 3 seconds gives 360 / 30 = 12 degrees per step, starting from angle 0.
            countdownView.sweepStep = 360.0f / (countdownView.remainingSeconds * 10);
            countdownView.sweepAngle = 0f;
            // Pending 1001 and 1002 are removed before fresh ones are posted so messages from an
            // earlier countdown cannot run alongside the new ones.
            countdownView.handler.removeMessages(1001);
            countdownView.handler.removeMessages(1002);
            countdownView.handler.sendEmptyMessage(1001);
            countdownView.handler.sendEmptyMessage(1002);
        }
    }


    /**
     * With delayed set, posts 51002, which comes back here with delayed false after delayMillis.
     * Otherwise it restores the four top-bar buttons, gives the shutter state 0 and re-enables the
     * mode selector. The switch, center, sport and rocker buttons are left to enableControls.
     */
    @Override
    public  void unlockControls(boolean delayed, long delayMillis) {
        if (delayed) {
            handler.sendEmptyMessageDelayed(51002, delayMillis);
        } else {
            homeButton.setAlpha(1f);
            thirdButton.setAlpha(1f);
            moreButton.setAlpha(1f);
            butDelayVideoSize.setAlpha(1f);
            homeButton.setClickable(true);
            thirdButton.setClickable(true);
            moreButton.setClickable(true);
            butDelayVideoSize.setClickable(true);
            shutButton.setClickable(0);
            rsvSelectDeviceModel.handler.sendEmptyMessageDelayed(103, 0);
            rsvSelectDeviceModel.enableTouch();
            rsvSelectDeviceModel.setAlpha(1f);
        }
    }

    /**
     * Wraps the toast in runOnUiThread so presenter code on any thread can call it.
     */
    @Override
    public void showToast(final String content) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(content);
            }
        });

    }

    /**
     * Showing the recording timer resets its text to 00:00:00 first so it does not show the
     * previous recording's time; hiding leaves the last value in place.
     */
    @Override
    public void setRecordTimeVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            tvShowRecordTimeText.setText("00:00:00");
        }
        ivShowRecordTimeIcon.setVisibility(visibility);
        tvShowRecordTimeText.setVisibility(visibility);
    }

    /**
     * Shows or hides the top buttons and the exposure row together; showing also refreshes the
     * manual-mode switch from presenter.shootMode.
     */
    @Override
    public void setControlsVisibility(int visibility) {
        moreButton.setVisibility(visibility);
        thirdButton.setVisibility(visibility);
        homeButton.setVisibility(visibility);
        setExposureControlsVisibility(visibility);
        if (visibility == View.VISIBLE) {
            updateModeSwitch(presenter.shootMode);
            // When showing, the time-lapse info changes only if AppConfig's mode is 3; in other
            // modes it keeps its current visibility. Hiding always hides it too, because the
            // VISIBLE test fails and control falls through.
            if (AppConfig.getInstance().mode != 3) {
                return;
            }
        }
        setTimeLapseInfoVisibility(visibility);
    }

    @Override
    public void setRecordTime(int time) {
        String value = AppUtils.formatDuration(time);
        tvShowRecordTimeText.setText(value);
    }

    /**
     * Values of 10000 and above carry a charging flag: 10000 is subtracted and the charging
     * indicator shown. For example, 10085 shows the indicator and 85% on the gray background,
     * while 15 shows 15% on yellow without the indicator.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void updateBattery(int batteryLevel) {
        if (batteryLevel >= 10000) {
            batteryLevel -= 10000;
            batteryChargingState.setVisibility(View.VISIBLE);
        } else {
            batteryChargingState.setVisibility(View.INVISIBLE);
        }
        // Bands: 100 or more is blue, 21 to 99 gray, 11 to 20 yellow, and 10 or less red.
        if (batteryLevel >= 100) {
            battery.setBackground(ContextCompat.getDrawable(this, R.drawable.battery_level_blue));
        } else if (batteryLevel > 20) {
            battery.setBackground(ContextCompat.getDrawable(this, R.drawable.battery_level_gray));
        } else if (batteryLevel > 10) {
            battery.setBackground(ContextCompat.getDrawable(this, R.drawable.battery_level_yellow));
        } else {
            battery.setBackground(ContextCompat.getDrawable(this, R.drawable.battery_level_red));
        }
        battery.setText(String.format("%d%s", batteryLevel, "%"));
    }

    /**
     * Locks the four top-bar buttons and the mode selector for a capture. The shutter goes through
     * updateShutterClickable(false, 5000), which posts message 2003 on the shutter's handler after
     * 5000 ms, and the selector gets setCanMoveTime(5000). Nothing here re-enables the buttons:
     * setCaptureEnabled(false) or message 51002 does that through unlockControls.
     */
    @Override
    public void disableControlsTemporarily() {
        homeButton.setAlpha(0.3f);
        thirdButton.setAlpha(0.3f);
        moreButton.setAlpha(0.3f);
        butDelayVideoSize.setAlpha(0.3f);
        homeButton.setClickable(false);
        thirdButton.setClickable(false);
        moreButton.setClickable(false);
        butDelayVideoSize.setClickable(false);
        updateShutterClickable(false, 5000);
        rsvSelectDeviceModel.setCanMoveTime(5000);
        rsvSelectDeviceModel.setAlpha(0.3f);
    }

    /**
     * Shows the icon-and-text attribute panel; an empty string still shows the icon, as
     * updateRockerIcon does for lock mode. Removing a pending 1002 before posting keeps the panel
     * up until 2000 ms after the last of several rapid calls.
     */
    @Override
    public void showAttributes(String str, int imgResId) {
        llShowAttributesParent.setVisibility(View.VISIBLE);
        ivShowAttributesIcon.setImageDrawable(ContextCompat.getDrawable(this, imgResId));
        tvShowAttributesText.setText(str);
        //发送延时隐藏消息
        if (handler.hasMessages(1002)) {
            handler.removeMessages(1002);
        }
        handler.sendEmptyMessageDelayed(1002, 2000);
    }

    /**
     * State 0 enables the mode selector; every other state dims it to 0.3 and blocks touch.
     */
    @Override
    public void setDeviceModelEnabled(int state) {
        switch (state) {
            case 0:
                rsvSelectDeviceModel.setAlpha(1f);
                rsvSelectDeviceModel.enableTouch();
                break;
            default:
                rsvSelectDeviceModel.setAlpha(0.3f);
                rsvSelectDeviceModel.disableTouch();
                break;
        }
    }

    /**
     * Sets the tracking button icon and whether the tracking overlay accepts a drawn frame; the
     * overlay is visible and cleared in both branches. Enabling also calls setRockerEnabled(true),
     * which still defers to the stored sensation flag.
     */
    @Override
    public void setFaceRecognitionState(boolean enable) {
        if(butFaceRecognition == null)
            return;
        if (enable) {
            butFaceRecognition.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_face_recognition_blue));
            otvObjectTracking.setVisibility(View.VISIBLE);
            otvObjectTracking.clearFrame();
            otvObjectTracking.setCanFrame(true);
            setRockerEnabled(true);
        } else {
            butFaceRecognition.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_face_recognition));
            otvObjectTracking.setVisibility(View.VISIBLE);
            otvObjectTracking.clearFrame();
            otvObjectTracking.setCanFrame(false);
        }
    }

    /**
     * Locks the top bar, the four gimbal buttons, the delay-size button and the rocker, and hides
     * the exposure row. The end state is the same as lockAllControls, and enableControls(0) is the
     * matching unlock.
     */
    @Override
    public void lockControls() {
        moreButton.setClickable(false);
        moreButton.setAlpha(0.3f);
        thirdButton.setClickable(false);
        thirdButton.setAlpha(0.3f);
        homeButton.setClickable(false);
        homeButton.setAlpha(0.3f);
        switchButton.setClickable(false);
        switchButton.setAlpha(0.3f);
        centerButton.setClickable(false);
        centerButton.setAlpha(0.3f);
        sportButton.setClickable(false);
        sportButton.setAlpha(0.3f);
        rockerButton.setClickable(false);
        rockerButton.setAlpha(0.3f);
        butDelayVideoSize.setClickable(false);
        butDelayVideoSize.setAlpha(0.3f);
        setRockerEnabled(false);
        setExposureControlsVisibility(View.INVISIBLE);
    }

    /**
     * Narrower lock for captures: only the top bar, the delay-size button and the exposure row
     * change, so the gimbal buttons and the rocker remain usable.
     */
    @Override
    public void lockCaptureControls() {
        moreButton.setClickable(false);
        moreButton.setAlpha(0.3f);
        thirdButton.setClickable(false);
        thirdButton.setAlpha(0.3f);
        homeButton.setClickable(false);
        homeButton.setAlpha(0.3f);
        butDelayVideoSize.setClickable(false);
        butDelayVideoSize.setAlpha(0.3f);
        setExposureControlsVisibility(View.INVISIBLE);
    }

    /**
     * Unlock counterpart of lockControls and lockAllControls. Only orientation 0 does anything;
     * any other value returns with every control as it was.
     */
    @Override
    public void enableControls(int orientation) {
        if (orientation == 0) {
            moreButton.setClickable(true);
            moreButton.setAlpha(1f);
            thirdButton.setClickable(true);
            thirdButton.setAlpha(1f);
            homeButton.setClickable(true);
            homeButton.setAlpha(1f);
            switchButton.setClickable(true);
            switchButton.setAlpha(1f);
            centerButton.setClickable(true);
            centerButton.setAlpha(1f);
            sportButton.setClickable(true);
            sportButton.setAlpha(1f);
            rockerButton.setClickable(true);
            rockerButton.setAlpha(1f);
            butDelayVideoSize.setAlpha(1f);
            butDelayVideoSize.setClickable(true);
            setRockerEnabled(true);
            // The exposure row returns only in manual shooting (shootMode 1); in other modes it
            // stays hidden after a lock.
            if (presenter.shootMode == 1) {
                setExposureControlsVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void disableObjectTrackingClick() {
        otvObjectTracking.setCanClick(false);
    }

    @Override
    public void enableObjectTrackingClick() {
        otvObjectTracking.setCanClick(true);
    }

    /**
     * Greys out the monitor image for time ms; calling again before 50002 fires restarts the timer
     * from the new call.
     */
    @Override
    public void disableMonitorImage(int time) {
        if(ivMonitorImageValue != null) {
            ivMonitorImageValue.setClickable(false);
            ivMonitorImageValue.setAlpha(0.5f);
            handler.removeMessages(50002);
            handler.sendEmptyMessageDelayed(50002, time);
        }
    }

    /**
     * Restores touch and full alpha directly, while disableDeviceModel only limits movement
     * through setCanMoveTime.
     */
    @Override
    public void enableDeviceModel() {
        rsvSelectDeviceModel.enableTouch();
        rsvSelectDeviceModel.setAlpha(1f);
    }

    /**
     * Applies a shooting mode. applyMode first chooses between the sensation switch and the
     * delay-size button. Each case then sets the third button's icon from the presenter's setting
     * for that mode and sets the shutter state: 2 for modes 0 and 4, and 1 for modes 1, 2, 3 and
     * 5. Time-lapse info is shown only for mode 3, and unknown modes get applyMode alone.
     */
    @Override
    public void setMode(int mode) {
        applyMode(mode);
        switch (mode) {
            case 0://普通拍照
                setTimeLapseInfoVisibility(View.GONE);
                setTimerIcon(presenter.timerMode);
                shutButton.setShutterState(2);
                break;
            case 1:
                //设置录像参数图标
                setTimeLapseInfoVisibility(View.GONE);
                setVideoSize(presenter.videoSize);
                shutButton.setShutterState(1);
                break;
            case 2:
                //设置慢动作模式图标
                setTimeLapseInfoVisibility(View.GONE);
                setSlowMotionIcon(presenter.slowMotionMode);
                shutButton.setShutterState(1);
                break;
            case 3:  //缩时
                // Mode 3 uses a fixed icon instead of a setting-driven one; showing the time-lapse
                // info also shows the settings panel when delayVisibility allows it.
                thirdButton.setImageResource(R.drawable.device_model_delay_video);
                setTimeLapseInfoVisibility(View.VISIBLE);
                shutButton.setShutterState(1);
                break;
            case 4:
                // Mode 4 also re-applies the stored face-recognition state and shows a toast each
                // time the mode is set.
                setTimeLapseInfoVisibility(View.GONE);
                setPanoramaIcon(presenter.panoramaType);
                setFaceRecognitionState(presenter.faceRecognitionEnabled);
                shutButton.setShutterState(2);
                ToastUtils.showToast(getString(R.string.pano_tips_fixed));
                break;
            case 5:
                //设置高级录像
                setTimeLapseInfoVisibility(View.GONE);
                setDynamicIcon(presenter.imageFormat);
                shutButton.setShutterState(1);
                break;

            default:
                break;
        }
    }

    /**
     * Shows or hides the record/video time pair used during a dynamic recording; showing resets
     * both to 00:00:00 before they become visible.
     */
    @Override
    public void setDynamicVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            tvDynamicRecordTime.setText("00:00:00");
            tvDynamicVideoTime.setText("00:00:00");
        }

        tvDynamicRecordTime.setVisibility(visibility);
        tvDynamicArrowRight.setVisibility(visibility);
        tvDynamicVideoTime.setVisibility(visibility);
    }

    /**
     * Shows the elapsed recording time and the resulting video length, dividing by the speed
     * factor in imageFormat. Format 0 is treated as 2, which also keeps the division away from
     * zero.
     */
    @Override
    public void setDynamicTime(int recordTime, int imageFormat) {
        // Example: recordTime 120 with imageFormat 5 shows 120 and 24; with imageFormat 0 it shows
        // 120 and 60.
        int multiple = imageFormat == 0 ? 2 : imageFormat;
        tvDynamicRecordTime.setText(AppUtils.formatDuration(recordTime));
        tvDynamicVideoTime.setText(AppUtils.formatDuration(recordTime / multiple));

    }

    /**
     * Builds the presenter and wires it to this screen in a fixed order: views from contentView,
     * listeners, the preview controller on the texture view, the trajectory list, camera property
     * queries, selector and countdown listeners, the gimbal channel and then session events.
     * onResume, onStop, onScale and onDestroy read fields set here (session, cameraMessageHandler,
     * previewHost, gimbalControl), so they assume this method has run.
     */
    @Override
    public WebBase createPresenter() {
        presenter = new PreviewPresenter(this,this);
        PreviewPresenter previewPresenter = presenter;
        // rootView must be set before any findViewById below, since every view is looked up
        // through it; contentView is inherited from the base activity.
        previewPresenter.rootView = contentView;
        previewPresenter.bindModeRoll();
        previewPresenter.shutterButton = (ShutterButton) previewPresenter.rootView.findViewById(R.id.shut_button);
        previewPresenter.captureTimeSizeView = (RollSelectView) previewPresenter.rootView.findViewById(R.id.rsv_capture_time_size);
        previewPresenter.captureTimeIntervalView = (RollSelectView) previewPresenter.rootView.findViewById(R.id.rsv_capture_time_interval);
        previewPresenter.gridLineView = (GridLineView) previewPresenter.rootView.findViewById(R.id.grid_line_view);
        previewPresenter.objectTrackingView = (ObjectTrackingView) previewPresenter.rootView.findViewById(R.id.otv_object_tracking);
        // The overlay and rocker listeners are objects held by the presenter, so touches on those
        // views reach presenter code directly.
        previewPresenter.objectTrackingView.setObjectTrackingListener(previewPresenter.objectTrackingListener);
        previewPresenter.rockerControlView = (RockerControlView) previewPresenter.rootView.findViewById(R.id.rocker_camera_control);
        previewPresenter.rockerControlView.setRockerEventListener(previewPresenter.rockerEventListener);
        // TorlaVexImpl is a shared instance: its listener is replaced with this presenter's, and
        // onDestroy calls its destroy().
        TorlaVexImpl.getInstance().setTorlaVexListener(previewPresenter.torlaVexListener);
        previewPresenter.cameraStatus = new CameraStatus();
        previewPresenter.exposureSettings = new AxisOffsets();
        previewPresenter.previewTextureView = (TextureView) previewPresenter.rootView.findViewById(R.id.preview_texture_view);

        //创建预览控制器
        PreviewController previewController = new PreviewController(previewPresenter.view.getActivity());
        // The controller takes its activity from presenter.view, which is this screen, and its
        // close callback is a CloseListener bound to the presenter.
        previewPresenter.previewHost = previewController;
        previewController.view = new CloseListener(previewPresenter);
        // The preview parent implements CameraControlListener; it becomes the controller's
        // listener and is given the full screen size here, which onCreate repeats after
        // super.onCreate.
        CameraControlListener previewLayout = (CameraControlListener) previewPresenter.rootView.findViewById(R.id.rl_preview_parent);
        PreviewController controller = (PreviewController) previewPresenter.previewHost;
        if (previewLayout != null) {
            controller.listener = previewLayout;
            previewLayout.onScroll(AppUtils.screenWidth, AppUtils.screenHeight);
        }
        ((PreviewController) previewPresenter.previewHost).attachTextureView(previewPresenter.previewTextureView);
        // The shutter is locked for 2000 ms while the preview starts; the call goes through
        // presenter.view, which is this activity.
        previewPresenter.view.updateShutterClickable(false, 2000);

        //轨迹列表末尾的添加按钮
        View footerView = ((LayoutInflater) previewPresenter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.track_delay_adapter_item, null, false);
        // The footer is inflated without a parent, so the 70 × 60 dp RelativeLayout params are set
        // on its image explicitly; its first image is hidden and the second shows the add icon on
        // the theme blue.
        footerView.findViewById(R.id.img_track_delay).setVisibility(View.GONE);
        RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(AppUtils.dp2px(previewPresenter.context, 70),
                AppUtils.dp2px(previewPresenter.context, 60));
        ImageView addImage = (ImageView) footerView.findViewById(R.id.img_track_delay2);
        addImage.setVisibility(View.VISIBLE);
        addImage.setImageResource(R.drawable.ic_add_trajectory_point);
        addImage.setBackgroundColor(ContextCompat.getColor(previewPresenter.context, R.color.colorThemeBlue));
        addImage.setLayoutParams(addParams);
        // Clicks on the footer go to AddClickListener and clicks on list items go to
        // ItemClickListener; the adapter is built on the presenter's trackDelayPoints list and the
        // footer is added after it.
        footerView.setOnClickListener(new AddClickListener(previewPresenter));
        previewPresenter.trackDelayAdapter = new TrackDelayAdapter(previewPresenter.trackDelayPoints);
        previewPresenter.trackDelayAdapter.setOnItemClickListener(new ItemClickListener(previewPresenter));
        previewPresenter.trackDelayAdapter.addFooterView(footerView, 0, 0);
        previewPresenter.recyclerDelay = (RecyclerView) previewPresenter.rootView.findViewById(R.id.recycler_delay);
        LinearLayoutManager layoutManager = new LinearLayoutManager(previewPresenter.context);
        // Horizontal, so the trajectory points scroll sideways with the add button after the last
        // point.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        previewPresenter.recyclerDelay.setLayoutManager(layoutManager);
        previewPresenter.recyclerDelay.setAdapter(previewPresenter.trackDelayAdapter);

        //查询相机参数
        previewPresenter.session = CameraSessionManager.getInstance().getRemoteCameraSession();
        // Property requests need both a session and its property handler. If either is missing,
        // message 101 goes to the presenter's UI handler instead, the same message onResume sends
        // when the session manager has not started.
        if (previewPresenter.session != null) {
            CameraMessageHandler messageHandler = CameraSessionManager.getInstance().propertyHandler;
            previewPresenter.cameraMessageHandler = messageHandler;
            if (messageHandler != null) {
                // Requests are sent in this order, mixing requestProperty with postArgMessage
                // commands. 55098, 55099 and 55100 are also the ids that applyMode and
                // applyCaptureValue map to the exposureSettings fields.
                messageHandler.requestProperty(55099);
                previewPresenter.cameraMessageHandler.requestProperty(55098);
                previewPresenter.cameraMessageHandler.requestProperty(55100);
                previewPresenter.cameraMessageHandler.requestProperty(55095);
                previewPresenter.cameraMessageHandler.requestProperty(55078);
                previewPresenter.cameraMessageHandler.requestProperty(55051);
                previewPresenter.cameraMessageHandler.postArgMessage(16776978);
                previewPresenter.cameraMessageHandler.requestProperty(55050);
                previewPresenter.cameraMessageHandler.postArgMessage(16776999);
                previewPresenter.cameraMessageHandler.requestProperty(55041);
                previewPresenter.cameraMessageHandler.requestProperty(55066);
                previewPresenter.cameraMessageHandler.requestProperty(55065);
                previewPresenter.cameraMessageHandler.postArgMessage(16777016);
                previewPresenter.cameraMessageHandler.postArgMessage(55306);
                previewPresenter.cameraMessageHandler.requestProperty(55043);
                previewPresenter.cameraMessageHandler.requestProperty(55052);
                previewPresenter.cameraMessageHandler.postArgMessage(16777026);
                previewPresenter.cameraMessageHandler.postArgMessage(16777028);
                previewPresenter.cameraMessageHandler.postArgMessage(16777029);
                previewPresenter.cameraMessageHandler.postArgMessage(16777031);
                previewPresenter.cameraMessageHandler.requestProperty(55303);
                previewPresenter.cameraMessageHandler.requestProperty(55302);
                previewPresenter.cameraMessageHandler.requestProperty(55089);
                previewPresenter.cameraMessageHandler.requestProperty(55054);
                previewPresenter.cameraMessageHandler.requestProperty(55053);
                previewPresenter.cameraMessageHandler.requestProperty(55047);
                previewPresenter.cameraMessageHandler.requestProperty(55096);
            } else {
                previewPresenter.uiHandler.sendEmptyMessage(101);
            }
        } else {
            previewPresenter.uiHandler.sendEmptyMessage(101);
        }
        // The selector and countdown listeners are attached after the property queries; each is
        // constructed from the presenter alone.
        previewPresenter.captureTimeSizeView.setOnSelectListener(new DurationSelectListener(previewPresenter));
        previewPresenter.captureTimeIntervalView.setOnSelectListener(new ItemSelectListener(previewPresenter));
        ((CountdownTextView) previewPresenter.rootView.findViewById(R.id.ctv_show_delay_countdown))
                .setCountdownFinish(new CountdownListener(previewPresenter));

        //打开云台通信通道
        GimbalControl gimbalControl = new GimbalControl();
        previewPresenter.gimbalControl = gimbalControl;
        VCamera camera = CameraSessionManager.getInstance().getConnectedCamera();
        gimbalControl.camera = camera;
        previewPresenter.cameraDevice = camera;
        // Without a connected camera, the gimbal device stays unset on both GimbalControl and the
        // torlaVex controller, and no comm channel is opened.
        if (camera != null) {
            gimbalControl.gimbalDevice = camera.getGimbalController().getGimbalDevice();
            previewPresenter.torlaVexController.gimbalDevice = gimbalControl.gimbalDevice;
            VCamera gimbalCamera = gimbalControl.camera;
            if (gimbalCamera != null) {
                gimbalCamera.getGimbalController().openGimbalCommChannel();
            }
        }
        RemoteCameraSession session = previewPresenter.session;
        // Each event registered here has a matching unregister in onDestroy; an id added to or
        // removed from one list must be changed in the other to keep them paired.
        if (session != null) {
            session.registerEvent(1);
            previewPresenter.session.registerEvent(3);
            previewPresenter.session.registerEvent(4);
            previewPresenter.session.registerCustomEvent(58119);
            previewPresenter.session.registerCustomEvent(58120);
            previewPresenter.session.registerCustomEvent(58121);
            previewPresenter.session.registerCustomEvent(58122);
            previewPresenter.session.registerCustomEvent(58124);
            previewPresenter.session.registerCustomEvent(58125);
            previewPresenter.session.registerCustomEvent(58127);
            previewPresenter.session.registerCustomEvent(58126);
            previewPresenter.session.registerCustomEvent(58129);
            previewPresenter.session.registerCustomEvent(58128);
            previewPresenter.session.registerCustomEvent(14095);
            previewPresenter.session.registerCustomEvent(58130);
            previewPresenter.session.registerCustomEvent(58131);
            previewPresenter.session.registerCustomEvent(58133);
            previewPresenter.session.registerCustomEvent(58132);
            previewPresenter.session.registerCustomEvent(58134);
            previewPresenter.session.registerCustomEvent(58135);
            previewPresenter.session.registerCustomEvent(58136);
        }
        // Looked up last; nothing earlier in this method reads it.
        previewPresenter.gimbalDataView = (GimbalDataView) previewPresenter.rootView.findViewById(R.id.gdv_show_data);
        return presenter;
    }

    /**
     * Sizes the mode selector to the screen width, creates the orientation sensor and the layout
     * helper, and scrolls the controls up when a full-width 16:9 preview plus 470 dp of controls
     * is taller than the screen.
     */
    @Override
    public void initData() {
        ViewGroup.LayoutParams params = rsvSelectDeviceModel.getLayoutParams();
        LinearLayout.LayoutParams p= (LinearLayout.LayoutParams) params;
        p.width = AppUtils.screenWidth;
        rsvSelectDeviceModel.setLayoutParams(p);
        gimbalPresenter =  new OrientationSensor(this);
        layoutHelper = new CameraControlsBinder(this);
        // Screen height converted to dp, rounded by adding 0.5 before the int cast.
        int datumScreenHeight = (int) (AppUtils.screenHeight / this.getResources().getDisplayMetrics().density + 0.5f);//手机大屏幕高度
        // Height of a full-width 16:9 preview in dp plus 470. Example: a width of 1080 px at
        // density 3 gives 1080 × 9 / 16 = 607.5 px, then 202.5 + 0.5 → 203 dp, for a total of 673.
        int cameraInfoHeight = (int) (AppUtils.screenWidth * 9 / 16.0f / this.getResources().getDisplayMetrics().density + 0.5f) + 470;
        // Overflow in dp: a height of 1920 px at density 3 is 640 dp, so panY is 33 and the scroll
        // task is posted; at 2340 px (780 dp) panY is −107 and nothing moves.
        int panY = cameraInfoHeight - datumScreenHeight;
        if (panY > 10) {
            ScrollOffsetTask task = new ScrollOffsetTask(this, panY);
            // Posted to the root's message queue, so the offset is applied after initData returns
            // rather than during it.
            controlConstraintLayoutRoot.post(task);
        }
    }

    /**
     * followMode 1 shows the sensitive icon and label, and 0 the soft ones; other values change
     * nothing.
     */
    @Override
    public void updateFollowModeIcon() {
        switch (presenter.followMode) {
            case 1:
                //设置灵敏跟随图标
                sportButton.setImageResource(R.drawable.ic_move_model);
                showAttributes(getString(R.string.follow_sensitive), R.drawable.ic_move_model);

                break;
            case 0:
                //设置正常跟随图标
                sportButton.setImageResource(R.drawable.ic_move_normal_model);
                showAttributes(getString(R.string.follow_soft), R.drawable.ic_move_normal_model);

                break;
        }
    }

    /**
     * Modes 1, 2, 3 and 5 choose between the mov icon (imageRatio 1) and the mp4 icon. Every other
     * mode shows the j_r icon only when imageRatio is nonzero and shootMode is not 0, and the jpeg
     * icon otherwise.
     */
    @Override
    public void updateImageSizeIcon(int mode, int imageRatio) {
        if (mode == 3 || mode == 1
                || mode == 5 || mode == 2) {
            imgSize.setImageDrawable(ContextCompat.getDrawable(this, (imageRatio == 1) ? R.drawable.ic_picture_mov : R.drawable.ic_picture_mp4));
        } else {
            imgSize.setImageDrawable(ContextCompat.getDrawable(this, (imageRatio != 0 && presenter.shootMode != 0) ? R.drawable.ic_picture_j_r : R.drawable.ic_picture_jpeg));
        }
    }

    /**
     * gimbalMode 0 to 3 each set the rocker icon and show the attribute panel, with mode 3 showing
     * the icon and no text; other values change nothing.
     */
    @Override
    public void updateRockerIcon() {
        switch (presenter.gimbalMode) {
            case 3:
                rockerButton.setImageResource(R.drawable.ic_gimbal_lock_mode);
                showAttributes("", R.drawable.ic_gimbal_lock_mode);
                break;
            case 0:
                rockerButton.setImageResource(R.drawable.ic_gimbal_tf_pitch_follow);
                showAttributes(getString(R.string.gimbal_follow_model), R.drawable.ic_gimbal_tf_pitch_follow);
                break;
            case 2:
                rockerButton.setImageResource(R.drawable.ic_gimbal_hf_fpv_mode);
                showAttributes(getString(R.string.gimbal_pan_model), R.drawable.ic_gimbal_hf_fpv_mode);
                break;
            case 1:
                rockerButton.setImageResource(R.drawable.ic_gimbal_all_follow);
                showAttributes(getString(R.string.gimbal_all_follow_model), R.drawable.ic_gimbal_all_follow);
                break;
        }
    }

    /**
     * Label 1 is the shutter-speed text, 2 the EV text and 3 the ISO text. The subMode checks
     * match updateModeLabels: in subMode 3 shutter and ISO read auto whatever the value, and in
     * subMode 2 EV is pinned to 0.
     */
    @Override
    public void updateValue(int label, String value) {
        switch (label) {
            case 1:
                if (presenter.subMode == 3) {
                    exp.setText("auto");
                } else {
                    exp.setText(value);
                }
                break;
            case 2:
                if (presenter.subMode == 2) {
                    ev.setText("0");
                } else {
                    ev.setText(value);
                }
                break;
            case 3:
                if (presenter.subMode == 3) {
                    iso.setText("auto");
                } else {
                    iso.setText(value);
                }
                break;
        }
    }

    /**
     * Start of a delay capture: dims and disables the top bar and the delay-size button, hides the
     * exposure row, and shows the dynamic time pair starting at zero for the current imageFormat.
     */
    @Override
    public void onDelayStart() {
        moreButton.setAlpha(0.3f);
        thirdButton.setAlpha(0.3f);
        homeButton.setAlpha(0.3f);
        butDelayVideoSize.setAlpha(0.3f);
        moreButton.setClickable(false);
        thirdButton.setClickable(false);
        homeButton.setClickable(false);
        butDelayVideoSize.setClickable(false);
        setExposureControlsVisibility(View.INVISIBLE);
        setDynamicVisibility(View.VISIBLE);
        setDynamicTime(0, presenter.imageFormat);
    }

    /**
     * Re-requests the orientation the sensor last stored; nothing is applied when the stored
     * orientation is negative or the sensor has no activity.
     */
    @Override
    public void applyOrientation() {
        if (gimbalPresenter != null) {
            OrientationSensor sensor = (OrientationSensor) gimbalPresenter;
            if (sensor.activity != null && sensor.orientation >= 0) {
                sensor.activity.setRequestedOrientation(sensor.orientation);
            }
        }
    }


    /**
     * Views and the presenter are used right after super.onCreate, so both must be ready when it
     * returns. The mode switch and preview get fresh layout params, the presenter is registered
     * with three observers, both MMKV switches are reset and the startup lock is posted last.
     */
    @Override
    public  void onCreate(@Nullable Bundle savedInstanceState) {
        fullScreen = true;
        super.onCreate(savedInstanceState);
        if (rlPreviewParent instanceof  CameraControlListener) {
            (( CameraControlListener) rlPreviewParent).onScroll(AppUtils.screenWidth, AppUtils.screenHeight);
        }

        // Preview height in px for a full-width 16:9 preview, using integer division: a width of
        // 1080 gives 607.
        int VISIBLEHeight = AppUtils.screenWidth * 9 / 16;

        //设置功能模式切换按钮位置
        ConstraintLayout.LayoutParams modeSwitchParams = new ConstraintLayout.LayoutParams(modeSwitch.getWidth(), modeSwitch.getHeight());
        modeSwitchParams.reset();
        modeSwitchParams.width = AppUtils.dp2px(this,50);
        modeSwitchParams.height = AppUtils.dp2px(this,40);
        // Places the mode switch 20 dp plus one preview height below the top back view, at a fixed
        // 50 × 40 dp and 30 dp from the left.
        modeSwitchParams.topMargin = AppUtils.dp2px(this,20) + VISIBLEHeight;
        modeSwitchParams.leftMargin = AppUtils.dp2px(this,30);
        modeSwitchParams.leftToLeft= R.id.control_constraint_layout_root;
        modeSwitchParams.topToBottom=R.id.v_top_back;
        modeSwitch.setLayoutParams(modeSwitchParams);

        //设置预览高度
        ConstraintLayout.LayoutParams rlPreviewParentParams = new ConstraintLayout.LayoutParams(rlPreviewParent.getWidth(), rlPreviewParent.getHeight());
        rlPreviewParentParams.reset();
        // -1 is MATCH_PARENT, so the preview spans the root horizontally; its height follows the
        // 16:9 ratio with a 50 dp top margin.
        rlPreviewParentParams.width=-1;
        rlPreviewParentParams.height = AppUtils.screenWidth * 9 / 16;
        rlPreviewParentParams.leftToLeft = R.id.control_constraint_layout_root;
        rlPreviewParentParams.rightToRight = R.id.control_constraint_layout_root;
        rlPreviewParentParams.topToTop = R.id.control_constraint_layout_root;
        rlPreviewParentParams.topMargin = AppUtils.dp2px(this,50);
        rlPreviewParent.setLayoutParams(rlPreviewParentParams);

        // Grid visibility is read from AppConfig here and again in resetSetting when a popup
        // closes.
        gridLineView.showGrid = AppConfig.getInstance().gridLineEnabled;
        gridLineView.invalidate();

        //注册相机与事件监听
        VCamSDK.getInstance().registerObserver(presenter);
        // Keyed by the presenter's hashCode; onDestroy removes the observer with the same key, so
        // the key must not change between the two calls.
        CameraSessionManager.getInstance().addObserver(Integer.valueOf(presenter.hashCode()), presenter);
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter);
        }
        scaleDetector = new ScaleGestureDetector(this, this);

        // Both switches start off on each creation, and onDestroy writes false again; code reading
        // these keys sees false until something writes true.
        MMKV.defaultMMKV().encode("preview_obj_track_switch", false);
        MMKV.defaultMMKV().encode("preview_sensation_switch", false);

        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // With no SensorManager the button keeps its layout state; without a gyroscope it is
        // dimmed to 0.5 and unselected.
        if (sensorManager != null) {
            if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
                butSensationSwitch.setAlpha(1f);
                butSensationSwitch.setSelected(true);

            } else {
                butSensationSwitch.setAlpha(0.5f);
                butSensationSwitch.setSelected(false);
            }
        }
        butFaceRecognition.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.icon_face_recognition));
        butFaceRecognition.setSelected(false);
        otvObjectTracking.setVisibility(View.VISIBLE);
        otvObjectTracking.setCanFrame(false);
        // Startup lock: 40001 locks everything now and unlocks 2000 ms later unless
        // cancelStartupLock runs first.
        handler.sendEmptyMessage(40001);

    }

    @Override
    public void onDestroy() {
        // Pending handler work is removed first so no delayed lock, unlock or hide runs while the
        // activity is torn down; the presenter is read after super.onDestroy, so it must still be
        // set.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        PreviewPresenter previewPresenter = presenter;
        TorlaVexImpl.getInstance().destroy();
        // The gyro helper is unregistered from its SensorManager, and its callback, context and
        // manager references are set to null.
        GimbalSensorListener sensorListener = previewPresenter.gyroSensorHelper;
        if (sensorListener != null) {
            SensorManager sensorManager = sensorListener.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
                sensorListener.sensorManager = null;
            }
            sensorListener.callback = null;
            sensorListener.context = null;
            sensorListener.sensorManager = null;
        }
        MMKV.defaultMMKV().encode("preview_obj_track_switch", false);
        MMKV.defaultMMKV().encode("preview_sensation_switch", false);
        RemoteCameraSession session = previewPresenter.session;
        // Unregisters the same ids that createPresenter registered.
        if (session != null) {
            session.unregisterEvent(1);
            previewPresenter.session.unregisterEvent(3);
            previewPresenter.session.unregisterEvent(4);
            previewPresenter.session.unregisterCustomEvent(58119);
            previewPresenter.session.unregisterCustomEvent(58120);
            previewPresenter.session.unregisterCustomEvent(58121);
            previewPresenter.session.unregisterCustomEvent(58122);
            previewPresenter.session.unregisterCustomEvent(58124);
            previewPresenter.session.unregisterCustomEvent(58125);
            previewPresenter.session.unregisterCustomEvent(58127);
            previewPresenter.session.unregisterCustomEvent(58126);
            previewPresenter.session.unregisterCustomEvent(58129);
            previewPresenter.session.unregisterCustomEvent(58128);
            previewPresenter.session.unregisterCustomEvent(14095);
            previewPresenter.session.unregisterCustomEvent(58130);
            previewPresenter.session.unregisterCustomEvent(58131);
            previewPresenter.session.unregisterCustomEvent(58133);
            previewPresenter.session.unregisterCustomEvent(58132);
            previewPresenter.session.unregisterCustomEvent(58134);
            previewPresenter.session.unregisterCustomEvent(58135);
            previewPresenter.session.unregisterCustomEvent(58136);
        }
        VCamSDK.getInstance().unregisterObserver(previewPresenter);
        // Uses the same hashCode key that onCreate registered with.
        CameraSessionManager.getInstance().removeObserver(Integer.valueOf(previewPresenter.hashCode()));
        EventBus.getDefault().unregister(previewPresenter);
        previewPresenter.uiHandler.removeCallbacksAndMessages(null);
        // The preview thread ends once the work queued on it (the release that the stop's
        // surface teardown posted) is done.
        ((PreviewController) previewPresenter.previewHost).previewThread.quitSafely();
        DownloadManager2.getInstance().listener = null;
        if (gimbalPresenter != null) {
            ((  OrientationSensor)gimbalPresenter).detach();

        }
    }

    /**
     * Stops orientation updates while paused and writes the sensation switch as false, so until
     * something writes true again, setRequestedOrientation and setRockerEnabled are not blocked by
     * it.
     */
    @Override
    public void onPause() {
        if (gimbalPresenter != null) {
            (( OrientationSensor) gimbalPresenter).unregister();

        }
        MMKV.defaultMMKV().encode("preview_sensation_switch", false);
        super.onPause();
    }

    /**
     * Orientation updates restart before super.onResume, and message 101 goes to the presenter if
     * the session manager has not started. A preview paused by onStop is restarted by sending 102
     * to the controller's handler, and the paused flag is cleared first so a second onResume does
     * not send it again.
     */
    @Override
    public void onResume() {
        if (gimbalPresenter != null) {
            (( OrientationSensor) gimbalPresenter).register();
        }
        super.onResume();
        if (!CameraSessionManager.getInstance().isStarted()) {
            presenter.uiHandler.sendEmptyMessage(101);
        }
        PreviewController previewController = (PreviewController) presenter.previewHost;
        if (previewController.paused) {
            previewController.paused = false;
            Handler previewHandler = previewController.previewHandler;
            if (previewHandler != null) {
                previewHandler.sendEmptyMessage(102);
            }
        }
    }

    @Override
    public void onStop() {
        // paused is set before stopping so onResume knows to restart; a preview stopped any other
        // way leaves paused false and is not restarted there.
        super.onStop();
        PreviewController previewController = (PreviewController) presenter.previewHost;
        previewController.paused = true;
        previewController.stopPreview();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time focus returns, re-applies the immersive flags, makes both bars transparent
        // (colour 0) and schedules hideSystemUi 1500 ms later to apply the flags again.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            Window window = getWindow();
            window.setNavigationBarColor(0);
            window.setStatusBarColor(0);
            handler.sendEmptyMessageDelayed(1112, 1500);
        }
    }

    /**
     * Only clickability changes here; setControlsEnabled also sets alpha and the rocker.
     */
    @Override
    public void setOperationEnabled(boolean enabled) {
        centerButton.setClickable(enabled);
        switchButton.setClickable(enabled);
        sportButton.setClickable(enabled);
        rockerButton.setClickable(enabled);
    }

    @Override
    public void setControlsEnabled(boolean enabled) {
        setRockerEnabled(enabled);
        setOperationEnabled(enabled);
        switchButton.setAlpha(enabled ? 1f : 0.3f);
        centerButton.setAlpha(enabled ? 1f : 0.3f);
        sportButton.setAlpha(enabled ? 1f : 0.3f);
        rockerButton.setAlpha(enabled ? 1f : 0.3f);

    }

    /**
     * Chooses what sits beside the shutter. Modes 5 and 3 read a stored value through
     * applyCaptureValue, which shows the delay-size button unless the value is -1, and modes 0, 1,
     * 2 and 4 always show the sensation switch. Any other mode changes neither.
     */
    @Override
    public void applyMode(int mode) {
        switch (mode) {
            case 5:
                applyCaptureValue(55100);
                break;
            case 3:
                // In mode 3 the id depends on presenter.captureMode: 1 reads
                // exposureSettings.pitch through 55099, and any other value reads yaw through
                // 55098.
                applyCaptureValue((presenter.captureMode == 1) ? 55099 : 55098);
                break;
            case 0:
            case 1:
            case 2:
            case 4:
                 showSensationSwitch();
               break;

        }
    }

    /**
     * Dims the selector and passes 2000 to setCanMoveTime; touch is not blocked, unlike
     * setDeviceModelEnabled with a nonzero state.
     */
    @Override
    public void disableDeviceModel() {
        rsvSelectDeviceModel.setCanMoveTime(2000);
        rsvSelectDeviceModel.setAlpha(0.3f);
    }

    /**
     * Removes whichever startup message is still pending. Called after 40001 has run but before
     * 40002, it leaves every control locked until another call unlocks them.
     */
    @Override
    public void cancelStartupLock() {
        if (handler.hasMessages(40002)) {
            handler.removeMessages(40002);
        }
        if (handler.hasMessages(40001)) {
            handler.removeMessages(40001);
        }
    }

    /**
     * Overrides the Activity method to add guards and a relayout. Nothing happens while the
     * sensation switch is on or when the orientation is already current. Otherwise an open popup
     * is acted on, the gyro helper gets the new mode, the activity rotates, and controls are laid
     * out for portrait through layoutHelper.relayout or for landscape below.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        boolean sensationSwitch = MMKV.defaultMMKV().decodeBool("preview_sensation_switch", false);

        if (sensationSwitch) {
            return;
        }

        if (requestedOrientation == getRequestedOrientation()) {
            return;
        }
        if (presenter != null) {
            if (presenter.currentPopup != null) { //弹出框处于显示中
                presenter.currentPopup.onAction();
            }

            if (presenter.gyroSensorHelper != null) {
                presenter.gyroSensorHelper.setMode(requestedOrientation);
            }
        }
        super.setRequestedOrientation(requestedOrientation);

        // Orientations other than the four fixed ones, such as sensor or unspecified, rotate the
        // activity but leave the layout unchanged.
        switch (requestedOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                layoutHelper.relayout();
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE: {
                //横屏布局
                CameraControlsBinder binder = layoutHelper;
                RelativeLayout previewParent = binder.previewParent;
                if (previewParent instanceof CameraControlListener) {
                    ((CameraControlListener) previewParent).setOrientation(0);
                }
                // Width is screenWidth × 16 / 9 in integer math: 1080 gives 1920.
                int previewWidth = AppUtils.screenWidth * 16 / 9;
                ConstraintLayout.LayoutParams previewParams = new ConstraintLayout.LayoutParams(binder.previewParent.getWidth(), binder.previewParent.getHeight());
                previewParams.reset();
                previewParams.width = previewWidth;
                // Height 0 is MATCH_CONSTRAINT, so with top and bottom tied to the root the
                // preview takes the root's height, and the left and right constraints center it
                // horizontally.
                previewParams.height = 0;
                previewParams.bottomToBottom = R.id.control_constraint_layout_root;
                previewParams.leftToLeft = R.id.control_constraint_layout_root;
                previewParams.topToTop = R.id.control_constraint_layout_root;
                previewParams.rightToRight = R.id.control_constraint_layout_root;
                binder.previewParent.setLayoutParams(previewParams);
                // The top back view is hidden in landscape, and the portrait path goes through
                // relayout.
                binder.topBackView.setVisibility(View.GONE);

                // Left column: the monitor image, face recognition, sensation, sport and rocker
                // buttons stack under the home button, each constrained to its neighbours and
                // aligned on the monitor image's left edge.
                ConstraintLayout.LayoutParams monitorParams = new ConstraintLayout.LayoutParams(binder.monitorImageView.getWidth(), binder.monitorImageView.getHeight());
                monitorParams.reset();
                monitorParams.width = AppUtils.dp2px(binder.activity, 60);
                monitorParams.height = AppUtils.dp2px(binder.activity, 60);
                monitorParams.leftMargin = AppUtils.dp2px(binder.activity, 10);
                monitorParams.leftToLeft = R.id.home_button;
                monitorParams.topToBottom = R.id.home_button;
                monitorParams.bottomToTop = R.id.but_face_recognition;
                binder.monitorImageView.setLayoutParams(monitorParams);
                int monitorPadding = AppUtils.dp2px(binder.activity, 5);
                binder.monitorImageView.setPadding(monitorPadding, monitorPadding, monitorPadding, monitorPadding);

                ConstraintLayout.LayoutParams faceParams = new ConstraintLayout.LayoutParams(binder.faceRecognitionButton.getWidth(), binder.faceRecognitionButton.getHeight());
                faceParams.reset();
                faceParams.width = AppUtils.dp2px(binder.activity, 60);
                faceParams.height = AppUtils.dp2px(binder.activity, 60);
                faceParams.leftToLeft = R.id.iv_monitor_image_value;
                faceParams.topToBottom = R.id.iv_monitor_image_value;
                faceParams.bottomToTop = R.id.but_sensation_switch;
                binder.faceRecognitionButton.setLayoutParams(faceParams);

                ConstraintLayout.LayoutParams sensationParams = new ConstraintLayout.LayoutParams(binder.sensationSwitchButton.getWidth(), binder.sensationSwitchButton.getHeight());
                sensationParams.reset();
                sensationParams.bottomToTop = R.id.sport_button;
                sensationParams.leftToLeft = R.id.iv_monitor_image_value;
                sensationParams.topToBottom = R.id.but_face_recognition;
                binder.sensationSwitchButton.setLayoutParams(sensationParams);

                ConstraintLayout.LayoutParams sportParams = new ConstraintLayout.LayoutParams(binder.sportButton.getWidth(), binder.sportButton.getHeight());
                sportParams.reset();
                sportParams.bottomToTop = R.id.rocker_button;
                sportParams.leftToLeft = R.id.iv_monitor_image_value;
                sportParams.topToBottom = R.id.but_sensation_switch;
                binder.sportButton.setLayoutParams(sportParams);

                ConstraintLayout.LayoutParams rockerParams = new ConstraintLayout.LayoutParams(binder.rockerButton.getWidth(), binder.rockerButton.getHeight());
                rockerParams.reset();
                rockerParams.bottomMargin = AppUtils.dp2px(binder.activity, 10);
                rockerParams.bottomToBottom = R.id.control_constraint_layout_root;
                rockerParams.leftToLeft = R.id.iv_monitor_image_value;
                rockerParams.topToBottom = R.id.sport_button;
                binder.rockerButton.setLayoutParams(rockerParams);

                // Status row: home, charging, battery, image size, SD card icon and SD card text
                // run left to right along the top, each item's top tied to the home button.
                ConstraintLayout.LayoutParams homeParams = new ConstraintLayout.LayoutParams(binder.homeButton.getWidth(), binder.homeButton.getHeight());
                homeParams.reset();
                homeParams.width = 0;
                homeParams.height = AppUtils.dp2px(binder.activity, 30);
                homeParams.topMargin = AppUtils.dp2px(binder.activity, 10);
                homeParams.leftToLeft = R.id.control_constraint_layout_root;
                homeParams.topToTop = R.id.control_constraint_layout_root;
                binder.homeButton.setLayoutParams(homeParams);

                ConstraintLayout.LayoutParams chargingParams = new ConstraintLayout.LayoutParams(binder.batteryChargingText.getWidth(), binder.batteryChargingText.getHeight());
                chargingParams.reset();
                chargingParams.width = AppUtils.dp2px(binder.activity, 20);
                chargingParams.height = AppUtils.dp2px(binder.activity, 30);
                chargingParams.leftMargin = AppUtils.dp2px(binder.activity, 10);
                chargingParams.leftToRight = R.id.home_button;
                chargingParams.topToTop = R.id.home_button;
                binder.batteryChargingText.setLayoutParams(chargingParams);

                ConstraintLayout.LayoutParams batteryParams = new ConstraintLayout.LayoutParams(binder.batteryText.getWidth(), binder.batteryText.getHeight());
                batteryParams.reset();
                batteryParams.width = AppUtils.dp2px(binder.activity, 36);
                batteryParams.height = AppUtils.dp2px(binder.activity, 30);
                batteryParams.leftToRight = R.id.battery_charging_state;
                batteryParams.topToTop = R.id.home_button;
                binder.batteryText.setLayoutParams(batteryParams);

                ConstraintLayout.LayoutParams imgSizeParams = new ConstraintLayout.LayoutParams(binder.imageSizeIcon.getWidth(), binder.imageSizeIcon.getHeight());
                imgSizeParams.reset();
                imgSizeParams.width = AppUtils.dp2px(binder.activity, 30);
                imgSizeParams.height = AppUtils.dp2px(binder.activity, 30);
                imgSizeParams.leftMargin = AppUtils.dp2px(binder.activity, 5);
                imgSizeParams.leftToRight = R.id.battery;
                imgSizeParams.topToTop = R.id.home_button;
                binder.imageSizeIcon.setLayoutParams(imgSizeParams);

                ConstraintLayout.LayoutParams sdcardParams = new ConstraintLayout.LayoutParams(binder.sdcardIcon.getWidth(), binder.sdcardIcon.getHeight());
                sdcardParams.reset();
                sdcardParams.width = AppUtils.dp2px(binder.activity, 30);
                sdcardParams.height = AppUtils.dp2px(binder.activity, 30);
                sdcardParams.leftMargin = AppUtils.dp2px(binder.activity, 5);
                sdcardParams.leftToRight = R.id.img_size;
                sdcardParams.topToTop = R.id.home_button;
                binder.sdcardIcon.setLayoutParams(sdcardParams);

                ConstraintLayout.LayoutParams sdcardTextParams = new ConstraintLayout.LayoutParams(binder.sdcardRemainText.getWidth(), binder.sdcardRemainText.getHeight());
                sdcardTextParams.reset();
                sdcardTextParams.height = AppUtils.dp2px(binder.activity, 30);
                sdcardTextParams.width = -2;
                sdcardTextParams.leftToRight = R.id.sdcard;
                sdcardTextParams.topToTop = R.id.home_button;
                binder.sdcardRemainText.setLayoutParams(sdcardTextParams);

                // Right edge: the mode selector column is 50 dp wide and full height (-1), and the
                // selector inside is rotated 270 degrees so it runs vertically.
                ConstraintLayout.LayoutParams modeLayoutParams = new ConstraintLayout.LayoutParams(binder.hModeLayout.getWidth(), binder.hModeLayout.getHeight());
                modeLayoutParams.reset();
                modeLayoutParams.height = -1;
                modeLayoutParams.width = AppUtils.dp2px(binder.activity, 50);
                modeLayoutParams.bottomToBottom = R.id.control_constraint_layout_root;
                modeLayoutParams.rightToRight = R.id.control_constraint_layout_root;
                modeLayoutParams.topToTop = R.id.control_constraint_layout_root;
                binder.hModeLayout.setLayoutParams(modeLayoutParams);
                binder.deviceModelSelect.setRotation(270.0f);
                // After the rotation the selector's width lies along the vertical axis, and it is
                // set to screenWidth again.
                LinearLayout.LayoutParams selectorParams = (LinearLayout.LayoutParams) binder.deviceModelSelect.getLayoutParams();
                selectorParams.width = AppUtils.screenWidth;
                binder.deviceModelSelect.setLayoutParams(selectorParams);

                // Shutter column: the third, center, shutter, switch and more buttons form a
                // vertical chain left of the mode column, each with vertical weight 1 and
                // right-aligned to the third button.
                ConstraintLayout.LayoutParams thirdParams = new ConstraintLayout.LayoutParams(binder.thirdButton.getWidth(), binder.thirdButton.getHeight());
                thirdParams.reset();
                thirdParams.verticalWeight = 1.0f;
                thirdParams.bottomToTop = R.id.center_button;
                thirdParams.rightToLeft = R.id.h_mode_layout;
                thirdParams.topToTop = R.id.control_constraint_layout_root;
                thirdParams.rightMargin = AppUtils.dp2px(binder.activity, 10);
                binder.thirdButton.setLayoutParams(thirdParams);

                ConstraintLayout.LayoutParams centerParams = new ConstraintLayout.LayoutParams(binder.centerButton.getWidth(), binder.centerButton.getHeight());
                centerParams.reset();
                centerParams.verticalWeight = 1.0f;
                centerParams.bottomToTop = R.id.shut_button;
                centerParams.rightToRight = R.id.third_button;
                centerParams.topToBottom = R.id.third_button;
                binder.centerButton.setLayoutParams(centerParams);

                ConstraintLayout.LayoutParams shutParams = new ConstraintLayout.LayoutParams(binder.shutterButton.getWidth(), binder.shutterButton.getHeight());
                shutParams.reset();
                shutParams.verticalWeight = 1.0f;
                shutParams.bottomToTop = R.id.switch_button;
                shutParams.rightToRight = R.id.third_button;
                shutParams.topToBottom = R.id.center_button;
                binder.shutterButton.setLayoutParams(shutParams);

                ConstraintLayout.LayoutParams switchParams = new ConstraintLayout.LayoutParams(binder.switchButton.getWidth(), binder.switchButton.getHeight());
                switchParams.reset();
                switchParams.verticalWeight = 1.0f;
                switchParams.bottomToTop = R.id.more_button;
                switchParams.rightToRight = R.id.third_button;
                switchParams.topToBottom = R.id.shut_button;
                binder.switchButton.setLayoutParams(switchParams);

                ConstraintLayout.LayoutParams moreParams = new ConstraintLayout.LayoutParams(binder.moreButton.getWidth(), binder.moreButton.getHeight());
                moreParams.reset();
                moreParams.verticalWeight = 1.0f;
                moreParams.bottomToBottom = R.id.control_constraint_layout_root;
                moreParams.rightToRight = R.id.third_button;
                moreParams.topToBottom = R.id.switch_button;
                binder.moreButton.setLayoutParams(moreParams);

                // Time-lapse info row left of the shutter: interval, record time, arrow and video
                // time sit right to left, top-aligned to the interval text, which hangs 15 dp
                // under the top back view.
                ConstraintLayout.LayoutParams videoTimeParams = new ConstraintLayout.LayoutParams(binder.timeLapseVideoTimeText.getWidth(), binder.timeLapseVideoTimeText.getHeight());
                videoTimeParams.reset();
                videoTimeParams.width = -2;
                videoTimeParams.rightMargin = AppUtils.dp2px(binder.activity, 30);
                videoTimeParams.rightToLeft = R.id.shut_button;
                videoTimeParams.topToTop = R.id.tv_time_lapse_interval;
                binder.timeLapseVideoTimeText.setLayoutParams(videoTimeParams);

                ConstraintLayout.LayoutParams arrowParams = new ConstraintLayout.LayoutParams(binder.arrowRightText.getWidth(), binder.arrowRightText.getHeight());
                arrowParams.reset();
                arrowParams.width = -2;
                arrowParams.height = -2;
                arrowParams.rightToLeft = R.id.tv_time_lapse_video_time;
                arrowParams.topToTop = R.id.tv_time_lapse_interval;
                binder.arrowRightText.setLayoutParams(arrowParams);

                ConstraintLayout.LayoutParams recordTimeParams = new ConstraintLayout.LayoutParams(binder.timeLapseRecordTimeText.getWidth(), binder.timeLapseRecordTimeText.getHeight());
                recordTimeParams.reset();
                recordTimeParams.height = -2;
                recordTimeParams.rightToLeft = R.id.tv_arrow_right;
                recordTimeParams.topToTop = R.id.tv_time_lapse_interval;
                binder.timeLapseRecordTimeText.setLayoutParams(recordTimeParams);

                ConstraintLayout.LayoutParams intervalParams = new ConstraintLayout.LayoutParams(binder.timeLapseIntervalText.getWidth(), binder.timeLapseIntervalText.getHeight());
                intervalParams.reset();
                intervalParams.height = -2;
                intervalParams.topMargin = AppUtils.dp2px(binder.activity, 15);
                intervalParams.rightToLeft = R.id.tv_time_lapse_record_time;
                intervalParams.topToBottom = R.id.v_top_back;
                binder.timeLapseIntervalText.setLayoutParams(intervalParams);

                // Time-lapse settings: the trajectory title and switch sit under the video time,
                // and the two titles and two selector panels, each 118 × 30 dp, stack to their
                // left.
                ConstraintLayout.LayoutParams trajectoryTitleParams = new ConstraintLayout.LayoutParams(binder.trajectoryTitleText.getWidth(), binder.trajectoryTitleText.getHeight());
                trajectoryTitleParams.reset();
                trajectoryTitleParams.width = AppUtils.dp2px(binder.activity, 60);
                trajectoryTitleParams.height = AppUtils.dp2px(binder.activity, 25);
                trajectoryTitleParams.topMargin = AppUtils.dp2px(binder.activity, 5);
                trajectoryTitleParams.rightToRight = R.id.tv_time_lapse_video_time;
                trajectoryTitleParams.topToBottom = R.id.tv_time_lapse_interval;
                binder.trajectoryTitleText.setLayoutParams(trajectoryTitleParams);

                ConstraintLayout.LayoutParams trajectorySwitchParams = new ConstraintLayout.LayoutParams(binder.trajectoryDelaySwitch.getWidth(), binder.trajectoryDelaySwitch.getHeight());
                trajectorySwitchParams.reset();
                trajectorySwitchParams.width = AppUtils.dp2px(binder.activity, 60);
                trajectorySwitchParams.height = AppUtils.dp2px(binder.activity, 35);
                trajectorySwitchParams.rightToRight = R.id.tv_trajectory_title;
                trajectorySwitchParams.topToBottom = R.id.tv_trajectory_title;
                binder.trajectoryDelaySwitch.setLayoutParams(trajectorySwitchParams);

                ConstraintLayout.LayoutParams recordTitleParams = new ConstraintLayout.LayoutParams(binder.timeLapseRecordTitleText.getWidth(), binder.timeLapseRecordTitleText.getHeight());
                recordTitleParams.reset();
                recordTitleParams.width = AppUtils.dp2px(binder.activity, 118);
                recordTitleParams.height = AppUtils.dp2px(binder.activity, 30);
                recordTitleParams.rightMargin = AppUtils.dp2px(binder.activity, 5);
                recordTitleParams.rightToLeft = R.id.tv_trajectory_title;
                recordTitleParams.topToTop = R.id.tv_trajectory_title;
                binder.timeLapseRecordTitleText.setLayoutParams(recordTitleParams);

                ConstraintLayout.LayoutParams timeLapseTitleParams = new ConstraintLayout.LayoutParams(binder.timeLapseTitleText.getWidth(), binder.timeLapseTitleText.getHeight());
                timeLapseTitleParams.reset();
                timeLapseTitleParams.width = AppUtils.dp2px(binder.activity, 118);
                timeLapseTitleParams.height = AppUtils.dp2px(binder.activity, 30);
                timeLapseTitleParams.rightToLeft = R.id.tv_time_lapse_record_title;
                // Chain style 2 is CHAIN_PACKED, which keeps the chained items together instead of
                // spreading them.
                timeLapseTitleParams.horizontalChainStyle = 2;
                timeLapseTitleParams.topToTop = R.id.tv_trajectory_title;
                binder.timeLapseTitleText.setLayoutParams(timeLapseTitleParams);

                ConstraintLayout.LayoutParams sizeSelectorParams = new ConstraintLayout.LayoutParams(binder.captureSizePanel.getWidth(), binder.captureSizePanel.getHeight());
                sizeSelectorParams.reset();
                sizeSelectorParams.width = AppUtils.dp2px(binder.activity, 118);
                sizeSelectorParams.height = AppUtils.dp2px(binder.activity, 30);
                sizeSelectorParams.rightMargin = AppUtils.dp2px(binder.activity, 5);
                sizeSelectorParams.rightToLeft = R.id.tv_trajectory_title;
                sizeSelectorParams.topToBottom = R.id.tv_time_lapse_title;
                binder.captureSizePanel.setLayoutParams(sizeSelectorParams);

                ConstraintLayout.LayoutParams intervalSelectorParams = new ConstraintLayout.LayoutParams(binder.captureIntervalPanel.getWidth(), binder.captureIntervalPanel.getHeight());
                intervalSelectorParams.reset();
                intervalSelectorParams.width = AppUtils.dp2px(binder.activity, 118);
                intervalSelectorParams.height = AppUtils.dp2px(binder.activity, 30);
                intervalSelectorParams.rightToLeft = R.id.rsv_capture_time_size_p;
                intervalSelectorParams.topToBottom = R.id.tv_time_lapse_title;
                binder.captureIntervalPanel.setLayoutParams(intervalSelectorParams);

                // These params replace the ones given to the sensation switch earlier in this
                // branch, so it ends up left of the shutter and top-aligned with it.
                ConstraintLayout.LayoutParams shutterLeftParams = new ConstraintLayout.LayoutParams(binder.sensationSwitchButton.getWidth(), binder.sensationSwitchButton.getHeight());
                shutterLeftParams.reset();
                shutterLeftParams.rightToLeft = R.id.shut_button;
                shutterLeftParams.topToTop = R.id.shut_button;
                binder.sensationSwitchButton.setLayoutParams(shutterLeftParams);

                // Bottom exposure row: the mode switch, then the shutter-speed, ISO and EV
                // title/value pairs chained left to right, top-aligned to the shutter-speed title
                // and ending left of the more button.
                ConstraintLayout.LayoutParams switchModeParams = new ConstraintLayout.LayoutParams(binder.modeSwitch.getWidth(), binder.modeSwitch.getHeight());
                switchModeParams.reset();
                switchModeParams.width = AppUtils.dp2px(binder.activity, 50);
                switchModeParams.height = AppUtils.dp2px(binder.activity, 40);
                switchModeParams.bottomToBottom = R.id.control_constraint_layout_root;
                switchModeParams.rightToLeft = R.id.exp_text_title;
                switchModeParams.rightMargin = AppUtils.dp2px(binder.activity, 20);
                switchModeParams.bottomMargin = AppUtils.dp2px(binder.activity, 10);
                binder.modeSwitch.setLayoutParams(switchModeParams);

                ConstraintLayout.LayoutParams expTitleParams = new ConstraintLayout.LayoutParams(binder.expTitle.getWidth(), binder.expTitle.getHeight());
                expTitleParams.reset();
                expTitleParams.width = AppUtils.dp2px(binder.activity, 40);
                expTitleParams.height = AppUtils.dp2px(binder.activity, 40);
                expTitleParams.horizontalChainStyle = 2;
                expTitleParams.leftToLeft = R.id.control_constraint_layout_root;
                expTitleParams.rightToLeft = R.id.exp;
                expTitleParams.topToTop = R.id.mode_switch;
                binder.expTitle.setLayoutParams(expTitleParams);

                ConstraintLayout.LayoutParams expParams = new ConstraintLayout.LayoutParams(binder.expText.getWidth(), binder.expText.getHeight());
                expParams.reset();
                expParams.width = -2;
                expParams.height = AppUtils.dp2px(binder.activity, 40);
                expParams.leftToRight = R.id.exp_text_title;
                expParams.rightToLeft = R.id.iso_text_title;
                expParams.topToTop = R.id.exp_text_title;
                binder.expText.setLayoutParams(expParams);

                ConstraintLayout.LayoutParams isoTitleParams = new ConstraintLayout.LayoutParams(binder.isoTitle.getWidth(), binder.isoTitle.getHeight());
                isoTitleParams.reset();
                isoTitleParams.width = AppUtils.dp2px(binder.activity, 40);
                isoTitleParams.height = AppUtils.dp2px(binder.activity, 40);
                isoTitleParams.leftToRight = R.id.exp;
                isoTitleParams.rightToLeft = R.id.iso;
                isoTitleParams.topToTop = R.id.exp_text_title;
                binder.isoTitle.setLayoutParams(isoTitleParams);

                ConstraintLayout.LayoutParams isoParams = new ConstraintLayout.LayoutParams(binder.isoText.getWidth(), binder.isoText.getHeight());
                isoParams.reset();
                isoParams.width = -2;
                isoParams.height = AppUtils.dp2px(binder.activity, 40);
                isoParams.leftToRight = R.id.iso_text_title;
                isoParams.rightToLeft = R.id.ev_text_title;
                isoParams.topToTop = R.id.exp_text_title;
                binder.isoText.setLayoutParams(isoParams);

                ConstraintLayout.LayoutParams evTitleParams = new ConstraintLayout.LayoutParams(binder.evTitle.getWidth(), binder.evTitle.getHeight());
                evTitleParams.reset();
                evTitleParams.width = AppUtils.dp2px(binder.activity, 40);
                evTitleParams.height = AppUtils.dp2px(binder.activity, 40);
                evTitleParams.leftToRight = R.id.iso;
                evTitleParams.rightToLeft = R.id.ev;
                evTitleParams.topToTop = R.id.exp_text_title;
                binder.evTitle.setLayoutParams(evTitleParams);

                ConstraintLayout.LayoutParams evParams = new ConstraintLayout.LayoutParams(binder.evText.getWidth(), binder.evText.getHeight());
                evParams.reset();
                evParams.width = -2;
                evParams.height = AppUtils.dp2px(binder.activity, 40);
                evParams.leftToRight = R.id.ev_text_title;
                evParams.rightToLeft = R.id.more_button;
                evParams.topToTop = R.id.exp_text_title;
                binder.evText.setLayoutParams(evParams);

                // The countdown (120 × 120 dp) and the attribute panel are centered by
                // constraining all four sides to the root; the record icon then starts a packed
                // chain with the record time text, 15 dp from the top.
                ConstraintLayout.LayoutParams countdownParams = new ConstraintLayout.LayoutParams(binder.delayCountdownView.getWidth(), binder.delayCountdownView.getHeight());
                countdownParams.reset();
                countdownParams.width = AppUtils.dp2px(binder.activity, 120);
                countdownParams.height = AppUtils.dp2px(binder.activity, 120);
                countdownParams.leftToLeft = R.id.control_constraint_layout_root;
                countdownParams.topToTop = R.id.control_constraint_layout_root;
                countdownParams.rightToRight = R.id.control_constraint_layout_root;
                countdownParams.bottomToBottom = R.id.control_constraint_layout_root;
                binder.delayCountdownView.setLayoutParams(countdownParams);

                ConstraintLayout.LayoutParams attributesParams = new ConstraintLayout.LayoutParams(binder.attributesParent.getWidth(), binder.attributesParent.getHeight());
                attributesParams.reset();
                attributesParams.leftToLeft = R.id.control_constraint_layout_root;
                attributesParams.topToTop = R.id.control_constraint_layout_root;
                attributesParams.rightToRight = R.id.control_constraint_layout_root;
                attributesParams.bottomToBottom = R.id.control_constraint_layout_root;
                binder.attributesParent.setLayoutParams(attributesParams);

                ConstraintLayout.LayoutParams recordIconParams = new ConstraintLayout.LayoutParams(binder.recordTimeIcon.getWidth(), binder.recordTimeIcon.getHeight());
                recordIconParams.reset();
                recordIconParams.width = AppUtils.dp2px(binder.activity, 20);
                recordIconParams.height = AppUtils.dp2px(binder.activity, 20);
                recordIconParams.horizontalChainStyle = 2;
                recordIconParams.topMargin = AppUtils.dp2px(binder.activity, 15);
                recordIconParams.leftToLeft = R.id.control_constraint_layout_root;
                recordIconParams.rightToLeft = R.id.tv_show_record_time_text;
                recordIconParams.topToTop = R.id.control_constraint_layout_root;
                binder.recordTimeIcon.setLayoutParams(recordIconParams);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Portrait and reverse portrait give 1; landscape and any other requested value, including
     * unspecified, give 0.
     */
    @Override
    public int getOrientationType() {
        int orientation = getRequestedOrientation();
        //画面是竖屏状态
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            return 1;
        }
        //画面是横屏状态
        return 0;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Re-reads the stored sensation flag and applies its icon and rocker state, then sets alpha 1,
     * or 0.5 when no gyroscope is found; with no SensorManager the alpha stays 1.
     */
    @Override
    public void refreshSensationSwitch() {
        boolean sensationSwitch = MMKV.defaultMMKV().decodeBool("preview_sensation_switch", false);
        setSensationSwitchState(sensationSwitch);
        butSensationSwitch.setAlpha(1f);
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager !=null) {
            if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null) {
                butSensationSwitch.setAlpha(0.5f);
            }
        }
    }

    @Override
    public void setSensationSwitchState(boolean enable) {
        // An open switch disables the rocker, and a closed switch asks setRockerEnabled(true),
        // which still returns early while the stored flag is on.
        if (butSensationSwitch != null) {
            boolean rockerEnabled = false;
            if (enable) {
                butSensationSwitch.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_sensation_switch_open));
                rockerEnabled = false;
            } else {
                butSensationSwitch.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_sensation_switch_close));
                rockerEnabled = true;
            }
            setRockerEnabled(rockerEnabled);
        }
    }

    /**
     * 设置云台摇杆是否可用
     *
     * @param enable
     */
    public void setRockerEnabled(boolean enable) {
        // Enabling is refused while the stored sensation switch is on, leaving the rocker as it
        // was; disabling always applies. Enabled means full alpha, and disabled means alpha 0.3.
        if (enable) {
            boolean sensation = MMKV.defaultMMKV().decodeBool("preview_sensation_switch", false);

            if (sensation) {
                return;
            }
            boolean rockerEnabled = presenter.sensationOn;
            rockerCameraControl.setEnabled(true);
            rockerCameraControl.setAlpha(1.0f);
        } else {
            rockerCameraControl.setEnabled(false);
            rockerCameraControl.setAlpha(0.3f);
        }
    }

    /**
     * Puts the sensation switch in place of the delay-size button; setDelaySizeIcon swaps them
     * back.
     */
    public final void showSensationSwitch() {
        butSensationSwitch.setVisibility(View.VISIBLE);
        butDelayVideoSize.setVisibility(View.GONE);
    }

    /**
     * 设置当前实际是否执行拍照
     *
     * @param enable
     */
    @Override
    public void setCaptureEnabled(boolean enable) {
        // Removing 61001 first keeps only the latest timer. true dims the home button, runs
        // disableControlsTemporarily and re-enables home 5000 ms later through 61001; false
        // unlocks the top bar at once.
        handler.removeMessages(61001);
        if (enable) {
            homeButton.setAlpha(0.3f);
            disableControlsTemporarily();
            handler.sendEmptyMessageDelayed(61001, 5000);
        } else {
            homeButton.setAlpha(1f);
            unlockControls(false, 0);
        }
    }

    /**
     * 设置按钮状态
     *
     * @param enable
     */
    @Override
    public  void setThirdLockState(boolean enable) {
        // A false call only cancels the pending 61002, so the second home lock stays set; true
        // starts the 4000 ms timer again.
        handler.removeMessages(61002);
        if (enable) {
            handler.sendEmptyMessageDelayed(61002, 4000);

        }
    }

    /**
     * Shows or hides the time-lapse settings panel. The trajectory list is shown with the panel
     * only when presenter.captureMode is 1, and it is hidden on every hide.
     */
    public final void setTimeLapseVisibility(int visibility) {
        tvTimeLapseTitle.setVisibility(visibility);
        tvTimeLapseRecordTitle.setVisibility(visibility);
        tvTrajectoryTitle.setVisibility(visibility);
        rsvCaptureTimeInterval.setVisibility(visibility);
        rsvCaptureTimeSize.setVisibility(visibility);
        switchTrajectoryDelay.setVisibility(visibility);
        vDelayLine.setVisibility(visibility);
        if(visibility != View.VISIBLE || presenter.captureMode == 1) {
            recyclerDelay.setVisibility(visibility);
        }


    }

    public final void setTimeLapseInfoVisibility(int visibility) {
        // Acts only when the interval text's visibility changes, so a repeated call does not
        // re-apply delayVisibility; a changed preference reaches the panel through
        // setDelayVisibility instead.
        if (tvTimeLapseInterval.getVisibility() != visibility) {
            tvTimeLapseInterval.setVisibility(visibility);
            tvTimeLapseRecordTime.setVisibility(visibility);
            tvArrowRight.setVisibility(visibility);
            tvTimeLapseVideoTime.setVisibility(visibility);
            // Showing the info applies delayVisibility to the panel, for example GONE after it was
            // toggled off; hiding passes the same value through.
            setTimeLapseVisibility((visibility == View.VISIBLE) ? delayVisibility : visibility);
        }
    }

    @Override
    public void showErrorMessage(String message,int duration) {
        if (null != handler) {
            // Goes through the handler so it can be called off the UI thread; duration is the
            // delay in ms before the text hides.
            Message msg = handler.obtainMessage();
            msg.what = 3000;
            msg.arg1 = duration;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void closePreview() {
       finish();
    }

   /**
    * Shows or hides the exposure row. On show, updateModeSwitch sets the mode switch from
    * shootMode, and the six exposure views are then made visible regardless. On hide, the mode
    * switch follows the given visibility and the shutter-speed title uses GONE instead of
    * INVISIBLE.
    */
   public final void setExposureControlsVisibility(int visibility) {
        if (visibility==View.VISIBLE) {
            updateModeSwitch(presenter.shootMode);
        } else {
            modeSwitch.setVisibility(visibility);
        }
        if (visibility != View.VISIBLE) {
            expTextTitle.setVisibility(View.GONE);
        } else {
            expTextTitle.setVisibility(visibility);
        }
        exp.setVisibility(visibility);
        evTextTitle.setVisibility(visibility);
        ev.setVisibility(visibility);
        isoTextTitle.setVisibility(visibility);
        iso.setVisibility(visibility);
   }

    /**
     * 设置曝光参数控件的显示
     *
     * @param shootMode
     */
    @Override
    public void updateModeSwitch(int shootMode) {
        // -1 is the disabled-labels state passed on outside manual shooting; manual shooting
        // passes presenter.subMode instead.
        int mode=-1;
        //显示手动状态
        if (shootMode == 1) {
            if (modeSwitch != null) {
                modeSwitch.setVisibility(View.VISIBLE);
                ev.setVisibility(View.VISIBLE);
                evTextTitle.setVisibility(View.VISIBLE);
                iso.setVisibility(View.VISIBLE);
                isoTextTitle.setVisibility(View.VISIBLE);
                exp.setVisibility(View.VISIBLE);
                expTextTitle.setVisibility(View.VISIBLE);
            }
            mode=presenter.subMode;
        } else {
            if (modeSwitch == null) {
                return;
            }
            modeSwitch.setVisibility(View.INVISIBLE);
            ev.setVisibility(View.INVISIBLE);
            evTextTitle.setVisibility(View.INVISIBLE);
            iso.setVisibility(View.INVISIBLE);
            isoTextTitle.setVisibility(View.INVISIBLE);
            exp.setVisibility(View.INVISIBLE);
            expTextTitle.setVisibility(View.GONE);

        }
        updateModeLabels(mode);

    }

    /**
     * 更新ISO、快门、EV值
     *
     * @param mode
     */
    @Override
    public void updateModeLabels(int mode) {
        // shootMode 0 forces the disabled state whatever mode was passed, so callers need not
        // check it.
        if(presenter.shootMode == 0){
            mode = -1;
        }
        // subMode 2: EV is locked at 0 and dimmed, while shutter speed and ISO are editable at
        // full alpha.
        if (mode == 2) {
            modeSwitch.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_osd_setting_m));
            //设置参数可操作
            ev.setClickable(false);
            evTextTitle.setClickable(false);

            ev.setAlpha(0.3f);
            evTextTitle.setAlpha(0.3f);
            //设置默认ev值
            ev.setText("0");

            iso.setClickable(true);
            isoTextTitle.setClickable(true);
            //设置参数可操作
            exp.setClickable(true);
            expTextTitle.setClickable(true);

            iso.setAlpha(1f);
            isoTextTitle.setAlpha(1f);
            //设置参数可操作
            exp.setAlpha(1f);
            expTextTitle.setAlpha(1f);
        } else if (mode == 3) {
            // subMode 3: EV is editable, while shutter speed and ISO are locked at auto and
            // dimmed.
            modeSwitch.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_osd_setting_auto_selected));
            String evValue="0";
            HashMap<Integer, Integer> selectedIndexes = presenter.selectedIndexes;

            // The EV text comes from presenter.evValues at the index stored under key 2 in
            // selectedIndexes; a missing map, key or array, or an index past the end, leaves 0.
            // Example: index 3 with 7 values shows evValues[3].
            if (selectedIndexes != null && selectedIndexes.containsKey(2)) {
                int i = presenter.selectedIndexes.get(2);
                String[] evValues = presenter.evValues;
                if (evValues != null && evValues.length > i) {
                    evValue = evValues[i];

                }

            }
            ev.setText(evValue);
            //设置参数可操作

            ev.setClickable(true);
            evTextTitle.setClickable(true);

            ev.setAlpha(1f);
            evTextTitle.setAlpha(1f);

            iso.setClickable(false);
            isoTextTitle.setClickable(false);
            //设置参数可操作
            exp.setClickable(false);
            expTextTitle.setClickable(false);

            iso.setText("auto");
            exp.setText("auto");

            iso.setAlpha(0.3f);
            isoTextTitle.setAlpha(0.3f);
            //设置参数可操作
            exp.setAlpha(0.3f);
            expTextTitle.setAlpha(0.3f);
        } else if (mode == -1) { //拍照或录像都禁止
            ev.setClickable(false);
            evTextTitle.setClickable(false);
            ev.setAlpha(0.3f);
            evTextTitle.setAlpha(0.3f);

            iso.setClickable(false);
            isoTextTitle.setClickable(false);
            //设置参数可操作
            exp.setClickable(false);
            expTextTitle.setClickable(false);

            iso.setAlpha(0.3f);
            isoTextTitle.setAlpha(0.3f);
            //设置参数可操作
            exp.setAlpha(0.3f);
            expTextTitle.setAlpha(0.3f);
        }

    }

    /**
     * Continues a countdown from the current arc instead of restarting it: the remaining angle is
     * split over countdownValue seconds in tenths.
     */
    @Override
    public void setDelayCountdown(@NonNull int VISIBLE, int countdownValue) {
        ctvShowDelayCountdown.setVisibility(VISIBLE);
        if (countdownValue > 0) {
            CountdownTextView countdownView = ctvShowDelayCountdown;
            countdownView.handler.removeMessages(1001);
            countdownView.handler.removeMessages(1002);
            countdownView.remainingSeconds = countdownValue;
            // Example: sweepAngle 120 with countdownValue 4 gives (360 − 120) / 40 = 6 degrees per
            // step, so the arc still closes at 360.
            countdownView.sweepStep = (360.0f - countdownView.sweepAngle) / (countdownValue * 10);
            countdownView.handler.sendEmptyMessage(1001);
            countdownView.handler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void setValueText(@NonNull String value) {
        tvShowSdcardLave.setText(value);
    }

    /**
     * Maps a size string to the third button's icon. The width is the text before the first x and
     * the fps is the second space-separated token, so "1920x1080 30" gives width 1920 and fps 30.
     * An empty or null string leaves the icon alone, and a pair not in the table or text that
     * fails to parse falls back to res_video_4k_25.
     */
    @Override
    public void setVideoSize(String videoSize) {
        if (!TextUtils.isEmpty(videoSize)) {
            int width = 0, fps = 0;
            String[] str = videoSize.split("x");
            try {
                width = Integer.parseInt(str[0]);
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(videoSize)) {
                String[] strings = videoSize.split(" ");
                if (strings.length >= 2) {
                    try {
                        fps = Integer.parseInt(strings[1]);
                    } catch (Exception e) {
                    }
                }
            }

            int deviceModelResId = R.drawable.res_video_4k_25;//4k 25
            if (width == 1920 && fps == 24) {
                deviceModelResId = R.drawable.res_video_1080_24;//1920_24
            } else if (width == 1920 && fps == 25) {
                deviceModelResId = R.drawable.res_video_1080_25;//1920_25
            } else if (width == 1920 && fps == 30) {
                deviceModelResId = R.drawable.res_video_1080_30;//1080_30
            } else if (width == 1920 && fps == 50) {
                deviceModelResId = R.drawable.res_video_1080_50;//1920_50
            } else if (width == 1920 && fps == 48) {
                deviceModelResId = R.drawable.res_video_1080_48;//1920_48
            } else if (width == 1920 && fps == 60) {
                deviceModelResId = R.drawable.res_video_1080_60;//1920_60
            } else if (width == 1920 && fps == 120) {
                deviceModelResId = R.drawable.res_video_1080_120;//1920_120
            } else if (width == 3840 && fps == 24) {
                deviceModelResId = R.drawable.res_video_4k_24;//4k 24
            } else if (width == 3840 && fps == 25) {
                deviceModelResId = R.drawable.res_video_4k_25;//4k 25
            } else if (width == 3840 && fps == 30) {
                deviceModelResId = R.drawable.res_video_4k_30;//3840_30
            } else if (width == 3840 && fps == 48) {
                deviceModelResId = R.drawable.res_video_4k_48;//3840_48
            } else if (width == 3840 && fps == 50) {
                deviceModelResId = R.drawable.res_video_4k_50;//3840_50
            } else if (width == 3840 && fps == 60) {
                deviceModelResId = R.drawable.res_video_4k_60;//3840_60
            } else if (width == 2704 && fps == 24) {
                deviceModelResId = R.drawable.res_video_2k_24;//2704_24
            } else if (width == 2704 && fps == 25) {
                deviceModelResId = R.drawable.res_video_2k_25;//2704_25
            } else if (width == 2704 && fps == 30) {
                deviceModelResId = R.drawable.res_video_2k_30;//2704_30
            } else if (width == 2704 && fps == 48) {
                deviceModelResId = R.drawable.res_video_2k_48;//2704_48
            } else if (width == 2704 && fps == 50) {
                deviceModelResId = R.drawable.res_video_2k_50;//2704_50
            } else if (width == 2704 && fps == 60) {
                deviceModelResId = R.drawable.res_video_2k_60;//2704_60
            } else if (width == 1280 && fps == 25) {
                deviceModelResId = R.drawable.res_video_720_25;
            } else if (width == 1280 && fps == 30) {
                deviceModelResId = R.drawable.res_video_720_30;
            } else if (width == 1280 && fps == 50) {
                deviceModelResId = R.drawable.res_video_720_50;
            } else if (width == 1280 && fps == 60) {
                deviceModelResId = R.drawable.res_video_720_60;
            } else if (width == 1280 && fps == 120) {
                deviceModelResId = R.drawable.res_video_720_120;
            } else if (width == 1280 && fps == 240) {
                deviceModelResId = R.drawable.res_video_720_240;
            }
            thirdButton.setImageResource(deviceModelResId);
        }
    }

    /**
     * 设置高级录像图标
     *
     * @param fps 倍率
     */
    @Override
    public void setDynamicIcon(int fps) {
        // Factors outside 2, 5, 10, 15 and 30 keep the 2x icon.
        int resId=R.drawable.icon_dynamic_radio_white_2x;
        switch (fps) {
            case 2:
                resId=R.drawable.icon_dynamic_radio_white_2x;
                break;
            case 5:
                resId=R.drawable.icon_dynamic_radio_white_5x;
                break;
            case 10:
                resId=R.drawable.icon_dynamic_radio_white_10x;
                break;
            case 15:
                resId=R.drawable.icon_dynamic_radio_white_15x;
                break;
            case 30:
                resId=R.drawable.icon_dynamic_radio_white_30x;
        }
       thirdButton.setImageResource(resId);
    }

    /**
     * 设置慢动作图标
     *
     * @param type 视频类型
     */
    @Override
    public void setSlowMotionIcon(int type) {
        // Types 0, 1 and 2 select the three slow-motion icons; any other value keeps the 1080 4x
        // default.
        int resId=R.drawable.ic_slow_motion1080_4x;
        switch (type) {
            case 0:
                resId=R.drawable.ic_slow_motion4k_2x;
                break;
            case 1:
                resId=R.drawable.ic_slow_motion1080_4x;
                break;
            case 2:
                resId=R.drawable.ic_slow_motion720_8x;
                break;
        }
        thirdButton.setImageResource(resId);
    }

    /**
     * 设置轨迹开关图标及轨迹列表显示
     *  @param trajectoryState 轨迹开关状态
     *
     */
    @Override
    public void setTrajectoryState(int trajectoryState) {
        // 1 means open; any other value shows the closed icon and hides the list. Showing the list
        // here does not check captureMode, unlike setTimeLapseVisibility.
        boolean isOpen = (trajectoryState==1)?true:false;
        switchTrajectoryDelay.setImageResource(isOpen ? R.drawable.ic_move_trajectory_open : R.drawable.ic_move_trajectory_off);
        int visible=isOpen ? View.VISIBLE : View.GONE;
        recyclerDelay.setVisibility(visible);
    }

    /**
     * 设置全景图标
     *
     * @param type 全景模式实际宽高比
     */
    @Override
    public void setPanoramaIcon(int type) {
        // Types outside 0 to 2 return before setImageResource, leaving the current icon.
        int resId;
        switch (type) {
            case 0:
                resId = R.drawable.ic_panorama_2_2;
                break;
            case 1:
                resId = R.drawable.ic_panorama_3_3;
                break;
            case 2:
                resId = R.drawable.ic_panorama_180;
                break;
            default:
                return;
        }
        thirdButton.setImageResource(resId);
    }

    /**
     * Only 0, 3000, 5000 and 7000 change the icon; other values leave it as it was.
     */
    @Override
    public void setTimerIcon(int countdown) {
        switch (countdown) {
            case 0:
                thirdButton.setImageResource(R.drawable.ic_timer_off);
                break;
            case 3000:
                thirdButton.setImageResource(R.drawable.ic_timer_3s);
                break;
            case 5000:
                thirdButton.setImageResource(R.drawable.ic_timer_5s);
                break;
            case 7000:
                thirdButton.setImageResource(R.drawable.ic_timer_7s);
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        presenter.onClick( view );
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_dv;
    }

    @Override
    public boolean onKeyDown(int keyCode , KeyEvent event) {
        // Back is consumed and handed to presenter.handleBack, so the default back handling never
        // runs; other keys go to the base class.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            presenter.handleBack();
            return true;
        }
        return super.onKeyDown(keyCode , event);
    }

    /**
     * Re-enables the tracking button at full alpha and applies the stored tracking flag to both
     * the button and the overlay.
     */
    @Override
    public void updateObjectTracking() {
        otvObjectTracking.setVisibility(View.VISIBLE);
        butFaceRecognition.setAlpha(1f);
        butFaceRecognition.setClickable(true);
        boolean enable = MMKV.defaultMMKV().decodeBool("preview_obj_track_switch", false);
        setFaceRecognitionState(enable);
        otvObjectTracking.setCanFrame(enable);
    }

    /**
     * Dims the sensation switch to 0.5 when the sensor service or the gyroscope is missing;
     * otherwise its alpha is left alone.
     */
    @Override
    public void updateSensationAlpha() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null) {
            butSensationSwitch.setAlpha(0.5f);
        }
    }

    /**
     * Used by the startup lock (40001); it has the same end state as lockControls.
     */
    @Override
    public void lockAllControls() {
        moreButton.setAlpha(0.3f);
        thirdButton.setAlpha(0.3f);
        homeButton.setAlpha(0.3f);
        switchButton.setAlpha(0.3f);
        centerButton.setAlpha(0.3f);
        sportButton.setAlpha(0.3f);
        rockerButton.setAlpha(0.3f);
        butDelayVideoSize.setAlpha(0.3f);
        moreButton.setClickable(false);
        thirdButton.setClickable(false);
        homeButton.setClickable(false);
        switchButton.setClickable(false);
        centerButton.setClickable(false);
        sportButton.setClickable(false);
        rockerButton.setClickable(false);
        butDelayVideoSize.setClickable(false);
        setRockerEnabled(false);
        setExposureControlsVisibility(View.INVISIBLE);
    }

    @Override
    public void onRecordState(int model) {

    }

    /**
     * Closes the TorlaVex session, dims the tracking button to 0.5 and makes it unclickable, and
     * stops the overlay from accepting frames while leaving it visible; updateObjectTracking
     * reverses this.
     */
    @Override
    public void stopObjectTracking() {
        otvObjectTracking.setVisibility(View.VISIBLE);
        TorlaVexImpl.getInstance().closeTorlaVex();
        butFaceRecognition.setAlpha(0.5f);
        butFaceRecognition.setClickable(false);
        otvObjectTracking.setCanFrame(false);
    }

    /**
     * Stores the preference and applies it to the panel at once; setTimeLapseInfoVisibility reuses
     * it on the next show.
     */
    @Override
    public void setDelayVisibility(boolean show) {
        delayVisibility = (show) ? View.VISIBLE : View.GONE;
        setTimeLapseVisibility(delayVisibility);
    }

    @Override
    public void toggleTrajectory() {
         // Flips the panel: GONE becomes shown, and any other value becomes GONE.
         setDelayVisibility(delayVisibility == View.GONE);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        // Returning false leaves the gesture unconsumed, so the detector keeps measuring from the
        // last accepted event. Once the factor passes 10 % the camera zooms one step, in when
        // spreading and out when pinching.
        CameraMessageHandler dispatcher = presenter.cameraMessageHandler;
        // With no cameraMessageHandler, for example when createPresenter found no session, pinches
        // are ignored.
        if (dispatcher == null || (factor < 1.1f && factor > 0.9f)) {
            return false;
        }
        // Example: factor 1.15 posts 16777074 and factor 0.85 posts 16777075, while 1.05 or 0.95
        // post nothing.
        dispatcher.postArgMessage(factor > 1f ? 16777074 : 16777075);
        return true;
    }

    /**
     * Returning true begins the gesture, so the detector goes on to call onScale.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * Forwards to updateShutterClickable: preview true applies type directly as the shutter state,
     * and false locks the shutter for type ms.
     */
    @Override
    public void setPreviewState(boolean preview, int type) {
        updateShutterClickable(preview, type);
    }

    @Override
    public void resetSetting(int position) {
        // A popup closed: forget it and show the grid setting it may have changed.
        presenter.currentPopup = null;
        gridLineView.showGrid = AppConfig.getInstance().gridLineEnabled;
        gridLineView.invalidate();
    }

    @Override
    public void onUrlLoaded(String url) {
    }

    /**
     * Finishing the page closes this screen.
     */
    @Override
    public void onPageFinished() {
        closePreview();
    }

    /**
     * Reports the resumed flag inherited from the base activity.
     */
    @Override
    public boolean isActivityResumed() {
        return resumed;

    }

    /**
     * Runs on the UI thread so camera callbacks can call it. With direct set, value goes to the
     * shutter's int setClickable. Otherwise value is a delay: pending shutter messages and
     * callbacks are cleared, the shutter is disabled, and message 2003 is posted after value ms.
     */
    @Override
    public void updateShutterClickable(final boolean direct, final int value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (direct) {
                    DVAct.this.shutButton.setClickable(value);
                } else {
                    //暂时锁定快门
                    ShutterButton shutterButton = DVAct.this.shutButton;
                    // Clearing first makes a new lock replace any earlier pending 2003, so the
                    // latest delay is the one that counts.
                    shutterButton.handler.removeCallbacksAndMessages(null);
                    shutterButton.setClickable(false);
                    shutterButton.handler.sendEmptyMessageDelayed(2003, value);
                }
            }
        });
    }

    /**
     * Fills in the time-lapse info: interval, remaining record time and resulting video length,
     * with ∞ once globalTimeMilli / 60 exceeds 1440. With useImage the video length comes from the
     * full globalTimeMilli; otherwise it comes from the elapsed time.
     */
    @Override
    public void updateTimeLapseInfo(int interval, int globalTimeMilli, int time, boolean useImage) {
        tvTimeLapseInterval.setText(String.format("%ds", interval));
        // The text already reads 0s; setting interval to 1 only keeps the divisions below from
        // dividing by zero.
        if (interval == 0) {
            interval = 1;
        }
        if (useImage) {
            // Example: globalTimeMilli 600 with interval 2 gives 300 / 30 = 10, and with time 100
            // the record text shows 500.
            int videoTime = (globalTimeMilli / interval) / 30;
            // Integer division: 86400 gives 1440 and stays finite, while 86460 gives 1441 and
            // shows ∞; in this branch both texts switch together.
            if (globalTimeMilli / 60 > 1440) {
                tvTimeLapseRecordTime.setText("∞");
                tvTimeLapseVideoTime.setText("∞");
            } else {
                tvTimeLapseRecordTime.setText(AppUtils.formatDuration(globalTimeMilli - time));
                tvTimeLapseVideoTime.setText(AppUtils.formatDuration(videoTime));
            }
        } else {
            // Example: time 600 with interval 5 gives 120 / 30 = 4; here the video text is always
            // set, and only the record text can become ∞.
            int videoTime = (time / interval) / 30;
            if (globalTimeMilli / 60 > 1440) {
                tvTimeLapseRecordTime.setText("∞");
            } else {
                tvTimeLapseRecordTime.setText(AppUtils.formatDuration(globalTimeMilli - time));
            }
            tvTimeLapseVideoTime.setText(AppUtils.formatDuration(videoTime));
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch reaching the activity is fed to the pinch detector and reported as consumed.
        scaleDetector.onTouchEvent(motionEvent);
        return  true;
    }

    /**
     * Reads the stored value for id 55098 (yaw), 55099 (pitch) or 55100 (roll) from
     * presenter.exposureSettings; other ids return with nothing changed. -1 shows the sensation
     * switch, and any other value shows the delay-size button.
     */
    public final void applyCaptureValue(int id) {
        int value;
        switch (id) {
            case 55098:
                value = presenter.exposureSettings.yaw;
                break;
            case 55099:
                value = presenter.exposureSettings.pitch;
                break;
            case 55100:
                value = presenter.exposureSettings.roll;
                break;
            default:
                return;
        }
        if (value == -1) {
            showSensationSwitch();
        } else {
            setDelaySizeIcon(value);
        }
    }

    /**
     * Swaps in the delay-size button and asks the presenter to refresh. Values 0, 1 and 2 pick the
     * 4k, 2.7 and 1080 icons, and other values keep the current image but still swap the buttons.
     */
    public final void setDelaySizeIcon(int delaySize) {
        butSensationSwitch.setVisibility(View.INVISIBLE);
        butDelayVideoSize.setVisibility(View.VISIBLE);
        // refreshDelaySize runs on every call, before the icon is chosen.
        presenter.refreshDelaySize();
        switch (delaySize) {
            case 0:
                butDelayVideoSize.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.res_video_4k_w));
                break;
            case 1:
                butDelayVideoSize.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.res_video_2_7_w));
                break;
            case 2:
                butDelayVideoSize.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.res_video_1080_w));
                break;
        }
    }
}
