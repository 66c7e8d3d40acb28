/*
 * Collects the camera screen's control views from an activity in the constructor and keeps them in
 * public fields, and relayout then rewires most of them into a portrait arrangement inside the
 * root ConstraintLayout (R.id.control_constraint_layout_root). The arrangement runs top to bottom:
 * a top bar of status icons, time-lapse rows that hang from that bar, a 16:9 preview, an exposure
 * row, a shutter row, hModeLayout, and the rocker and side buttons below it. Each view gets a
 * fresh ConstraintLayout.LayoutParams anchored to the root or to sibling views by resource id, so
 * the ids used here must match children of that root. The constructor must run after the
 * activity's content view is set. relayout reads getWidth and getHeight, so it gives the intended
 * sizes once views have been measured, and the public scale must be set before it runs.
 */
package app.camera.controller;

import android.app.Activity;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.countdown.CountdownTextView;
import com.telnevia.feiyucam.widgit.grid.GridLineView;
import com.telnevia.feiyucam.widgit.rocker.RockerControlView;
import com.telnevia.feiyucam.widgit.select.RollSelectView;
import com.telnevia.feiyucam.widgit.shutter.ShutterButton;

import app.util.AppUtils;

import app.widget.control.CameraControlListener;

/**
 * Looks up the camera control views of an activity and lays them out for portrait use.
 */
public class CameraControlsBinder {
    /**
     * Multiplies, with a truncating int cast, four top margins in relayout: those of modeSwitch,
     * shutterButton, hModeLayout and rockerButton. The default 1 leaves them as given and 0.5
     * halves them. Nothing in this class assigns it, so a caller sets it before calling relayout.
     */
    public float scale = 1;

    /**
     * Overlay views: relayout places attributesParent, delayCountdownView and recordTimeIcon at
     * fixed offsets from the root's top, and monitorImageView just above the exposure row.
     */
    public LinearLayout attributesParent;
    public CountdownTextView delayCountdownView;
    public ImageView recordTimeIcon;
    public ImageView monitorImageView;

    /**
     * deviceModelSelect's parent has to be a LinearLayout, because both the constructor and
     * relayout cast its parameters to LinearLayout.LayoutParams instead of building new ones.
     */
    public LinearLayout hModeLayout;
    public RollSelectView deviceModelSelect;

    /**
     * Top bar, exposure row and shutter row views; other views' constraints refer to these by id
     * (R.id.more_button, R.id.shut_button, R.id.mode_switch and others), so they are the anchors
     * of the layout below.
     */
    public ImageButton moreButton, thirdButton, sensationSwitchButton;
    public View topBackView;
    public TextView homeButton;
    public TextView batteryText;
    public TextView batteryChargingText;
    public ImageView imageSizeIcon;
    public ImageView sdcardIcon;
    public TextView sdcardRemainText;
    public ImageView modeSwitch, expTitle;
    public TextView expText;
    public ImageView evTitle;
    public TextView evText;
    public ImageView isoTitle;
    public TextView isoText;
    public ImageButton switchButton, centerButton;
    public ShutterButton shutterButton;
    public ImageView faceRecognitionButton;

    /**
     * Side controls placed below hModeLayout; rockerControlView is fitted into the vertical band
     * between sportButton and rockerButton.
     */
    public ImageButton sportButton, rockerButton;
    public RockerControlView rockerControlView;
    /**
     * Holds the preview; relayout gives it the full width and a 16:9 height, and calls
     * setOrientation on it when it implements CameraControlListener.
     */
    public RelativeLayout previewParent;

    /**
     * Texts of the first two time-lapse rows; each row is a packed horizontal chain spanning the
     * root.
     */
    public TextView timeLapseIntervalText;
    public TextView timeLapseRecordTimeText;
    public TextView arrowRightText;
    public TextView timeLapseVideoTimeText;
    public TextView timeLapseTitleText;
    public TextView timeLapseRecordTitleText;
    public TextView trajectoryTitleText;

    /**
     * Panels of the third time-lapse row, chained with trajectoryDelaySwitch.
     */
    public LinearLayout captureIntervalPanel;
    public LinearLayout captureSizePanel;

    public ImageButton trajectoryDelaySwitch;
    /**
     * Kept so relayout can pass it to AppUtils.dp2px for every size and margin.
     */
    public Activity activity;


