package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.jalralin.android.notas.EditorActivity;

/**
 * Shows the editor's banner when an ad loads and hides it when the load fails.
 */
public class AdListenerAdapter extends AdListener {

    public final EditorActivity activity;
    public final AdView adView;

    public AdListenerAdapter(EditorActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adView.setVisibility(View.GONE);
    }
}
