/*
 * Spinner selection listener for the editor screen whose callbacks do nothing, so selecting or
 * clearing an item has no effect through it.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalralin.android.notas.EditorActivity;

public class EmptySpinnerListener implements AdapterView.OnItemSelectedListener {


    public EmptySpinnerListener(EditorActivity editorActivity){}
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
