// Stand-in for the support library v4 FragmentActivity: that library is only in Google's
// repository, not served here. Built on the framework Activity and its own FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

    /** The framework fragment manager stands in for the support one. */
    public FragmentManager getSupportFragmentManager() {
        // The library returns its own support FragmentManager type instead.
        return getFragmentManager();
    }
}
