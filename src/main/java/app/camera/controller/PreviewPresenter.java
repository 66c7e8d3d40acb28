/*
 * Drives the camera screen: clicks and popup picks become property writes or messages sent through
 * cameraMessageHandler, and the camera's answers come back as onEventNNNN callbacks that store a
 * value in a field and refresh the CameraView. Many settings have two reply forms: a one-argument
 * form that carries the value, and a two-argument form that applies it only when cmd is 1005. Mode
 * changes and closing the screen go through previewHost, cast to PreviewController. The preview is
 * stopped first, and the stop callback then applies the change or closes the screen. uiHandler, on
 * the main looper, carries timed and cross-thread work such as the once-a-second record timer, the
 * disconnect notice and the panorama download progress. rootView, previewHost and
 * cameraMessageHandler are assigned from outside and must be set before clicks or replies arrive.
 */
package app.camera.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.model.TrackDelayBean;
import com.telnevia.feiyucam.view.cameramodule.adapter.TrackDelayAdapter;
import com.telnevia.feiyucam.view.cameramodule.dialog.DelayPopview;
import com.telnevia.feiyucam.view.cameramodule.dialog.DelayVideoSizePopview;
import com.telnevia.feiyucam.view.cameramodule.dialog.DisConnectPopView;
import com.telnevia.feiyucam.view.cameramodule.dialog.NoSupportGyroscopePopView;
import com.telnevia.feiyucam.view.cameramodule.dialog.VideoIsoEvPopView;
import com.telnevia.feiyucam.view.cameramodule.dialog.VideoResRatioPopView2;
import com.telnevia.feiyucam.widgit.GimbalDataView;
import com.telnevia.feiyucam.widgit.grid.GridLineView;
import com.telnevia.feiyucam.widgit.objecttracking.ObjectTrackingView;
import com.telnevia.feiyucam.widgit.rocker.RockerControlView;
import com.telnevia.feiyucam.widgit.select.RollSelectView;
import com.telnevia.feiyucam.widgit.shutter.ShutterButton;
import com.telnevia.jni.torlavex.TorlaVexImpl;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.control.constant.PeculiarPropertyIds;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.album.download.DownloadManager2;
import app.base.WebBase;
import app.camera.dispatch.CameraControl;
import app.camera.dispatch.CameraMessageHandler;
import app.camera.dispatch.CameraSessionManager;
import app.camera.popup.CloseDvPopView;
import app.camera.popup.SimpleCallback2;
import app.crash.ToastUtils;
import app.util.AppUtils;
import app.config.AppConfig;
import camera.state.CameraStatus;
import camera.state.PreviewController;
import camera.state.PreviewHost;
import gimbal.sensor.AxisOffsets;
import gimbal.sensor.GimbalSensorListener;
import torlavex.ObjTrackingBean;
import torlavex.TorlaVexController;

/**
 * Presenter of the camera screen (DVAct). It handles every click of the screen, the mode roll,
 * the popups, the camera's replies and events, and the tracking, rocker and gyro helpers. Camera
 * replies arrive on the main thread through the event hub's onEventNNNN names.
 */
public class PreviewPresenter extends WebBase implements CameraControl, CameraEventObserver {

    public final String tag = PreviewPresenter.class.getName();

    public final Context context;
    /** The screen; listeners and popups drive its widgets through it. */
    public final CameraView view;
    /**
     * Root of the screen's layout. bindModeRoll looks up the mode roll in it, and every popup is
     * shown against it, so it must be set before either runs.
     */
    public View rootView;
    public RemoteCameraSession session;
    public VCamera cameraDevice;
    /**
     * Channel to the camera. While it is null, dispatchCommand, requestValue, shutter and
     * applyMode send nothing.
     */
    public CameraMessageHandler cameraMessageHandler;
    /**
     * Supplies the gimbal device and camera to the gyro helper and the tracker. When it is null,
     * the gyro helper gets no device and the tracker keeps whatever targets it already had.
     */
    public GimbalControl gimbalControl;
    /**
     * Always cast to PreviewController before requestStop or requestStart, so the object set here
     * must be one.
     */
    public PreviewHost previewHost;
    /**
     * Holds the pending change that resetDelayTimer applies after a stop. Its state is set back to
     * 0 once that change is handled.
     */
    public CameraStatus cameraStatus;
    /**
     * Its yaw, pitch and roll take the values of replies 55098, 55099 and 55100 respectively.
     */
    public AxisOffsets exposureSettings;

    public GimbalDataView gimbalDataView;
    public ShutterButton shutterButton;
    public RollSelectView captureTimeSizeView, captureTimeIntervalView, deviceModelView;
    public GridLineView gridLineView;
    public ObjectTrackingView objectTrackingView;
    public RockerControlView rockerControlView;
    public TextureView previewTextureView;
    public TrackDelayAdapter trackDelayAdapter;
    public RecyclerView recyclerDelay;
    /**
     * Motion-lapse points shown in recyclerDelay through trackDelayAdapter. onEvent55048 and
     * onEvent55047 both keep the list at 10 entries or fewer.
     */
    public ArrayList<TrackDelayBean> trackDelayPoints = new ArrayList<>();

