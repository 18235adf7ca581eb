/*
 * Dialog button handler that closes the clicked dialog, skipping the call when no dialog is passed
 * in.
 */
package app.ui;

import android.content.DialogInterface;

import com.jalralin.android.notas.CatalogActivity;

public class DismissListener implements DialogInterface.OnClickListener{


    public DismissListener(CatalogActivity activity){}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
