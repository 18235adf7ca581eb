package app.ui.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The notes table and the content URIs that OrderProvider serves it under.
 */
public final class OrderContract {

    public static final String authority = "com.jalralin.android.notas";

    public static final class OrderEntry implements BaseColumns {

        public static final String table = "notas";

        public static final Uri contentUri = Uri.parse("content://" + authority + "/" + table);
    }
}
