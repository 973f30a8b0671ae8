package com.Valdano.photoeditor_photoframe;

import com.Valdano.photoeditor_photoframe.Activity.SantaClausActivity;
import com.Valdano.photoeditor_photoframe.Activity.EditActivity;
import com.Valdano.photoeditor_photoframe.Activity.Share_Activity;
import com.Valdano.photoeditor_photoframe.Splashexit16.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        Robolectric.buildActivity(SantaClausActivity.class).setup();
        Robolectric.buildActivity(EditActivity.class).setup();
    }
}
