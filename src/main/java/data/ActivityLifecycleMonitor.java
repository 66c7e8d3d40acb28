/*
 * Lifecycle callbacks that ignore every event, with one shared instance and a public application
 * field that this class never assigns.
 */
package data;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The activity lifecycle callbacks of the application the camera SDK was initialized with.
 */
public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    public Application application;

    public static final class Holder {
        /**
         * Created the first time Holder is used, because the JVM runs a class's static initializer
         * once, so every caller gets this same instance.
         */
        public static final ActivityLifecycleMonitor INSTANCE = new ActivityLifecycleMonitor();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
