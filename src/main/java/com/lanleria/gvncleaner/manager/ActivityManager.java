package com.lanleria.gvncleaner.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every screen BaseActivity starts, so finishAllActivity can close them all. Screens never
 * remove themselves, so they are held weakly and finished ones are skipped.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public void finishAll() {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
