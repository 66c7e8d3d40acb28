/*
 * Makes the tapped white balance row the only selected entry. Every bean in the list is cleared
 * and the tapped one is marked. Its type is stored as AppConfig.whiteBalanceMode and the adapter
 * is refreshed. No command goes to the camera here.
 */
package app.camera.popup;

import android.view.View;

import app.config.AppConfig;
import app.ui.click.ViewClickListener;
import com.telnevia.feiyucam.model.WhiteBalanceBean;
import com.telnevia.feiyucam.view.cameramodule.dialog.MoreSettingPopView;

public class WhiteBalanceClickListener implements ViewClickListener{
    public final MoreSettingPopView popView;

    public WhiteBalanceClickListener(MoreSettingPopView p) {
        popView = p;
    }

    @Override
    public void onClick(View view) {
        int position = popView.rvShowWhiteBalance.getChildAdapterPosition(view);
        WhiteBalanceBean whiteBalanceBean = popView.whiteBalanceList.get(position);
        MoreSettingPopView pv = popView;
        // Clearing every entry first leaves exactly one row selected, even when the tapped row was
        // already selected.
        for (int i = 0; i < pv.whiteBalanceList.size(); i++) {
            WhiteBalanceBean wbb = pv.whiteBalanceList.get(i);
            wbb.setSelect(false);
        }
        WhiteBalanceBean wbb = whiteBalanceBean;
        wbb.setSelect(true);
        int white_balance = wbb.getType();
        AppConfig.getInstance().whiteBalanceMode = white_balance;

        popView.whiteBalanceAdapter.notifyDataSetChanged();
    }

    /**
     * Long presses on white balance rows do nothing.
     */
    @Override
    public void onLongClick(View v) {

    }
}
