/*
 * Maps content URIs of one authority to database tables for a ContentProvider. Subclasses register
 * a path, code and bean with addProviderOperation, and onCreate builds the UriMatcher from those
 * registrations and asks the subclass for its SQLiteOpenHelper. Registrations made after onCreate
 * never reach the matcher. Each operation resolves the URI to the table named by the bean's simple
 * class name and forwards to the database; unregistered URIs throw IllegalArgumentException.
 */
package org.rentatra.framework.app;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.SparseArray;

/**
 * Exposes tables of a database: each path registered with addProviderOperation reaches the table
 * named after the bean's class. Without a database (onCreateSQLiteOpenHer gives null) queries
 * find nothing and changes change nothing.
 */
public abstract class BaseContentProvider extends ContentProvider {
    /**
     * Both arrays are keyed by the match code; registering a code twice keeps the later path and
     * table.
     */
    private final SparseArray<String> tables = new SparseArray<>();
    private final SparseArray<String> paths = new SparseArray<>();
    private UriMatcher matcher;
    private SQLiteOpenHelper helper;

    protected abstract String getAuthority();

    protected abstract SQLiteOpenHelper onCreateSQLiteOpenHer();

    /**
     * content://authority/path is matched to code and reaches the table of bean's class.
     */
    protected void addProviderOperation(String path, int code, Object bean) {
        paths.put(code, path);
        // Only the bean's class is used, e.g. an instance of a class named Order maps to table
        // Order; the object itself is not kept.
        tables.put(code, bean.getClass().getSimpleName());
    }

    @Override
    public boolean onCreate() {
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        for (int i = 0; i < paths.size(); i++) {
            matcher.addURI(getAuthority(), paths.valueAt(i), paths.keyAt(i));
        }
        // The helper is fetched once. Returning true lets the provider load even without a
        // database.
        helper = onCreateSQLiteOpenHer();
        return true;
    }

    /**
     * Unknown URIs throw even when there is no database, so a bad path fails the same way in both
     * cases.
     */
    private String table(Uri uri) {
        int code = matcher.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return tables.get(code);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String table = table(uri);
        // A missing helper gives a null cursor rather than an empty one; no grouping or having
        // clause is applied.
        return helper == null ? null
                : helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // This is always a directory type; e.g. authority a.b and table Order give
        // vnd.android.cursor.dir/vnd.a.b.Order.
        return "vnd.android.cursor.dir/vnd." + getAuthority() + "." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (helper == null) {
            return null;
        }
        long id = helper.getWritableDatabase().insert(table, null, values);
        // SQLite's insert returns -1 on failure, which maps to null. Otherwise the new row id is
        // appended to the request URI, e.g. id 7 becomes its last segment.
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        // Returns the number of rows deleted; it is 0 both when nothing matched and when there is
        // no database.
        return helper == null ? 0 : helper.getWritableDatabase().delete(table, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        return helper == null ? 0 : helper.getWritableDatabase().update(table, values, selection, selectionArgs);
    }
}
