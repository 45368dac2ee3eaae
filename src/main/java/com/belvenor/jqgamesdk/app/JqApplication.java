/*
 * Runs KLApplication's startup first, then hands this application to AppUtils.init before any
 * activity is created.
 */
package com.belvenor.jqgamesdk.app;

import com.belvenor.jqgamesdk.utils.AppUtils;
import com.bridenor.common.KLApplication;

public class JqApplication extends KLApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);

    }

}
