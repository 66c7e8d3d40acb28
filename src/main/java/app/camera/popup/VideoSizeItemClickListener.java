/*
 * Handles a tap in the delay video size list. It first dismisses the popview's popup window. It
 * then passes the adapter, view and position, with the popview's type as the extra parameter, to
 * the item action listener.
 */
package app.camera.popup;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnevia.feiyucam.view.cameramodule.dialog.DelayVideoSizePopview;

public class VideoSizeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final DelayVideoSizePopview popview;
    public final ItemActionListener listener;

    public VideoSizeItemClickListener(DelayVideoSizePopview pv, ItemActionListener l) {
        popview = pv;
        listener = l;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        popview.popupWindow.dismiss();
        listener.onItemAction(adapter, view, position, popview.type);
    }
}
