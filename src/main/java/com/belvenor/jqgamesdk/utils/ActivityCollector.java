/*
 * Static list of open SDK activities that finishAll can close all at once.
 */
package com.belvenor.jqgamesdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录SDK打开的界面，释放SDK时一并关闭
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy, so a removeActivity reached through finish cannot change the list
        // while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is cleared here because each onDestroy runs later and would otherwise leave
        // entries behind.
        activities.clear();
    }
}
