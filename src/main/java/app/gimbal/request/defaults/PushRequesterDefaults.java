/*
 * Supplies empty static bodies for PushRequester's app-status push and its pitch, roll and yaw
 * motion control, so calls through here do nothing.
 */
package app.gimbal.request.defaults;

import com.telnevia.lib.gimbal.data.AppStatus;
import com.telnevia.lib.gimbal.request.PushRequester;

/**
 * Default method implementations for {@link PushRequester}.
 */
public final class PushRequesterDefaults {
    public static void $default$pushAppStatus(PushRequester _this, AppStatus status) {}

    public static void $default$motionControl(PushRequester _this, int pitch, int roll, int yaw) {}

}
