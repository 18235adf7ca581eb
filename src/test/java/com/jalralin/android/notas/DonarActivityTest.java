/*
 * Starts DonarActivity and checks that its text view shows the donation string resource.
 */
package com.jalralin.android.notas;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DonarActivityTest {

    @Test
    public void showsTheDonationText() {
        DonarActivity activity = Robolectric.setupActivity(DonarActivity.class);
        TextView text = activity.findViewById(R.id.texto_donar);
        // Comparing against the resource string keeps the test independent of the wording.
        assertEquals(activity.getString(R.string.donar_texto), text.getText().toString());
    }
}
