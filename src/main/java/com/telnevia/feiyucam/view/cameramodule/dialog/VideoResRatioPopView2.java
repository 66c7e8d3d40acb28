/*
 * Full-screen popup for choosing the video resolution and frame rate and for switching between two
 * quality modes. The constructor registers it as an observer with CameraSessionManager and sends
 * three requests, and the replies arrive through the onEvent callbacks. The supported format list
 * is stored first. The current "resolution frameRate" pair then fills the resolution picker, which
 * in turn fills the frame-rate picker. Picker selections only change currentResolution and
 * currentFrameRate. When the popup is dismissed and these differ from the reported pair, the
 * matching format string is written to the camera status and the preview is stopped with a
 * ResumeCallback.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.widgit.select.RollSelectView;
import com.google.gson.Gson;

import app.util.AppUtils;

import app.camera.popup.DismissCallback;
import app.camera.popup.SimpleCallback2;
import app.camera.popup.MarkerInterface;
import app.camera.popup.VideoResRatioComparator;
import app.camera.controller.PreviewPresenter;
import app.camera.controller.ActionListener;
import app.camera.controller.ResumeCallback;
import camera.state.PreviewHost;
import camera.state.PreviewController;

import app.widget.select.RollSelectListener;
import app.camera.dispatch.CameraMessageHandler;
import app.camera.dispatch.CameraSessionManager;
import app.camera.dispatch.CameraControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoResRatioPopView2 extends PopupWindow implements SimpleCallback2, DismissCallback, CameraControl {

    /**
     * Shows labels ("4K", "2.7K", "1080"), not format strings; resolutionSelectListener maps a
     * label back to a width prefix.
     */
    @BindView(R.id.tv_video_res_text_value)
    public RollSelectView tvVideoResTextValue;

    @BindView(R.id.tv_video_res_text_title)
    public TextView tvVideoResTextTitle;

    @BindView(R.id.tv_video_quality_text_value)
    public TextView tvVideoQualityTextValue;

    @BindView(R.id.tv_video_frame_text_value)
    public RollSelectView tvVideoFrameTextValue;

    @Nullable
    public DismissCallback listener;
    public MarkerInterface callback;
    public Context context;
    public View contentView;

    public final String TAG = VideoResRatioPopView2.class.getName();

    /**
     * The pair reported by onEvent16776999, kept unchanged so dismiss() can tell whether the user
     * changed anything.
     */
    public String resolution;
    public String frameRate;
    /**
     * The user's working selection, first copied from resolution and frameRate and then changed by
     * the pickers; dismiss() compares it with the reported pair.
     */
    public String currentResolution;
    public String currentFrameRate;
    /**
     * Last quality value reported by either onEvent55068 overload; onViewClicked decides which
     * value to send from it.
     */
    public int qualityMode;
    public CameraMessageHandler controller;
    public List<String> formatList;


    /**
     * @param context     调用方
     * @param controlMode 为 1 时标题下移
     */
    public VideoResRatioPopView2(Context context, int controlMode) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_set_video_size, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(0x0000));
        setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Binding must run before the title's layout params are read below and before the pickers
        // get their listeners.
        ButterKnife.bind(this, contentView);

        // Mode 1 pushes the title down by 70dp; other modes keep the layout margin.
        if (controlMode == 1) {
            ((ConstraintLayout.LayoutParams) tvVideoResTextTitle.getLayoutParams()).topMargin = AppUtils.dp2px(this.context, 70f);
        }

        controller = CameraSessionManager.getInstance().propertyHandler;
        if (controller != null) {
            // Registered under hashCode(), the key dismiss() removes, before the queries go out.
            CameraSessionManager.getInstance().addObserver(hashCode(), this);
            controller.postArgMessage(16776965);
            controller.postArgMessage(16776999);
            controller.requestProperty(55068);
        } else {
            // With no handler the popup closes at once; dismiss() finds formatList still null, so
            // nothing is applied.
            dismiss();
        }
        tvVideoResTextValue.setOnSelectListener(resolutionSelectListener);
        tvVideoFrameTextValue.setOnSelectListener(frameRateSelectListener);
    }

    public final RollSelectListener resolutionSelectListener = new RollSelectListener() {
        @Override
        public void onSelected(RollSelectView view, int position, String text) {
            // Turns the picked label back into its width prefix, e.g. "1080" gives "1920", and the
            // first entry starting with 1920 supplies currentResolution. An empty or unknown label
            // leaves resolutionStr null, so currentResolution stays as it was.
            String resolutionStr = null;
            if (!TextUtils.isEmpty(text)) {
                if (text.equals("4K")) {
                    resolutionStr = String.valueOf(3840);
                } else if (text.equals("2.7K")) {
                    resolutionStr = String.valueOf(2704);
                } else if (text.equals("1080")) {
                    resolutionStr = String.valueOf(1920);
                } else if (text.equals("720")) {
                    resolutionStr = String.valueOf(1280);
                }
            }
            for (String item : formatList) {
                if (resolutionStr != null && item.startsWith(resolutionStr)) {
                    String[] str = item.split(" ");
                    currentResolution = str[0];
                    break;
                }
            }
            // The frame-rate list depends on the resolution, so it is rebuilt, and the current
            // rate is kept only if the new resolution offers it.
            refreshFrameRates(currentResolution);
        }
    };

    public final RollSelectListener frameRateSelectListener = new RollSelectListener() {
        @Override
        public void onSelected(RollSelectView view, int position, String text) {
            // Only the working value changes here; nothing is sent to the camera until dismiss().
            currentFrameRate = text;
        }
    };


    /**
     * 根据格式字符串开头的宽度取得对应的宽度值
     *
     * @return 宽度，不匹配时为 0
     */
    public static int widthForResolution(VideoResRatioPopView2 vr, String resolution) {
        // Checks the four width prefixes in a fixed order and returns the first match, or 0 when
        // none matches; the vr argument is not read.
        int result = 0;
        if (resolution.startsWith(String.valueOf(3840))) {
            result = 3840;
        } else if (resolution.startsWith(String.valueOf(2704))) {
            result = 2704;
        } else if (resolution.startsWith(String.valueOf(1920))) {
            result = 1920;
        } else if (resolution.startsWith(String.valueOf(1280))) {
            result = 1280;
        }
        return result;
    }

    @Override
    public void dismiss() {
        // The listener receives the current time; the argument passed here is not forwarded.
        onDismiss(0);
        // Removing the observer first stops later events from changing the fields that are
        // compared below.
        CameraSessionManager.getInstance().removeObserver(hashCode());
        boolean hasChange = false;
        String format = "";

        // A change is detected only when the format list and both reported values are known, so a
        // popup closed before the events arrived applies nothing.
        if (formatList != null && !TextUtils.isEmpty(resolution) && !TextUtils.isEmpty(frameRate)) {
            if (!resolution.equals(currentResolution) || !frameRate.equals(currentFrameRate)) {
                hasChange = true;
            }
        }

        // 分辨率或帧率有变化时应用对应的格式
        if (hasChange) {
            for (String item : formatList) {
                // Picks the first format whose leading part is the chosen resolution and whose
                // tail is the chosen rate; if none matches, format stays empty and nothing is
                // applied.
                if (item.startsWith(String.valueOf(currentResolution)) && item.endsWith(String.valueOf(currentFrameRate))) {
                    format = item;
                    break;
                }
            }
            if (!TextUtils.isEmpty(format)) {
                if (callback != null) {
                    // This cast assumes callback is always an ActionListener.
                    ActionListener handler = (ActionListener) callback;
                    PreviewPresenter presenter = handler.owner;
                    if (presenter.cameraDevice != null) {
                        // The view is prepared before the settings change. Preview is then resumed
                        // by ResumeCallback once the preview host has stopped it.
                        presenter.view.disableControlsTemporarily();
                        // The chosen format string is stored and state 102 is set before the stop
                        // request, so ResumeCallback finds them in place when it runs.
                        handler.owner.cameraStatus.setSsid(format);
                        handler.owner.cameraStatus.setState(102);
                        PreviewHost previewHost = handler.owner.previewHost;
                        ResumeCallback task = new ResumeCallback(handler);
                        ((PreviewController) previewHost).requestStop(task);
                    }
                }
            }
        }
        // The base dismiss runs last, after the settings have been handed off, on every path
        // through this method.
        super.dismiss();
    }

    @OnClick({R.id.tv_video_quality_text_title, R.id.tv_video_quality_text_value, R.id.cl_video_res_root})
    public void onViewClicked(View v) {
        // Tapping the root layout closes the popup and applies any change; tapping the quality
        // title or value asks for the other mode.
        switch (v.getId()) {
            case R.id.cl_video_res_root:
                dismiss();
                break;
            case R.id.tv_video_quality_text_title:
            case R.id.tv_video_quality_text_value:
                // The label is not updated here; it changes only when the camera answers through
                // onEvent55068. Quality values other than 0 or 1 send nothing.
                if (qualityMode == 0) {
                    if (controller != null) {
                        controller.setProperty(55068, 1);
                    }
                } else if (qualityMode == 1) {
                    if (controller != null) {
                        controller.setProperty(55068, 0);
                    }
                }
                break;
        }
    }

    @Override
    public void onEvent55068(int property, int value) {
        // Only property 1005 is accepted; other property ids on this event are ignored.
        if (property == 1005) {
            qualityMode = value;
            showQuality(value);
        }
    }

    /**
     * @param formats 支持的格式，每项以分辨率开头、以帧率结尾，空格分隔
     */
    @Override
    public void onEvent16776965(List<String> formats) {
        // This list must arrive before onEvent16776999, or the resolution picker stays unfilled.
        formatList = formats;
    }

    /**
     * @param videoResolution 当前的分辨率和帧率，以空格分隔
     */
    @Override
    public void onEvent16776999(@Nullable String videoResolution) {
        // The value must split into exactly two space-separated tokens, or no state changes. For
        // example, "3840x2160 30" gives resolution "3840x2160" and frameRate "30".
        if (!TextUtils.isEmpty(videoResolution)) {
            String[] videoResolutionSplit = videoResolution.split(" ");
            if (videoResolutionSplit.length == 2) {
                resolution = videoResolutionSplit[0];
                frameRate = videoResolutionSplit[1];
                currentResolution = resolution;
                currentFrameRate = frameRate;
                String[] value;
                if (formatList != null) {
                    // 每个分辨率只保留一项，并排除720
                    List<String> reducedPlusList = new ArrayList<>(4);
                    // An item is skipped when an entry already kept has a first token that is a
                    // prefix of it, so the first format seen for each resolution is the one kept.
                    // For example, given "3840x2160 30", "3840x2160 60" and "1920x1080 30", two
                    // entries remain.
                    for (String item : formatList) {
                        boolean itemContains = false;
                        for (String element : reducedPlusList) {
                            String[] s = element.split(" ");
                            String s1 = s[0];
                            if (item.startsWith(s1)) {
                                itemContains = true;
                            }
                        }
                        if (!itemContains) {
                            if (!item.startsWith(String.valueOf(1280))) {
                                reducedPlusList.add(item);
                            }
                        }
                    }

                    // The picker order and the index found below both depend on this sort, so the
                    // index has to be computed after it.
                    Collections.sort(reducedPlusList, new VideoResRatioComparator(this));
                    int tempCurrentItemResolution = 0;
                    value = new String[reducedPlusList.size()];
                    for (int i = 0; i < reducedPlusList.size(); i++) {
                        // The last entry matching the reported resolution wins; if none matches,
                        // the picker selects index 0.
                        if (reducedPlusList.get(i).startsWith(resolution)) {
                            tempCurrentItemResolution = i;
                        }

                        String s = reducedPlusList.get(i);
                        if (s.startsWith(String.valueOf(3840))) {
                            value[i] = "4K";
                        } else if (s.startsWith(String.valueOf(2704))) {
                            value[i] = "2.7K";
                        } else if (s.startsWith(String.valueOf(1920))) {
                            value[i] = "1080";
                        } else if (s.startsWith(String.valueOf(1280))) {
                            value[i] = "720";
                        }
                    }
                    // An empty list leaves the picker's previous items in place, but it is still
                    // refreshed.
                    if (value.length > 0) {
                        tvVideoResTextValue.items = value;
                        tvVideoResTextValue.buildItemInfos();
                        tvVideoResTextValue.selectedIndex = tempCurrentItemResolution;
                    }
                    tvVideoResTextValue.refresh();
                    // Built last so it reads the resolution and frame rate that were just set from
                    // the reported value.
                    refreshFrameRates(currentResolution);
                }
            }
        }
    }

    private void refreshFrameRates(String currentResolution) {
        List<Integer> currentItemFrameRates = new ArrayList<>(10);
        String[] split;
        // Collects the distinct frame rates, parsed as integers from the second token, of formats
        // whose leading part is the given resolution. For example, "1920x1080 60", "1920x1080 30"
        // and "1920x1080 30" give 30 and 60 after sorting.
        for (String item : formatList) {
            if (item.startsWith(currentResolution)) {
                split = item.split(" ");

                boolean itemContains = false;
                for (Integer element : currentItemFrameRates) {
                    if (element.intValue() == Integer.parseInt(split[1])) {
                        itemContains = true;
                    }
                }
                if (!itemContains) {
                    currentItemFrameRates.add(Integer.parseInt(split[1]));
                }
            }

        }

        // Sorts in ascending order; subtraction is enough for frame-rate-sized values.
        Collections.sort(currentItemFrameRates, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Integer int1 = (Integer) o1;
                Integer int2 = (Integer) o2;
                return int1 - int2;
            }
        });

        // Parsed before the size check, so a non-numeric currentFrameRate throws a
        // NumberFormatException even when no rates match.
        int targetFrameRate = Integer.parseInt(currentFrameRate);
        if (currentItemFrameRates.size() > 0) {
            // Index 0, the lowest rate, is the fallback when the current rate is not offered. With
            // rates 30 and 60, "60" selects index 1, while "24" stays at index 0.
            tvVideoFrameTextValue.selectedIndex = 0;
            String[] frameRates = new String[currentItemFrameRates.size()];
            for (int i = 0; i < currentItemFrameRates.size(); i++) {
                if (currentItemFrameRates.get(i).intValue() == targetFrameRate) {
                    tvVideoFrameTextValue.selectedIndex = i;
                }
                frameRates[i] = String.valueOf(currentItemFrameRates.get(i));
            }
            tvVideoFrameTextValue.items = frameRates;
            tvVideoFrameTextValue.buildItemInfos();
        }
        tvVideoFrameTextValue.refresh();
        // Reading the rate back from the picker keeps currentFrameRate consistent with what the
        // picker shows after any fallback.
        currentFrameRate = tvVideoFrameTextValue.getSelectValue();
    }


    @Override
    public void onDismiss(long day) {
        if (listener != null) {
            listener.onDismiss(System.currentTimeMillis());
        }
    }

    @Override
    public void onAction() {
        // Closes only a showing popup, so dismiss() and its settings change do not run twice for
        // an already closed one.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onEvent55068(int quality) {
        // Unlike the two-argument overload, this one takes the value without checking a property
        // id.
        qualityMode = quality;
        showQuality(quality);
    }


    private void showQuality(int quality) {
        // 0 shows the txt_height string and 1 shows the txt_low string; any other value leaves the
        // previous text unchanged.
        switch (quality) {
            case 0:
                tvVideoQualityTextValue.setText(context.getString(R.string.txt_height));
                break;
            case 1:
                tvVideoQualityTextValue.setText(context.getString(R.string.txt_low));
                break;
            default:
                break;
        }
    }
}
