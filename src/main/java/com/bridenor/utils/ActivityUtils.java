/*
 * Keeps process-wide static UI state: one floating view, one top loading view, and a list of live
 * KLBaseActivity screens. init hooks a lifecycle tracker into the Application, which adds each
 * created KLBaseActivity to the list and removes each destroyed activity; finishAll then finishes
 * whatever is listed. showFloat, hideFloat and updateLoadingUser do nothing until showLoading has
 * created their view, so showLoading must run first.
 */
package com.bridenor.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bridenor.activity.KLBaseActivity;

import com.bridenor.view.FloatView;
import com.bridenor.view.TopLoadingView;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {

    public static void showFloat() {
        if (floatView != null) floatView.show();
    }

    private static FloatView floatView;
    private static TopLoadingView loadingView;

    /**
     * Both views are created lazily and kept statically; the float is made again whenever a
     * different context is passed in. The float is hidden while loading is shown.
     */
    public static void showLoading(final Context context) {
        // The test is by reference, so any other context, such as a newer screen, replaces the
        // float view, while the loading view stays bound to the first context it was built with.
        if (floatView == null || floatView.getContext() != context) {
            floatView = new FloatView(context);
        }
        if (loadingView == null) {
            loadingView = new TopLoadingView(context);
        }
        floatView.hide();
        loadingView.show();
    }

    public static void updateLoadingUser() {
        if (loadingView != null) {
            // The loading view is dismissed before the user name is set on it, and nothing in this
            // class shows it again.
            loadingView.dismiss();
            loadingView.setUserName();
        }
    }

    public static void hideFloat() {
        if (floatView != null) floatView.hide();
    }

    /**
     * Holds strong references from creation until the tracker sees the activity destroyed; only
     * the tracker adds or removes entries.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Tracks the platform's own screens (KLBaseActivity) so finishAll can close them; registering
     * again is a no-op.
     */
    public static void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        // Removing the same callback object before adding it means repeated init calls leave
        // exactly one registration, so no activity is added twice.
        application.unregisterActivityLifecycleCallbacks(tracker);
        application.registerActivityLifecycleCallbacks(tracker);
    }

    public static void finishAll() {
        // Loops over a copy so that removals made by the tracker cannot disturb the iteration over
        // the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    private static final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Non-KLBaseActivity screens are never added; remove on destroy still runs for them
            // and finds nothing.
            if (activity instanceof KLBaseActivity) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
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
    };

}
