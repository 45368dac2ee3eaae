// Stand-in for the support library v4 ActivityCompat: that library is only in Google's
// repository, not served here. Delegates to the framework (API 23+) permission calls.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // This needs API 23. The library also answers on older levels.
        activity.requestPermissions(permissions, requestCode);
    }
}
