/*
 * Serves the notes table from OrderDbHelper. UriMatcher sorts each URI into the whole table or one
 * numbered note, and each operation refuses the codes it does not support with
 * IllegalArgumentException. Cursors watch the table URI, and every change that alters rows
 * notifies its own URI, so loaders on the list re-query. The query and delete methods replace the
 * caller's selection with the id when they get a note URI; update accepts only note URIs.
 */
package app.ui.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the notes table: the whole table under OrderEntry.contentUri, one note under that URI
 * with its id appended. Every change notifies the table's URI, so the catalog's list reloads.
 */
public class OrderProvider extends ContentProvider {

    public static final int NOTES = 100;
    public static final int NOTE_ID = 101;

    /**
     * The "#" wildcard matches only a numeric segment, so a path such as notas/abc matches nothing
     * and is refused.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(OrderContract.authority, OrderContract.OrderEntry.table, NOTES);
        uriMatcher.addURI(OrderContract.authority, OrderContract.OrderEntry.table + "/#", NOTE_ID);
    }

    public OrderDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new OrderDbHelper(getContext());
        return true;
    }

    /**
     * For one note, the selection becomes its id, whatever the caller passed.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A table URI passes the caller's selection and arguments through unchanged.
        if (uriMatcher.match(uri) == NOTE_ID) {
            selection = "_id=?";
            selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
        } else if (uriMatcher.match(uri) != NOTES) {
            throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        Cursor cursor = dbHelper.getReadableDatabase().query(OrderContract.OrderEntry.table,
                projection, selection, selectionArgs, null, null, sortOrder);
        // Even a one-note cursor watches the table URI, and note URIs lie under it, so any change
        // this provider notifies reaches every open cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), OrderContract.OrderEntry.contentUri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != NOTES) {
            throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
        // SQLiteDatabase.insert returns -1 when the row is refused, for example when nombre or
        // base is missing against NOT NULL; the caller then gets null and no notification is sent.
        long id = dbHelper.getWritableDatabase().insert(OrderContract.OrderEntry.table, null, values);
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // A new id of 5 returns the table URI with /5 appended, which query matches as NOTE_ID.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) != NOTE_ID) {
            throw new IllegalArgumentException("Update is not supported for " + uri);
        }
        // The caller's selection and arguments are ignored; only the id taken from the URI picks
        // the row.
        int rows = dbHelper.getWritableDatabase().update(OrderContract.OrderEntry.table, values,
                "_id=?", new String[]{String.valueOf(ContentUris.parseId(uri))});
        // Notifying only when rows changed means an update to a missing id returns 0 and wakes no
        // loader.
        if (rows != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rows;
    }

    /**
     * Deletes the whole table under the table's URI, one note under its own URI.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (uriMatcher.match(uri)) {
            case NOTES:
                // On the table URI the caller's selection stays, and a null selection deletes
                // every row.
                break;
            case NOTE_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }
        int rows = dbHelper.getWritableDatabase().delete(OrderContract.OrderEntry.table, selection, selectionArgs);
        if (rows != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rows;
    }

    /**
     * No caller asks for MIME types.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