    public final TrackingCallback objectTrackingListener = new TrackingCallback(this);
    public final RockerCallback rockerEventListener = new RockerCallback(this);
    public final TorlaVexController torlaVexController = new TorlaVexController();
    /**
     * An inner, non-static class, so it can reach uiHandler, view, gimbalControl and
     * objectTrackingView of this presenter.
     */
    public final TorlaVexImpl.TorlaVexListener torlaVexListener = new TrackerListener();
    public GimbalSensorListener gyroSensorHelper;
    /**
     * The popup opened last. handleBack calls its onAction before leaving, and showDisconnect
     * checks it so that a second disconnect popup is not stacked on the first.
     */
    public SimpleCallback2 currentPopup;
    /**
     * Set only while a panorama download is running. dismissPanorama clears it, so progress
     * messages check it for null.
     */
    public PanoramaDownloadPopup panoramaPopup;
    /**
     * Covers the screen while the preview stops on home or back; refresh dismisses it.
     */
    public CloseDvPopView closePopup;

    /** Pro (manual exposure) mode from 55065: 1 shows the exposure controls. */
    public int shootMode;
    /** Exposure sub mode from 55066: 2 manual (M), 3 auto. */
    public int subMode = 3;
    /**
     * Photo delay taken from reply 16776978. In mode 0, a value above 0 makes shutter send a
     * delayed shot, and applyMode carries it as ItemData.position.
     */
    public int timerMode;
    public String videoSize = "";
    public int slowMotionMode;
    /** Dynamic factor from 55078. */
    public int imageFormat;
    /** Soft (0) or sensitive (1) follow, 55095. */
    public int followMode;
    /** Gimbal follow mode, 55043: 0 pitch follow, 1 all follow, 2 FPV, 3 lock. */
    public int gimbalMode;
    public int panoramaType;
    /** Time-lapse record mode, 55051: 1 motion-lapse (trajectory). */
    public int captureMode;
    public int cameraDirection;
    public boolean faceRecognitionEnabled;
    public boolean sensationOn;
    public boolean homeLockFirst, homeLockSecond;
    public boolean rollActive;
    public boolean panoramaActive;
    /**
     * Changed only by onRecordState. The 120 timer message reschedules itself only while this is
     * true.
     */
    public boolean recording;
    public boolean dispatcherRequired = true;
    /**
     * Holds the remaining seconds from reply 16777015, not milliseconds.
     */
    public int durationMs;
    /**
     * Free shots from reply 16777014, set only while in photo modes 0 and 4.
     */
    public int shutterValue;
    public int timeLapseInterval, timeLapseDuration;
    public long lastFastFramingTime, lastOperationTime;
    /**
     * Supported time-lapse durations in minutes, replaced whole by onEvent16777026.
     */
    public List<Integer> trackDelays = new ArrayList<>();
    public List<Integer> intervalValues = new ArrayList<>();
    /**
     * Last picked index per exposure type (1 shutter, 2 EV, 3 ISO), so each ruler popup reopens on
     * the last pick. A type that has never been picked opens at 0.
     */
    public HashMap<Integer, Integer> selectedIndexes = new HashMap<>();
    public String[] evValues;

    /**
     * Built on the main looper, so work posted or sent here from camera or SDK callbacks runs on
     * the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101: // no camera session: say so, then close
                    showDisconnect();
                    break;
                case 120: // record timer: ask the camera each second while recording
                    // Each 120 message asks for the timer value and, while recording, queues the
                    // next 120 one second later. onRecordState starts this chain and removes it on
                    // stop.
                    requestValue(16777049);
                    if (recording) {
                        sendEmptyMessageDelayed(120, 1000);
                    }
                    break;
                case 103:
                    if (deviceModelView != null) {
                        // The mode roll may not be bound yet, so it is checked for null.
                        deviceModelView.enableTouch();
                    }
                    break;
                case 108:
                    view.setControlsVisibility(View.VISIBLE);
                    break;
                case 114:
                    view.unlockControls(false, 0);
                    break;
                case 1004: // panorama saved
                    ToastUtils.showToast(context.getString(R.string.camera_pano_saved));
                    dismissPanorama();
                    break;
                case 1005: // panorama download or stitching failed
                    dismissPanorama();
                    break;
                case 1006:
                    // Progress can arrive after dismissPanorama has already cleared the popup.
                    if (panoramaPopup != null) {
                        panoramaPopup.updateProgress(msg.arg1);
                    }
                    break;
                case 1013: // every shot downloaded, stitching starts
                    if (panoramaPopup != null) {
                        panoramaPopup.showDownloadProgress();
                    }
                    break;
            }
        }
    };

    /**
     * Only the context, the view and the two state holders are set here. The session, handler,
     * host, gimbal control and widgets are all assigned from outside before use.
     */
    public PreviewPresenter(Context context, CameraView view) {
        this.context = context;
        this.view = view;
        exposureSettings = new AxisOffsets();
        cameraStatus = new CameraStatus();
    }

    /** Fills the mode roll (photo, video, slow motion, time-lapse, panorama, dynamic). */
    public void bindModeRoll() {
        deviceModelView = rootView.findViewById(R.id.rsv_select_device_model);
        // The labels' order must match the mode numbers 0 to 5 that applyMode and onEvent55041
        // use, because setSelectIndex(mode) selects by position.
        deviceModelView.setData(context.getResources().getStringArray(R.array.camera_mode_names));
        deviceModelView.setOnSelectListener(new ModeSelectListener(this));
    }

