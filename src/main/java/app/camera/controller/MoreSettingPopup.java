/*
 * Settings popup whose dismiss first calls resetSetting(0) on the owning presenter's view and only
 * then closes the base popup.
 */
package app.camera.controller;

import android.content.Context;

import com.telnevia.feiyucam.view.cameramodule.dialog.MoreSettingPopView;

/**
 * 更多配置
 */
public class MoreSettingPopup extends MoreSettingPopView {

    public final PreviewPresenter owner;

    public MoreSettingPopup(PreviewPresenter homeAct, Context context, int mode) {
        super(context, mode);
        this.owner = homeAct;
    }

    @Override
    public void dismiss() {
        this.owner.view.resetSetting(0);
        super.dismiss();
    }
}