    /**
     * findViewById returns null for an id that is not in the current content view. A missing view
     * therefore surfaces later as a NullPointerException: immediately for deviceModelSelect, or
     * inside relayout for the others.
     */
    public CameraControlsBinder(Activity activity) {
        this.activity = activity;
        hModeLayout = activity.findViewById(R.id.h_mode_layout);
        deviceModelSelect = activity.findViewById(R.id.rsv_select_device_model);
        moreButton = activity.findViewById(R.id.more_button);
        thirdButton = activity.findViewById(R.id.third_button);
        sensationSwitchButton = activity.findViewById(R.id.but_sensation_switch);
        topBackView = activity.findViewById(R.id.v_top_back);
        activity.findViewById(R.id.v_delay_line);
        homeButton = activity.findViewById(R.id.home_button);
        batteryText = activity.findViewById(R.id.battery);
        batteryChargingText = activity.findViewById(R.id.battery_charging_state);
        imageSizeIcon = activity.findViewById(R.id.img_size);
        sdcardIcon = activity.findViewById(R.id.sdcard);
        sdcardRemainText = activity.findViewById(R.id.tv_show_sdcard_lave);
        modeSwitch = activity.findViewById(R.id.mode_switch);
        expTitle = activity.findViewById(R.id.exp_text_title);
        expText = activity.findViewById(R.id.exp);
        evTitle = activity.findViewById(R.id.ev_text_title);
        evText = activity.findViewById(R.id.ev);
        isoTitle = activity.findViewById(R.id.iso_text_title);
        isoText = activity.findViewById(R.id.iso);
        switchButton = activity.findViewById(R.id.switch_button);
        centerButton = activity.findViewById(R.id.center_button);
        shutterButton = activity.findViewById(R.id.shut_button);
        sportButton = activity.findViewById(R.id.sport_button);
        rockerButton = activity.findViewById(R.id.rocker_button);
        rockerControlView = activity.findViewById(R.id.rocker_camera_control);
        timeLapseIntervalText = activity.findViewById(R.id.tv_time_lapse_interval);
        timeLapseRecordTimeText = activity.findViewById(R.id.tv_time_lapse_record_time);
        arrowRightText = activity.findViewById(R.id.tv_arrow_right);
        timeLapseVideoTimeText = activity.findViewById(R.id.tv_time_lapse_video_time);
        ImageView imgOpenClose = activity.findViewById(R.id.img_open_close);
        timeLapseTitleText = activity.findViewById(R.id.tv_time_lapse_title);
        timeLapseRecordTitleText = activity.findViewById(R.id.tv_time_lapse_record_title);
        trajectoryTitleText = activity.findViewById(R.id.tv_trajectory_title);
        captureIntervalPanel = activity.findViewById(R.id.rsv_capture_time_interval_p);
        captureSizePanel = activity.findViewById(R.id.rsv_capture_time_size_p);
        trajectoryDelaySwitch = activity.findViewById(R.id.switch_trajectory_delay);
        RecyclerView recyclerDelay = activity.findViewById(R.id.recycler_delay);
        ConstraintLayout constraintLayoutRoot = activity.findViewById(R.id.control_constraint_layout_root);
        delayCountdownView = activity.findViewById(R.id.ctv_show_delay_countdown);
        attributesParent = activity.findViewById(R.id.ll_show_attributes_parent);
        previewParent = activity.findViewById(R.id.rl_preview_parent);
        TextureView previewTextureView = activity.findViewById(R.id.preview_texture_view);
        GridLineView gridLineView = activity.findViewById(R.id.grid_line_view);
        recordTimeIcon = activity.findViewById(R.id.iv_show_record_time_icon);
        monitorImageView = activity.findViewById(R.id.iv_monitor_image_value);
        faceRecognitionButton = activity.findViewById(R.id.but_face_recognition);

        // The device model selector spans the full screen width
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) deviceModelSelect.getLayoutParams();
        // The cast throws ClassCastException if the selector's parent is not a LinearLayout. With
        // screenWidth 1080 the selector becomes 1080 pixels wide until relayout replaces the width
        // with MATCH_PARENT.
        layoutParams.width = AppUtils.screenWidth;
        // setLayoutParams requests a new layout pass, so the changed width takes effect.
        deviceModelSelect.setLayoutParams(layoutParams);

    }


    /**
     * Applies the portrait constraint layout to all controls.
     */
    public void relayout() {
        // A plain RelativeLayout passes this check untouched; only a previewParent that also
        // implements CameraControlListener receives setOrientation(1).
        if (previewParent instanceof CameraControlListener) {
            ((CameraControlListener) previewParent).setOrientation(1);
        }
        // Preview keeps a 16:9 aspect ratio over the screen width
        int previewHeight = AppUtils.screenWidth * 9 / 16;

        // Every block below follows one pattern. It builds new parameters seeded with the view's
        // current pixel size, so constraints from XML or from an earlier call are dropped and only
        // those set here apply. Before a view's first layout, getWidth and getHeight return 0,
        // which equals MATCH_CONSTRAINT. A view whose size is not overwritten is then sized by its
        // constraints instead of its old size.
        final ConstraintLayout.LayoutParams previewParentParams =
                new ConstraintLayout.LayoutParams(previewParent.getWidth(), previewParent.getHeight());
        previewParentParams.reset();
        previewParentParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // previewHeight multiplies before dividing, so integer truncation costs less. Width 1080
        // gives 1080*9/16 = 607 (607.5 truncated), whereas dividing first would give 1080/16*9 =
        // 603. The same value feeds modeSwitch's top margin later.
        previewParentParams.height = previewHeight;
        // This top margin equals topBackView's dp2px height of 50, so the preview begins where the
        // top bar ends.
        previewParentParams.topMargin = AppUtils.dp2px(activity, 50);
        previewParentParams.leftToLeft = R.id.control_constraint_layout_root;
        previewParentParams.topToTop = R.id.control_constraint_layout_root;
        previewParentParams.rightToRight = R.id.control_constraint_layout_root;

        previewParent.setLayoutParams(previewParentParams);

        final ConstraintLayout.LayoutParams topBaseLayoutParams =
                new ConstraintLayout.LayoutParams(topBackView.getWidth(), topBackView.getHeight());
        topBaseLayoutParams.reset();
        // MATCH_CONSTRAINT, together with left and right both bound to the root, makes the bar
        // fill the width between them.
        topBaseLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        topBaseLayoutParams.height = AppUtils.dp2px(activity, 50);
        topBaseLayoutParams.rightToRight = R.id.control_constraint_layout_root;
        topBaseLayoutParams.topToTop = R.id.control_constraint_layout_root;
        topBaseLayoutParams.leftToLeft = R.id.control_constraint_layout_root;

        topBackView.setLayoutParams(topBaseLayoutParams);
        // The bar is shown because it is the anchor (R.id.v_top_back) for the time-lapse rows and
        // for modeSwitch.
        topBackView.setVisibility(View.VISIBLE);

        final ConstraintLayout.LayoutParams homeLayoutParams =
                new ConstraintLayout.LayoutParams(homeButton.getWidth(), homeButton.getHeight());
        homeLayoutParams.reset();
        homeLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        // A height of 30 plus a top margin of 10 puts the button inside the 50-tall bar with 10
        // above and 10 below; the status views on the right use the same 30 and 10.
        homeLayoutParams.height = AppUtils.dp2px(activity, 30);
        homeLayoutParams.topMargin = AppUtils.dp2px(activity, 10);
        homeLayoutParams.leftToLeft = R.id.control_constraint_layout_root;
        homeLayoutParams.topToTop = R.id.control_constraint_layout_root;

        homeButton.setLayoutParams(homeLayoutParams);

        final ConstraintLayout.LayoutParams sdcardRemianLayoutParams =
                new ConstraintLayout.LayoutParams(sdcardRemainText.getWidth(), sdcardRemainText.getHeight());
        sdcardRemianLayoutParams.reset();
        sdcardRemianLayoutParams.height = AppUtils.dp2px(activity, 30);
        sdcardRemianLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        // The right-hand status row is built from this text leftward: sdcardRemainText sits at the
        // root's right edge, then sdcardIcon, imageSizeIcon, batteryText and batteryChargingText.
        // Each one is bound rightToLeft of the previous one's id, so changing one id shifts
        // everything to its left.
        sdcardRemianLayoutParams.rightToRight = R.id.control_constraint_layout_root;
        sdcardRemianLayoutParams.topToTop = R.id.control_constraint_layout_root;
        sdcardRemianLayoutParams.topMargin = AppUtils.dp2px(activity, 10);
        sdcardRemianLayoutParams.rightMargin = AppUtils.dp2px(activity, 10);

        sdcardRemainText.setLayoutParams(sdcardRemianLayoutParams);

        final ConstraintLayout.LayoutParams sdCardLayoutParams =
                new ConstraintLayout.LayoutParams(sdcardIcon.getWidth(), sdcardIcon.getHeight());
        sdCardLayoutParams.reset();
        // No width or height is set here, so the icon keeps the pixel size it had before this
        // call.
        sdCardLayoutParams.rightToLeft = R.id.tv_show_sdcard_lave;
        sdCardLayoutParams.topToTop = R.id.control_constraint_layout_root;
        sdCardLayoutParams.topMargin = AppUtils.dp2px(activity, 10);


        sdcardIcon.setLayoutParams(sdCardLayoutParams);

        final ConstraintLayout.LayoutParams imageSizeLayoutParams =
                new ConstraintLayout.LayoutParams(imageSizeIcon.getWidth(), imageSizeIcon.getHeight());
        imageSizeLayoutParams.reset();

        imageSizeLayoutParams.rightToLeft = R.id.sdcard;
        imageSizeLayoutParams.topToTop = R.id.control_constraint_layout_root;
        imageSizeLayoutParams.topMargin = AppUtils.dp2px(activity, 10);
        // The 5 right margin separates the image-size icon from sdcardIcon.
        imageSizeLayoutParams.rightMargin = AppUtils.dp2px(activity, 5);

        imageSizeIcon.setLayoutParams(imageSizeLayoutParams);

        final ConstraintLayout.LayoutParams batteryStateLayoutParams =
                new ConstraintLayout.LayoutParams(batteryChargingText.getWidth(), batteryChargingText.getHeight());
        batteryStateLayoutParams.reset();
        // A fixed 20 by 30 box immediately left of batteryText.
        batteryStateLayoutParams.width = AppUtils.dp2px(activity, 20);
        batteryStateLayoutParams.height = AppUtils.dp2px(activity, 30);

        batteryStateLayoutParams.rightToLeft = R.id.battery;
        batteryStateLayoutParams.topToTop = R.id.control_constraint_layout_root;
        batteryStateLayoutParams.topMargin = AppUtils.dp2px(activity, 10);

        batteryChargingText.setLayoutParams(batteryStateLayoutParams);

        final ConstraintLayout.LayoutParams batteryLayoutParams =
                new ConstraintLayout.LayoutParams(batteryText.getWidth(), batteryText.getHeight());
        batteryLayoutParams.reset();
        // A fixed 36-wide battery text, kept 5 away from imageSizeIcon by its right margin.
        batteryLayoutParams.width = AppUtils.dp2px(activity, 36);
        batteryLayoutParams.height = AppUtils.dp2px(activity, 30);

        batteryLayoutParams.rightToLeft = R.id.img_size;
        batteryLayoutParams.topToTop = R.id.control_constraint_layout_root;
        batteryLayoutParams.rightMargin = AppUtils.dp2px(activity, 5);
        batteryLayoutParams.topMargin = AppUtils.dp2px(activity, 10);

        batteryText.setLayoutParams(batteryLayoutParams);

        final ConstraintLayout.LayoutParams timeLapseIntervalLayoutParams =
                new ConstraintLayout.LayoutParams(timeLapseIntervalText.getWidth(),
                        timeLapseIntervalText.getHeight());
        timeLapseIntervalLayoutParams.reset();
        timeLapseIntervalLayoutParams.topMargin = AppUtils.dp2px(activity, 10);
        // This text heads a horizontal chain with timeLapseRecordTimeText, arrowRightText and
        // timeLapseVideoTimeText, each linked to its neighbours on both sides. ConstraintLayout
        // takes the chain style from the head, so CHAIN_PACKED here keeps the four together and
        // centres the group between the root's edges.
        timeLapseIntervalLayoutParams.horizontalChainStyle =
                ConstraintLayout.LayoutParams.CHAIN_PACKED;
        timeLapseIntervalLayoutParams.leftToLeft = R.id.control_constraint_layout_root;
        timeLapseIntervalLayoutParams.rightToLeft = R.id.tv_time_lapse_record_time;
        // Together with the top margin of 10, this puts the row 10 below the top bar, which is
        // also where the preview starts.
        timeLapseIntervalLayoutParams.topToBottom = R.id.v_top_back;

        timeLapseIntervalText.setLayoutParams(timeLapseIntervalLayoutParams);

        final ConstraintLayout.LayoutParams timeLapseRecordTimeLayoutParams =
                new ConstraintLayout.LayoutParams(timeLapseRecordTimeText.getWidth(),
                        timeLapseRecordTimeText.getHeight());
        timeLapseRecordTimeLayoutParams.reset();
        timeLapseRecordTimeLayoutParams.leftToRight = R.id.tv_time_lapse_interval;
        timeLapseRecordTimeLayoutParams.rightToLeft = R.id.tv_arrow_right;
        // The middle links take no vertical position of their own; they align their tops with the
        // chain head.
        timeLapseRecordTimeLayoutParams.topToTop = R.id.tv_time_lapse_interval;

        timeLapseRecordTimeText.setLayoutParams(timeLapseRecordTimeLayoutParams);

        final ConstraintLayout.LayoutParams arrowRightLayoutParams =
                new ConstraintLayout.LayoutParams(arrowRightText.getWidth(),
                        arrowRightText.getHeight());
        arrowRightLayoutParams.reset();
        arrowRightLayoutParams.leftToRight = R.id.tv_time_lapse_record_time;
        arrowRightLayoutParams.rightToLeft = R.id.tv_time_lapse_video_time;
        arrowRightLayoutParams.topToTop = R.id.tv_time_lapse_interval;

        arrowRightText.setLayoutParams(arrowRightLayoutParams);

        final ConstraintLayout.LayoutParams timeLapseVideoTimeLayoutParams =
                new ConstraintLayout.LayoutParams(timeLapseVideoTimeText.getWidth(),
                        timeLapseVideoTimeText.getHeight());
        timeLapseVideoTimeLayoutParams.reset();
        // WRAP_CONTENT lets the tail grow with its text while the packed group stays centred.
        timeLapseVideoTimeLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        timeLapseVideoTimeLayoutParams.leftToRight = R.id.tv_arrow_right;
        // The tail closes the chain on the root's right edge.
        timeLapseVideoTimeLayoutParams.rightToRight = R.id.control_constraint_layout_root;
        timeLapseVideoTimeLayoutParams.topToTop = R.id.tv_time_lapse_interval;
        timeLapseVideoTimeLayoutParams.horizontalChainStyle =
                ConstraintLayout.LayoutParams.CHAIN_PACKED;

        timeLapseVideoTimeText.setLayoutParams(timeLapseVideoTimeLayoutParams);

        final ConstraintLayout.LayoutParams timeLapseTitleLayoutParams =
                new ConstraintLayout.LayoutParams(timeLapseTitleText.getWidth(),
                        timeLapseTitleText.getHeight());
        timeLapseTitleLayoutParams.reset();
        // Second row: a packed chain from timeLapseTitleText through timeLapseRecordTitleText to
        // trajectoryTitleText, with the first two fixed at 118 by 30.
        timeLapseTitleLayoutParams.width = AppUtils.dp2px(activity, 118);
        timeLapseTitleLayoutParams.height = AppUtils.dp2px(activity, 30);
        timeLapseTitleLayoutParams.topMargin = AppUtils.dp2px(activity, 5);
        timeLapseTitleLayoutParams.horizontalChainStyle =
                ConstraintLayout.LayoutParams.CHAIN_PACKED;
        timeLapseTitleLayoutParams.leftToLeft = R.id.control_constraint_layout_root;
        timeLapseTitleLayoutParams.rightToLeft = R.id.tv_time_lapse_record_title;
        // The second row sits 5 below the first row's head.
        timeLapseTitleLayoutParams.topToBottom = R.id.tv_time_lapse_interval;

        timeLapseTitleText.setLayoutParams(timeLapseTitleLayoutParams);

        final ConstraintLayout.LayoutParams timeLapseRecordTitleLayoutParams =
                new ConstraintLayout.LayoutParams(timeLapseRecordTitleText.getWidth(),
                        timeLapseRecordTitleText.getHeight());
        timeLapseRecordTitleLayoutParams.reset();
        timeLapseRecordTitleLayoutParams.width = AppUtils.dp2px(activity, 118);
        timeLapseRecordTitleLayoutParams.height = AppUtils.dp2px(activity, 30);
        timeLapseRecordTitleLayoutParams.leftToRight = R.id.tv_time_lapse_title;
        timeLapseRecordTitleLayoutParams.rightToLeft = R.id.tv_trajectory_title;
        timeLapseRecordTitleLayoutParams.topToTop = R.id.tv_time_lapse_title;

        timeLapseRecordTitleText.setLayoutParams(timeLapseRecordTitleLayoutParams);

        final ConstraintLayout.LayoutParams trajectoryTitleLayoutParams =
                new ConstraintLayout.LayoutParams(trajectoryTitleText.getWidth(),
                        trajectoryTitleText.getHeight());
        trajectoryTitleLayoutParams.reset();
        // The 5 left margin separates the trajectory title from the record title; its size stays
        // the pixel size it had before this call.
        trajectoryTitleLayoutParams.leftMargin = AppUtils.dp2px(activity, 5);
        trajectoryTitleLayoutParams.leftToRight = R.id.tv_time_lapse_record_title;
        trajectoryTitleLayoutParams.rightToRight = R.id.control_constraint_layout_root;
        trajectoryTitleLayoutParams.topToTop = R.id.tv_time_lapse_title;
        trajectoryTitleLayoutParams.horizontalChainStyle =
                ConstraintLayout.LayoutParams.CHAIN_PACKED;

        trajectoryTitleText.setLayoutParams(trajectoryTitleLayoutParams);


        final ConstraintLayout.LayoutParams captureIntervalPLayoutParams =
                new ConstraintLayout.LayoutParams(captureIntervalPanel.getWidth(),
                        captureIntervalPanel.getHeight());
        captureIntervalPLayoutParams.reset();
        // Third row: a packed chain of captureIntervalPanel, captureSizePanel and
        // trajectoryDelaySwitch, with the interval panel fixed at 118 by 30.
        captureIntervalPLayoutParams.width = AppUtils.dp2px(activity, 118);
        captureIntervalPLayoutParams.height = AppUtils.dp2px(activity, 30);
        captureIntervalPLayoutParams.horizontalChainStyle =
                ConstraintLayout.LayoutParams.CHAIN_PACKED;
        captureIntervalPLayoutParams.leftToLeft = R.id.control_constraint_layout_root;
        captureIntervalPLayoutParams.rightToLeft = R.id.rsv_capture_time_size_p;
        // Both panels hang below tv_time_lapse_title, while the switch hangs below
        // tv_trajectory_title; all three titles share a top, so each piece of the row follows the
        // title above it.
        captureIntervalPLayoutParams.topToBottom = R.id.tv_time_lapse_title;

        captureIntervalPanel.setLayoutParams(captureIntervalPLayoutParams);

        final ConstraintLayout.LayoutParams captureSizePLayoutParams =
                new ConstraintLayout.LayoutParams(captureSizePanel.getWidth(),
                        captureSizePanel.getHeight());
        captureSizePLayoutParams.reset();
        captureSizePLayoutParams.leftToRight = R.id.rsv_capture_time_interval_p;
        captureSizePLayoutParams.rightToLeft = R.id.switch_trajectory_delay;
        captureSizePLayoutParams.topToBottom = R.id.tv_time_lapse_title;

        captureSizePanel.setLayoutParams(captureSizePLayoutParams);

        final ConstraintLayout.LayoutParams trajectoryDelayLayoutParams =
                new ConstraintLayout.LayoutParams(trajectoryDelaySwitch.getWidth(),
                        trajectoryDelaySwitch.getHeight());
        trajectoryDelayLayoutParams.reset();
        // The switch is 60 by 35 and set 5 away from the size panel by its left margin.
        trajectoryDelayLayoutParams.width = AppUtils.dp2px(activity, 60);
        trajectoryDelayLayoutParams.height = AppUtils.dp2px(activity, 35);
        trajectoryDelayLayoutParams.leftMargin =
                AppUtils.dp2px(activity, 5);
        trajectoryDelayLayoutParams.leftToRight = R.id.rsv_capture_time_size_p;
        trajectoryDelayLayoutParams.horizontalChainStyle =
                ConstraintLayout.LayoutParams.CHAIN_PACKED;
        trajectoryDelayLayoutParams.rightToRight = R.id.control_constraint_layout_root;
        trajectoryDelayLayoutParams.topToBottom = R.id.tv_trajectory_title;

        trajectoryDelaySwitch.setLayoutParams(trajectoryDelayLayoutParams);


        final ConstraintLayout.LayoutParams modeSwitchLayoutParams =
                new ConstraintLayout.LayoutParams(modeSwitch.getWidth(),
                        modeSwitch.getHeight());
        modeSwitchLayoutParams.reset();
        modeSwitchLayoutParams.width = AppUtils.dp2px(activity, 50);
        modeSwitchLayoutParams.height = AppUtils.dp2px(activity, 40);
        // The margin is measured from the top bar's bottom, which is also the preview's top, so at
        // scale 1 modeSwitch sits 20 below the preview. Example: if dp2px(20) is 60 and
        // previewHeight is 607, the margin is 667. At scale 0.9 it becomes (int) 600.3 = 600,
        // which is less than 607 and moves modeSwitch up into the preview's bottom.
        modeSwitchLayoutParams.topMargin =
                (int) ((AppUtils.dp2px(activity, 20) + previewHeight) * scale);
        modeSwitchLayoutParams.leftMargin = AppUtils.dp2px(activity, 25);
        modeSwitchLayoutParams.leftToLeft = R.id.control_constraint_layout_root;
        modeSwitchLayoutParams.topToBottom = R.id.v_top_back;

        modeSwitch.setLayoutParams(modeSwitchLayoutParams);

        final ConstraintLayout.LayoutParams monitorLayoutParams =
                new ConstraintLayout.LayoutParams(monitorImageView.getWidth(),
                        monitorImageView.getHeight());
        monitorLayoutParams.reset();
        monitorLayoutParams.width = AppUtils.dp2px(activity, 50);
        monitorLayoutParams.height = AppUtils.dp2px(activity, 50);

        // monitorImageView is left-aligned with modeSwitch and has its bottom on the exposure
        // title's top, so it sits directly above the exposure row.
        monitorLayoutParams.leftToLeft = R.id.mode_switch;
        monitorLayoutParams.bottomToTop = R.id.exp_text_title;

        monitorImageView.setLayoutParams(monitorLayoutParams);
        // With padding cleared, the whole 50 by 50 box is available to the image.
        monitorImageView.setPadding(0, 0, 0, 0);

        final ConstraintLayout.LayoutParams expTitleLayoutParams =
                new ConstraintLayout.LayoutParams(expTitle.getWidth(),
                        expTitle.getHeight());
        expTitleLayoutParams.reset();
        expTitleLayoutParams.width = AppUtils.dp2px(activity, 40);
        expTitleLayoutParams.height = AppUtils.dp2px(activity, 40);
        // Head of a packed chain of six views (expTitle, expText, isoTitle, isoText, evTitle,
        // evText) running from the root's left edge to its right, so the row is centred as a
        // group.
        expTitleLayoutParams.horizontalChainStyle =
                ConstraintLayout.LayoutParams.CHAIN_PACKED;
        expTitleLayoutParams.leftToLeft = R.id.control_constraint_layout_root;
        expTitleLayoutParams.rightToLeft = R.id.exp;
        // Its bottom matches modeSwitch's bottom, and the other five align their tops to this
        // title. All six views and modeSwitch are 40 tall, so they share one line.
        expTitleLayoutParams.bottomToBottom = R.id.mode_switch;

        expTitle.setLayoutParams(expTitleLayoutParams);

        final ConstraintLayout.LayoutParams expTextLayoutParams =
                new ConstraintLayout.LayoutParams(expText.getWidth(),
                        expText.getHeight());
        expTextLayoutParams.reset();
        // The value texts use WRAP_CONTENT, so the packed group re-centres as their text widths
        // change.
        expTextLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        expTextLayoutParams.height = AppUtils.dp2px(activity, 40);
        expTextLayoutParams.leftToRight = R.id.exp_text_title;
        expTextLayoutParams.rightToLeft = R.id.iso_text_title;
        expTextLayoutParams.topToTop = R.id.exp_text_title;

        expText.setLayoutParams(expTextLayoutParams);

        final ConstraintLayout.LayoutParams isoTitleLayoutParams =
                new ConstraintLayout.LayoutParams(isoTitle.getWidth(),
                        isoTitle.getHeight());
        isoTitleLayoutParams.reset();
        isoTitleLayoutParams.width = AppUtils.dp2px(activity, 40);
        isoTitleLayoutParams.height = AppUtils.dp2px(activity, 40);
        isoTitleLayoutParams.leftToRight = R.id.exp;
        isoTitleLayoutParams.rightToLeft = R.id.iso;
        isoTitleLayoutParams.topToTop = R.id.exp_text_title;

        isoTitle.setLayoutParams(isoTitleLayoutParams);

        final ConstraintLayout.LayoutParams isoLayoutParams =
                new ConstraintLayout.LayoutParams(isoText.getWidth(),
                        isoText.getHeight());
        isoLayoutParams.reset();
        isoLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        isoLayoutParams.height = AppUtils.dp2px(activity, 40);
        isoLayoutParams.leftToRight = R.id.iso_text_title;
        isoLayoutParams.rightToLeft = R.id.ev_text_title;
        isoLayoutParams.topToTop = R.id.exp_text_title;
        isoLayoutParams.horizontalChainStyle =
                ConstraintLayout.LayoutParams.CHAIN_PACKED;

        isoText.setLayoutParams(isoLayoutParams);

        final ConstraintLayout.LayoutParams evTitleLayoutParams =
                new ConstraintLayout.LayoutParams(evTitle.getWidth(),
                        evTitle.getHeight());
        evTitleLayoutParams.reset();
        evTitleLayoutParams.width = AppUtils.dp2px(activity, 40);
        evTitleLayoutParams.height = AppUtils.dp2px(activity, 40);

        evTitleLayoutParams.leftToRight = R.id.iso;
        evTitleLayoutParams.rightToLeft = R.id.ev;
        evTitleLayoutParams.topToTop = R.id.exp_text_title;

        evTitle.setLayoutParams(evTitleLayoutParams);

        final ConstraintLayout.LayoutParams evLayoutParams =
                new ConstraintLayout.LayoutParams(evText.getWidth(),
                        evText.getHeight());
        evLayoutParams.reset();

        evLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        evLayoutParams.height = AppUtils.dp2px(activity, 40);
        evLayoutParams.leftToRight = R.id.ev_text_title;
        evLayoutParams.rightToRight =
                R.id.control_constraint_layout_root;
        evLayoutParams.topToTop = R.id.exp_text_title;
        evLayoutParams.horizontalChainStyle =
                ConstraintLayout.LayoutParams.CHAIN_PACKED;

        evText.setLayoutParams(evLayoutParams);

        final ConstraintLayout.LayoutParams shutterButtonLayout =
                new ConstraintLayout.LayoutParams(this.shutterButton.getWidth(),
                        this.shutterButton.getHeight());
        shutterButtonLayout.reset();
        // The shutter sits 20 times scale below modeSwitch; with scale 0.5 and a dp2px(20) of 60,
        // that is 30.
        shutterButtonLayout.topMargin =
                (int) ((AppUtils.dp2px(activity, 20)) * scale);
        // The shutter is the middle link of the chain moreButton, shutterButton, thirdButton.
        shutterButtonLayout.leftToRight = R.id.more_button;
        shutterButtonLayout.rightToLeft = R.id.third_button;
        shutterButtonLayout.topToBottom = R.id.mode_switch;
        shutterButtonLayout.verticalWeight = 1;
        this.shutterButton.setLayoutParams(shutterButtonLayout);

        final ConstraintLayout.LayoutParams moreBtnLayout =
                new ConstraintLayout.LayoutParams(this.moreButton.getWidth(),
                        this.moreButton.getHeight());
        moreBtnLayout.reset();
        moreBtnLayout.bottomToBottom = R.id.shut_button;
        // As head of that chain, moreButton's CHAIN_SPREAD_INSIDE pins the two outer buttons to
        // the edges, each inset by its 20 margin, and centres the shutter in the space between
        // them.
        moreBtnLayout.horizontalChainStyle =
                ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE;
        moreBtnLayout.leftToLeft = R.id.control_constraint_layout_root;
        moreBtnLayout.rightToLeft = R.id.shut_button;
        moreBtnLayout.verticalWeight = 1;
        moreBtnLayout.leftMargin = AppUtils.dp2px(activity, 20);
        this.moreButton.setLayoutParams(moreBtnLayout);


        final ConstraintLayout.LayoutParams sensationSwitchLayout =
                new ConstraintLayout.LayoutParams(this.sensationSwitchButton.getWidth(),
                        this.sensationSwitchButton.getHeight());
        sensationSwitchLayout.reset();
        // Bound between moreButton and the shutter, but neither of them links back to it, so it is
        // not part of the chain. With both sides constrained it centres in that gap, shifted by
        // its 5 right margin. bottomToBottom lines its bottom up with the shutter's.
        sensationSwitchLayout.bottomToBottom = R.id.shut_button;
        sensationSwitchLayout.leftToRight = R.id.more_button;
        sensationSwitchLayout.rightToLeft = R.id.shut_button;
        sensationSwitchLayout.verticalWeight = 1;
        sensationSwitchLayout.rightMargin = AppUtils.dp2px(activity, 5);
        this.sensationSwitchButton.setLayoutParams(sensationSwitchLayout);

        final ConstraintLayout.LayoutParams detectButtonLayout =
                new ConstraintLayout.LayoutParams(this.faceRecognitionButton.getWidth(),
                        this.faceRecognitionButton.getHeight());
        detectButtonLayout.reset();
        // The mirror of the sensation switch: centred between the shutter and thirdButton, shifted
        // by a 5 left margin, outside the chain.
        detectButtonLayout.bottomToBottom = R.id.shut_button;
        detectButtonLayout.leftToRight = R.id.shut_button;
        detectButtonLayout.rightToLeft = R.id.third_button;
        detectButtonLayout.leftMargin = AppUtils.dp2px(activity, 5);
        this.faceRecognitionButton.setLayoutParams(detectButtonLayout);

        final ConstraintLayout.LayoutParams thirdButtonLayout =
                new ConstraintLayout.LayoutParams(this.thirdButton.getWidth(),
                        this.thirdButton.getHeight());
        thirdButtonLayout.reset();
        // The tail of the shutter chain has its bottom aligned with the shutter and its right edge
        // on the root, inset by 20.
        thirdButtonLayout.bottomToBottom = R.id.shut_button;
        thirdButtonLayout.leftToRight = R.id.shut_button;
        thirdButtonLayout.rightToRight = R.id.control_constraint_layout_root;
        thirdButtonLayout.verticalWeight = 1;
        thirdButtonLayout.rightMargin = AppUtils.dp2px(activity, 20);
        thirdButtonLayout.horizontalChainStyle =
                ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE;
        this.thirdButton.setLayoutParams(thirdButtonLayout);


        final ConstraintLayout.LayoutParams hModeLayoutParams =
                new ConstraintLayout.LayoutParams(this.hModeLayout.getWidth(),
                        this.hModeLayout.getHeight());
        hModeLayoutParams.reset();

        // A 50-tall full-width strip placed 20 times scale below the shutter; sportButton and
        // centerButton hang from it.
        hModeLayoutParams.height = AppUtils.dp2px(activity, 50);
        hModeLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        hModeLayoutParams.topMargin =
                (int) ((AppUtils.dp2px(activity, 20)) * scale);
        hModeLayoutParams.leftToLeft = R.id.control_constraint_layout_root;
        hModeLayoutParams.rightToRight = R.id.control_constraint_layout_root;
        hModeLayoutParams.topToBottom = R.id.shut_button;

        this.hModeLayout.setLayoutParams(hModeLayoutParams);

        // This edits the existing LinearLayout parameters in place. Height 50 and MATCH_PARENT
        // replace the screenWidth width set in the constructor.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) deviceModelSelect.getLayoutParams();
        layoutParams.height = AppUtils.dp2px(activity, 50);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Rotation is set to 0 so the selector draws upright in this arrangement.
        deviceModelSelect.setRotation(0);


        final ConstraintLayout.LayoutParams rockerControlParams =
                new ConstraintLayout.LayoutParams(this.rockerControlView.getWidth(),
                        this.rockerControlView.getHeight());
        rockerControlParams.reset();
        // Centred horizontally on the root and placed in the band between sportButton's bottom and
        // rockerButton's top. With no size set, it keeps its pre-call pixel size and is centred
        // within that band.
        rockerControlParams.leftToLeft = R.id.control_constraint_layout_root;
        rockerControlParams.rightToRight = R.id.control_constraint_layout_root;
        rockerControlParams.bottomToTop = R.id.rocker_button;
        rockerControlParams.topToBottom = R.id.sport_button;

        this.rockerControlView.setLayoutParams(rockerControlParams);

        final ConstraintLayout.LayoutParams sportButtonParams =
                new ConstraintLayout.LayoutParams(this.sportButton.getWidth(),
                        this.sportButton.getHeight());
        sportButtonParams.reset();
        // sportButton's left edge is aligned with moreButton, 10 below hModeLayout.
        sportButtonParams.leftToLeft = R.id.more_button;
        sportButtonParams.topToBottom = R.id.h_mode_layout;
        sportButtonParams.topMargin = AppUtils.dp2px(activity, 10);

        this.sportButton.setLayoutParams(sportButtonParams);

        final ConstraintLayout.LayoutParams rockerButtonParams =
                new ConstraintLayout.LayoutParams(this.rockerButton.getWidth(),
                        this.rockerButton.getHeight());
        rockerButtonParams.reset();
        rockerButtonParams.leftToLeft = R.id.more_button;
        rockerButtonParams.topToBottom = R.id.sport_button;
        // This gap is the room given to rockerControlView. If dp2px(80) returns 240, scale 0.5
        // makes it 120.
        rockerButtonParams.topMargin = (int) ((AppUtils.dp2px(activity, 80) * scale));

        this.rockerButton.setLayoutParams(rockerButtonParams);


        final ConstraintLayout.LayoutParams centerButtonParams =
                new ConstraintLayout.LayoutParams(this.centerButton.getWidth(),
                        this.centerButton.getHeight());
        centerButtonParams.reset();
        // centerButton's right edge is aligned with thirdButton, directly under hModeLayout with
        // no margin.
        centerButtonParams.rightToRight = R.id.third_button;
        centerButtonParams.topToBottom = R.id.h_mode_layout;

        this.centerButton.setLayoutParams(centerButtonParams);

        final ConstraintLayout.LayoutParams switchButtonParams =
                new ConstraintLayout.LayoutParams(this.switchButton.getWidth(),
                        this.switchButton.getHeight());
        switchButtonParams.reset();
        switchButtonParams.rightToRight = R.id.third_button;
        switchButtonParams.topToBottom = R.id.sport_button;
        // switchButton uses the same 80 gap below sportButton as rockerButton, but without scale,
        // so the two tops match only when scale is 1.
        switchButtonParams.topMargin = AppUtils.dp2px(activity, 80);

        this.switchButton.setLayoutParams(switchButtonParams);


        final ConstraintLayout.LayoutParams countdownLp =
                new ConstraintLayout.LayoutParams(this.delayCountdownView.getWidth(),
                        this.delayCountdownView.getHeight());
        countdownLp.reset();
        // A 120 by 120 countdown centred horizontally, 80 below the root's top.
        countdownLp.width = AppUtils.dp2px(activity, 120);
        countdownLp.height = AppUtils.dp2px(activity, 120);
        countdownLp.topMargin = AppUtils.dp2px(activity, 80);
        countdownLp.leftToLeft = R.id.control_constraint_layout_root;
        countdownLp.topToTop = R.id.control_constraint_layout_root;
        countdownLp.rightToRight = R.id.control_constraint_layout_root;

        this.delayCountdownView.setLayoutParams(countdownLp);

        final ConstraintLayout.LayoutParams attributesParentLp =
                new ConstraintLayout.LayoutParams(this.attributesParent.getWidth(),
                        this.attributesParent.getHeight());
        attributesParentLp.reset();
        // The attributes container is centred horizontally at the same 80 offset as the countdown,
        // so the two overlap when both are shown.
        attributesParentLp.topMargin = AppUtils.dp2px(activity, 80);
        attributesParentLp.leftToLeft = R.id.control_constraint_layout_root;
        attributesParentLp.topToTop = R.id.control_constraint_layout_root;
        attributesParentLp.rightToRight = R.id.control_constraint_layout_root;

        this.attributesParent.setLayoutParams(attributesParentLp);

        final ConstraintLayout.LayoutParams recordIconLp =
                new ConstraintLayout.LayoutParams(this.recordTimeIcon.getWidth(),
                        this.recordTimeIcon.getHeight());
        recordIconLp.reset();
        recordIconLp.width = AppUtils.dp2px(activity, 20);
        recordIconLp.height = AppUtils.dp2px(activity, 20);
        recordIconLp.horizontalChainStyle =
                ConstraintLayout.LayoutParams.CHAIN_PACKED;
        // A 20 by 20 icon, 65 below the root's top. Its right side is bound to the left of
        // tv_show_record_time_text, a view this class holds no field for, and as chain head its
        // CHAIN_PACKED applies when that view links back.
        recordIconLp.topMargin = AppUtils.dp2px(activity, 65);
        recordIconLp.leftToLeft = R.id.control_constraint_layout_root;
        recordIconLp.rightToLeft = R.id.tv_show_record_time_text;
        recordIconLp.topToTop = R.id.control_constraint_layout_root;

        this.recordTimeIcon.setLayoutParams(recordIconLp);
    }

}
