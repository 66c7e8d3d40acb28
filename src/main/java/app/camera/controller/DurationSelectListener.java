/*
 * Turns a duration picked in a roll selector into minutes and posts it to the owning presenter's
 * gimbal control; cancel and confirm hand the listener to RollSelectUtil.
 */
package app.camera.controller;

import android.text.TextUtils;

import com.telnevia.feiyucam.widgit.select.RollSelectView;

import app.widget.select.RollSelectListener;
import app.widget.select.RollSelectUtil;

public class DurationSelectListener implements RollSelectListener {

    public final PreviewPresenter owner;

    public DurationSelectListener(PreviewPresenter homeAct) {

        this.owner = homeAct;
    }
    @Override
    public void onSelected(RollSelectView select, int position, String value) {
        // The label suffix decides the value: "15min" gives 15, "2h" gives 2 * 60 = 120, the
        // infinity sign gives 65535, and an empty or other label gives 0. A min or h label whose
        // prefix is not a number makes Integer.parseInt throw NumberFormatException.
        int duration;
        if (!TextUtils.isEmpty(value)) {
            if (value.endsWith("min")) {
                duration = Integer.parseInt(value.replace("min", ""));
            } else if (value.endsWith("h")) {
                duration = Integer.parseInt(value.replace("h", "")) * 60;
            } else if (value.endsWith("\u221e")) {
                duration = 65535;
            } else {
                duration = 0;
            }
        } else {
            duration = 0;
        }
        // Posts only when position indexes into trackDelays and gimbalControl is set; the value
        // sent comes from the parsed label, not from trackDelays.
        if (this.owner.trackDelays != null && this.owner.trackDelays.size() > position && this.owner.gimbalControl != null) {
            this.owner.gimbalControl.postIntMessage(16777027, duration);
        }
    }

    @Override
    public void onCancel() {
        RollSelectUtil.clear(this);
    }

    @Override
    public void onConfirm() {
        RollSelectUtil.apply(this);
    }
}
