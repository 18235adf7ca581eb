/*
 * Binds each saved order row from a provider cursor into a list item showing its name, a
 * day-month-year date read from the "base" column, the stored total, and wholesale or business
 * prices when their flags are set. The row's delete button carries the row id as its tag and opens
 * a confirmation dialog that deletes both the database named in "base" and the provider row for
 * that id. collectDatabases deletes the database of every cursor row at once and records each name
 * in pendingDatabases.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.data.OrderContract;

import com.jalralin.android.notas.CatalogActivity;
import com.jalralin.android.notas.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderCursorAdapter extends CursorAdapter {

    public List<String> pendingDatabases = new ArrayList<>();

    public DecimalFormat priceFormat = new DecimalFormat("#.00");

    public OrderCursorAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
    }

    @Override
    public void bindView(View view, final Context context, final Cursor cursor) {

        TextView nameTextView = view.findViewById(R.id.name);
        TextView summaryTextView = view.findViewById(R.id.summary);
        TextView rawPrice = view.findViewById(R.id.textcatalogo);
        TextView wholesalePrice = view.findViewById(R.id.textcatalogo2);
        TextView businessPrice = view.findViewById(R.id.textcatalogo3);
        final ImageButton removeButton = view.findViewById(R.id.basura);

        // Columns are looked up by name here, so their order in the projection does not matter,
        // unlike collectDatabases which reads column index 2.
        int nameColumnIndex = cursor.getColumnIndex("nombre");
        int dbIndex = cursor.getColumnIndex("base");
        int idIndex = cursor.getColumnIndex("_id");
        int totalIndex = cursor.getColumnIndex("total");
        int wholesaleIndex = cursor.getColumnIndex("mayorista");
        int businessIndex = cursor.getColumnIndex("empresarial");

        String orderName = cursor.getString(nameColumnIndex);
        final int id = cursor.getInt(idIndex);
        final String databaseName = cursor.getString(dbIndex);
        // The database name is read as a decimal count of epoch milliseconds; any other text makes
        // Long.valueOf throw NumberFormatException.
        final Date orderDate = new Date(Long.valueOf(databaseName));
        // Formats with the device's default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String summary = dateFormat.format(orderDate);

        int rawTotal = cursor.getInt(totalIndex);
        int wholesaleFlag = cursor.getInt(wholesaleIndex);
        int businessFlag = cursor.getInt(businessIndex);

        rawPrice.setText("$" + rawTotal);

        // A flag of 0 blanks the field, needed because CursorAdapter reuses row views; any other
        // value shows a share of the whole total, e.g. total 200 gives "E: $110.00" and "M:
        // $130.00".
        if (businessFlag == 0) {
            businessPrice.setText("");
        } else {
            businessPrice.setText("E: $" + priceFormat.format(.55 * rawTotal));
        }
        if (wholesaleFlag == 0) {
            wholesalePrice.setText("");
        } else {
            wholesalePrice.setText("M: $" + priceFormat.format(.65 * rawTotal));
        }

        // showDeleteDialog reads this tag back as an int from the clicked view, which is this
        // button.
        removeButton.setTag(id);
        removeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Context context = CatalogActivity.appContext;


                Log.v("PedidoCursorAdapter", removeButton.getTag().toString());
                Log.v("PedidoCursorAdapter", "Lo logramos");
                Log.v("PedidoCursorAdapter", databaseName);


                showDeleteDialog(context, databaseName, view);

            }
        });

        nameTextView.setText(orderName);
        summaryTextView.setText(summary);
    }

    public final void showDeleteDialog(final Context context, final String databaseName, final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.delete_dialog_msg_pedido);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Runs only on the positive button; the database file is deleted before the
                // provider row.
                context.deleteDatabase(databaseName);
                deleteNote((int) view.getTag(), context);
                OrderCursorAdapter.this.notifyDataSetChanged();
                OrderCursorAdapter.super.notifyDataSetChanged();

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Deletes one provider row through the content URI with id appended as its last segment, then
     * toasts an error text when no row matched and a success text otherwise.
     */
    public void deleteNote(long id, Context context) {
        Uri uri = ContentUris.withAppendedId(OrderContract.OrderEntry.contentUri, id);
        if (uri != null) {
            String message = "";
            int rowsDeleted = context.getContentResolver().delete(uri, null, null);
            if (rowsDeleted == 0) {
                message = "Error al borrar la nota";

            } else {
                message = "Se elimin\u00f3 una nota";

            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Walks the cursor from its first row, moving its position, and deletes nothing when it is
     * empty; column 2 is taken to be the database name column.
     */
    public void collectDatabases(Context context, Cursor cursor) {

        if (cursor.moveToFirst()) {
            do {
                pendingDatabases.add(cursor.getString(2));
                context.deleteDatabase(cursor.getString(2));
            } while (cursor.moveToNext());
        }
    }



}
