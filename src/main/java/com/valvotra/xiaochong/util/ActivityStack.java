/*
 * Keeps a single shared, ordered list of live activities, where push appends, pop removes and the
 * last entry counts as the top; every change logs the current class names.
 */
package com.valvotra.xiaochong.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public enum ActivityStack {
    Instance;


    /**
     * Ordered oldest first, so the last element is the newest pushed activity.
     */
    private List<Activity> activities = new ArrayList<>();

    public void push(Activity activity) {
        activities.add(activity);
        logStack();
    }

    public void pop(Activity activity) {
        activities.remove(activity);
        logStack();
    }

    /**
     * Compares by identity against the last element, so at least one activity must have been
     * pushed beforehand.
     */
    public boolean isTop(Activity activity) {
        return activities.get(activities.size()-1) == activity;
    }

    private void logStack() {
        StringBuilder sb = new StringBuilder();
        for (Activity activity : activities) {
            sb.append(activity.getClass().getName());
            sb.append("\n");
        }
        com.orhanobut.logger.Logger.d("stacks:\n%s", sb.toString());
    }
}
