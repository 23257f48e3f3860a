// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdRequest), which is not rebuilt.
// No ad fills unless a test's own call to setTestFill(true) makes every later load fill.
package com.google.android.gms.ads;

public class AdRequest {

    private static boolean testFill = false;

    /** The one test hook: true makes loads succeed; a shown ad then reports its reward or its dismissal. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static boolean isTestFill() {
        return testFill;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
