/*
 * A PopupWindow that calls onDismiss on its DelayVideoSizePopview with a zero delay each time it
 * is dismissed, before the window itself closes.
 */
package app.camera.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.telnevia.feiyucam.view.cameramodule.dialog.DelayVideoSizePopview;

public class DelayVideoSizePopupWindow extends PopupWindow{
    public final DelayVideoSizePopview popview;

    public DelayVideoSizePopupWindow(DelayVideoSizePopview pv, View cv, int w,int h,boolean fv) {
        super(cv,w,h,fv);
        popview = pv;
    }

    @Override
    public void dismiss() {
        popview.onDismiss(0L);
        super.dismiss();
    }
}
