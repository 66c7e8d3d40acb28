/*
 * Handles a tap on a row of the more-settings list. It maps the tapped view to a position in the
 * visible setting list, skips rows flagged by isEnClick, and branches on the row's type. Many
 * branches work out the next value of an option from the current selection and send it to the
 * camera through the popup's commander, often copying it into AppConfig. Other branches flip the
 * row, store a preference, switch panels, or stop the preview through the preview presenter. Every
 * valid, clickable tap ends by refreshing the adapter.
 */
package app.camera.popup;

import android.text.TextUtils;
import android.view.View;

import app.camera.controller.DeviceReadyCallbackA;
import camera.state.PreviewController;
import app.camera.controller.DeviceReadyCallbackB;
import app.camera.controller.PreviewPresenter;
import app.camera.controller.ViewStateListener;
import app.config.AppConfig;
import app.ui.click.ViewClickListener;
import app.util2.AppUtils;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.MoreSettingBean;
import com.telnevia.feiyucam.view.cameramodule.dialog.MoreSettingPopView;
import com.telnevia.feiyucam.widgit.grid.GridLineView;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class MoreSettingItemListener implements ViewClickListener {
    public final MoreSettingPopView popView;

    public MoreSettingItemListener(MoreSettingPopView p) {
        popView = p;
    }
    @Override
    public void onClick(View view) {
        // RecyclerView returns NO_POSITION (-1) for a view that has no adapter position. The range
        // check drops that value and any stale index.
        int position = popView.rvShowMoreSetting.getChildAdapterPosition(view);
        if(position >= 0 && position < popView.visibleSettingList.size()) {
            MoreSettingBean moreSettingBean = popView.visibleSettingList.get(position);
            // A row whose isEnClick is true is skipped entirely: no command is sent and no refresh
            // happens.
            if (moreSettingBean.isEnClick()) {
                return;
            }
            MoreSettingBean moreSetting = popView.visibleSettingList.get(position);
            if (popView == null) throw null;
            // An unknown type falls to default, so only the adapter refresh runs.
            switch (moreSetting.getType()) {
                case 1:
                {
                    // Swaps selections 1 and 2 and passes any other value through unchanged. For
                    // example, 1 sends 2 and 0 resends 0.
                    int b = moreSetting.getValueSelect();
                    int i;
                    if (b == 1) {
                        i = 2;
                    } else if (b == 2) {
                        i = 1;
                    } else {
                        i = b;
                    }
                    popView.commander.setProperty(0xd70e, i);
                    AppConfig.getInstance().videoFormat = i;
                }
                break;
                case 2:
                {
                    // Cycles 0 to 1, 1 to 2 and 2 to 0; any other selection restarts at 1. The
                    // value goes out as an int message rather than a property and is not copied
                    // into AppConfig.
                    int b = moreSetting.getValueSelect();
                    int i;
                    if (b == 0) {
                        i = 1;
                    } else if (b == 1) {
                        i = 2;
                    } else if (b == 2) {
                        i = 0;
                    } else {
                        i = 1;
                    }
                    popView.commander.sendIntMessage(16776995, i);
                }
                break;
                case 3:
                {
                    // Only flips the row's selection through toggleSetting; no command is sent.
                    AppConfig config = AppConfig.getInstance();
                    moreSetting.isSelect();
                    if (config == null) throw null;
                    popView.toggleSetting(moreSetting);
                }
                break;
                case 4:///网格线
                {
                    // AppConfig first gets the inverse of the state before the toggle, so it is
                    // right even when no modeListener is set.
                    AppConfig.getInstance().gridLineEnabled = !moreSetting.isSelect();
                    popView.toggleSetting(moreSetting);
                    boolean isopen = moreSetting.isSelect();
                    ViewCallback cb = popView.modeListener;
                    if (cb != null) {
                        // The cast assumes modeListener is a ViewStateListener. The grid overlay's
                        // showGrid takes the new state, and invalidate redraws it.
                        ViewStateListener vsl = (ViewStateListener) cb;
                        AppConfig.getInstance().gridLineEnabled = isopen;
                        ((GridLineView) vsl.owner.gridLineView).showGrid = isopen;
                        ((GridLineView) vsl.owner.gridLineView).invalidate();
                    }
                }
                break;
                case 5:
                {
                    AppConfig config = AppConfig.getInstance();
                    moreSetting.isSelect();
                    if (config == null) throw null;
                    // Sends 1 when the row is selected and 0 otherwise. The row itself is not
                    // flipped here.
                    boolean curValue = moreSetting.isSelect();
                    if (!curValue) {
                        popView.commander.setProperty(0xd70f, 0);
                    } else {
                        popView.commander.setProperty(0xd70f, 1);
                    }
                }
                break;
                case 6:
                {
                    // Same as type 3: only the row's selection flips.
                    AppConfig config = AppConfig.getInstance();
                    moreSetting.isSelect();
                    if (config == null) throw null;
                    popView.toggleSetting(moreSetting);
                }
                break;
                case 7:
                {
                    // Selection 0 sends 1 and any other selection sends 0, so the option flips
                    // between two states. The value is also kept as AppConfig.colorMode.
                    int option = 0;
                    if (moreSetting.getValueSelect() == 0) {
                        option = 1;
                    }
                    popView.commander.setProperty(0xd710, option);
                    AppConfig.getInstance().colorMode = option;
                }
                break;
                case 8:
                {
                    // Cycles 0, 1, 2, 3 and back to 0; for example, 3 sends 0. Values outside 0..3
                    // are resent unchanged, and the result is kept in AppConfig.currentVolume.
                    int curValue = moreSetting.getValueSelect();
                    int option;
                    if (curValue == 0) {
                        option = 1;
                    } else if (curValue == 1) {
                        option = 2;
                    } else if (curValue == 2) {
                        option = 3;
                    } else if (curValue == 3) {
                        option = 0;
                    } else {
                        option = curValue;
                    }
                    popView.commander.setProperty(0xd711, option);
                    AppConfig.getInstance().currentVolume = option;
                }
                break;
                case 9:
                {
                    // cycles through 0..4
                    if (++popView.whiteBalanceIndex >= 5) {
                        // The index is stored on the popup, not in the bean, so each tap steps on
                        // from the last one. For example, 4 wraps to 0.
                        popView.whiteBalanceIndex = 0;
                    }
                    popView.commander.setProperty(0xd732, popView.whiteBalanceIndex);
                }
                break;
                case 10:
                {
                    // Hides the advanced-mode panel and shows the settings root; nothing is sent
                    // to the camera.
                    popView.viewAdvancedModelRoot.setVisibility(View.GONE);
                    popView.llViewSettingRoot.setVisibility(View.VISIBLE);
                }
                break;
                case 11:
                {
                    // Swaps 0 and 1, and shares AppConfig.videoFormat with type 1.
                    int curValue = moreSetting.getValueSelect();
                    int mode;
                    if (curValue == 0) {
                        mode = 1;
                    } else if (curValue == 1) {
                        mode = 0;
                    } else {
                        // Selections other than 0 and 1 are resent unchanged.
                        mode = curValue;
                    }
                    popView.commander.setProperty(0xd70d, mode);
                    AppConfig.getInstance().videoFormat = mode;
                }
                break;
                case 12:
                {
                    // Needs both the option list and the current photoSize. If either is missing,
                    // nothing happens and the popup stays open.
                    if (popView.filePaths != null && !TextUtils.isEmpty(popView.photoSize)) {
                        int index = 0;
                        // If photoSize is not in the list, index stays 0 and the second option is
                        // chosen. With a single option, the modulo picks that same option again.
                        for (int i = 0; i < popView.filePaths.size(); i++) {
                            if (popView.filePaths.get(i).equals(popView.photoSize)) {
                                index = i;
                                break;
                            }
                        }
                        // switch to the option after the current one
                        List<String> options = popView.filePaths;
                        // For example, with three options and the current one at index 2, this
                        // wraps to index 0.
                        String nextOption = options.get((index + 1) % options.size());
                        if (!TextUtils.isEmpty(nextOption)) {
                            ViewCallback cb = popView.modeListener;
                            if (cb != null) {
                                ViewStateListener vsl = (ViewStateListener) cb;
                                PreviewPresenter owner = vsl.owner;
                                // The value and command code 108 are stored and the preview
                                // stopped with DeviceReadyCallbackA. Without an active
                                // camera nothing is queued, but the popup still closes.
                                if (owner.cameraDevice != null) {
                                    owner.cameraStatus.setSsid(nextOption);
                                    vsl.owner.cameraStatus.setState(108);
                                    ((PreviewController) vsl.owner.previewHost).requestStop(new DeviceReadyCallbackA(vsl));
                                }
                            }
                            popView.dismiss();
                        }
                    }
                }
                break;
                case 13:
                {
                    // Cycles 0 to 1 and 1 to 2; any other value, including 2, goes to 0.
                    int multiple = moreSetting.getValueSelect();
                    int multiplev;
                    if (multiple == 0) {
                        multiplev = 1;
                    } else if (multiple == 1) {
                        multiplev = 2;
                    } else {
                        multiplev = 0;
                    }
                    popView.commander.setProperty(0xd71b, multiplev);
                }
                break;
                case 14: {
                    // Stores the inverse of the current selection before toggleSetting flips the
                    // row, so the stored flag matches the row's new state.
                    MMKV.defaultMMKV().encode("pano_splicing_after_capture",! moreSetting.isSelect());
                    popView.toggleSetting(moreSetting);
                }
                break;
                case 15:
                {
                    int curMode = 0;
                    // The item's value and label flip between 0 and 1 even when no camera is
                    // active. Only an active camera gets command code 104 and a stop with DeviceReadyCallbackB.
                    // The popup closes in both cases.
                    if (moreSetting.getValueSelect() == 1) {
                        moreSetting.setValueSelect(0);
                        moreSetting.setValue(popView.context.getString(R.string.image_first));
                    } else {
                        moreSetting.setValueSelect(1);
                        moreSetting.setValue(popView.context.getString(R.string.anti_shake_first));
                    }
                    // The value sent as the count is the new selection, read after the flip.
                    curMode = moreSetting.getValueSelect();
                    ViewCallback cb = popView.modeListener;
                    if (cb != null) {
                        ViewStateListener vsl = (ViewStateListener) cb;
                        PreviewPresenter owner = vsl.owner;
                        if (owner.cameraDevice != null) {
                            owner.cameraStatus.setCount(curMode);
                            vsl.owner.cameraStatus.setState(104);
                            ((PreviewController) vsl.owner.previewHost).requestStop(new DeviceReadyCallbackB(vsl));
                        }
                    }
                    popView.dismiss();
                }
                break;
                default:
                    break;
            }
            String className = popView.className;
            StringBuilder sbuilder = AppUtils.startBuilder("onItemClick: ");
            sbuilder.append(popView.visibleSettingList.get(position)).toString();

            // Refreshes after the switch so rows redraw from the changed beans. This also runs
            // after types 12 and 15 have dismissed the popup.
            popView.settingAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Long presses on setting rows do nothing.
     */
    @Override
    public void onLongClick(View view) {
    }
}
