/*
 * Supplies empty static bodies for Updater.Callback's connection-state and log callbacks, each
 * taking the callback instance as its first argument.
 */
package app.gimbal.ota.defaults;

import com.telnevia.lib.gimbal.ota.Updater;

/**
 * Default method implementations for {@link Updater.Callback}.
 */
public final class UpdaterCallbackDefaults {
    public static void $default$onConnectionStateChange(Updater.Callback _this, int cs) {}

    public static void $default$onLog(Updater.Callback _this, int level, String log) {}

}
