// Stand-in for the support library v4 Fragment: that library is only in Google's repository,
// not served here. It is simply the framework Fragment.
package android.support.v4.app;

/**
 * Unlike the library's Fragment, this is an android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}
