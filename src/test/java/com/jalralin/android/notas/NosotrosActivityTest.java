/*
 * Clicks each link view on the about screen under Robolectric and reads the intent the activity
 * started from its shadow. The store, donate and web links are checked directly. The Facebook and
 * mail results depend on which apps the shadow package manager knows of, so install registers a
 * fake activity for an action and scheme before the click.
 */
package com.jalralin.android.notas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class NosotrosActivityTest {

    private NosotrosActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(NosotrosActivity.class);
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Takes the most recently started intent off the shadow's queue, or null when the click
        // started nothing, which the mail test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Installs an app that handles the action for the scheme. */
    private void install(String action, String scheme) {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // The component is named after the scheme, so "fb" gives example.fb/example.fb.Main and
        // each install adds a separate app.
        ComponentName app = new ComponentName("example." + scheme, "example." + scheme + ".Main");
        packageManager.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents from startActivity only resolve to filters carrying the default
        // category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(app, filter);
    }

    @Test
    public void storeDonateAndWebLinksStartTheirScreens() {
        assertEquals(Uri.parse("market://details?id=com.example.notas"), click(R.id.textView17).getData());
        assertEquals(DonarActivity.class.getName(), click(R.id.textView18).getComponent().getClassName());
        Intent web = click(R.id.textView19);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://tienda.example"), web.getData());
    }

    @Test
    public void facebookOpensTheAppPageElseTheWebPage() {
        // With activity checking on, Robolectric's startActivity throws when no installed activity
        // resolves the intent, so the links must pick a target that exists.
        shadowOf(activity.getApplication()).checkActivities(true);
        install(Intent.ACTION_VIEW, "http");
        assertEquals(Uri.parse("http://www.facebook.com/NotasEjemplo"), click(R.id.textView15).getData());
        // Once an fb handler exists, the same click must switch from the web address to the app
        // address.
        install(Intent.ACTION_VIEW, "fb");
        assertEquals(Uri.parse("fb://page/FACEBOOK_PAGE_ID"), click(R.id.textView15).getData());
    }

    @Test
    public void mailOpensOnlyWhenAMailAppIsInstalled() {
        assertNull(click(R.id.textView16));
        install(Intent.ACTION_SENDTO, "mailto");
        Intent mail = click(R.id.textView16);
        assertEquals(Uri.parse("mailto:"), mail.getData());
        // The recipients are compared with the activity's own emailRecipients field rather than a
        // literal.
        assertArrayEquals(activity.emailRecipients, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
