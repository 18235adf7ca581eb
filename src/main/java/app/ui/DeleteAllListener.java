/*
 * Dialog button handler that removes every saved order: it first has the catalog's cursor adapter
 * delete each database named in its cursor, then deletes all rows under the order content URI and
 * logs the count.
 */
package app.ui;

import android.content.DialogInterface;
import android.util.Log;

import app.ui.data.OrderContract;

import com.jalralin.android.notas.CatalogActivity;

public class DeleteAllListener implements DialogInterface.OnClickListener {

    public final CatalogActivity activity;

    public DeleteAllListener(CatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Database names come from the adapter's current cursor, so this step runs before the rows
        // holding those names are deleted.
        activity.orderAdapter.collectDatabases(activity, activity.orderAdapter.getCursor());

        int rowsDeleted = activity.getContentResolver().
                delete(OrderContract.OrderEntry.contentUri, null, null);

        Log.v("PedidoAdapter", rowsDeleted + " rows deleted from pet database");

    }
}
