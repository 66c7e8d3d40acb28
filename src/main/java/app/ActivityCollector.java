package app;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The open screens, keyed by their hash code: each base activity adds itself when created and
 * removes itself when destroyed, and logout finishes them all.
 */
public class ActivityCollector {

    private static final ActivityCollector instance = new ActivityCollector();

    public static Map<Object, Activity> activities = new LinkedHashMap<>();

    public static ActivityCollector getInstance() {
        return instance;
    }

    public void add(int key, Activity activity) {
        activities.put(key, activity);
    }

    public void remove(int key) {
        activities.remove(key);
    }
}
