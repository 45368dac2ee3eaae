package com.bridenor.utils;

import android.content.Context;

import com.bridenor.view.FloatView;
import com.bridenor.view.TopLoadingView;

public class ActivityUtils {

    /**
     * Does nothing until showLoading has created the view.
     */
    public static void showFloat() {
        if (floatView != null) floatView.show();
    }

    private static FloatView floatView;
    private static TopLoadingView loadingView;

    /**
     * Both views are created lazily from the first context passed in and kept statically, so later
     * contexts are ignored. The float is hidden while loading is shown.
     */
    public static void showLoading(final Context context) {
        if (floatView == null) {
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
            loadingView.dismiss();
            loadingView.setUserName();
        }
    }

    public static void hideFloat() {
        if (floatView != null) floatView.hide();
    }

}
