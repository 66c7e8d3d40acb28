/*
 * Applies the shooting mode picked in a roll selector, first to the presenter's view and then to
 * the presenter itself. It also sets the presenter's rollActive flag on selection and cancel, and
 * clears it on confirm.
 */
package app.camera.controller;

import com.telnevia.feiyucam.widgit.select.RollSelectView;

import app.util.AppUtils;

import app.config.AppConfig;
import app.widget.select.RollSelectListener;

public class ModeSelectListener implements RollSelectListener {

    public final PreviewPresenter owner;

    public ModeSelectListener(PreviewPresenter homeAct) {
        this.owner = homeAct;
    }

    @Override
    public void onSelected(RollSelectView select, int position, String value) {
        // Positions 0 to 4 map to the same mode number; any other position, including a negative
        // one, maps to 5.
        int mode;
        switch(position) {
            case 0:
                mode = 0;
                break;
            case 1:
                mode = 1;
                break;
            case 2:
                mode = 2;
                break;
            case 3:
                mode = 3;
                break;
            case 4:
                mode = 4;
                break;
            default:
                mode = 5;
        }
        // While gimbalControl is null, a selection changes nothing, not even the view.
        if (this.owner.gimbalControl != null) {
            this.owner.view.setMode(mode);
            // Modes 1, 2, 3 and 5 show the presenter's durationMs formatted by
            // AppUtils.formatDuration; modes 0 and 4 show shutterValue as plain text.
            this.owner.view.setValueText(mode == 1 || mode == 2 || mode == 3 || mode == 5 ? AppUtils.formatDuration(owner.durationMs) : String.valueOf(owner.shutterValue));
            this.owner.rollActive = true;
            this.owner.view.setCaptureEnabled(true);
            int originMode = AppConfig.getInstance().mode;
            if (mode == 0 || mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 5) {
                this.owner.applyMode(mode);
            }
        }
    }

    @Override
    public void onConfirm() {
        // Only confirm clears rollActive; cancel leaves it set, as the selection did.
        this.owner.rollActive = false;
    }

    @Override
    public void onCancel() {
        this.owner.rollActive = true;
    }
}
