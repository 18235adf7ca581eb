/*
 * Stand-in for the ads SDK's AdRequest and its Builder (the SDK is not served by any registry
 * here). A request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code a load reports when no ad could be had. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
