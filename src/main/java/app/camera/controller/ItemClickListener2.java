/*
 * Maps a list-item action to a command number, chosen from the global AppConfig mode and the
 * presenter's captureMode, then passes it with the item position to
 * PreviewPresenter.dispatchCommand.
 */
package app.camera.controller;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.camera.popup.ItemActionListener;

import app.config.AppConfig;

public class ItemClickListener2 implements ItemActionListener {

    public final PreviewPresenter controller;

    public ItemClickListener2(PreviewPresenter homeAct) {
        this.controller = homeAct;
    }

    @Override
    public void onItemAction(BaseQuickAdapter adapter, View view, int position, int type) {
        PreviewPresenter owner = this.controller;

        int mode = AppConfig.getInstance().mode;
        // Mode 5 gives 55100; mode 3 gives 55099 when captureMode is 1 and 55098 otherwise; any
        // other mode returns without dispatching.
        int command;
        if (mode != 3) {

            if (mode != 5) return;

            command = 55100;
        } else {
            if (owner.captureMode == 1) {
                command = 55099;
            } else {
                command = 55098;
            }
        }

        owner.dispatchCommand(command, position);
    }
}
