/*
 * Runs CatalogActivity under Robolectric over two saved notes, one flagged wholesale and one
 * flagged business, each with its own line database. The tests check the list rows, the intents
 * that open the editor, deletion of one note and of all notes behind confirmation dialogs, and the
 * other menu screens. saveNote and idle are static so that EditorActivityTest reuses them.
 */
package com.jalralin.android.notas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.data.ListaDbHelper;
import app.ui.data.OrderContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class CatalogActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * GregorianCalendar months count from zero, so the row summary shows a month number one higher
     * than the argument. The base is the time in milliseconds, and it also names the note's line
     * database.
     */
    private final String wholesaleBase = String.valueOf(new GregorianCalendar(2020, 2, 15, 12, 0).getTimeInMillis());
    private final String businessBase = String.valueOf(new GregorianCalendar(2019, 10, 2, 12, 0).getTimeInMillis());
    private long wholesaleId;
    private CatalogActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        // Runs every AsyncTask on the calling thread, so loader work finishes before idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Notes are saved before the activity is built, so the loader's first query already
        // returns both.
        wholesaleId = saveNote("Pedido Ana", wholesaleBase, 1, 0, 200);
        saveNote("Pedido Luis", businessBase, 0, 1, 300);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = Robolectric.buildActivity(CatalogActivity.class, launch).setup().get();
        list = activity.findViewById(R.id.list);
        idle();
    }

    static long saveNote(String name, String base, int wholesale, int business, int total) {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put("nombre", name);
        values.put("base", base);
        values.put("mayorista", wholesale);
        values.put("empresarial", business);
        values.put("total", total);
        // Opening and closing the helper creates the database file named by base, which the delete
        // tests then expect to disappear.
        new ListaDbHelper(context, base).getWritableDatabase().close();
        // The returned note URI ends with the new id; parseId reads it back.
        return ContentUris.parseId(context.getContentResolver().insert(OrderContract.OrderEntry.contentUri, values));
    }

    static void idle() {
        // Runs the main looper's pending work, which includes loader deliveries, dialog button
        // callbacks and list relayouts, before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int row, int id) {
        // getChildAt counts only laid-out rows, so row indexes are screen positions.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private int noteCount() {
        try (Cursor cursor = context.getContentResolver().query(OrderContract.OrderEntry.contentUri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    private boolean databaseExists(String base) {
        return context.getDatabasePath(base).exists();
    }

    private void answerLatestDialog(int button) {
        // Idling after the click lets the delete and the list reload that follows it finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void launcherStartsCatalogShowingSavedNotes() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(CatalogActivity.class.getName(), launch.getComponent().getClassName());
        // Both the adapter count and the laid-out child count are 2, so every note is on screen.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void rowsShowNameDateTotalAndFlaggedTotals() {
        assertEquals("Pedido Ana", text(0, R.id.name));
        assertEquals("15-03-2020", text(0, R.id.summary));
        assertEquals("$200", text(0, R.id.textcatalogo));
        // The wholesale row shows 200 × 0.65 = 130.00 in its M field and leaves E blank; the
        // business row shows 300 × 0.55 = 165.00 in E and leaves M blank.
        assertEquals("M: $130.00", text(0, R.id.textcatalogo2));
        assertEquals("", text(0, R.id.textcatalogo3));
        assertEquals("02-11-2019", text(1, R.id.summary));
        assertEquals("", text(1, R.id.textcatalogo2));
        assertEquals("E: $165.00", text(1, R.id.textcatalogo3));
    }

    @Test
    public void rowAndAddOpenTheEditor() {
        // The click passes the row's cursor id, which the activity appends to the table URI.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ContentUris.withAppendedId(OrderContract.OrderEntry.contentUri, wholesaleId), open.getData());

        activity.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), add.getComponent().getClassName());
        // The floating button starts the editor with null data, meaning a new note.
        assertNull(add.getData());
    }

    @Test
    public void trashButtonDeletesOneNoteOnlyWhenConfirmed() {
        View trash = list.getChildAt(0).findViewById(R.id.basura);
        // The trash view on a row opens a confirmation dialog; the negative answer leaves both the
        // note row and its line database in place.
        trash.performClick();
        answerLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, noteCount());
        assertTrue(databaseExists(wholesaleBase));

        trash.performClick();
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        // The positive answer removes only this note's line database and row. The list then
        // reloads to the remaining note and a toast confirms the deletion.
        assertFalse(databaseExists(wholesaleBase));
        assertTrue(databaseExists(businessBase));
        assertEquals(1, noteCount());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Pedido Luis", text(0, R.id.name));
        assertEquals("Se elimin\u00f3 una nota", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAllRemovesEveryNoteOnlyWhenConfirmed() {
        shadowOf(activity).clickMenuItem(R.id.action_delete_all_entries);
        answerLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, noteCount());

        shadowOf(activity).clickMenuItem(R.id.action_delete_all_entries);
        // Confirmed delete-all empties the table, removes both line databases and leaves the list
        // empty.
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, noteCount());
        assertFalse(databaseExists(wholesaleBase));
        assertFalse(databaseExists(businessBase));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void menuOpensFaqAndAbout() {
        shadowOf(activity).clickMenuItem(R.id.action_faq);
        // getNextStartedActivity removes the intent it returns, so each menu click is checked
        // against its own started activity.
        assertEquals(FAQActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_nosotros);
        assertEquals(NosotrosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
