package app.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.android.notas.EditorActivity;
import com.jalralin.android.notas.R;

public class IngredientClickListener implements AdapterView.OnItemClickListener {

    // When clicking on an ingredient from the ingredient search list add a line of the selected
    // ingredient to the order.
    public final EditorActivity activity;

    public IngredientClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        String item = (String) adapter.getItemAtPosition(position);
        // New lines go to index 0 of both lists, so each name stays paired with its quantity by
        // index.
        activity.pedidoNombres.add(0, item);
        // Every new line starts at quantity 1.
        activity.pedidoCantidades.add(0, 1);
        activity.pedidoAdapter.notifyItemInserted(0);
        // Totals are refreshed right after the insert.
        activity.pedidoAdapter.recalculate();

        RecyclerView recyclerView = activity.findViewById(R.id.lista_pedido);

        recyclerView.scrollToPosition(0);

        activity.searchInput.setText("");
    }
}