    public void onClick(View v) {
        // Every click counts as an operation, including clicks that end up sending nothing.
        lastOperationTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.home_button) {
            handleBack();
        } else if (id == R.id.shut_button) {
            shutter();
        } else if (id == R.id.more_button) {
            MoreSettingPopup popup = new MoreSettingPopup(this, context, view.getOrientationType());
            popup.anchorView = rootView;
            popup.modeListener = new ViewStateListener(this);
            // Registered as a session observer under its own hash code, so camera replies reach
            // the popup while it is open.
            CameraSessionManager.getInstance().addObserver(Integer.valueOf(popup.hashCode()), popup);
            currentPopup = popup;
            popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else if (id == R.id.third_button) {
            showThirdPopup(v);
        } else if (id == R.id.but_delay_video_size) {
            DelayVideoSizePopview popview = new DelayVideoSizePopview(context);
            currentPopup = popview;
            popview.show(v, new ArrayList<>(Arrays.asList(R.drawable.res_video_4k_w, R.drawable.res_video_2_7_w,
                    R.drawable.res_video_1080_w)), new ItemClickListener2(this));
        } else if (id == R.id.mode_switch) {
            // Toggles the sub mode between 2 (M) and 3 (auto). Any current value other than 2 asks
            // for 2. subMode itself only changes when reply 55066 arrives.
            dispatchCommand(55066, subMode == 2 ? 3 : 2);
        } else if (id == R.id.exp || id == R.id.exp_text_title) {
            // Type 1 is shutter, 2 is EV and 3 is ISO; the same type numbers are used by
            // selectedIndexes and by view.updateValue.
            showExposure(1, R.array.camera_shutter_values);
        } else if (id == R.id.ev || id == R.id.ev_text_title) {
            showExposure(2, R.array.camera_ev_values);
        } else if (id == R.id.iso || id == R.id.iso_text_title) {
            showExposure(3, R.array.camera_iso_values);
        } else if (id == R.id.center_button) {
            dispatchCommand(55045, 1);
        } else if (id == R.id.switch_button) {
            // Any request but 1 (which only clears) flips the camera's switch.
            dispatchCommand(55042, 0);
        } else if (id == R.id.sport_button) {
            // Asks for sensitive follow (1) only from soft (0); any other current value asks for
            // 0.
            dispatchCommand(55095, followMode == 0 ? 1 : 0);
        } else if (id == R.id.rocker_button) {
            // Cycles the gimbal mode through 0, 1, 2, 3 and back; for example, 3 gives (3 + 1) % 4
            // = 0. gimbalMode is updated by the reply, not here.
            dispatchCommand(55043, (gimbalMode + 1) % 4);
        } else if (id == R.id.but_sensation_switch) {
            toggleSensation();
        } else if (id == R.id.but_face_recognition) {
            // The switch flips the value stored in MMKV rather than the field, so the stored value
            // decides the new state. Turning it off also closes the tracker.
            faceRecognitionEnabled = !MMKV.defaultMMKV().decodeBool("preview_obj_track_switch", false);
            MMKV.defaultMMKV().encode("preview_obj_track_switch", faceRecognitionEnabled);
            if (!faceRecognitionEnabled) {
                TorlaVexImpl.getInstance().closeTorlaVex();
            }
            view.setFaceRecognitionState(faceRecognitionEnabled);
        } else if (id == R.id.switch_trajectory_delay) {
            // Asks for motion-lapse (1) when it is off, and for 0 otherwise.
            dispatchCommand(55051, captureMode == 1 ? 0 : 1);
        } else if (id == R.id.tv_time_lapse_interval || id == R.id.tv_time_lapse_record_time
                || id == R.id.tv_time_lapse_record_title || id == R.id.tv_time_lapse_title
                || id == R.id.tv_time_lapse_video_time || id == R.id.tv_trajectory_title) {
            view.toggleTrajectory();
        }
    }

    /** Shutter by mode: photo (or delayed photo), video, slow motion, time-lapse, panorama, dynamic. */
    public final void shutter() {
        // With no handler the click does nothing, and the shutter is never made unclickable.
        if (cameraMessageHandler == null) {
            return;
        }
        int mode = AppConfig.getInstance().mode;
        // Made unclickable here. afterCapture, onRecordState and changeState(8) make it clickable
        // again when the camera answers.
        view.updateShutterClickable(false, 2000);
        switch (mode) {
            case 0:
            case 4:
                // Modes 0 and 4 share the photo shot. Only mode 0 with a timer sends the delayed
                // shot, and panoramaActive becomes true only for mode 4.
                if (mode == 0 && timerMode > 0) {
                    cameraMessageHandler.sendIntMessage(16777076, timerMode);
                } else {
                    panoramaActive = mode == 4;
                    cameraMessageHandler.sendObjectMessage(16777077, Float.valueOf(1f));
                }
                break;
            case 1:
                cameraMessageHandler.sendBooleanMessage(16777089, true);
                break;
            case 3:
                cameraMessageHandler.sendBooleanMessage(16777088, true);
                break;
            // Every mode not listed above, such as 2 and 5, sends this start.
            default:
                cameraMessageHandler.sendBooleanMessage(16777087, true);
                break;
        }
    }

