/*
 * Stand-in for the ads SDK's AdListener (the SDK is not served by any registry here): the
 * callbacks an AdView makes when a load ends.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
