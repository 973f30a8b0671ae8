package com.Valdano.photoeditor_photoframe.Splashexit16;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Valdano.photoeditor_photoframe.R;
import com.Valdano.photoeditor_photoframe.Splashexit16.activity.Splash2Activity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.victor.loading.rotate.RotateLoading;

import java.lang.ref.WeakReference;

/**
 * Splash screen that opens Splash2Activity. Online, it waits up to 5 seconds for an interstitial
 * ad; offline, it waits 2 seconds. Either the delayed runnable or the ad's dismiss callback moves
 * on, never both.
 */
public class SplashScreen extends AppCompatActivity {

    private TextView adText;
    private RotateLoading rotateLoading;
    private InterstitialAd mInterstitialAd;
    private Handler mHandler;
    private SplashThread mySplashRunnable;
    private final String TAG = SplashScreen.class.getSimpleName();
    private boolean isAdsAlreadyLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        rotateLoading = findViewById(R.id.rotateLoading);
        adText = findViewById(R.id.adText);

        mHandler = new Handler();
        // The runnable holds the activity only weakly, so the pending delayed post does not keep a
        // finished activity in memory.
        mySplashRunnable = new SplashThread(SplashScreen.this);

        // Online: show the spinner and ad text, request the ad and schedule the fallback at 5000
        // ms. Offline: hide both and move on after 2000 ms without requesting an ad.
        if (isOnline()) {
            rotateLoading.setVisibility(View.VISIBLE);
            adText.setVisibility(View.VISIBLE);
            rotateLoading.start();
            loadInterstitial();
            mHandler.postDelayed(mySplashRunnable, 5000);

        } else {
            rotateLoading.setVisibility(View.GONE);
            adText.setVisibility(View.GONE);
            mHandler.postDelayed(mySplashRunnable, 2000);
        }
    }

    /**
     * A network that is still connecting counts as online; no active network means offline.
     */
    private boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Too late: this screen is finishing, as once the delayed runnable has moved on.
                        if (isFinishing()) {
                            return;
                        }
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                if (isAdsAlreadyLoaded) {
                                    // Cancels the pending fallback so Splash2Activity is not
                                    // started a second time.
                                    mHandler.removeCallbacks(mySplashRunnable);
                                }

                                Intent intent = new Intent(SplashScreen.this, Splash2Activity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show. No dismiss
                                // will follow, so the runnable moves on now.
                                Log.d("TAG", "The ad failed to show.");
                                isAdsAlreadyLoaded = false;
                                mySplashRunnable.run();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        // Set before show() so that the 5-second runnable, if it fires while the
                        // ad is up, skips navigation and leaves it to the dismiss callback, or to
                        // the failure callback when the ad cannot show.
                        isAdsAlreadyLoaded = true;
                        rotateLoading.stop();

                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(SplashScreen.this);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // The flag stays false here, so the delayed runnable still opens
                        // Splash2Activity.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static class SplashThread implements Runnable {
        private WeakReference<SplashScreen> weakReference;

        SplashThread(SplashScreen splash) {
            weakReference = new WeakReference<>(splash);
        }

        @Override
        public void run() {
            SplashScreen splash = weakReference.get();
            // Does nothing if the activity was collected or is already finishing. It also does
            // nothing once an ad has loaded and is showing, because then the dismiss callback
            // navigates.
            if (splash != null && !splash.isFinishing() && !splash.isAdsAlreadyLoaded) {
                Intent intent = new Intent(splash, Splash2Activity.class);
                splash.startActivity(intent);
                // The spinner is only started in the online branch of onCreate.
                if (splash.rotateLoading.getVisibility() == View.VISIBLE) {
                    splash.rotateLoading.stop();
                }
                splash.finish();
            }
        }
    }
}