    /**
     * The third button depends on the mode. Mode 1 opens the resolution popup, mode 3 toggles the
     * trajectory panel, and every other mode opens a DelayPopview whose picked position indexes
     * values.
     */
    public final void showThirdPopup(View anchor) {
        int mode = AppConfig.getInstance().mode;
        if (mode == 1) {
            VideoResRatioPopView2 popView = new VideoResRatioPopView2(context, view.getOrientationType());
            popView.callback = new ActionListener(this);
            CameraSessionManager.getInstance().addObserver(Integer.valueOf(popView.hashCode()), popView);
            currentPopup = popView;
            popView.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            return;
        }
        if (mode == 3) {
            view.toggleTrajectory();
            return;
        }
        // values and icons are parallel lists, so position n of the popup picks values.get(n).
        // command and values are final so the lambda can capture them.
        final int command;
        final List<Integer> values;
        ArrayList<Integer> icons;
        switch (mode) {
            case 0:
                command = 16776977;
                values = Arrays.asList(0, 3000, 5000, 7000);
                icons = new ArrayList<>(Arrays.asList(R.drawable.ic_timer_off, R.drawable.ic_timer_3s,
                        R.drawable.ic_timer_5s, R.drawable.ic_timer_7s));
                break;
            case 2:
                command = 55052;
                values = Arrays.asList(0, 1, 2);
                icons = new ArrayList<>(Arrays.asList(R.drawable.ic_slow_motion4k_2x,
                        R.drawable.ic_slow_motion1080_4x, R.drawable.ic_slow_motion720_8x));
                break;
            case 4:
                command = 55050;
                values = Arrays.asList(0, 1, 2);
                icons = new ArrayList<>(Arrays.asList(R.drawable.ic_panorama_2_2, R.drawable.ic_panorama_3_3,
                        R.drawable.ic_panorama_180));
                break;
            // Mode 5, and any mode not listed, picks a dynamic factor from 2 to 30.
            default:
                command = 55078;
                values = Arrays.asList(2, 5, 10, 15, 30);
                icons = new ArrayList<>(Arrays.asList(R.drawable.icon_dynamic_radio_white_2x,
                        R.drawable.icon_dynamic_radio_white_5x, R.drawable.icon_dynamic_radio_white_10x,
                        R.drawable.icon_dynamic_radio_white_15x, R.drawable.icon_dynamic_radio_white_30x));
                break;
        }
        DelayPopview popview = new DelayPopview(context);
        currentPopup = popview;
        popview.show(anchor, icons, (adapter, v, position, type) -> {
            // The timer is sent as a message and the others as property writes. For example,
            // picking position 2 in mode 0 sends 16776977 with 5000.
            if (command == 16776977) {
                cameraMessageHandler.sendIntMessage(command, values.get(position));
            } else {
                dispatchCommand(command, values.get(position));
            }
        });
    }

    public final void showExposure(final int type, int labelsRes) {
        final String[] labels = context.getResources().getStringArray(labelsRes);
        if (type == 2) {
            // Only the EV labels are kept in evValues after the popup is built.
            evValues = labels;
        }
        Integer index = selectedIndexes.get(type);
        VideoIsoEvPopView popView = new VideoIsoEvPopView(context, view.getOrientationType(),
                (ruler, visibility, selectedIndex, contents) -> {
                    // The pick is stored, shown and then written, so the screen shows the pick
                    // before the camera answers.
                    selectedIndexes.put(type, selectedIndex);
                    view.updateValue(type, contents);
                    // 1 shutter, 2 EV (the exposure curve), 3 ISO
                    dispatchCommand(type == 1 ? PeculiarPropertyIds.PHOTO_SHUTTER : type == 2
                            ? PeculiarPropertyIds.VIDEO_AEP_CHART : PeculiarPropertyIds.VIDEO_ISO, selectedIndex);
                });
        // Opens at the index last picked for this type, or 0 when there is none.
        popView.setData(0, index == null ? 0 : index, labels);
        currentPopup = popView;
        popView.show(rootView);
    }

    public final void toggleSensation() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Without a gyroscope, a notice is shown and the stored switch is left unchanged.
        if (gyroscope == null) {
            NoSupportGyroscopePopView popView = new NoSupportGyroscopePopView(context);
            currentPopup = popView;
            popView.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            return;
        }
        // Same pattern as face recognition: the stored MMKV value is flipped and written back.
        sensationOn = !MMKV.defaultMMKV().decodeBool("preview_sensation_switch", false);
        MMKV.defaultMMKV().encode("preview_sensation_switch", sensationOn);
        if (sensationOn) {
            // A new helper is built each time the switch turns on, with fresh three-element
            // buffers, and it is registered for the gyroscope and gravity sensors at game rate.
            gyroSensorHelper = new GimbalSensorListener();
            gyroSensorHelper.context = context;
            gyroSensorHelper.sensorManager = sensorManager;
            gyroSensorHelper.gimbalDevice = gimbalControl == null ? null : gimbalControl.gimbalDevice;
            gyroSensorHelper.gimbalUnit = new float[3];
            gyroSensorHelper.calibrate = new float[3];
            gyroSensorHelper.timg = new float[3];
            // The helper's mode follows the activity's requested orientation at the moment the
            // switch is turned on.
            gyroSensorHelper.setMode(view.getActivity().getRequestedOrientation());
            sensorManager.registerListener(gyroSensorHelper, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(gyroSensorHelper,
                    sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_GAME);
        } else if (gyroSensorHelper != null) {
            // Unregistering by listener alone removes it from every sensor it was registered with.
            sensorManager.unregisterListener(gyroSensorHelper);
            gyroSensorHelper = null;
        }
        view.setSensationSwitchState(sensationOn);
    }

    /** Writes one camera property through the session's handler. */
    public void dispatchCommand(int command, int value) {
        if (cameraMessageHandler != null) {
            cameraMessageHandler.setProperty(command, value);
        }
    }

