/*
 * Base screen for the SDK's activities: when one is destroyed it removes itself from
 * ActivityCollector, so finishAll no longer reaches it.
 */
package com.belvenor.jqgamesdk.base;

import android.support.v4.app.FragmentActivity;

import com.belvenor.jqgamesdk.utils.ActivityCollector;

/**
 * SDK界面的基类，销毁时从ActivityCollector中移除
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
