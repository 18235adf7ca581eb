package com.jalralin.android.notas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AdListenerAdapter;
import app.ui.EditorCallback;
import app.ui.EmptySpinnerListener;
import app.ui.IngredientClickListener;
import app.ui.ItemChangeListener;
import app.ui.OrderAdapter;
import app.ui.OrderLine;
import app.ui.data.DatabaseManager;
import app.ui.data.ListaDbHelper;
import app.ui.data.OrderContract;
import app.util.AppPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for creating or editing a note with its ordered products.
 */
public class EditorActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Context to getResources() with.
     */
    public static Context activeInstance;

    /**
     * Converts the given quantity from dp to px.
     *
     * @return the PX equivalent to the given quantity
     */
    public static int dpToPx(int dp) { return Math.round(dp * activeInstance.getResources().getDisplayMetrics().density); }

    //Ad banner
    public AdView adView;

    //CheckBox for mayorista
    public CheckBox checkMayorista;
    //CheckBox for empresario
    public CheckBox checkEmpresario;

    //Toggles for mayorista
    public int mayoristaFlag;
    //Toggles for empresario
    public int empresarioFlag;

    //Database helper that will provide us access to the database
    public ListaDbHelper writeDbHelper;
    /**
     * Each load or save replaces the matching helper with a new one opened on that call's base
     * name, and closes it once that call has read or written the lines.
     */
    public ListaDbHelper readDbHelper;

    //Lista con pedidos
    public ArrayList<String> pedidoNombres = new ArrayList<>();
    /**
     * pedidoNombres and pedidoCantidades are parallel lists: index i of each belongs to the same
     * order line. OrderAdapter gets these list objects, so reassigning a field after the adapter
     * is built does not change what it shows.
     */
    public ArrayList<Integer> pedidoCantidades = new ArrayList<>();
    /**
     * Filled by loadProductsFromBase, which only appends, so each load adds its rows after any
     * earlier ones.
     */
    public ArrayList<String> savedProductos = new ArrayList<>();
    public ArrayList<Integer> savedCantidades = new ArrayList<>();

    //Uri of the note we are dealing with (can be null, which means new note)
    public Uri noteUri;
    //Adapter holding the ordered products
    public OrderAdapter pedidoAdapter;
    //RecyclerView
    public RecyclerView pedidoRecycler;

    /**
     * Assigned by setupSearch, which onCreate calls before it attaches the item click listener.
     */
    public AutoCompleteTextView searchInput;

    //Nombre de la nota
    public String noteName;

    //Total of items
    public int totalAmount;

    //Spinner de años
    public Spinner yearSpinner;

    //Timestamp used as the name of the note's product database
    public Date creationDate = new Date();
    /**
     * Epoch milliseconds as decimal text. A new note keeps this as its product database name.
     * loadNote overwrites it with the stored base, so saving an existing note rewrites that note's
     * own database.
     */
    public String timestamp = String.valueOf(creationDate.getTime());
    /**
     * Only set by loadNote, so it stays null for a new note.
     */
    public String baseName;

    //Title of the note
    public String noteTitle = "";

    //Nombres del producto
    public ArrayList<String> allProducts = new ArrayList<>();
    /**
     * Filled in onCreate. Names containing '*' go to products2019 and all others to products2020.
     * allProducts holds both.
     */
    public ArrayList<String> products2019 = new ArrayList<>();
    public ArrayList<String> products2020 = new ArrayList<>();

    /**
     * Loads the note from the given cursor
     */
    public void loadNote(Cursor cursor) {
        // With no row, the views stay as they are and no adapter is built here.
        if (cursor == null || cursor.getCount() < 1)
            return;
        if (!cursor.moveToFirst())
            return;

        // These names must match the loader projection in onCreateLoader. getColumnIndex returns
        // -1 for a column the cursor lacks.
        int nombreColumnIndex = cursor.getColumnIndex("nombre");
        int baseColumnIndex = cursor.getColumnIndex("base");
        int mayoristaColummIndex = cursor.getColumnIndex("mayorista");
        int empresarioColummIndex = cursor.getColumnIndex("empresarial");
        int totalColumnIndex = cursor.getColumnIndex("total");

        // baseName and timestamp both come from the base column. Saving then reuses this note's
        // product database instead of one named after the current time.
        noteTitle = cursor.getString(nombreColumnIndex);
        mayoristaFlag = cursor.getInt(mayoristaColummIndex);
        empresarioFlag = cursor.getInt(empresarioColummIndex);
        totalAmount = cursor.getInt(totalColumnIndex);
        baseName = cursor.getString(baseColumnIndex);
        timestamp = cursor.getString(baseColumnIndex);

        //Load products from the database named after the baseName
        loadProductsFromBase(EditorActivity.this, baseName);

        Log.v("base", savedProductos.get(0));

        // Si la cantidad de los arrays con nombres cantidades en el PedidoAdapter es cero, se pone la información de la base de datos.
        if (pedidoCantidades.isEmpty() && pedidoNombres.isEmpty()){
            // Stored products are used only when no lists came back from the instance state, so
            // restored lists take priority after a recreation. The fields then point at the same
            // lists as savedProductos and savedCantidades.
            pedidoNombres = savedProductos;
            pedidoCantidades = savedCantidades;
        }

        checkMayorista = findViewById(R.id.checkBox_mayorista);
        checkEmpresario = findViewById(R.id.checkBox_empresario);

        // When the state changes, setChecked fires the listeners from setupCheckboxes. They update
        // the flag fields and show or hide the matching totals.
        if (mayoristaFlag == 1){ checkMayorista.setChecked(true); } else { checkMayorista.setChecked(false); }
        if (empresarioFlag == 1){ checkEmpresario.setChecked(true); } else { checkEmpresario.setChecked(false); }

        /**
         * We create the recyclerview that is going to hold the orders
         */
        TextView mayoristaText = findViewById(R.id.total_pedido_mayorista);
        TextView empresarioText = findViewById(R.id.total_pedido_empresario);
        TextView catalogTotalText = findViewById(R.id.total_pedido);
        TextView totalProductsText = findViewById(R.id.total_productos);
        TextView productTextView = findViewById(R.id.total_productos_text);

        pedidoRecycler = findViewById(R.id.lista_pedido);
        pedidoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built here, after the lists may have been replaced above. Unlike the
        // new-note adapter in onCreate, it gets listeners bound to this activity.
        pedidoAdapter = new OrderAdapter(pedidoNombres, pedidoCantidades, new EmptySpinnerListener(EditorActivity.this), new EditorCallback(EditorActivity.this), catalogTotalText, mayoristaText, empresarioText, totalProductsText, productTextView);
        pedidoRecycler.setAdapter(pedidoAdapter);
        pedidoAdapter.recalculate();

        Log.v("cuenta", String.valueOf(savedCantidades.get(0)));

    }

    /**
     * Copies the order to the clipboard.
     */
    public void copiar_pedido(View view) {
        Toast.makeText(this.getApplicationContext(),"Tu nota se ha copiado al portapapeles",Toast.LENGTH_SHORT).show();
        // Creamos las referencias a las vistas de texto
        TextView totalProductosTextView = findViewById(R.id.total_productos);
        TextView totalPedidoTextView = findViewById(R.id.total_pedido);
        TextView totalMayoristaTextView = findViewById(R.id.total_pedido_mayorista);
        TextView totalEmpresarioTextView = findViewById(R.id.total_pedido_empresario);

        // Convertimos los datos de las vistas de texto a string
        String totalProductos = totalProductosTextView.getText().toString();
        String totalPedido = totalPedidoTextView.getText().toString();
        String totalMayorista = totalMayoristaTextView.getText().toString();
        String totalEmpresario = totalEmpresarioTextView.getText().toString();

        // Creamos las listas para los datos del pedido
        List<String> productNames = pedidoAdapter.getProductNames();
        List<String> productDescription = pedidoAdapter.getProductDescriptions();
        List<Integer> quantities = pedidoAdapter.quantities;
        List<Integer> productTotals = pedidoAdapter.getLineTotals();

        // Declaramos las variables para mostrar u OCULTAR el total mayorista y total empresario
        String mayoristaString;
        String empresarioString;
        // The singular label is used only when the total quantity is exactly 1; 0 and 2 or more
        // get the plural.
        String ordersPlural = pedidoAdapter.getTotalQuantity() == 1 ? "Producto" : "Productos";

        // A special total is copied only while its view is visible. setupCheckboxes ties that
        // visibility to the matching checkbox.
        if (findViewById(R.id.total_pedido_mayorista).getVisibility() == View.VISIBLE){
            mayoristaString = "Total mayorista: " + totalMayorista + "\n";
        }
        else {
            mayoristaString = "";
        }

        if (findViewById(R.id.total_pedido_empresario).getVisibility() == View.VISIBLE){
            empresarioString = "Total empresario: " + totalEmpresario + "\n";
        }
        else {
            empresarioString = "";
        }

        //Agregar el header genérico
        String copyString = "Nota de Shel\u00f3:\n\n";

        // Hacemos el formato deseado del pedido
        for (int i=0; i < productDescription.size(); i++) {
            // Format: (cantidad) nombreProducto Descripcion $total
            copyString += "(" + quantities.get(i).toString() + ") "+ productNames.get(i) +" "+ productDescription.get(i).substring(0, 1) + productDescription.get(i).substring(1).toLowerCase() + " $" + productTotals.get(i) + "\n";
        }



        // Concatenamos todo el texto a copiar
        copyString += "\n"+ totalProductos + " " + ordersPlural +"\nTotal catálogo: " + totalPedido +"\n" + mayoristaString + empresarioString ;

        // Copiar al portapapeles
        ClipboardManager myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        // The label only describes the clip; the copied text is copyString.
        ClipData myClip = ClipData.newPlainText("Copiado de pedido", copyString);
        myClipboard.setPrimaryClip(myClip);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        setSupportActionBar(findViewById(R.id.appbar_editor));
        // Add a back button in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Set the context
        activeInstance = this;

        //Get the data from the intent
        noteUri = getIntent().getData();

        //Ad loading
        adView = findViewById(R.id.adView_dos);
        AdListenerAdapter adListenerAdapter = new AdListenerAdapter(this, adView);
        adView.setAdListener(adListenerAdapter);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //noteUri is null if we are creating a new note

        /*
        Si la actividad se recrea, restaurar las listas guardadas cuando no estén vacías.
         */
        if (savedInstanceState != null) {
            // Lists are restored only when both saved lists are non-empty. Otherwise the empty
            // lists from the field initializers are kept. The keys match onSaveInstanceState.
            if (!savedInstanceState.getIntegerArrayList("recycler_list_cantidad").isEmpty() && !savedInstanceState.getIntegerArrayList("recycler_list_pedido").isEmpty()) {
                this.pedidoCantidades = savedInstanceState.getIntegerArrayList("recycler_list_cantidad");
                this.pedidoNombres = savedInstanceState.getStringArrayList("recycler_list_pedido");
            }
        }

        // A new note gets its adapter here at once. For an existing note, loadNote builds the
        // adapter when the loader delivers the row.
        if (noteUri == null) {
            setTitle(getString(R.string.editor_activity_title_new_pet));

            // Refresh the options menu
            invalidateOptionsMenu();

            /**
             * We create the recyclerview that is going to hold the orders
             */
            TextView mayoristaText = findViewById(R.id.total_pedido_mayorista);
            TextView empresarioText = findViewById(R.id.total_pedido_empresario);
            TextView catalogTotalText = findViewById(R.id.total_pedido);
            TextView totalProductsText = findViewById(R.id.total_productos);
            TextView productTextView = findViewById(R.id.total_productos_text);
            pedidoRecycler = findViewById(R.id.lista_pedido);
            pedidoRecycler.setLayoutManager(new LinearLayoutManager(EditorActivity.this, LinearLayoutManager.VERTICAL, false));
            // No-op listeners: a new note has no stored lines to react to.
            pedidoAdapter = new OrderAdapter(pedidoNombres, pedidoCantidades, new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            }, new ItemChangeListener() { }, catalogTotalText, mayoristaText, empresarioText, totalProductsText, productTextView);
            pedidoRecycler.setAdapter(pedidoAdapter);
        } else {
            //If we are here, it means we want to edit a note
            setTitle(getString(R.string.editor_activity_title_edit_pet));
            Log.v("PedidoAdapter", noteUri.toString());

            //Initialize a loader to read the note data from the database and display the current values in the editor.
            getLoaderManager().initLoader(0, null, this);
        }

        // The shared instance is created once. The catalog database is opened here and closed
        // again as soon as the product rows are read.
        if (DatabaseManager.instance == null)
            DatabaseManager.instance = new DatabaseManager(this,null);
        DatabaseManager databaseManager = DatabaseManager.instance;
        databaseManager.database = databaseManager.openHelper.getDatabase();

        List<OrderLine> lineItems = new ArrayList<>();
        // Columns 1, 2 and 3 are read by position and later used as name, description and price;
        // column 0 is not read.
        Cursor data = databaseManager.database.rawQuery("SELECT * FROM productos", null);
        // On an empty table isAfterLast is already true, so the loop body never runs.
        data.moveToFirst();

        while(!data.isAfterLast()) {
            OrderLine line = new OrderLine(data.getString(1), data.getString(2), data.getInt(3));
            lineItems.add(line);
            data.moveToNext();
        }
        data.close();

        SQLiteDatabase database = databaseManager.database;
        if (database != null) {
            database.close();
        }

        // Exactly the first 720 catalog rows are used, so the table must hold at least that many.
        // Each entry reads "name description $price", e.g. "A1", "Crema", 99 gives "A1 Crema $99".
        for (int i = 0; i < 720; i++) {
            allProducts.add(i,lineItems.get(i).name + " " + lineItems.get(i).description + " $" + lineItems.get(i).price);
            // A '*' anywhere in the name puts the product in the 2019 list.
            if (lineItems.get(i).name.contains("*")){
                products2019.add(lineItems.get(i).name + " " + lineItems.get(i).description + " $" + lineItems.get(i).price);
            } else {
                products2020.add(lineItems.get(i).name + " " + lineItems.get(i).description + " $" + lineItems.get(i).price);
            }
        }

        // Search starts on the 2020 list. This call must come before the next line, because it
        // assigns searchInput.
        setupSearch(products2020, getString(R.string.hint_prod)+" - 2020");
        searchInput.setOnItemClickListener(new IngredientClickListener(EditorActivity.this));

        setupCheckboxes();
        setupYearSpinner();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/menu_editor.xml file.
        // This adds menu items to the app bar.
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Respond to a click on the "Save" menu option
            case R.id.action_save:
                // AppPreferences.shared is assigned in IntroApp.onCreate. The first-launch flag is
                // cleared as soon as save is tapped, even when the save is then refused for an
                // empty order.
                if (AppPreferences.shared != null) {
                    SharedPreferences.Editor editor = AppPreferences.shared.edit();
                    if (editor != null) {
                        editor.putBoolean("FIRST_TIME_LAUNCH_EDITOR", false);
                        editor.apply();
                    }
                }

                // A note needs at least one line. With none, only this dialog is shown and the
                // event falls through to the superclass.
                if (pedidoAdapter.getItemCount() == 0){
                    // Create an AlertDialog to show whenever there are no rows selected
                    AlertDialog emptyOrderDialog = new AlertDialog.Builder(EditorActivity.this).create();
                    emptyOrderDialog.setTitle("Lo sentimos");
                    emptyOrderDialog.setMessage("Necesitas guardar por lo menos un producto");

                    // Add the OK button for the AlertDialog
                    emptyOrderDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Entendido",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // Show the built AlertDialog
                    emptyOrderDialog.show();
                } else {
                    // The dialog does all the writing; nothing is saved until its save button is
                    // pressed.
                    SaveNoteDialog saveDialog = new SaveNoteDialog(EditorActivity.this);// this is the context to launch dialog
                    saveDialog.show();
                    return true;
                }
                break;
            // Respond to a click on the "return" arrow in the App Bar
            case android.R.id.home:
                // Create a click listener to handle the user confirming that changes should be discarded.
                DialogInterface.OnClickListener discardButtonClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // User clicked "Discard" button, close the editor.
                        finish();
                    }
                };

                // Show a dialog that notifies the user they have unsaved changes
                showDiscardDialog(discardButtonClickListener);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends every row of table "lista" from the database named baseName, in query order (no
     * ORDER BY). Column 0 is the product and column 1 the quantity, following the projection
     * order.
     */
    public void loadProductsFromBase(Context mContext, String baseName)
    {
        readDbHelper = new ListaDbHelper(mContext,baseName);
        Log.v("basecilla", baseName);

        SQLiteDatabase db = readDbHelper.getReadableDatabase();
        String[] projection = {"producto", "cantidad"};
        Cursor cursor = db.query("lista", projection, null, null, null, null, null, null);

        if (cursor.moveToFirst()){
            do{
                // Reading values
                String producto = cursor.getString(0);
                Integer cantidad = cursor.getInt(1);
                // Store the saved product and its quantity
                savedProductos.add(producto);
                savedCantidades.add(cantidad);

                Log.v("basecilla", cursor.getString(0));
                Log.v("basecilla", cursor.getString(1));
            } while(cursor.moveToNext());
        }
        cursor.close();
        readDbHelper.close();
    }

    /**
     * Replaces the whole contents of "lista" in database baseName with the given parallel lists,
     * one row per index. pedidoCantidades must be at least as long as pedidoNombres.
     */
    public final void saveProductsToBase(Context mContext, String baseName, List<String> pedidoNombres, List<Integer> pedidoCantidades) {
        writeDbHelper = new ListaDbHelper(mContext,baseName);

        // Create a ContentValues object where column names are the keys and the ordered products are the values.
        ContentValues values = new ContentValues();
        SQLiteDatabase db = writeDbHelper.getWritableDatabase();

        // Clearing first means re-saving an edited note leaves exactly the current lines, with no
        // leftovers from removed ones.
        db.delete("lista", null, null);

        for (int i = 0; i < pedidoNombres.size(); i++) {

            values.put("producto", pedidoNombres.get(i));
            values.put("cantidad", pedidoCantidades.get(i));
            Log.v("basecilla", String.valueOf(db.insert("lista", null, values)));
            Log.v("basecilla", String.valueOf(pedidoNombres.get(0)));
            Log.v("basecilla", String.valueOf(pedidoCantidades.get(0)));
            Log.v("basecilla", String.valueOf(baseName));
            // values is reused across iterations, so each row starts from an empty set of columns.
            values.clear();

        }

        writeDbHelper.close();

    }

    /**
     * Back never closes the editor directly; like the toolbar arrow, it always goes through the
     * discard dialog.
     */
    @Override
    public void onBackPressed() {
        // Create a click listener to handle the user confirming that changes should be discarded.
        DialogInterface.OnClickListener discardButtonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // User clicked "Discard" button, close the editor.
                finish();
            }
        };

        // Show dialog that there are unsaved changes
        showDiscardDialog(discardButtonClickListener);
    }

    /**
     * The projection must include every column loadNote reads by name.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Since the editor shows all note attributes, define a projection that contains
        // all columns from the note table
        String[] projection = {
                "_id",
                "nombre",
                "base",
                "mayorista",
                "empresarial",
                "total"};

        // This loader will execute the ContentProvider's query method on a background thread
        return new CursorLoader(this,   // Parent activity context
                noteUri,         // Query the content URI for the current note
                projection,             // Columns to include in the resulting Cursor
                null,                   // No selection clause
                null,                   // No selection arguments
                null);                  // Default sort order
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Load the note from the cursor
        loadNote(data);
    }

    /**
     * loadNote keeps nothing from the cursor, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the keys onCreate reads back. Both lists are always put, so those keys are
        // present after a recreation.
        outState.putIntegerArrayList("recycler_list_cantidad", pedidoCantidades);
        outState.putStringArrayList("recycler_list_pedido", pedidoNombres);
    }

    /**
     * Show a dialog that warns the user there are unsaved changes that will be lost
     * if they continue leaving the editor.
     */
    public final void showDiscardDialog(DialogInterface.OnClickListener discardButtonClickListener) {
        // Create an AlertDialog.Builder and set the PositiveButton,
        // NegativeButton and the Message to the respective Dialog Interface
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.unsaved_changes_dialog_msg);
        builder.setPositiveButton(R.string.discard, discardButtonClickListener);
        builder.setNegativeButton(R.string.keep_editing, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Keep editing" button, so dismiss the dialog
                // and continue editing the note.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Create and show the builded AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Asks for a note name, then writes the note row through the content resolver and the lines
     * into the note's own product database. It is an inner class, so it reads and sets the
     * activity's fields directly.
     */
    public class SaveNoteDialog extends Dialog {
        public Button saveButton;
        public Button cancelButton;
        public Activity ownerActivity;

        public SaveNoteDialog(Activity c) {
            super(c);
            this.ownerActivity = c;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_guardar);

            // In the layout, R.id.button cancels and R.id.button2 saves.
            cancelButton = findViewById(R.id.button);
            saveButton = findViewById(R.id.button2);
            //Initially we make is non clickable
            saveButton.setEnabled(false);

            final EditText editText = findViewById(R.id.nombre_guardado);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                }

                // Save is enabled only while the trimmed name is non-empty, e.g. "  " keeps it
                // disabled.
                @Override
                public void onTextChanged(CharSequence s, int start, int before,int count) {
                    //enable/disable button
                    saveButton.setEnabled(s.toString().trim().length() != 0);
                }
            });

            //Set the initial title
            editText.setText(noteTitle);
            // setText just above fires onTextChanged, so a non-empty existing title enables saving
            // at once. The cursor goes after the last character.
            editText.setSelection(noteTitle.length());

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish() only ends the activity after this handler returns, so the saving
                    // below still runs with the activity's fields.
                    ownerActivity.finish();
                    /*
                    Read the user input
                     */
                    noteName = editText.getText().toString().trim();

                    String nameString = noteName;
                    totalAmount = pedidoAdapter.productTotal;

                    // The flags are read again from the checkboxes, so the stored values match
                    // what is shown.
                    if(checkMayorista.isChecked()){
                        mayoristaFlag = 1;
                    }
                    else {mayoristaFlag = 0;}

                    if(checkEmpresario.isChecked()){
                        empresarioFlag = 1;
                    }
                    else {empresarioFlag = 0;}

                    // The note row is written for any existing note, and for a new one only with a
                    // non-empty name. The product lines below are written either way.
                    Log.v("nombre", String.valueOf(nameString));

                    // Skip the note itself if this is a new note without a name
                    if (noteUri != null || !TextUtils.isEmpty(nameString)) {
                        // Create a ContentValues object where column names are the keys and the note attributes from the editor are the values.
                        ContentValues values = new ContentValues();
                        values.put("nombre", nameString);
                        // The base name: the creation timestamp for a new note, or the stored base
                        // for an existing one.
                        values.put("base", timestamp);
                        values.put("mayorista", mayoristaFlag);
                        values.put("empresarial", empresarioFlag);
                        values.put("total", totalAmount);

                        // Determine if this is a new or existing note by checking if noteUri is null or not
                        if (noteUri == null) {
                            // The base column links this new row to the product database written
                            // below.
                            Log.v("PedidoAdapter", getContentResolver().insert(OrderContract.OrderEntry.contentUri, values).toString());

                            Toast.makeText(ownerActivity, ownerActivity.getString(R.string.editor_insert_pet_successful), Toast.LENGTH_SHORT).show();

                        } else {
                            // update returns how many rows changed; 0 means no row matched
                            // noteUri.
                            int rowsAffected = getContentResolver().update(noteUri, values, null, null);
                            Log.v("PedidoAdapter", noteUri.toString());

                            if (rowsAffected == 0) {
                                Toast.makeText(ownerActivity, ownerActivity.getString(R.string.editor_update_pet_failed), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ownerActivity, ownerActivity.getString(R.string.editor_update_pet_successful), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    //Save the products in the note's own database
                    saveProductsToBase(getContext(), timestamp, pedidoAdapter.items, pedidoAdapter.quantities);

                    Log.v("PedidoCursorAdapter", String.valueOf(timestamp));

                    //We can finally dismiss the dialog since we have done everything
                    dismiss();
                }
            });
            // Cancel only closes the dialog; nothing is written and the editor stays open.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Si el usuario cancela el cuadro dialog, no habrá nota que insertar
                    dismiss();
                }
            });
        }
    }

    /**
     * Looks up the search field again and gives it a new adapter over content each time it is
     * called.
     */
    public void setupSearch(ArrayList<String> content, String hint) {
        searchInput = findViewById(R.id.busqueda);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this,R.layout.simple_dropdown_customized, content);

        searchInput.setHint(hint);
        searchInput.setAdapter(adapter);
    }


    /**
     * Each listener keeps its flag and the visibility of its total and title in step with the
     * checkbox.
     */
    public void setupCheckboxes(){
        //Set listeners for modifying the visibility of the mayorista total TextView
        checkMayorista = findViewById(R.id.checkBox_mayorista);
        checkEmpresario = findViewById(R.id.checkBox_empresario);

        checkMayorista.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Hallar la vista deseada
                View MayoristaView = findViewById(R.id.total_pedido_mayorista);
                View MayoristaTitle = findViewById(R.id.textView);

                // La convertimos a TextView
                TextView mayoristaTextView = (TextView) MayoristaView;
                TextView mayoristaTitleTextView = (TextView) MayoristaTitle;

                // Cuando se seleccione se vuelve visible, si se deselecciona entonces desaparece.
                if (isChecked){
                    mayoristaTextView.setVisibility(View.VISIBLE);
                    mayoristaTitleTextView.setVisibility(View.VISIBLE);
                    mayoristaFlag = 1;
                }
                else {
                    mayoristaTextView.setVisibility(View.GONE);
                    mayoristaTitleTextView.setVisibility(View.GONE);
                    mayoristaFlag = 0;
                }
            }
        });

        checkEmpresario.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Hallar la vista deseada
                View EmpresarioView = findViewById(R.id.total_pedido_empresario);
                View EmpresarioTitle = findViewById(R.id.textView4);

                // La convertimos a TextView
                TextView empresarioTextView = (TextView) EmpresarioView;
                TextView empresarioTitleTextView = (TextView) EmpresarioTitle;

                // Cuando se seleccione se vuelve visible, si se deselecciona entonces desaparece.
                if (isChecked){
                    empresarioTextView.setVisibility(View.VISIBLE);
                    empresarioTitleTextView.setVisibility(View.VISIBLE);
                    empresarioFlag = 1;
                }
                else {
                    empresarioTextView.setVisibility(View.GONE);
                    empresarioTitleTextView.setVisibility(View.GONE);
                    empresarioFlag = 0;
                }
            }
        });
    }

    public void setupYearSpinner(){

        // Map with items
        final Map<String,ArrayList<String>> productsByYear = new HashMap<>();
        productsByYear.put("productos2020",products2020);
        productsByYear.put("productos2019",products2019);
        productsByYear.put("productosTodos",allProducts);

        yearSpinner = findViewById(R.id.spinnerYear);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setupSearch(productsByYear.get("productos" + parent.getItemAtPosition(position).toString()), getString(R.string.hint_prod)+" - "+parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

}
