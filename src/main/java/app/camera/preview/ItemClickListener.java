/*
 * Turns an item press into message 1201, which carries the item's adapter position and is sent to
 * the activity's messageHandler after 300 ms. ItemClickForwarder routes plain clicks here.
 */
package app.camera.preview;

import android.os.Message;
import android.view.View;

import com.telnevia.feiyucam.view.playimagemodule.ImagePlayActivity2;

import app.ui.click.ViewClickListener;

/**
 * 点击事件，导向不同的对象
 */
public class ItemClickListener implements ViewClickListener {

    public final ImagePlayActivity2 activity;

    public ItemClickListener(ImagePlayActivity2 activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
    }

    @Override public void onLongClick(View view) {
        int itemPosition = activity.rvShowImage.getChildAdapterPosition(view);
        //如果没有滑动的延迟消息,则发送当前的点击事件
        if (!activity.messageHandler.hasMessages(1202)) {
            Message message = activity.messageHandler.obtainMessage(1201, itemPosition, 0);
            //发送延迟消息
            activity.messageHandler.sendMessageDelayed(message, 300);
        }
    }
}
