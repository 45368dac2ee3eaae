// Stand-in for the support library v4 FileProvider (only in Google's repository): maps a file to its content:// uri.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;

public class FileProvider extends ContentProvider {

    /** content://authority/name/relative path, for a file under an external-path of the provider's file_path xml. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        PackageManager pm = context.getPackageManager();
        try (XmlResourceParser paths = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA)
                .loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS")) {
            String path = file.getCanonicalPath();
            while (paths.next() != XmlPullParser.END_DOCUMENT) {
                // Only external-path entries are read here, unlike the library's FileProvider,
                // which also maps files-path, cache-path and the other root kinds.
                if ("external-path".equals(paths.getName()) && paths.getEventType() == XmlPullParser.START_TAG) {
                    String root = new File(Environment.getExternalStorageDirectory(),
                            paths.getAttributeValue(null, "path")).getCanonicalPath() + "/";
                    if (path.startsWith(root)) {
                        return new Uri.Builder().scheme("content").authority(authority)
                                .appendPath(paths.getAttributeValue(null, "name"))
                                .appendEncodedPath(Uri.encode(path.substring(root.length()), "/")).build();
                    }
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException(e);
        }
        throw new IllegalArgumentException(file + " is under no path of " + authority);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null here, while the library's FileProvider derives a MIME type from the file
        // extension.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns null here, while the library's FileProvider throws UnsupportedOperationException
        // for insert.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
