/*
 * Shows a popup of camera settings for the first connected camera and keeps its items in step with
 * the values the device reports back. The constructor sizes the window, builds a six-entry white
 * balance list, picks a set of MoreSettingBean items by the current AppConfig mode, registers
 * itself with CameraSessionManager under its hashCode, and sends a batch of property requests and
 * messages through the shared property handler. The CameraControl callbacks route each reported
 * value to a setter. The setter finds its item by display text in settingList, rewrites the label
 * and refreshes the grid adapter. visibleSettingList is the subset the grid shows, and it is
 * rebuilt from settingList on each simple/advanced switch. dismiss unregisters the observer and
 * notifies heartbeatListener, and it is also how the popup closes when no camera, handler or
 * settings are available.
 */
package com.telnevia.feiyucam.view.cameramodule.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.adapter.WhiteBalanceAdapter;
import com.telnevia.feiyucam.model.MoreSettingBean;
import com.telnevia.feiyucam.model.WhiteBalanceBean;
import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.feiyucam.widgit.MarginDecoration;
import com.telnevia.feiyucam.widgit.recycle.MyGridLayoutManager;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.control.CameraController;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mmkv.MMKV;

import app.util.AppUtils;


import app.config.AppConfig;
import app.camera.dispatch.CameraControl;
import app.camera.dispatch.CameraMessageHandler;
import app.camera.dispatch.CameraSessionManager;
import app.camera.popup.DismissCallback;
import app.camera.popup.FormatStorageCallback;
import app.camera.popup.MoreSettingItemListener;
import app.camera.popup.SimpleCallback2;
import app.camera.popup.SwitchDeviceSimpleControlListener;
import app.camera.popup.SwitchVideoCacheListener;
import app.camera.popup.ViewCallback;
import app.camera.popup.WhiteBalanceClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机参数更多设置
 */
public class MoreSettingPopView extends PopupWindow implements SimpleCallback2, CameraControl, DismissCallback {

    /**
     * Callbacks this popup does not display keep CameraControl's empty defaults. The ones it does
     * show update items in settingList, found by their display text.
     */
    public final String className = this.getClass().getName();
    public Context context;
    /**
     * anchorView stays null until showAtLocation runs. The format confirmation opened from the SD
     * card row is shown against it.
     */
    public View contentView, anchorView;
    /**
     * Bound to visibleSettingList and created only when the constructor ends with a non-empty
     * settingList. Every setter below calls notifyDataSetChanged on it after finding its item.
     */
    public MoreSettingAdapter settingAdapter;
    public WhiteBalanceAdapter whiteBalanceAdapter;
    /**
     * Taken from the first connected camera's session. If it is absent, the constructor dismisses
     * before any observer is registered or any request is sent.
     */
    public CameraController cameraController;
    /**
     * The shared property handler from CameraSessionManager. Every request, message and
     * setProperty call goes through it, and the two mode buttons check it for null before sending.
     */
    public CameraMessageHandler commander;
    public ViewCallback modeListener;
    /**
     * May be null. When set, it is told the current time on every dismiss.
     */
    public DismissCallback heartbeatListener;

    /**
     * 简约模式标记
     */
    public boolean simpleMode = false;
    /**
     * 0 widens the window past the screen width and keeps full height. Any other value keeps full
     * width and fixes the height. 1 also removes the root padding and shows the back button.
     */
    public int popType = 1;
    /**
     * 当前选择的模式 (0, "简约模式"), (1, "高级模式")
     */
    public int modelType = 0;
    /**
     * The last resolution string handed to updatePhotoRatio, expected as width x height. It is
     * null until one arrives.
     */
    @Nullable
    public String photoSize;

    /**
     * 所有的参数数据
     */
    public List<MoreSettingBean> settingList;
    /**
     * Holds the same bean objects as settingList, so a setter that edits a bean found in
     * settingList also changes what the grid shows, whether or not the list is filtered.
     */
    public List<MoreSettingBean> visibleSettingList;

    /**
     * 白平衡的数据
     */
    public List<WhiteBalanceBean> whiteBalanceList;
    /**
     * Clamped to 0 by setWhiteBalance whenever the reported value falls outside whiteBalanceList.
     */
    public int whiteBalanceIndex;

    /**
     * Both start at 0 and arrive in separate callbacks, so the memory text is drawn once with one
     * side still 0 until the other value comes in.
     */
    public int freeMemory = 0; //存储卡可用空间
    public int totalMemory = 0;//存储卡总空间
    @Nullable
    public List<String> filePaths;

    @BindView(R.id.view_more_model_root)
    public RelativeLayout viewMoreModelRoot;

    @BindView(R.id.rv_show_white_balance)
    public RecyclerView rvShowWhiteBalance;

    @BindView(R.id.tv_model_setting_simple)
    public TextView tvModelSettingSimple;

    @BindView(R.id.tv_model_setting_senior)
    public TextView tvModelSettingSenior;

