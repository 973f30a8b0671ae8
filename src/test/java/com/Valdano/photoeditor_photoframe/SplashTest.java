/*
 * Robolectric tests of the two splash screens and the start screen. SplashScreen's timing is
 * checked against the main looper's fake clock, while the stub InterstitialAd's static switches
 * decide whether an ad loads, shows or fails. Splash2Activity and StartActivity get their app list
 * from a local HttpServer whose address is written to APPdata.app_list_url before the activity is
 * built. The app list and the ad switches are static and outlive a test, so reset clears the list
 * and shown-count before each test, and stop restores the switches and shuts the server
 * afterwards.
 */
package com.Valdano.photoeditor_photoframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Valdano.photoeditor_photoframe.Activity.MyCreation;
import com.Valdano.photoeditor_photoframe.Activity.SantaClausActivity;
import com.Valdano.photoeditor_photoframe.Activity.StartActivity;
import com.Valdano.photoeditor_photoframe.Splashexit16.Adapter.AppList_Adapter;
import com.Valdano.photoeditor_photoframe.Splashexit16.SplashScreen;
import com.Valdano.photoeditor_photoframe.Splashexit16.TokanData.APPdata;
import com.Valdano.photoeditor_photoframe.Splashexit16.activity.Splash2Activity;
import com.Valdano.photoeditor_photoframe.View.HorizontalListView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** Two apps; their icons point at a closed port, so Glide fails silently. */
    private static final String FEED = "[{\"name\":\"Alpha\",\"icon\":\"http://127.0.0.1:1/a.png\",\"link\":\"https://example.com/a\"},"
            + "{\"name\":\"Beta\",\"icon\":\"http://127.0.0.1:1/b.png\",\"link\":\"https://example.com/b\"}]";
    private HttpServer server;
    /**
     * Counted down after the feed body has been written, so a test can wait for the response
     * instead of polling; JUnit builds a new test object for each test, so every test gets a fresh
     * latch.
     */
    private final CountDownLatch served = new CountDownLatch(1);

    @Before
    public void reset() {
        APPdata.appList.clear();
        InterstitialAd.resetShownCount();
    }

    @After
    public void stop() {
        InterstitialAd.setFill(false);
        InterstitialAd.setShowFails(false);
        InterstitialAd.setLoadDelay(0);
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The main looper is paused under Robolectric, so posted and delayed tasks run only when this
     * advances its clock, each in due order.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later null means nothing else was
     * started; explicit intents give their class name, and link intents give their URL.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.txtname)).getText().toString();
    }

    /** Serves body as the feed on a free local port and opens Splash2Activity on it. */
    private Splash2Activity splash2(String body) throws Exception {
        final byte[] bytes = body.getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps.json", ex -> {
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
            served.countDown();
        });
        server.start();
        // Set before the activity is built, so the feed it fetches comes from this server, whose
        // port 0 was replaced by a free one.
        APPdata.app_list_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json";
        return Robolectric.buildActivity(Splash2Activity.class).setup().get();
    }

    /** Waits (bounded) for the feed thread to fill the grid. */
    private static GridView grid(Activity a) throws Exception {
        GridView grid = a.findViewById(R.id.gridView);
        // Runs up to 100 rounds, about 5 s of real time: the sleep gives the feed thread time, and
        // the idle runs what it posted to the main thread; on timeout the grid comes back empty
        // and the caller's assertion fails instead of hanging.
        for (int i = 0; i < 100 && grid.getChildCount() == 0; i++) {
            Thread.sleep(50);
            idle(20);
        }
        return grid;
    }

    @Test
    public void offlineSplashHidesSpinnerAndMovesOnAfter2s() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the spinner and ad text must be hidden, and the screen moves on
        // after 2 s: nothing has started at 1900 ms, and Splash2Activity has started at 2000 ms.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.GONE, s.findViewById(R.id.rotateLoading).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.adText).getVisibility());
        idle(1900);
        assertNull(next(s));
        idle(100);
        assertEquals(Splash2Activity.class.getName(), next(s));
        assertTrue(s.isFinishing());
    }

    @Test
    public void onlineSplashWithoutAdMovesOnAfter5s() {
        // Robolectric reports a connected network by default and the stub's ads get no fill, so
        // the screen waits its 5 s: nothing at 4900 ms, Splash2Activity at 5000 ms.
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.rotateLoading).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.adText).getVisibility());
        idle(4900);
        assertNull(next(s));
        idle(100);
        assertEquals(Splash2Activity.class.getName(), next(s));
    }

    @Test
    public void adDismissalOpensSplash2OnlyOnce() {
        InterstitialAd.setFill(true);
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // idle(0) runs the zero-delay load answer, the show and the dismissal it posts, so
        // Splash2Activity has already started; the further 6 s cover the 5 s fallback, which must
        // start nothing more.
        idle(0);
        assertEquals(1, InterstitialAd.getShownCount());
        assertEquals(Splash2Activity.class.getName(), next(s));
        idle(6000);
        assertNull(next(s));
    }

    @Test
    public void adThatFailsToShowOrLoadsLateStillOpensSplash2Once() {
        InterstitialAd.setFill(true);
        InterstitialAd.setShowFails(true);
        SplashScreen s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The failed show does not count as shown, yet it must open Splash2Activity at once.
        idle(0);
        assertEquals(Splash2Activity.class.getName(), next(s));
        assertTrue(s.isFinishing());

        InterstitialAd.setShowFails(false);
        // A 6 s load outlasts the 5 s fallback: Splash2Activity opens at 5000 ms, and the ad that
        // arrives at 6000 ms is neither shown nor starts anything.
        InterstitialAd.setLoadDelay(6000);
        s = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle(5000);
        assertEquals(Splash2Activity.class.getName(), next(s));
        idle(1000);
        assertEquals(0, InterstitialAd.getShownCount());
        assertNull(next(s));
    }

    @Test
    public void splash2ShowsFeedOpensLinksAndAsksToExit() throws Exception {
        Splash2Activity a = splash2(FEED);
        GridView grid = grid(a);
        assertEquals(2, grid.getChildCount());
        assertEquals("Beta", name(grid.getChildAt(1)));
        // Position 1 is Beta, the second feed entry, so the click must open its link.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("https://example.com/b", next(a));

        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(d.getListView().getAdapter() instanceof AppList_Adapter);
        assertEquals(2, d.getListView().getAdapter().getCount());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void brokenFeedLeavesGridEmptyAndStartWorks() throws Exception {
        Splash2Activity a = splash2("not json");
        // The latch proves the bad body was sent; the sleep and idle give the parse on the feed
        // thread time to finish before the grid is checked for emptiness.
        assertTrue(served.await(5, TimeUnit.SECONDS));
        Thread.sleep(300);
        idle(20);
        assertEquals(0, ((GridView) a.findViewById(R.id.gridView)).getAdapter().getCount());
        a.findViewById(R.id.btnStart).performClick();
        assertEquals(StartActivity.class.getName(), next(a));
    }

    @Test
    public void startOpensSantaAndMyCreationAndShowsApps() throws Exception {
        Splash2Activity a = splash2(FEED);
        // Waiting for the grid means the feed has loaded before StartActivity, built from the
        // intent Splash2Activity started, fills its strip.
        grid(a);
        a.findViewById(R.id.btnStart).performClick();
        StartActivity s = Robolectric.buildActivity(StartActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        HorizontalListView strip = s.findViewById(R.id.appStrip);
        assertEquals(2, strip.getChildCount());
        assertEquals("Alpha", name(strip.getChildAt(0)));
        strip.performItemClick(strip.getChildAt(0), 0, 0);
        assertEquals("https://example.com/a", next(s));
        s.findViewById(R.id.btnStart).performClick();
        assertEquals(SantaClausActivity.class.getName(), next(s));
        s.findViewById(R.id.btnMyCreation).performClick();
        assertEquals(MyCreation.class.getName(), next(s));
    }
}
