package app.preview.callback;

import android.os.Handler;
import android.os.Message;

import com.telnevia.lib.vcam.callback.SimpleOperateCallback;

public final class PreviewResultCallback implements SimpleOperateCallback {

    public final OnlinePlayer owner;

    public PreviewResultCallback(OnlinePlayer owner) {
        this.owner = owner;
    }

    /**
     * Called once the operation has been executed: cancels the pending timeout
     * and posts the result code to the main handler.
     *
     * @param resultCode result code of the operation.
     */
    @Override
    public final void onResult(int resultCode) {
        if (owner.mainHandler.hasMessages(owner.timeoutMsg)) {
            owner.mainHandler.removeMessages(owner.timeoutMsg);
        }
        Handler handler = owner.mainHandler;
        Message msg = handler.obtainMessage(owner.playMsg, resultCode, 0);
        handler.sendMessage(msg);
    }

}
