/*
 * Sends the interval value stored at the selected roll position to the presenter's gimbal control,
 * and hands the listener to RollSelectUtil on confirm or cancel.
 */
package app.camera.controller;

import com.telnevia.feiyucam.widgit.select.RollSelectView;

import app.widget.select.RollSelectListener;
import app.widget.select.RollSelectUtil;

public class ItemSelectListener implements RollSelectListener {

    public final PreviewPresenter owner;

    public ItemSelectListener(PreviewPresenter homeAct) {
        this.owner = homeAct;
    }
    @Override
    public void onSelected(RollSelectView select, int position, String value) {
        // The size check stops a position past the end of intervalValues from throwing. A null
        // list, an out-of-range position or a null gimbalControl sends nothing, and the value sent
        // is the list entry, not the label text.
        if (this.owner.intervalValues != null && this.owner.intervalValues.size() > position) {
            int interval = owner.intervalValues.get(position);
            if (this.owner.gimbalControl != null) {
                this.owner.gimbalControl.postIntMessage(16777030, interval);
            }
        }
    }

    @Override
    public void onConfirm() {
        RollSelectUtil.apply(this);
    }

    @Override
    public void onCancel() {
        RollSelectUtil.clear(this);
    }
}