    @BindView(R.id.ib_setting_more_setting_back)
    public ImageButton ibSettingMoreSettingBack;

    @BindView(R.id.rv_show_more_setting)
    public RecyclerView rvShowMoreSetting;

    @BindView(R.id.switch_video_cache)
    public SwitchButton switchVideoCache;

    @BindView(R.id.switch_device_simple_control)
    public SwitchButton switchDeviceSimpleControl;

    @BindView(R.id.tv_setting_sd_card_memory)
    public TextView tvSettingSdCardMemory;

    /**
     * This root, the setting root, the environment root and the advanced root are panes swapped by
     * visibility in onViewClicked, and each back button reverses one step.
     */
    @BindView(R.id.ll_view_device_info_root)
    public LinearLayout llViewDeviceInfoRoot;

    @BindView(R.id.tv_setting_gimbal_version_info)
    public TextView tvSettingGimbalVersionInfo;

    @BindView(R.id.tv_setting_copyright_version_info)
    public TextView tvSettingCopyrightVersionInfo;

    @BindView(R.id.tv_setting_device_serial_number)
    public TextView tvSettingDeviceSerialNumber;

    @BindView(R.id.tv_setting_device_name)
    public TextView tvSettingDeviceName;

    @BindView(R.id.ll_view_setting_root)
    public LinearLayout llViewSettingRoot;

    @BindView(R.id.view_environment_model_root)
    public LinearLayout viewEnvironmentModelRoot;

    @BindView(R.id.ib_setting_title_back)
    public ImageButton ibSettingTitleBack;

    @BindView(R.id.view_advanced_model_root)
    public LinearLayout viewAdvancedModelRoot;

