/*
 * Runs one Robolectric test that starts two activities in turn. A shared helper builds each
 * activity from its intent, brings it to the resumed state and saves its rendered window as a
 * numbered PNG.
 */
package com.Valdano.photoeditor_photoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the Android host does, under Robolectric: the manifest's MAIN/LAUNCHER activity,
 * then, once the splash has run its course, the screen it asked for. Prints each screen's class and
 * writes a PNG of it to target/screens/. Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private int screens = 0;

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(intent);
        Intent next = null;
        // The main looper advances in 100 ms steps, up to 10 seconds of simulated time, until the
        // splash has started another activity; delayed tasks the splash posted run as the clock
        // passes them.
        for (int waited = 0; next == null && waited < 10000; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        start(next);
    }

    private Activity start(Intent intent) throws Exception {
        // The class named in the intent's component is loaded by reflection; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Screen: " + screen.getName());
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The pre-incremented counter numbers the files in start order: the splash gets 1-, the
        // screen after it 2-.
        try (FileOutputStream out = new FileOutputStream(new File(dir, ++screens + "-" + screen.getSimpleName() + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
