/*
 * Base for the platform screens: it posts results from request threads to a screen's Handler and
 * shows short toasts.
 */
package com.bridenor.activity;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

/**
 * 平台界面的基类
 */
public class KLBaseActivity extends Activity {

    /**
     * 把请求线程上的结果交给界面线程的handler
     */
    public void sendData(int what, Object obj, Handler handler) {
        // obtainMessage makes the handler the target, so handleMessage runs on that handler's
        // looper thread.
        handler.obtainMessage(what, obj).sendToTarget();
    }

    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
