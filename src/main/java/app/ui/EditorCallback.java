/*
 * ItemChangeListener for the editor screen, built from the editor activity.
 */
package app.ui;

import com.jalralin.android.notas.EditorActivity;

public class EditorCallback implements ItemChangeListener {


    public EditorCallback(EditorActivity editorActivity){}
}