    /**
     * Switches the camera to a mode of the roll (0-5): the preview stops, the mode is set, and the
     * reply 55041 starts the preview again.
     */
    public void applyMode(int mode) {
        if (cameraMessageHandler == null) {
            return;
        }
        // ItemData packs the new mode (kind) with the current timerMode (position), captureMode
        // (count) and imageFormat (flags). The settings are sent only from the stop callback,
        // whatever success it reports.
        final ItemData data = new ItemData();
        data.kind = mode;
        data.position = timerMode;
        data.count = captureMode;
        data.flags = imageFormat;
        ((PreviewController) previewHost).requestStop(success -> cameraMessageHandler.applySettings(data));
    }

    /** A new delay video size changes the remaining record time: ask the camera for it. */
    public void refreshDelaySize() {
        requestValue(16777015);
    }

    public void handleBack() {
        // An open popup gets onAction and is forgotten before the close popup appears.
        if (currentPopup != null) {
            currentPopup.onAction();
            currentPopup = null;
        }
        showHomePopup();
    }

    /** Home or back: covers the screen while the preview stops, then closes it (see refresh). */
    public void showHomePopup() {
        // Shown before the stop is requested, so it covers the screen until refresh dismisses it.
        closePopup = new CloseDvPopView(context);
        closePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        ((PreviewController) previewHost).requestStop(new HomeRefreshCallback(this));
    }

    public final void showDisconnect() {
        // Disconnect can be reported both by uiHandler message 101 and by the event bus. While a
        // disconnect popup is already showing, later reports return here.
        if (currentPopup instanceof DisConnectPopView && ((DisConnectPopView) currentPopup).isShowing()) {
            return;
        }
        DisConnectPopView popView = new DisConnectPopView(context);
        popView.disconnectListener = new DisconnectListener(this);
        currentPopup = popView;
        popView.show(rootView);
    }

    public String getSaveDirectory() {
        return app.crash.MediaFileHelper.getCameraDir();
    }

    /** State changes of the screen; 8 is the end of a delayed-photo countdown. */
    public void changeState(int state, int value) {
        // State 8 hides the countdown and gives the shutter back; every other state is ignored.
        if (state == 8) {
            view.setDelayCountdown(View.GONE, value);
            view.updateShutterClickable(true, 0);
        }
    }

    public final void dismissPanorama() {
        // panoramaActive is cleared even when no popup is showing.
        panoramaActive = false;
        if (panoramaPopup != null && panoramaPopup.isShowing()) {
            panoramaPopup.dismiss();
        }
        panoramaPopup = null;
    }

    /**
     * After a stop, applies the pending change held in cameraStatus (102 video size, 104 image
     * first or anti-shake first, 108 photo size) and starts the preview again.
     */
    public static void resetDelayTimer(PreviewPresenter p) {
        CameraStatus status = p.cameraStatus;
        if (p.cameraMessageHandler != null) {
            // Any other state sends nothing, but the state is still reset and the preview still
            // restarted.
            switch (status.getState()) {
                case 102:
                    p.cameraMessageHandler.sendObjectMessage(16776998, status.getSsid());
                    break;
                case 104:
                    p.cameraMessageHandler.setProperty(55076, status.getCount());
                    break;
                case 108:
                    p.cameraMessageHandler.sendObjectMessage(16776996, status.getSsid());
                    break;
            }
        }
        // Cleared so that a later call does not apply the same change again.
        status.setState(0);
        ((PreviewController) p.previewHost).requestStart(new CaptureFinishCallback(p));
    }

