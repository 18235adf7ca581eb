/*
 * Runs the FAQ screen under Robolectric and checks that its list holds one row per entry of the
 * faq array, each paired with the same-index rfaq answer and starting collapsed. It then checks
 * that tapping a question opens its answer and closes the one open before.
 */
package com.jalralin.android.notas;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.FaqAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    @Test
    public void tappingAQuestionOpensOnlyItsAnswer() {
        FAQActivity activity = Robolectric.setupActivity(FAQActivity.class);
        CatalogActivityTest.idle();
        String[] questions = activity.getResources().getStringArray(R.array.faq);
        String[] answers = activity.getResources().getStringArray(R.array.rfaq);
        RecyclerView list = activity.findViewById(R.id.lista_faq);
        assertEquals(questions.length, list.getAdapter().getItemCount());
        // Holders are kept so that the later clicks can be checked on the same rows.
        FaqAdapter.FaqViewHolder[] items = new FaqAdapter.FaqViewHolder[questions.length];
        for (int i = 0; i < questions.length; i++) {
            items[i] = (FaqAdapter.FaqViewHolder) list.findViewHolderForAdapterPosition(i);
            assertEquals(questions[i], items[i].header.getText().toString());
            assertEquals(answers[i], items[i].content.getText().toString());
            assertEquals(View.GONE, items[i].expansionLayout.getVisibility());
        }

        ((View) items[0].header.getParent()).performClick();
        assertEquals(View.VISIBLE, items[0].expansionLayout.getVisibility());
        assertEquals(View.VISIBLE, items[0].content.getVisibility());

        ((View) items[2].header.getParent()).performClick();
        assertEquals(View.VISIBLE, items[2].expansionLayout.getVisibility());
        assertEquals(View.GONE, items[0].expansionLayout.getVisibility());
    }
}
