/*
 * Supplies a no-op static body for the GimbalEventObserver response callback, with the observer
 * passed in as an explicit first argument.
 */
package app.gimbal.event.defaults;

import com.telnevia.lib.gimbal.event.GimbalEventObserver;
import com.telnevia.lib.gimbal.event.ResponseEvent;

/**
 * Default method implementations for {@link GimbalEventObserver}.
 */
public final class GimbalEventObserverDefaults {
    public static void $default$onResponse(GimbalEventObserver _this, ResponseEvent event) {}

}