    /** The preview stopped after home or back: close the screen. */
    public static void refresh(PreviewPresenter p) {
        // Posted to uiHandler, so the dismiss and the close run on the main looper.
        p.uiHandler.post(() -> {
            if (p.closePopup != null && p.closePopup.isShowing()) {
                p.closePopup.dismiss();
            }
            p.view.closePreview();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Both the Wi-Fi disconnect action and the notify disconnect action lead to the same
        // popup.
        if ("com.feiyu.vcam.actions_vcam_wifi_disconnect".equals(event.action)
                || "com.feiyu.vcam.actions_vcam_notify_disconnect".equals(event.action)) {
            showDisconnect();
        }
    }

    // ---- camera replies (event hub names) ----

    @Override
    public void onEvent55306(int level) {
        view.updateBattery(level);
    }

    @Override
    public void onEvent16777014(int freeShots) {
        int mode = AppConfig.getInstance().mode;
        // Free shots are shown only in photo modes 0 and 4; the other modes show remaining time
        // (onEvent16777015), so the two replies never overwrite each other's text.
        if (mode == 0 || mode == 4) {
            shutterValue = freeShots;
            view.setValueText(String.valueOf(freeShots));
        }
    }

    @Override
    public void onEvent16777015(int remainSeconds) {
        int mode = AppConfig.getInstance().mode;
        if (mode != 0 && mode != 4) {
            // Stored and shown only outside modes 0 and 4. For example, 125 seconds is formatted
            // by AppUtils.formatDuration.
            durationMs = remainSeconds;
            view.setValueText(AppUtils.formatDuration(remainSeconds));
        }
    }

    @Override
    public void onEvent16776999(String size) {
        videoSize = size;
        // The size is stored in every mode but shown only in video mode 1.
        if (AppConfig.getInstance().mode == 1) {
            view.setVideoSize(size);
        }
    }

    @Override
    public void onEvent16776977(int cmd, int delay) {
        // The delay argument is not used; the current delay is requested again and arrives in
        // onEvent16776978.
        requestValue(16776978);
    }

    @Override
    public void onEvent16776978(int delay) {
        timerMode = delay;
        if (AppConfig.getInstance().mode == 0) {
            view.setTimerIcon(delay);
        }
    }

    @Override
    public void onEvent55053(int format) {
        view.updateImageSizeIcon(AppConfig.getInstance().mode, format);
    }

    @Override
    public void onEvent55054(int cmd, int format) {
        view.updateImageSizeIcon(AppConfig.getInstance().mode, format);
    }

    @Override
    public void onEvent55050(int type) {
        panoramaType = type;
        if (AppConfig.getInstance().mode == 4) {
            view.setPanoramaIcon(type);
        }
    }

    @Override
    public void onEvent55050(int cmd, int type) {
        // Only a 1005 reply applies the value. This same guard is repeated in every two-argument
        // reply below.
        if (cmd == 1005) {
            onEvent55050(type);
        }
    }

    @Override
    public void onEvent55052(int type) {
        slowMotionMode = type;
        if (AppConfig.getInstance().mode == 2) {
            view.setSlowMotionIcon(type);
        }
    }

    @Override
    public void onEvent55052(int cmd, int type) {
        if (cmd == 1005) {
            onEvent55052(type);
        }
    }

    @Override
    public void onEvent55078(int factor) {
        imageFormat = factor;
        if (AppConfig.getInstance().mode == 5) {
            view.setDynamicIcon(factor);
        }
    }

    @Override
    public void onEvent55078(int cmd, int factor) {
        if (cmd == 1005) {
            onEvent55078(factor);
        }
    }

    @Override
    public void onEvent55065(int pro) {
        shootMode = pro;
        view.updateModeSwitch(shootMode);
    }

    @Override
    public void onEvent55065(int cmd, int pro) {
        if (cmd == 1005) {
            onEvent55065(pro);
        }
    }

    @Override
    public void onEvent55066(int sub) {
        subMode = sub;
        // Redrawn with shootMode, the pro flag, while subMode is read by the mode switch click.
        view.updateModeSwitch(shootMode);
    }

    @Override
    public void onEvent55066(int cmd, int sub) {
        if (cmd == 1005) {
            onEvent55066(sub);
        }
    }

    @Override
    public void onEvent55043(int mode) {
        gimbalMode = mode;
        view.updateRockerIcon();
    }

    @Override
    public void onEvent55043(int cmd, int mode) {
        if (cmd == 1005) {
            onEvent55043(mode);
        }
    }

    @Override
    public void onEvent55095(int mode) {
        followMode = mode;
        view.updateFollowModeIcon();
    }

    @Override
    public void onEvent55095(int cmd, int mode) {
        if (cmd == 1005) {
            onEvent55095(mode);
        }
    }

    @Override
    public void onEvent55042(int cmd, int direction) {
        // Unlike the other two-argument replies, 101 also updates the direction.
        if (cmd == 1005 || cmd == 101) {
            cameraDirection = direction;
        }
    }

    @Override
    public void onEvent55051(int recordMode) {
        captureMode = recordMode;
        view.setTrajectoryState(recordMode);
    }

    @Override
    public void onEvent55051(int cmd, int recordMode) {
        if (cmd == 1005) {
            onEvent55051(recordMode);
        }
    }

    @Override
    public void onEvent55098(int size) {
        // Each of the three axis replies stores one field and redraws the screen for the current
        // mode.
        exposureSettings.yaw = size;
        view.applyMode(AppConfig.getInstance().mode);
    }

    @Override
    public void onEvent55099(int size) {
        exposureSettings.pitch = size;
        view.applyMode(AppConfig.getInstance().mode);
    }

    @Override
    public void onEvent55100(int size) {
        exposureSettings.roll = size;
        view.applyMode(AppConfig.getInstance().mode);
    }

    @Override
    public void onEvent55098(int cmd, int size) {
        if (cmd == 1005) {
            onEvent55098(size);
        }
    }

    @Override
    public void onEvent55099(int cmd, int size) {
        if (cmd == 1005) {
            onEvent55099(size);
        }
    }

    @Override
    public void onEvent55100(int cmd, int size) {
        if (cmd == 1005) {
            onEvent55100(size);
        }
    }

    @Override
    public void onEvent55048(int cmd, int value) {
        // At most 10 points: a 1005 add reply that arrives while 10 are held is ignored.
        if (cmd == 1005 && trackDelayPoints.size() < 10) {
            // The point's thumbnail is the preview frame at the moment it was added.
            TrackDelayBean bean = new TrackDelayBean();
            // The thumbnail is the preview frame scaled to 140 by 120, or null when no texture
            // view is set.
            bean.currentBitmap = previewTextureView == null ? null : previewTextureView.getBitmap(140, 120);
            trackDelayPoints.add(bean);
            trackDelayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEvent55049(int cmd, int value) {
        // A removal reply on an empty list does nothing.
        if (cmd == 1005 && !trackDelayPoints.isEmpty()) {
            trackDelayPoints.remove(trackDelayPoints.size() - 1);
            trackDelayAdapter.notifyDataSetChanged();
        }
    }

    /** Number of motion-lapse points the camera holds. */
    @Override
    public void onEvent55047(int count) {
        // Rebuilt as blank points from the count and capped at 10. For example, 12 gives 10
        // points, none of them with a thumbnail.
        trackDelayPoints.clear();
        for (int i = 0; i < count && i < 10; i++) {
            trackDelayPoints.add(new TrackDelayBean());
        }
        trackDelayAdapter.notifyDataSetChanged();
    }

    /** Supported time-lapse durations in minutes (65535 endless). */
    @Override
    public void onEvent16777026(List<Integer> items) {
        if (items == null) {
            return;
        }
        trackDelays = items;
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            int minutes = items.get(i);
            // Examples: 65535 gives "∞", 120 gives "2h", 90 gives "90min", and 0 gives "0h"
            // because 0 % 60 is 0.
            labels[i] = minutes == 65535 ? "\u221e" : minutes % 60 == 0 ? (minutes / 60) + "h" : minutes + "min";
        }
        // captureTimeSizeView must be bound before this reply arrives, because it is not checked
        // for null.
        captureTimeSizeView.setData(labels);
    }

    @Override
    public void onEvent16777028(int duration) {
        timeLapseDuration = duration;
        // The duration arrives in minutes and is passed on in seconds; for example, 5 becomes 300.
        view.updateTimeLapseInfo(timeLapseInterval, duration * 60, 0, true);
    }

    @Override
    public void onEvent16777029(List<Integer> items) {
        if (items != null) {
            intervalValues = items;
            // A null list is ignored, and the previous intervals stay.
            captureTimeIntervalView.setData(items);
        }
    }

    @Override
    public void onEvent16777031(int interval) {
        timeLapseInterval = interval;
        // Redrawn with the stored duration converted to seconds, so the order in which the two
        // replies arrive does not matter.
        view.updateTimeLapseInfo(interval, timeLapseDuration * 60, 0, true);
    }

    @Override
    public void onEvent16777027(int cmd, int value) {
        // A set reply only triggers a read of the new duration. The same holds at 993 for the
        // interval.
        requestValue(16777028);
    }

    @Override
    public void onEvent16777030(int cmd, int value) {
        requestValue(16777031);
    }

    /** Record timer, in seconds. */
    @Override
    public void onEvent16777049(int seconds) {
        // Mode 5 shows the timer with the dynamic factor; every other mode shows a plain record
        // time.
        if (AppConfig.getInstance().mode == 5) {
            view.setDynamicTime(seconds, imageFormat);
        } else {
            view.setRecordTime(seconds);
        }
    }

    /** Delayed photo accepted: the countdown runs for the camera's delay. */
    @Override
    public void onEvent16777086(int delay) {
        view.startDelayCountdown(View.VISIBLE, delay);
    }

    @Override
    public void onEvent16777076(int cmd, boolean captured) {
        // Capture replies re-enable the shutter and refresh the free shots whatever captured says.
        afterCapture();
    }

    @Override
    public void onEvent16777077(int cmd, boolean captured) {
        afterCapture();
    }

    /**
     * Record start (video 16776832, slow motion or dynamic 16777078, time-lapse 16777080) and
     * stop (16776833, 16777079, 16777081) results.
     */
    @Override
    public void onEvent16776832(int cmd, boolean started) {
        // All six start and stop replies go to onRecordState, and their boolean argument is not
        // used.
        onRecordState(cmd, true);
    }

    @Override
    public void onEvent16776833(int cmd, boolean stopped) {
        onRecordState(cmd, false);
    }

    @Override
    public void onEvent16777078(int cmd, boolean started) {
        onRecordState(cmd, true);
    }

    @Override
    public void onEvent16777079(int cmd, boolean stopped) {
        onRecordState(cmd, false);
    }

    @Override
    public void onEvent16777080(int cmd, boolean started) {
        onRecordState(cmd, true);
    }

    @Override
    public void onEvent16777081(int cmd, boolean stopped) {
        onRecordState(cmd, false);
    }

    @Override
    public void onEvent16777016(boolean sdCardExist) {
        // the dispatcher's answer is the card's presence: without a card no shots or time remain
        if (!sdCardExist) {
            // No card zeroes both counters; the mode checks in those two methods decide which
            // counter is shown.
            onEvent16777014(0);
            onEvent16777015(0);
        }
    }

    /** Mode change result: 1005 restarts the preview in the new mode. */
    @Override
    public void onEvent55041(int cmd, int mode) {
        // The mode is stored and both counters requested only on 1005, but the preview is
        // restarted for any cmd, with AppConfig.mode left unchanged when the change failed.
        if (cmd == 1005) {
            AppConfig.getInstance().mode = mode;
            view.setMode(mode);
            requestValue(16777014);
            requestValue(16777015);
        }
        ((PreviewController) previewHost).requestStart(new CaptureFinishCallback(this));
    }

    @Override
    public void onEvent55041(int mode) {
        AppConfig.getInstance().mode = mode;
        // Only the counter that fits the mode is requested: free shots for 0 and 4, remaining time
        // otherwise.
        requestValue(mode == 0 || mode == 4 ? 16777014 : 16777015);
        if (deviceModelView != null) {
            // The roll may not be bound yet when this first reply arrives.
            deviceModelView.setSelectIndex(mode);
        }
        view.setMode(mode);
    }

    public final void afterCapture() {
        view.updateShutterClickable(true, 0);
        // Asked after every capture, so the free-shot count follows each shot.
        requestValue(16777014);
    }

    public final void onRecordState(int cmd, boolean started) {
        // The shutter is re-enabled for every reply, even a failed or repeated one.
        view.updateShutterClickable(true, 0);
        // Only a 1005 reply that changes recording goes further, so a second start while already
        // recording changes nothing.
        if (cmd != 1005 || recording == started) {
            return;
        }
        recording = started;
        int mode = AppConfig.getInstance().mode;
        // Mode 5 shows the dynamic counter instead of the record time; both are hidden when
        // recording stops.
        view.setRecordTimeVisibility(recording && mode != 5 ? View.VISIBLE : View.GONE);
        view.setDynamicVisibility(recording && mode == 5 ? View.VISIBLE : View.GONE);
        if (recording) {
            view.lockCaptureControls();
            // Starts the 120 chain that polls the record timer once a second.
            uiHandler.sendEmptyMessageDelayed(120, 1000);
        } else {
            // Removing pending 120 messages ends the chain even if one was already queued.
            uiHandler.removeMessages(120);
            view.enableControls(0);
            // After a stop, the remaining record time is requested again.
            requestValue(16777015);
        }
    }

    public final void requestValue(int command) {
        if (cameraMessageHandler != null) {
            cameraMessageHandler.postArgMessage(command);
        }
    }

    // ---- camera SDK events ----

    @Override
    public void onPanoramaComplete(@NonNull String sessionId, @NonNull String[] paths) {
        // Posted to uiHandler, so the shutter, the popup and the download start all run on the
        // main looper.
        uiHandler.post(() -> {
            view.updateShutterClickable(true, 0);
            // Stitching needs the pano_splicing_after_capture switch and at least one path;
            // otherwise only the shutter is restored.
            if (!MMKV.defaultMMKV().decodeBool("pano_splicing_after_capture", false) || paths.length == 0) {
                return;
            }
            panoramaActive = true;
            panoramaPopup = new PanoramaDownloadPopup(this, context);
            panoramaPopup.cancelListener = new PanoramaCancelListener(this);
            panoramaPopup.showAtCenter(rootView);
            DownloadManager2 manager = DownloadManager2.getInstance();
            FileOperation fileOperation = CameraSessionManager.getInstance().getFileOperation();
            manager.listener = new PreviewStateListener(this);
            manager.fileOperation = fileOperation;
            // All paths are handed over, but only the first file's download starts here; fileIndex
            // 0 and totalCount record the manager's position in the list.
            manager.fileUrls = new ArrayList<>(Arrays.asList(paths));
            manager.totalCount = paths.length;
            manager.fileIndex = 0;
            manager.currentUrl = paths[0];
            if (fileOperation != null) {
                manager.downloading = true;
                // The target file is saveDir plus the manager's name for the path plus ".JPG".
                fileOperation.downloadFileImmediately(paths[0],
                        manager.saveDir + manager.getFileName(paths[0]) + ".JPG", manager.downloadCallback);
            } else {
                // Without a FileOperation, the manager reports failure at once.
                manager.notifyFailed();
            }
        });
    }

    @Override
    public void onDisconnected(@NonNull String sessionId) {
        // Sent as message 101, so the disconnect popup is shown on the main looper.
        uiHandler.sendEmptyMessage(101);
    }

    // ---- tracking and rocker helpers ----

    /** Holder of the presenter for ObjectTrackingView, which starts the tracker and sends fast framing. */
    public static class TrackingCallback implements ObjectTrackingView.ObjectTrackingListener {
        public final PreviewPresenter presenter;

        public TrackingCallback(PreviewPresenter presenter) {
            this.presenter = presenter;
        }

        /** The frame's own touches don't count as operations: a tap on it asks for fast framing. */
        @Override
        public void onFrameChanged(int event, int viewWidth, int viewHeight, RectF frameRect) {
        }
    }

    /** Holder of the presenter for RockerControlView, whose pushes go to the torlaVexController. */
    public static class RockerCallback implements RockerControlView.RockerEventListener {
        public final PreviewPresenter presenter;

        public RockerCallback(PreviewPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /** Tracker results steer the gimbal through the torlaVexController. */
    public class TrackerListener implements TorlaVexImpl.TorlaVexListener {
        @Override
        public void authorizeBack(boolean success) {
            // On a successful authorization the tracker is opened; on failure the tracking view is
            // stopped on the main looper.
            if (success) {
                TorlaVexImpl.getInstance().openTorlaVex();
            } else {
                uiHandler.post(() -> view.stopObjectTracking());
            }
        }

        @Override
        public void trackerStartBack(int trackerStart) {
        }

        @Override
        public void trackerUpdateBack(int width, int height, int[] result) {
            // The controller's targets are refreshed from gimbalControl on every update. With no
            // gimbalControl, the controller keeps its previous targets.
            if (gimbalControl != null) {
                torlaVexController.gimbalDevice = gimbalControl.gimbalDevice;
                torlaVexController.camera = gimbalControl.camera;
            }
            ObjTrackingBean bean = new ObjTrackingBean();
            bean.code = 1;
            bean.viewWidth = width;
            bean.viewHeight = height;
            bean.result = result;
            // The result goes to the controller's own handler as message 1001, with code 1 and the
            // frame size.
            torlaVexController.handler.obtainMessage(1001, bean).sendToTarget();
        }

        @Override
        public void trackerFailed(int errCode) {
            // Posted so the tracking frame is cleared on the main looper.
            uiHandler.post(() -> objectTrackingView.clearFrame());
        }

        @Override
        public void trackerStop() {
        }
    }
}
