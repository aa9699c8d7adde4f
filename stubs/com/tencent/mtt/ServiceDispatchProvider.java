// Stand-in for the browser app's ServiceDispatch provider (content://com.tencent.mtt.ServiceDispatch/intent):
// it answers a query whose selection is an id with the intent URI kept for that id.
package com.tencent.mtt;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ServiceDispatchProvider extends ContentProvider {
    /** Intent URIs by id. */
    public static final Map<String, String> intents = new HashMap<String, String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"intent"});
        if (intents.containsKey(selection)) {
            cursor.addRow(new Object[] {intents.get(selection)});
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
