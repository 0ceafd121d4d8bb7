// Stand-in for the app market's attribution provider, which on a phone is another app: for the
// package asked, one row whose column 4 is the trackId it holds for that package. Runs and tests
// register it under AUTHORITY, as the phone would have it.
package appmarket;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AttributionProvider extends ContentProvider {

    public static final String AUTHORITY = "com.huawei.appmarket.commondata";
    /** Package name to the trackId of the ad that brought its install. */
    public static final Map<String, String> TRACK_IDS = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"packageName", "enterAgTime", "installedFinishTime", "startDownloadTime", "trackId"});
        String trackId = TRACK_IDS.get(selectionArgs[0]);
        if (trackId != null) {
            cursor.addRow(new Object[]{selectionArgs[0], null, null, null, trackId});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
