/*
 * Drives OrderProvider through the application's ContentResolver. The test checks that an id with
 * no row changes and returns nothing. It also checks that each unsupported URI pattern is refused.
 */
package app.ui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void missingNoteChangesNothingAndUnknownUrisAreRefused() {
        ContentValues values = new ContentValues();
        values.put("nombre", "Pedido");
        values.put("base", "1");
        // Only nombre and base are given; mayorista, empresarial and total take their schema
        // default of 0.
        Uri note = resolver.insert(OrderContract.OrderEntry.contentUri, values);
        // With a single note in the table, one past its id is an id with no row.
        Uri missing = ContentUris.withAppendedId(OrderContract.OrderEntry.contentUri, ContentUris.parseId(note) + 1);
        // Update and delete on the missing note report 0 rows instead of throwing.
        assertEquals(0, resolver.update(missing, values, null, null));
        assertEquals(0, resolver.delete(missing, null, null));
        assertEquals(1, resolver.query(note, null, null, null, null).getCount());
        assertEquals(0, resolver.query(missing, null, null, null, null).getCount());

        Uri unknown = Uri.parse("content://" + OrderContract.authority + "/otra");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        // Insert needs the table URI and update needs a note URI, so each is refused with the
        // other URI shape.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(note, values));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(OrderContract.OrderEntry.contentUri, values, null, null));
    }
}
