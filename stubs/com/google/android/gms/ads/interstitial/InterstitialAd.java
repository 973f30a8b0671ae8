// Stand-in for Google Mobile Ads (an ad service, not rebuilt here). A load answers on the main
// thread, after setLoadDelay's milliseconds, with no fill, unless a test has called setFill(true):
// then it hands on an ad whose show() reports that it was shown and, posted, that it was dismissed,
// or, after setShowFails(true), that it failed to show. shownCount counts the ads shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    /**
     * These static switches have no counterpart in Google Mobile Ads, where fill comes from the
     * network; they are shared by every load and keep their values across tests until they are set
     * again.
     */
    private static boolean fill = false;
    private static int shownCount = 0;
    private static long loadDelay = 0;
    private static boolean showFails = false;
    private FullScreenContentCallback callback;

    public static void setFill(boolean fill) {
        InterstitialAd.fill = fill;
    }

    public static void setLoadDelay(long loadDelay) {
        InterstitialAd.loadDelay = loadDelay;
    }

    public static void setShowFails(boolean showFails) {
        InterstitialAd.showFails = showFails;
    }

    public static int getShownCount() {
        return shownCount;
    }

    public static void resetShownCount() {
        shownCount = 0;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        // Fill is read when load is called, so a setFill made later does not change an answer that
        // is already pending.
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    loadCallback.onAdLoaded(new InterstitialAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError("No fill."));
                }
            }
        }, loadDelay);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        if (showFails) {
            if (shown != null) {
                shown.onAdFailedToShowFullScreenContent(new AdError("The ad could not be shown."));
            }
            return;
        }
        shownCount++;
        if (shown == null) {
            return;
        }
        shown.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shown.onAdDismissedFullScreenContent();
            }
        });
    }
}
