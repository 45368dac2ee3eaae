// Stand-in for the support library v4 ContextCompat: that library is only in Google's
// repository, not served here. Delegates to the framework Context (API 23+).
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    protected ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        // This needs API 23. The library uses checkPermission, which works below it.
        return context.checkSelfPermission(permission);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