    /**
     * type is stored in popType first because the window size and the back button both depend on
     * it.
     */
    public MoreSettingPopView(Context mContext, int type) {
        this.popType = type;
        this.context = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_more_setting, null);
        setContentView(contentView);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: popType 0 gives a width of screenWidth plus 50dp and a MATCH_PARENT height.
        // popType 1 gives a MATCH_PARENT width and a height of screenWidth plus 50dp.
        if(popType == 0){
            width = AppUtils.screenWidth + AppUtils.dp2px(context, 50);
        }
        setWidth(width);
        if(popType != 0){
            height = AppUtils.screenWidth + AppUtils.dp2px(context, 50);
        }
        setHeight(height);
        setFocusable(false);
        setOutsideTouchable(true);
        // With clipping disabled, the window can extend past the screen edge, which the widened
        // popType 0 width needs.
        setClippingEnabled(false);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_Dialog);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Binding must happen before any bound view is touched, because the popType 1 padding
        // change and the switch listeners just below use the bound fields.
        ButterKnife.bind(this, contentView);
        if(popType == 1){
            viewMoreModelRoot.setPadding(0, 0, 0, 0);
            ibSettingMoreSettingBack.setVisibility(View.VISIBLE);
        }
        // Builds six entries with types 0 to 5 in order, so each entry's type equals its index,
        // which setWhiteBalance relies on. Each entry also receives the current whiteBalanceMode
        // from AppConfig.
        ArrayList<WhiteBalanceBean> balanceList = new ArrayList<>();
        int currentWhiteBalance = AppConfig.getInstance().whiteBalanceMode;
        balanceList.add(AppUtils.createWhiteBalanceBean(0, currentWhiteBalance, context.getString(R.string.txt_auto)));
        balanceList.add(AppUtils.createWhiteBalanceBean(1, currentWhiteBalance, context.getString(R.string.sunny_day)));
        balanceList.add(AppUtils.createWhiteBalanceBean(2, currentWhiteBalance, context.getString(R.string.overcast)));
        balanceList.add(AppUtils.createWhiteBalanceBean(3, currentWhiteBalance, context.getString(R.string.filament_lamp)));
        balanceList.add(AppUtils.createWhiteBalanceBean(4, currentWhiteBalance, context.getString(R.string.fluorescent_lamp)));
        balanceList.add(AppUtils.createWhiteBalanceBean(5, currentWhiteBalance, context.getString(R.string.custom_mode)));
        whiteBalanceList = balanceList;
        switchVideoCache.setOnCheckedChangeListener(new SwitchVideoCacheListener(this));
        switchDeviceSimpleControl.setOnCheckedChangeListener(new SwitchDeviceSimpleControlListener(this));

        switchVideoCache.setChecked(false);
        switchDeviceSimpleControl.setChecked(false);
        // Only the first connected camera is considered. With none, cameraController stays null,
        // the popup dismisses, and because settingList stays null the later check dismisses again.
        VCamera camera = VCamSDK.getInstance().getCameraManager().getFirstConnectedCamera();
        if(camera != null){
            cameraController = camera.getCameraSession().getCameraController();
        }
        if(cameraController != null){
            commander = CameraSessionManager.getInstance().propertyHandler;
            if(commander != null){
                // Registered under hashCode(), the key dismiss() removes, before the requests go out.
                CameraSessionManager.getInstance().addObserver(hashCode(), this);
                // These requests and the message go out for every mode, before the mode-specific
                // list is built.
                commander.requestProperty(55070);
                commander.requestProperty(55071);
                commander.requestProperty(55315);
                commander.requestProperty(20511);
                commander.requestProperty(55311);
                commander.postArgMessage(16777045);
                // AppConfig.mode chooses the item set. 1 builds a list with video format and
                // volume, 2 and 3 use the shared AppUtils list, 4 adds panorama splicing, 5 is
                // like 1 without volume, and any other value builds a list with photo ratio and
                // picture format.
                int currentCameraMode = AppConfig.getInstance().mode;
                switch (currentCameraMode) {
                    case 1: {
                        List<MoreSettingBean> list = new ArrayList<>();
                        list.add(AppUtils.createVideoFormatSetting(context));
                        list.add(AppUtils.createWhiteBalanceSetting(context));
                        list.add(AppUtils.createFlickerSetting(context));
                        list.add(AppUtils.createColorSetting(context));
                        list.add(AppUtils.createNoiseReductionSetting(context));
                        list.add(AppUtils.createEnhanceSetting(context));
                        // Volume is built inline from AppConfig.currentVolume. 0 to 3 map to the
                        // mute, low, middle and high labels, so 2 shows middle. Any other value
                        // leaves the label unset, while valueSelect still holds the number.
                        MoreSettingBean volumeBean = new MoreSettingBean();
                        int currentVolume = AppConfig.getInstance().currentVolume;
                        volumeBean.setValueSelect(currentVolume);
                        switch (currentVolume) {
                            case 0:
                                volumeBean.setValue(context.getString(R.string.txt_mute));
                                break;
                            case 1:
                                volumeBean.setValue(context.getString(R.string.txt_low));
                                break;
                            case 2:
                                volumeBean.setValue(context.getString(R.string.txt_middle));
                                break;
                            case 3:
                                volumeBean.setValue(context.getString(R.string.txt_height));
                                break;
                        }
                        volumeBean.setSelect(false);
                        volumeBean.setText(context.getString(R.string.volume_adjust));
                        volumeBean.setType(8);
                        list.add(volumeBean);
                        list.add(AppUtils.createFileStampSetting(context));
                        list.add(AppUtils.createMeshLineSetting(context));
                        settingList = list;
                        // Modes 1, 2, 3 and 5 request these four properties. Modes 4 and default
                        // instead request 55053 and post two messages.
                        hideUnsupportedCommands();
                        break;
                    }
                    case 2:
                    case 3:
                        settingList = AppUtils.createSettingList(context);
                        hideUnsupportedCommands();
                        break;
                    case 4: {
                        List<MoreSettingBean> list = new ArrayList<>();
                        list.add(AppUtils.createWhiteBalanceSetting(context));
                        list.add(AppUtils.createFlickerSetting(context));
                        MoreSettingBean panoBean = new MoreSettingBean();
                        // The flag is read from MMKV's default store under this key, defaulting to
                        // false, and drives both the open/close label and the selected state.
                        boolean panoSplicing = MMKV.defaultMMKV().decodeBool("pano_splicing_after_capture", false);
                        panoBean.setValue(context.getString(panoSplicing ? R.string.txt_open : R.string.txt_close));
                        panoBean.setSelect(panoSplicing);
                        panoBean.setText(context.getString(R.string.pano_splicing));
                        panoBean.setType(14);
                        list.add(panoBean);
                        list.add(AppUtils.createFileStampSetting(context));
                        list.add(AppUtils.createMeshLineSetting(context));
                        settingList = list;
                        // commander is known to be non-null here, because the whole switch runs
                        // only inside that check.
                        commander.requestProperty(55053);
                        commander.postArgMessage(16776963);
                        commander.postArgMessage(16776997);
                        break;
                    }
                    case 5: {
                        List<MoreSettingBean> list = new ArrayList<>();
                        list.add(AppUtils.createVideoFormatSetting(context));
                        list.add(AppUtils.createWhiteBalanceSetting(context));
                        list.add(AppUtils.createFlickerSetting(context));
                        list.add(AppUtils.createColorSetting(context));
                        list.add(AppUtils.createNoiseReductionSetting(context));
                        list.add(AppUtils.createEnhanceSetting(context));
                        list.add(AppUtils.createFileStampSetting(context));
                        list.add(AppUtils.createMeshLineSetting(context));
                        settingList = list;
                        hideUnsupportedCommands();
                        // Mode 5 marks image enhance clickable immediately. Other modes do so only
                        // when onEvent16776999 reports a matching value.
                        MoreSettingBean enhanceBean = findSettingByText(context.getString(R.string.image_enhance));
                        if(enhanceBean != null){
                            enhanceBean.setEnClick(true);
                        }
                        break;
                    }
                    default: {
                        List<MoreSettingBean> list = new ArrayList<>();
                        list.add(AppUtils.createWhiteBalanceSetting(context));
                        list.add(AppUtils.createFlickerSetting(context));
                        list.add(AppUtils.createColorSetting(context));
                        // Ratio and format start as 3:2 and JPEG with valueSelect 0.
                        // updatePhotoRatio and setPictureFormat overwrite them when values arrive.
                        MoreSettingBean ratioBean = new MoreSettingBean();
                        ratioBean.setValueSelect(0);
                        ratioBean.setValue("3:2");
                        ratioBean.setSelect(false);
                        ratioBean.setText(context.getString(R.string.photo_ratio));
                        ratioBean.setType(12);
                        list.add(ratioBean);
                        MoreSettingBean formatBean = new MoreSettingBean();
                        formatBean.setValueSelect(0);
                        formatBean.setValue("JPEG");
                        formatBean.setSelect(false);
                        formatBean.setText(context.getString(R.string.picture_format));
                        formatBean.setType(11);
                        list.add(formatBean);
                        list.add(AppUtils.createFileStampSetting(context));
                        list.add(AppUtils.createMeshLineSetting(context));
                        settingList = list;
                        commander.requestProperty(55053);
                        commander.postArgMessage(16776963);
                        commander.postArgMessage(16776997);
                        break;
                    }
                }
                // Runs after every mode branch and re-reads the stored flag, applying it to
                // whichever item carries the splicing label, if there is one. In mode 4 it repeats
                // what the branch already set.
                boolean isOpenPanoSplicing = MMKV.defaultMMKV().decodeBool("pano_splicing_after_capture", false);
                MoreSettingBean splicingDataBean = findSettingByText(context.getString(R.string.pano_splicing));
                if(splicingDataBean != null){
                    splicingDataBean.setSelect(isOpenPanoSplicing);
                }
                commander.postArgMessage(16776994);
                // The grid line item is only ever set to selected here, never cleared, so when the
                // flag is off it keeps whatever state its factory gave it.
                boolean netMeshLine = AppConfig.getInstance().gridLineEnabled;
                if(netMeshLine){
                    MoreSettingBean dataBean = findSettingByText(context.getString(R.string.mesh_line));
                    if(dataBean != null){
                        dataBean.setSelect(true);
                    }
                }
                commander.requestProperty(55055);
                commander.requestProperty(55090);
                commander.requestProperty(55067);
                commander.postArgMessage(16776999);
            } else {
                // No observer was registered on this path, and dismiss still calls removeObserver
                // with this hashCode.
                dismiss();
            }
        } else {
            dismiss();
        }

        // A null or empty list means an earlier branch dismissed or built nothing, so the popup
        // closes instead of binding adapters.
        if (settingList != null && settingList.size() > 0) {
            // The visible list starts as a full copy of settingList, which is the advanced view,
            // until setModelType filters it.
            visibleSettingList = new ArrayList<>();
            visibleSettingList.addAll(settingList);
            settingAdapter = new MoreSettingAdapter(context, visibleSettingList);
            settingAdapter.itemListener = new MoreSettingItemListener(this);
            rvShowMoreSetting.addItemDecoration(new MarginDecoration(context));
            // The settings grid uses three columns. The white balance list below uses one column
            // with zero dividers.
            MyGridLayoutManager layoutManager = new MyGridLayoutManager(context, 3);
            rvShowMoreSetting.setLayoutManager(layoutManager);
            rvShowMoreSetting.setNestedScrollingEnabled(false);
            app.util2.AppUtils.addGridDividers(AppUtils.dp2px(context, 14), AppUtils.dp2px(context, 7), rvShowMoreSetting);
            rvShowMoreSetting.setAdapter(settingAdapter);

            // The white balance adapter is created only inside this branch, so it exists under the
            // same condition as settingAdapter.
            whiteBalanceAdapter = new WhiteBalanceAdapter(context, whiteBalanceList);
            whiteBalanceAdapter.itemListener = new WhiteBalanceClickListener(this);
            rvShowWhiteBalance.addItemDecoration(new MarginDecoration(context));
            MyGridLayoutManager layoutManager0 = new MyGridLayoutManager(context, 1);
            rvShowWhiteBalance.setLayoutManager(layoutManager0);
            rvShowWhiteBalance.setNestedScrollingEnabled(false);
            app.util2.AppUtils.addGridDividers(0, 0, rvShowWhiteBalance);
            rvShowWhiteBalance.setAdapter(whiteBalanceAdapter);
        } else {
            dismiss();
        }
    }

    /**
     * The two mode buttons only send setProperty when the target differs from modelType and a
     * handler exists. The other ids either close the popup or swap panes.
     */
    @OnClick({R.id.tv_model_setting_senior, R.id.tv_model_setting_simple, R.id.ib_setting_more_setting_back,
            R.id.rl_setting_format_sd_card, R.id.rl_setting_device_info, R.id.ib_setting_title_back,R.id. ib_white_balance_back,
            R.id.ib_setting_device_info_back})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_model_setting_simple:
                // 切换简单模式
                if(modelType != 0 && commander != null){
                    commander.setProperty(55065, 0);
                }
                break;
            case R.id.tv_model_setting_senior:
                if(modelType != 1 && commander != null){
                    commander.setProperty(55065, 1);
                }
                break;
            case R.id.ib_setting_more_setting_back:
                dismiss();
                break;
            case R.id.ib_setting_title_back:
                viewAdvancedModelRoot.setVisibility(View.VISIBLE);
                llViewSettingRoot.setVisibility(View.GONE);
                break;
            case R.id.ib_setting_device_info_back:
                llViewSettingRoot.setVisibility(View.VISIBLE);
                llViewDeviceInfoRoot.setVisibility(View.GONE);
                break;
            case R.id.ib_white_balance_back:
                viewAdvancedModelRoot.setVisibility(View.VISIBLE);
                viewEnvironmentModelRoot.setVisibility(View.GONE);
                break;
            // This popup is dismissed first, which unregisters it, and then a DeleteFilePopView is
            // filled with the format texts and given a FormatStorageCallback on this popup. It is
            // shown against anchorView, which is only set if this popup was opened through
            // showAtLocation.
            case R.id.rl_setting_format_sd_card:
                dismiss();
                DeleteFilePopView deleteFilePopView = new DeleteFilePopView(context);
                String title = context.getString(R.string.format_sd_card);
                deleteFilePopView.tvPopShowTitle.setText(title);
                String confirm = context.getString(R.string.confirm);
                deleteFilePopView.butDeleteFileConfirm.setText(confirm);
                String content = context.getString(R.string.format_sd_card_info);
                deleteFilePopView.tvPopShowContent.setText(content);
                deleteFilePopView.listener = new FormatStorageCallback(this);
                deleteFilePopView.showAt(anchorView);
                break;
            case R.id.rl_setting_device_info:
                llViewSettingRoot.setVisibility(View.GONE);
                llViewDeviceInfoRoot.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 按简约/高级模式刷新显示的参数
     */
    public void setModelType(int modelType) {
        // The mode is applied only here. Clicks just send the request, and the view changes when
        // the device confirms through onEvent55065.
        this.modelType = modelType;
        if(this.modelType == 0){
            tvModelSettingSimple.setTextColor(ContextCompat.getColor(context,R.color.colorThemeBlue));
            tvModelSettingSenior.setTextColor(ContextCompat.getColor(context,R.color.colorWhite));
            if (visibleSettingList != null) {
                visibleSettingList.clear();
                // Simple mode keeps only types 2, 3, 4, 10, 13, 14 and 15. The panorama item (type
                // 14) stays, while volume (8), picture format (11) and photo ratio (12) drop out
                // of the grid.
                for (int i = 0; i < settingList.size(); i++) {
                    int settingType = settingList.get(i).getType();
                    if (settingType == 2 || settingType == 3 || settingType == 4 ||
                            settingType == 13 || settingType == 14 || settingType == 15 || settingType == 10) {
                        visibleSettingList.add(settingList.get(i));
                    }
                }
                // visibleSettingList and settingAdapter are created together, so a non-null list
                // means the adapter exists. A null list means setup failed, and the popup closes
                // instead.
                settingAdapter.notifyDataSetChanged();
            } else {
                dismiss();
            }
            // simpleMode mirrors modelType: it is true for 0 and false for any other value.
            simpleMode = true;
        } else {
            simpleMode =false;
            tvModelSettingSimple.setTextColor(ContextCompat.getColor(context,R.color.colorWhite));
            tvModelSettingSenior.setTextColor(ContextCompat.getColor(context,R.color.colorThemeBlue));
            if (visibleSettingList != null) {
                visibleSettingList.clear();
                visibleSettingList.addAll(settingList);
                settingAdapter.notifyDataSetChanged();
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onEvent55070(int totalSD) {
        // Stores the total and redraws the memory text using the last free value, which is 0 if
        // none has arrived yet.
        this.totalMemory = totalSD;
        updateSdCardMemory(freeMemory, totalMemory);
    }

    @Override
    public void onEvent55071(int freeSD) {
        // Stores the free value and redraws the memory text using the last total.
        this.freeMemory = freeSD;
        updateSdCardMemory(freeMemory, totalMemory);
    }

    @Override
    public void onEvent55315(String value) {
        // Empty or null strings are ignored, so the text keeps its previous content. The three
        // handlers that follow apply the same rule to their own fields.
        if(!TextUtils.isEmpty(value)){
            tvSettingGimbalVersionInfo.setText(value);
        }
    }

    @Override
    public void onEvent20511(String value) {
        if(!TextUtils.isEmpty(value)){
            tvSettingCopyrightVersionInfo.setText(value);
        }
    }

    @Override
    public void onEvent55311(String value) {
        if(!TextUtils.isEmpty(value)){
            tvSettingDeviceSerialNumber.setText(value);
        }
    }

    @Override
    public void onEvent16777045(String value) {
        if(!TextUtils.isEmpty(value)){
            tvSettingDeviceName.setText(value);
        }
    }

    @Override
    public void onEvent16776963(List<String> list) {
        // Only stored. The serialised form built on the next line is not kept.
        filePaths = list;
        new Gson().toJson(list);
    }

    @Override
    public void onEvent16776997(String value) {
        // Stored first, so photoSize always holds the latest report, even when parsing it later
        // fails.
        this.photoSize = value;
        updatePhotoRatio(photoSize, false);
    }

    /**
     * 根据拍照分辨率 (宽x高) 更新拍照比例的显示
     */
    public final void updatePhotoRatio(String value, boolean postCommand) {
        // An empty or null value leaves the ratio label untouched.
        if(TextUtils.isEmpty(value)){
            return;
        }
        String ratio = "16:9";
        try {
            // A value without an x separator, or with a non-numeric side, throws, and the catch
            // returns without changing anything.
            int width = Integer.valueOf(value.split("x")[0]);
            int height = Integer.valueOf(value.split("x")[1]);
            int common = 1;
            // Tries every i up to width and keeps the largest one that divides both sides, which
            // is their greatest common divisor. Dividing both sides by it leaves the quotient
            // unchanged, so sum equals width over height.
            for(int i = 1; i <= width; i++){
                if(width % i == 0 && height % i == 0){
                    common = i;
                }
            }
            float sum = (width / (float)common)/ (height / (float)common);
            float sum1 = Math.abs(sum - 3.0f / 2.0f);
            float sum2 = Math.abs(sum - 4.0f / 3.0f);
            float sum3 = Math.abs(sum - 16.0f / 9.0f);
            // The closest of 3:2, 4:3 and 16:9 wins, and ties fall to 16:9. Example: 4000x3000 has
            // a divisor of 1000 and a quotient of 1.333, giving distances 0.167, 0 and 0.444, so
            // the result is 4:3. A height of 0 gives an infinite quotient, so every comparison
            // fails and the result is 16:9.
            if(sum1 < sum2 && sum1 < sum3){
                ratio = "3:2";
            } else if(sum2 < sum1 && sum2 < sum3){
                ratio = "4:3";
            } else {
                ratio = "16:9";
            }
        }catch (Exception e){
            return;
        }
        // Only a list that contains the photo ratio item is updated. The default-mode list builds
        // one, and other lists may not.
        MoreSettingBean dataBean = findSettingByText(context.getString(R.string.photo_ratio));
        if(dataBean == null){
            return;
        }
        dataBean.setValue(ratio);
        settingAdapter.notifyDataSetChanged();
    }


    @Override
    public void onEvent16776999(@Nullable String value) {
        // Null or empty values are ignored.
        if(TextUtils.isEmpty(value)){
            return;
        }
        // A value that begins with 1920 and ends with 120 makes image enhance clickable and forces
        // it back to image-first (0). Any other value changes nothing.
        if(value.startsWith(String.valueOf(1920)) && value.endsWith(String.valueOf(120))){
            MoreSettingBean dataBean = findSettingByText(context.getString(R.string.image_enhance));
            if(dataBean != null){
                dataBean.setEnClick(true);
                setImageEnhance(0);
                settingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onEvent55055(int type, int value) {
        // The two-argument handlers act only when the first argument is 1005. The single-argument
        // handlers further down apply their value unconditionally through the same setters.
        if(type == 1005){
            setNoiseReduction(value);
        }
    }






    @Override
    public void onAction() {
        // Dismisses only while the popup is showing, so a repeated action does nothing.
        if (isShowing()) {
            dismiss();
        }
    }



    @Override
    public void onEvent55065(int type, int event) {
        // Stores the mode before calling setModelType, which stores it again and rebuilds the
        // visible list. This is the point where a mode-button click takes effect.
        if(type == 1005){
            modelType = event;
            setModelType(modelType);
        }
    }

    @Override
    public void onEvent16776996(int type, String value) {
        // Same as onEvent16776997, but gated on type 1005.
        if(type == 1005){
            this.photoSize = value;
            updatePhotoRatio(photoSize, true);
        }
    }




    @Override
    public void onEvent55076(int type, int value) {
        if(type == 1005){
            setImageEnhance(value);
        }
    }








    @Override
    public void onEvent55067(int type, int value) {
        if(type == 1005){
            setFileStamp(value);
        }
    }


















    @Override
    public void onEvent55053(int ty, int event) {
        if (ty == 1005) {
            setPictureFormat(event);
        }
    }







    @Override
    public void getVideoFormat(int event) {
        setVideoFormat(event);
    }












    @Override
    public void onEvent55056(int type, int event) {
        if(type == 1005){
            setColorMode(event);
        }
    }





    @Override
    public void onEvent55090(int event) {
        setWhiteBalance(event);
    }




    @Override
    public void onEvent55055(int event) {
        setNoiseReduction(event);
    }






    @Override
    public void onEvent55056(int event) {
        setColorMode(event);
    }






    @Override
    public void onEvent16776995(int type, int event) {
        if(type == 1005){
            setFlicker(event);
        }
    }





    @Override
    public void onEvent55076(int event) {
        setImageEnhance(event);
    }














    @Override
    public void onEvent55054(int type, int event) {
        if(type == 1005){
            setVideoFormat(event);
        }
    }


    @Override
    public void onEvent16776994(int event) {
        setFlicker(event);
    }

    /**
     * 设置白平衡
     */
    public final void setWhiteBalance(int value) {
        // Example: a reported value of 9 is outside the six entries, so the index becomes 0 and
        // the auto label is shown.
        this.whiteBalanceIndex = value;
        if (whiteBalanceIndex >= whiteBalanceList.size() || whiteBalanceIndex < 0) {
            whiteBalanceIndex = 0;
        }
        MoreSettingBean dataBean = findSettingByText(context.getString(R.string.white_balance));
        if(dataBean == null){
            return;
        }
        WhiteBalanceBean whiteBalanceBean = whiteBalanceList.get(whiteBalanceIndex);
        dataBean.setValue(whiteBalanceBean.getText());
        // Uses the entry's type, which equals its position for the list built in the constructor.
        dataBean.setValueSelect(whiteBalanceBean.getType());
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * 设置当前图像优先 和 防抖优先
     */
    public final void setImageEnhance(int imageEnhance) {
        MoreSettingBean dataBean = findSettingByText(context.getString(R.string.image_enhance));
        if(dataBean == null){
            return;
        }
        // 1 shows the anti-shake-first label, and every other value shows image first. valueSelect
        // keeps the raw number either way.
        dataBean.setValueSelect(imageEnhance);
        String value = imageEnhance == 1 ?
                context.getString(R.string.anti_shake_first) : context.getString(R.string.image_first);
        dataBean.setValue(value);
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * 降噪模式
     */
    public final void setNoiseReduction(int value) {
        MoreSettingBean dataBean = findSettingByText(context.getString(R.string.reduce_noise));
        if(dataBean == null){
            return;
        }
        dataBean.setValueSelect(value);
        boolean isSelect;
        // The mapping is inverted: 0 means open and selected, and any other value means closed and
        // unselected.
        if(value == 0){
            isSelect = true;
            dataBean.setValue(context.getString(R.string.txt_open));
        } else {
            isSelect = false;
            dataBean.setValue(context.getString(R.string.txt_close));
        }
        dataBean.setSelect(isSelect);
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * 设置色彩
     */
    public final void setColorMode(int value) {
        MoreSettingBean dataBean = findSettingByText(context.getString(R.string.txt_color));
        if(dataBean == null){
            return;
        }
        dataBean.setValueSelect(value);
        // 0 shows the normal label, and every other value shows the log colour label, as in
        // AppUtils.createColorSetting.
        String desc = value == 0 ? context.getString(R.string.txt_normal) : "Fy-log";
        dataBean.setValue(desc);
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * 设置水印
     */
    public final void setFileStamp(int value) {
        MoreSettingBean dataBean = findSettingByText(context.getString(R.string.file_stamp));
        if(dataBean == null){
            return;
        }
        dataBean.setValueSelect(value);
        // 0 shows the closed label and 1 and 2 show the two stamp labels. Any other value updates
        // valueSelect but keeps the previous label.
        switch (value){
            case 0:
                dataBean.setValue(context.getString(R.string.txt_close));
                break;
            case 1:
                dataBean.setValue("Data");
                break;
            case 2:
                dataBean.setValue("DataTime");
                break;
        }
        settingAdapter.notifyDataSetChanged();
    }
    /**
     * 设置抗闪烁
     */
    public final void setFlicker(int value) {
        // The config is written before the lookup, so AppConfig holds the value even when no
        // flicker item is present. Out-of-range values keep the old label.
        AppConfig.getInstance().antiFlickerMode = value;
        MoreSettingBean dataBean = findSettingByText(context.getString(R.string.resistance_twinkle));
        if(dataBean == null){
            return;
        }
        dataBean.setValueSelect(value);
        switch (value){
            case 0:
                AppConfig.getInstance().antiFlickerMode = 0;
                dataBean.setValue("50HZ");
                break;
            case 1:
                AppConfig.getInstance().antiFlickerMode = 1;
                dataBean.setValue("60HZ");
                break;
            case 2:
                AppConfig.getInstance().antiFlickerMode = 2;
                dataBean.setValue(context.getString(R.string.txt_close));
                break;
        }
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * 设置音量
     */
    public final void setVolume(int value) {
        MoreSettingBean dataBean = findSettingByText(context.getString(R.string.volume_adjust));
        if(dataBean == null){
            return;
        }
        // Uses the same 0 to 3 label mapping as the volume item built in the constructor. Other
        // values keep the previous label.
        dataBean.setValueSelect(value);
        switch (value){
            case 0:
                dataBean.setValue(context.getString(R.string.txt_mute));
                break;
            case 1:
                dataBean.setValue(context.getString(R.string.txt_low));
                break;
            case 2:
                dataBean.setValue(context.getString(R.string.txt_middle));
                break;
            case 3:
                dataBean.setValue(context.getString(R.string.txt_height));
                break;
        }
        settingAdapter.notifyDataSetChanged();
    }
    /**
     * 显示存储卡容量
     */
    public final void updateSdCardMemory(int free, int total) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Both values are divided by 1024 and shown with two decimals, total first and free
        // second. Example: a total of 30720 and a free value of 15360 give 30.00GB/15.00GB.
        String sdCardMemory = String.format("%sGB/%sGB", df.format(total * 1.0 / 1024), df.format(free * 1.0 / 1024));
        tvSettingSdCardMemory.setText(sdCardMemory);
    }

    /**
     * 根据文字内容找到对应的数据对象
     */
    public final MoreSettingBean findSettingByText(String desc) {
        // A linear search by display text in which the first match wins. It returns null when
        // settingList is null or no label matches, and every setter then returns early, so
        // renaming a string resource silently disconnects its setter.
        if (settingList != null) {
            for (MoreSettingBean bean : settingList) {
                if (bean.getText().equals(desc)) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public void onEvent55090(int type, int event) {
        // Gated on type 1005, unlike the single-argument form above that calls the same setter.
        if(type == 1005){
            setWhiteBalance(event);
        }
    }

    @Override
    public void onEvent55057(int type, int event) {
        if(type == 1005){
            setVolume(event);
        }
    }

    @Override
    public void onEvent55067(int event) {
        setFileStamp(event);
    }

    @Override
    public void onEvent55053(int index) {
        setPictureFormat(index);
    }

    @Override
    public void onEvent55057(int event) {
        setVolume(event);
    }



    /**
     * 设置文件格式
     */
    public final void setVideoFormat(int format) {
        MoreSettingBean dataBean = findSettingByText(context.getString(R.string.video_format));
        if(dataBean == null){
            return;
        }
        dataBean.setValueSelect(format);
        // 1 shows MOV, and any other value shows MP4.
        String value = format == 1 ? "MOV" : "MP4";
        dataBean.setValue(value);
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * 设置照片格式
     */
    public final void setPictureFormat(int format) {
        MoreSettingBean dataBean = findSettingByText(context.getString(R.string.picture_format));
        if(dataBean == null){
            return;
        }
        dataBean.setValueSelect(format);
        // 0 shows JPEG and 1 shows JPEG+RAW. Other values update valueSelect but keep the previous
        // label.
        switch (format){
            case 0:
                dataBean.setValue("JPEG");
                break;
            case 1:
                dataBean.setValue("JPEG+RAW");
                break;
        }
        settingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss(long key) {
        // The key argument is ignored, and the listener always receives the current time instead.
        if(heartbeatListener != null){
            heartbeatListener.onDismiss(System.currentTimeMillis());
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The parent also anchors the format confirmation opened from this popup.
        anchorView = parent;
        // anchorView is set before the window appears, so the format dialog has a parent once the
        // popup is visible.
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // The observer is removed before the window closes, so no further callbacks reach this
        // popup. This runs even if the popup was never registered or shown.
        CameraSessionManager.getInstance().removeObserver(hashCode());
        onDismiss(0);
        super.dismiss();
    }

    /**
     * 请求若干相机属性
     */
    public final void hideUnsupportedCommands() {
        // Only sends four property requests through commander, which must be non-null. The
        // constructor calls it only inside the branch where commander is non-null.
        commander.requestProperty(55054);
        commander.requestProperty(55056);
        commander.requestProperty(55057);
        commander.requestProperty(55076);
    }

    /**
     * 切换某个配置的开关状态并更新UI显示
     *
     * @param dataBean 需要切换的配置项
     */
    public final void toggleSetting(MoreSettingBean dataBean) {
        // Flips the selected state and sets the matching open or close label. It does not call
        // notifyDataSetChanged, so the caller must refresh the adapter for the change to show.
        boolean isSelect = dataBean.isSelect();
        int stringResourceId = isSelect ? R.string.txt_close : R.string.txt_open;
        dataBean.setValue(context.getString(stringResourceId));
        dataBean.setSelect(!isSelect);
    }
}
