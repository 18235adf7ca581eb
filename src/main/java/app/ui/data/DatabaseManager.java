/*
 * Opens the product catalog database through its nested SQLiteOpenHelper. On the first open, the
 * helper creates table productos and fills it from assets/productos.txt, one row per line, inside
 * the helper's create step. Later opens return the existing table as it is, because onCreate runs
 * only when the database is created.
 */
package app.ui.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Gives access to the product catalog, table productos (_id, name, description, price). The table
 * is filled once, when the database is created, from assets/productos.txt, whose lines read
 * "name;description;price".
 */
public class DatabaseManager {

    public static DatabaseManager instance;

    public SQLiteDatabase database;
    public CatalogOpenHelper openHelper;

    public DatabaseManager(Context context, SQLiteDatabase.CursorFactory factory) {
        openHelper = new CatalogOpenHelper(context, factory);
    }

    public static class CatalogOpenHelper extends SQLiteOpenHelper {

        public final Context context;

        public CatalogOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {
            super(context, "productos.db", factory, 1);
            // Keeps the application context, which outlives any activity passed in; onCreate uses
            // it to open the asset.
            this.context = context.getApplicationContext();
        }

        /**
         * Opens the catalog, creating and filling it on first use; reopens it after a close.
         */
        public SQLiteDatabase getDatabase() {
            // The first call creates the file and runs onCreate; later calls return the already
            // open database.
            return getWritableDatabase();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so any exception below rolls
            // back the table and its rows, and the next open tries the whole fill again.
            db.execSQL("CREATE TABLE productos (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "name TEXT NOT NULL, description TEXT NOT NULL, price INTEGER NOT NULL)");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("productos.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // A line "x;y;12" inserts name x, description y and price 12, and fields after
                    // the third are ignored; an empty line, fewer than three fields or a
                    // non-numeric price throws and aborts the create.
                    String[] fields = line.split(";");
                    db.execSQL("INSERT INTO productos (name, description, price) VALUES (?, ?, ?)",
                            new Object[]{fields[0], fields[1], Integer.parseInt(fields[2])});
                }
            } catch (IOException e) {
                // Wrapping the IOException makes an unreadable asset fail the open instead of
                // leaving an empty catalog.
                throw new IllegalStateException("Cannot read the product catalog", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
