/*
 * Lists the saved notes from OrderProvider in a ListView through OrderCursorAdapter, fed by a
 * CursorLoader. The loader re-queries whenever the provider notifies the table URI, so adding,
 * editing or deleting a note refreshes the list. A row tap opens EditorActivity on that note's
 * URI, and the floating button opens it with no data. The menu confirms delete-all before running
 * it and opens the FAQ and about screens.
 */
package com.jalralin.android.notas;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.DeleteAllListener;
import app.ui.DismissListener;
import app.ui.OrderCursorAdapter;
import app.ui.data.OrderContract;

/**
 * The launcher screen: lists the saved notes and opens, adds and deletes them.
 */
public class CatalogActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The running catalog screen; the row delete dialogs are built on it.
     */
    public static CatalogActivity appContext;

    public OrderCursorAdapter orderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        // Set before the list and adapter exist, so dialogs the rows build have a live activity to
        // attach to.
        appContext = this;

        ListView noteList = findViewById(R.id.list);
        // Starts without a cursor; the first onLoadFinished supplies it.
        orderAdapter = new OrderCursorAdapter(this, null);
        noteList.setAdapter(orderAdapter);
        noteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CatalogActivity.this, EditorActivity.class);
                // The id is the row's _id from the cursor; id 7 gives the table URI with /7
                // appended, which OrderProvider matches as one note.
                intent.setData(ContentUris.withAppendedId(OrderContract.OrderEntry.contentUri, id));
                startActivity(intent);
            }
        });

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An intent with no data asks the editor for a new note.
                startActivity(new Intent(CatalogActivity.this, EditorActivity.class));
            }
        });

        // Loader id 0 is the only loader here; initLoader reuses an existing one after a
        // configuration change instead of querying again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_catalog, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete_all_entries:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.delete_all_dialog_msg);
                // Deletion runs only from the positive button; the negative button goes to
                // DismissListener.
                builder.setPositiveButton(R.string.delete, new DeleteAllListener(this));
                builder.setNegativeButton(R.string.cancel, new DismissListener(this));
                builder.create().show();
                return true;
            case R.id.action_faq:
                startActivity(new Intent(this, FAQActivity.class));
                return true;
            case R.id.action_nosotros:
                startActivity(new Intent(this, NosotrosActivity.class));
                return true;
        }
        // Items not handled above, such as Up, fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Column 2 of the projection is base: OrderCursorAdapter.collectDatabases reads it there.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        String[] projection = {"_id", "nombre", "base", "mayorista", "empresarial", "total"};
        // The URI alone picks the whole table; the null selection, arguments and sort order return
        // every note in the table's default order.
        return new CursorLoader(this, OrderContract.OrderEntry.contentUri, projection, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor leaves the previous cursor open, because the loader owns and closes the
        // cursors it delivers.
        orderAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor on reset keeps the adapter from reading one the loader is about to
        // close.
        orderAdapter.swapCursor(null);
    }
}
