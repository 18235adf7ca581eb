/*
 * Drives EditorActivity under Robolectric through its public fields and its views. The tests pick
 * products from the search list, set quantities, toggle the wholesale and business checkboxes,
 * copy the order, save through the name dialog and reopen a saved note. Each test begins with a
 * fresh editor opened with no note. Helpers call CatalogActivityTest.idle after each interaction,
 * so posted work and list updates are done before any assertion. The expected totals follow one
 * pattern: wholesale is 65% and business 55% of the catalog total, and support material is added
 * at full price.
 */
package com.jalralin.android.notas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import app.ui.AdListenerAdapter;
import app.ui.data.ListaDbHelper;
import app.ui.data.OrderContract;

import app.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<EditorActivity> controller;
    private EditorActivity activity;

    @Before
    public void setUp() {
        // AsyncTasks run inline, so the editor's background loads finish before setUp returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open(null);
    }

    private void open(Uri note) {
        // A null note gives an empty new order, and a note URI loads that note; setup drives the
        // activity through create, start and resume.
        controller = Robolectric.buildActivity(EditorActivity.class, new Intent(context, EditorActivity.class).setData(note));
        activity = controller.setup().get();
        CatalogActivityTest.idle();
    }

    /** Picks the product with this name from the search list, as a tap on its suggestion does. */
    private void pick(String name) {
        // The throwaway ListView only hosts the adapter, so the click listener gets the
        // AdapterView argument it expects.
        ListView suggestions = new ListView(activity);
        suggestions.setAdapter(activity.searchInput.getAdapter());
        for (int i = 0; i < suggestions.getCount(); i++) {
            // Matching the name plus a space keeps a code such as A001 from matching a longer code
            // that starts with it; suggestions read like "A001 Crema hidratante rosa $45".
            if (suggestions.getItemAtPosition(i).toString().startsWith(name + " ")) {
                // Calling the listener directly, with the position as id, stands in for a tap on
                // the popup.
                activity.searchInput.getOnItemClickListener().onItemClick(suggestions, null, i, i);
                CatalogActivityTest.idle();
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so this helper
        // works only for positions on screen.
        return activity.pedidoRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private void setQuantity(int position, int quantity) {
        ((Spinner) row(position).findViewById(R.id.cantidad)).setSelection(quantity - 1);
        CatalogActivityTest.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private int noteCount() {
        try (Cursor cursor = context.getContentResolver().query(OrderContract.OrderEntry.contentUri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    private Cursor savedLines(String base) {
        SQLiteDatabase db = new ListaDbHelper(context, base).getReadableDatabase();
        // The note's own database, named by its base, is opened directly; callers close the
        // returned cursor.
        return db.query("lista", new String[]{"producto", "cantidad"}, null, null, null, null, null);
    }

    /** Saves the order under this name through the menu and the name dialog. */
    private void save(String name) {
        shadowOf(activity).clickMenuItem(R.id.action_save);
        ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.nombre_guardado).setText(name);
        // button2 is the dialog's confirm button; idling afterwards lets the save and the toast
        // complete.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        CatalogActivityTest.idle();
    }

    @Test
    public void pickedProductGoesFirstWithQuantityOne() {
        pick("A001");
        pick("B002");
        // Each pick goes to the front of the list, so B002 picked after A001 comes first. Both
        // start at quantity 1 for a total of 45 + 82 = 127, and the search box is cleared.
        assertEquals(Arrays.asList("B002 Crema antiarrugas rosa $82", "A001 Crema hidratante rosa $45"), activity.pedidoNombres);
        assertEquals(Arrays.asList(1, 1), activity.pedidoCantidades);
        assertEquals("$127", text(R.id.total_pedido));
        assertEquals("", activity.searchInput.getText().toString());
    }

    @Test
    public void yearFilterSwapsTheSearchList() {
        Spinner years = activity.findViewById(R.id.spinnerYear);
        // Each year selection swaps the adapter, and 720 is 480 + 240. Selection 0 offers no code
        // with "*", selection 1 offers only such codes, and selection 2 is checked by count alone.
        int[] expected = {480, 240, 720};
        for (int year = 0; year < 3; year++) {
            years.setSelection(year);
            CatalogActivityTest.idle();
            ListAdapter offered = activity.searchInput.getAdapter();
            assertEquals(expected[year], offered.getCount());
            for (int i = 0; i < offered.getCount() && year < 2; i++) {
                // split(" ")[0] is the product code, the part before the first space.
                assertEquals(year == 1, offered.getItem(i).toString().split(" ")[0].contains("*"));
            }
        }
    }

    @Test
    public void quantitiesRemovalsAndSupportMaterialRefreshEveryTotal() {
        // Both checkboxes are on, so the wholesale and business totals are both shown and
        // refreshed.
        activity.checkMayorista.performClick();
        activity.checkEmpresario.performClick();
        pick("A001");
        pick("B002");
        pick("B004");
        // Newest picks come first, giving B004, B002, A001, so position 2 is A001 at 2 × 45 = 90
        // and position 0 is B004.
        setQuantity(2, 2);
        setQuantity(0, 3);
        // B004 at 3 units shows 468, that is 156 each. The catalog total is 468 + 82 + 90 = 640,
        // wholesale is 640 × 0.65 = 416, business is 640 × 0.55 = 352, and the unit count is 3 + 1
        // + 2 = 6.
        assertEquals("468", ((TextView) row(0).findViewById(R.id.precio_numero)).getText().toString());
        assertEquals("$640", text(R.id.total_pedido));
        assertEquals("$416.00", text(R.id.total_pedido_mayorista));
        assertEquals("$352.00", text(R.id.total_pedido_empresario));
        assertEquals("(6)", text(R.id.total_productos));
        assertEquals(" productos", text(R.id.total_productos_text));

        // B008's description marks support material, and its price of 20 is added undiscounted to
        // every total: 640 to 660, 416 to 436 and 352 to 372. The label also mentions the support
        // material.
        pick("B008");
        assertEquals("$660", text(R.id.total_pedido));
        assertEquals("$436.00", text(R.id.total_pedido_mayorista));
        assertEquals("$372.00", text(R.id.total_pedido_empresario));
        assertEquals(" productos - incluye material de apoyo", text(R.id.total_productos_text));

        // B008 now sits at position 0, so row 1 is B004. Its plus button removes that line,
        // leaving 20 + 82 + 90 = 192 and 1 + 1 + 2 = 4 units.
        row(1).findViewById(R.id.plus).performClick();
        CatalogActivityTest.idle();
        assertEquals(3, activity.pedidoAdapter.getItemCount());
        assertEquals("$192", text(R.id.total_pedido));
        assertEquals("(4)", text(R.id.total_productos));
    }

    @Test
    public void checkboxesShowTotalsAndSetFlags() {
        // Checking a box shows its total and label and sets its flag to 1; unchecking hides the
        // total and resets the flag to 0. The wholesale box leaves the business total hidden.
        activity.checkMayorista.performClick();
        assertEquals(View.VISIBLE, visibility(R.id.total_pedido_mayorista));
        assertEquals(View.VISIBLE, visibility(R.id.textView));
        assertEquals(1, activity.mayoristaFlag);
        assertEquals(View.GONE, visibility(R.id.total_pedido_empresario));
        activity.checkMayorista.performClick();
        assertEquals(View.GONE, visibility(R.id.total_pedido_mayorista));
        assertEquals(0, activity.mayoristaFlag);

        activity.checkEmpresario.performClick();
        assertEquals(View.VISIBLE, visibility(R.id.total_pedido_empresario));
        assertEquals(View.VISIBLE, visibility(R.id.textView4));
        assertEquals(1, activity.empresarioFlag);
        activity.checkEmpresario.performClick();
        assertEquals(View.GONE, visibility(R.id.total_pedido_empresario));
        assertEquals(0, activity.empresarioFlag);
    }

    @Test
    public void copyPutsTheOrderOnTheClipboard() {
        pick("A001");
        setQuantity(0, 2);
        activity.findViewById(R.id.copiar).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Each product line reads "(quantity) name  price × quantity", here 2 × 45 = 90, followed
        // by the unit count and the catalog total. endsWith skips the header that ends with the
        // colon.
        assertTrue(copied.endsWith(":\n\n(2) A001 Crema hidratante rosa  $90\n\n(2) Productos\nTotal cat\u00e1logo: $90\n"));

        activity.checkEmpresario.performClick();
        activity.findViewById(R.id.copiar).performClick();
        copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // With business checked, a business line of 90 × 0.55 = 49.50 is appended after the
        // catalog total.
        assertTrue(copied.endsWith("Total cat\u00e1logo: $90\nTotal empresario: $49.50\n"));
    }

    @Test
    public void saveWithNoLinesIsRefused() {
        // With no lines, save shows a refusal dialog titled "Lo sentimos", writes no row and keeps
        // the editor open.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("Lo sentimos", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, noteCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveWritesTheNoteAndItsLinesThenEditingUpdatesThem() {
        // The flag is set true first, so the later false reading shows that saving clears it.
        AppPreferences.shared.edit().putBoolean("FIRST_TIME_LAUNCH_EDITOR", true).commit();
        pick("A001");
        pick("B002");
        setQuantity(0, 3);
        activity.checkMayorista.performClick();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        View saveButton = ShadowDialog.getLatestDialog().findViewById(R.id.button2);
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.nombre_guardado);
        // The confirm button stays disabled while the name is empty or only spaces.
        assertFalse(saveButton.isEnabled());
        name.setText("   ");
        assertFalse(saveButton.isEnabled());
        save("Pedido Ana");
        assertTrue(activity.isFinishing());
        assertEquals("Nota guardada", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.shared.getBoolean("FIRST_TIME_LAUNCH_EDITOR", true));

        // The editor's timestamp becomes the note's base and the name of its line database.
        String base = activity.timestamp;
        Uri note;
        try (Cursor row = context.getContentResolver().query(OrderContract.OrderEntry.contentUri,
                new String[]{"_id", "nombre", "base", "mayorista", "empresarial", "total"}, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("Pedido Ana", row.getString(1));
            assertEquals(base, row.getString(2));
            assertEquals(1, row.getInt(3));
            assertEquals(0, row.getInt(4));
            // The stored total is 3 × 82 + 45 = 291, with mayorista 1 and empresarial 0 from the
            // checkbox.
            assertEquals(291, row.getInt(5));
            note = Uri.withAppendedPath(OrderContract.OrderEntry.contentUri, row.getString(0));
        }
        try (Cursor lines = savedLines(base)) {
            assertEquals(2, lines.getCount());
            lines.moveToFirst();
            // Lines are stored in on-screen order, so B002 with quantity 3 comes first.
            assertEquals("B002 Crema antiarrugas rosa $82", lines.getString(0));
            assertEquals(3, lines.getInt(1));
        }

        // Reopening by the note's URI restores lines, quantities, checkbox states and totals, with
        // wholesale at 291 × 0.65 = 189.15.
        open(note);
        assertEquals(Arrays.asList("B002 Crema antiarrugas rosa $82", "A001 Crema hidratante rosa $45"), activity.pedidoNombres);
        assertEquals(Arrays.asList(3, 1), activity.pedidoCantidades);
        assertTrue(activity.checkMayorista.isChecked());
        assertFalse(activity.checkEmpresario.isChecked());
        assertEquals("$291", text(R.id.total_pedido));
        assertEquals("$189.15", text(R.id.total_pedido_mayorista));

        // Row 1 is A001, and its plus button removes it. Saving then updates the existing row,
        // keeping one note, and rewrites the line database down to a single line.
        row(1).findViewById(R.id.plus).performClick();
        CatalogActivityTest.idle();
        save("Pedido Ana 2");
        assertEquals("Nota actualizada", ShadowToast.getTextOfLatestToast());
        assertEquals(1, noteCount());
        try (Cursor lines = savedLines(base)) {
            assertEquals(1, lines.getCount());
        }
    }

    @Test
    public void backAndUpAskBeforeDiscarding() {
        // Back answered with the negative button keeps the editor; Up answered with the positive
        // button finishes it.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        CatalogActivityTest.idle();
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CatalogActivityTest.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linesSurviveRecreation() {
        pick("A001");
        pick("B002");
        // Recreation destroys and rebuilds the activity; the picked lines must come back in the
        // same order.
        activity = controller.recreate().get();
        CatalogActivityTest.idle();
        assertEquals(2, activity.pedidoAdapter.getItemCount());
        assertEquals(Arrays.asList("B002 Crema antiarrugas rosa $82", "A001 Crema hidratante rosa $45"), activity.pedidoNombres);
    }

    @Test
    public void bannerHiddenWhenNoAdLoadsAndShownWhenOneDoes() {
        // The banner starts GONE; calling onAdLoaded on an adapter for it makes it VISIBLE.
        assertEquals(View.GONE, activity.adView.getVisibility());
        new AdListenerAdapter(activity, activity.adView).onAdLoaded();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }
}
