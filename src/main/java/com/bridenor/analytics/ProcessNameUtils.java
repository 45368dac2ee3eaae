/*
 * Finds the current process's name by comparing Process.myPid() with each entry from
 * ActivityManager.getRunningAppProcesses(). Returns null if nothing matches or if any exception is
 * thrown, such as from a null process list; the exception is printed and not rethrown.
 */
package com.bridenor.analytics;

import android.app.ActivityManager;
import android.content.Context;

import com.bytedance.common.utility.a_2;

import java.util.Iterator;

public class ProcessNameUtils {

    public static String getProcessName(Context context) {
        String processName = null;

        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();

            while(iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if(info.pid == pid) {
                    if(a_2.a()) {
                        a_2.b("Process", "processName = " + info.processName);
                    }

                    // The loop does not stop at a match, so if several entries had this pid the
                    // last one would win.
                    processName = info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processName;
    }
}
