/*
 * Backs the editor's order list with two parallel lists: item strings holding a name, a
 * description and a dollar-marked integer price, and one quantity per line. Each row holder shows
 * the item, a shared quantity spinner and a line price. Choosing a quantity or removing a line
 * updates the lists and calls recalculate, which rewrites the total, wholesale, business and
 * unit-count views passed in at construction. The getters split the same strings again to hand
 * names, descriptions, line totals and unit counts to callers.
 */
package app.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.android.notas.EditorActivity;
import com.jalralin.android.notas.R;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter {

    /**
     * Each entry reads like "A12 Crema facial $250": the text up to the first space is the name,
     * the rest up to "$" the description, and the text after "$" must parse as an int; every
     * parser below relies on this shape.
     */
    public List<String> items;
    /**
     * Kept index-aligned with items; every add or remove must touch both lists at the same index
     * or totals and getters misread lines.
     */
    public List<Integer> quantities = new ArrayList<>(100);
    /**
     * quantity, unitPrice, lineTotal and currentLine are scratch values overwritten by each
     * spinner selection or recalculate call.
     */
    public int quantity;
    public int unitPrice;
    public int lineTotal;
    public OrderLine currentLine;
    public TextView totalText;
    public TextView wholesaleText;
    public TextView businessText;
    public TextView countText;
    public TextView summaryText;
    public int productTotal = 0;
    public int supplementTotal = 0;
    public int itemCount = 0;
    public double wholesaleTotal = 0.00;
    public double businessTotal = 0.00;
    public AdapterView.OnItemSelectedListener itemSelectedListener;
    public ItemChangeListener itemChangeListener;
    /**
     * The "#.00" pattern prints two decimals but no leading zero, so 0 shows as ".00" and 180 as
     * "180.00".
     */
    public DecimalFormat priceFormat = new DecimalFormat("#.00");

    /**
     * Built when the adapter is created, so EditorActivity.activeInstance must already be set. One
     * adapter is shared by every row's spinner, and its entries must be integer text.
     */
    public ArrayAdapter<CharSequence> quantityAdapter = ArrayAdapter.createFromResource(
            EditorActivity.activeInstance, R.array.items, R.layout.spinner_layout);

    public OrderAdapter(List<String> items, List<Integer> quantities,
                        AdapterView.OnItemSelectedListener itemSelectedListener,
                        ItemChangeListener itemChangeListener,
                        TextView totalText, TextView wholesaleText, TextView businessText, TextView countText,
                        TextView summaryText) {
        this.items = items;
        this.quantities = quantities;
        this.itemChangeListener = itemChangeListener;
        this.itemSelectedListener = itemSelectedListener;
        this.totalText = totalText;
        this.wholesaleText = wholesaleText;
        this.businessText = businessText;
        this.countText = countText;
        this.summaryText = summaryText;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder
            implements AdapterView.OnItemSelectedListener, View.OnClickListener {

        public TextView productName;
        public TextView priceText;
        public ImageButton removeButton;
        public Spinner quantitySpinner;

        public OrderViewHolder(View view, AdapterView.OnItemSelectedListener listener) {
            super(view);

            productName = view.findViewById(R.id.productorow);
            priceText = view.findViewById(R.id.precio_numero);
            removeButton = view.findViewById(R.id.plus);
            quantitySpinner = view.findViewById(R.id.cantidad);

            // All rows share quantityAdapter, whose position q-1 is expected to hold quantity q,
            // matching setSelection in onBindViewHolder.
            quantitySpinner.setAdapter(quantityAdapter);

            Field popup = null;

            // Reflection on the framework Spinner's private popup field caps the dropdown list at
            // 180 dp, converted to pixels by EditorActivity.dpToPx.
            try {
                popup = Spinner.class.getDeclaredField("mPopup");
                popup.setAccessible(true);

                ListPopupWindow window = (ListPopupWindow) popup.get(quantitySpinner);
                window.setHeight(EditorActivity.dpToPx(180));
            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                // The spinner keeps its default popup height.
            }


            // Row clicks and remove-button clicks share onClick, which acts only when the clicked
            // view's id matches the remove button's.
            view.setOnClickListener(this);
            // Spinner also reports selections made by setSelection in onBindViewHolder, so binding
            // a row runs onItemSelected and recalculates totals.
            quantitySpinner.setOnItemSelectedListener(this);
            removeButton.setOnClickListener(this);

        }

        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

            // Choosing "3" on "A12 Crema facial $250" stores 3 at this line's position and shows
            // 750 as its price.
            quantity = Integer.parseInt(quantitySpinner.getSelectedItem().toString());
            quantities.set(getAdapterPosition(), quantity);

            String data = items.get(getAdapterPosition());
            // Splitting on a literal "$" leaves the price in the second piece; a string without
            // "$" throws ArrayIndexOutOfBoundsException here.
            String[] priceString = data.split("[$]");
            unitPrice = Integer.parseInt(priceString[1]);
            lineTotal = quantity * unitPrice;

            priceText.setText(String.valueOf(lineTotal));
            recalculate();

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == removeButton.getId()) {
                // Both removals read the same position because the adapter is not notified until
                // after them; later lines then shift up and notifyDataSetChanged rebinds every
                // row.
                quantities.remove(getAdapterPosition());
                items.remove(getAdapterPosition());
                recalculate();
                notifyDataSetChanged();

            }

        }
    }

    /**
     * Rebuilds all totals from items and quantities rather than adjusting running sums, so it can
     * follow any insert, removal or quantity change.
     */
    public void recalculate() {

        productTotal = 0;
        itemCount = 0;
        supplementTotal = 0;
        List<Integer> regularPrices = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {

            String itemString = items.get(i);
            // Limit 2 keeps the description whole: "A12 Crema facial $250" gives "A12" and "Crema
            // facial $250", which the next split turns into "Crema facial " and "250".
            String[] item = itemString.split("[ ]", 2);
            String[] itemDetail = item[1].split("[$]");

            Log.v("Calcular cuenta", item[1]);

            currentLine = new OrderLine(item[0], itemDetail[0].trim(),
                    Integer.parseInt(itemDetail[1]));

            // OrderLine decides which lines count as support material; those go to supplementTotal
            // and are left out of the discounts below.
            if (currentLine.isSupportMaterial()) {
                regularPrices.add(i, currentLine.price * quantities.get(i));
                supplementTotal = supplementTotal + regularPrices.get(i);
            } else {
                regularPrices.add(i, currentLine.price * quantities.get(i));
                productTotal = productTotal + regularPrices.get(i);
            }

        }

        for (int i = 0; i < items.size(); i++) {
            itemCount = itemCount + quantities.get(i);
        }
        totalText.setText("$" + (productTotal + supplementTotal));
        // Discounts apply to regular products only: with products 200 and support material 50,
        // total shows $250, wholesale 0.65*200+50 = 180 and business 0.55*200+50 = 160.
        wholesaleTotal = 0.65 * productTotal + supplementTotal;
        businessTotal = 0.55 * productTotal + supplementTotal;
        wholesaleText.setText("$" + priceFormat.format(wholesaleTotal));
        businessText.setText("$" + priceFormat.format(businessTotal));

        // Singular label only when exactly one unit is ordered; zero and two or more units take
        // the plural, and either label notes support material when supplementTotal is positive.
        if (itemCount == 1) {
            countText.setText("(" + itemCount + ")");
            if (supplementTotal > 0) {
                summaryText.setText(" producto - incluye material de apoyo");
            } else {
                summaryText.setText(" producto");
            }
        } else {
            countText.setText("(" + itemCount + ")");
            if (supplementTotal > 0) {
                summaryText.setText(" productos - incluye material de apoyo");

            } else {
                summaryText.setText(" productos");

            }

        }

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lista_productos, parent, false);

        return new OrderViewHolder(view, itemSelectedListener);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String stringHolder =  items.get(position);
        ((OrderViewHolder) holder).productName.setText(stringHolder);

        ((OrderViewHolder) holder).quantitySpinner.setSelection(quantities.get(position) - 1);

        String priceString[] = items.get(position).split("[$]");
        int itemPrice = Integer.parseInt(priceString[1]);
        int priceLine = quantities.get(position) * itemPrice;

        ((OrderViewHolder) holder).priceText.setText(String.valueOf(priceLine));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Returns the text before the first space of each item, e.g. "A12" from "A12 Crema facial
     * $250".
     */
    public List<String> getProductNames() {
        List<String> productNames = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String position[] = items.get(i).split("[ ]");
            productNames.add(i, position[0]);
        }
        return productNames;
    }

    /**
     * Descriptions are not trimmed, so the example above yields "Crema facial " with its trailing
     * space, unlike the trimmed copy built in recalculate.
     */
    public List<String> getProductDescriptions() {
        List<String> productDescriptions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String description[] = items.get(i).split("[$]");
            String finalDescription[] = description[0].split("[ ]", 2);
            productDescriptions.add(i, finalDescription[1]);
        }
        return productDescriptions;
    }


    /**
     * Each entry is unit price times the quantity at the same index, e.g. 250 * 3 = 750.
     */
    public List<Integer> getLineTotals() {
        List<Integer> lineTotals = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String itemPrice[] = items.get(i).split("[$]");
            lineTotals.add(i, Integer.parseInt(itemPrice[1]) * quantities.get(i));
        }
        return lineTotals;
    }

    /**
     * Gives the same unit count that recalculate stores in itemCount, even when recalculate has
     * not run.
     */
    public Integer getTotalQuantity(){
        Integer total = 0;
        for (int i = 0; i< items.size(); i++){
            total = total + quantities.get(i);
        }
        return total;
    }

}
