/*
 * Robolectric tests of the finished-image screen and the saved-images gallery, which share the
 * static APPdata.shareuri: the test or MyCreation writes a path there, and Share_Activity is then
 * built to show it. save puts a small JPEG in the folder named by APPdata.Edit_Folder_name on
 * external storage. The first test walks Share_Activity through the shown image, the delayed
 * confetti, the share chooser, the missing-WhatsApp toast, the album button and back. The second
 * checks MyCreation's empty message, its newest-first order and that a tap hands the path on to
 * Share_Activity.
 */
package com.Valdano.photoeditor_photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.Valdano.photoeditor_photoframe.Activity.MyCreation;
import com.Valdano.photoeditor_photoframe.Activity.Share_Activity;
import com.Valdano.photoeditor_photoframe.Activity.StartActivity;
import com.Valdano.photoeditor_photoframe.Splashexit16.TokanData.APPdata;
import com.github.jinatonic.confetti.ConfettiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * mkdirs lets the first save work on storage where the folder does not exist yet; the 40 by 30
     * blank bitmap only has to decode, since its pixels are never checked.
     */
    private static File save(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), APPdata.Edit_Folder_name);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    @Test
    public void shareScreenShowsImageThenConfettiAndShares() throws Exception {
        // The path is set before setup because the next assertion expects the image to be in the
        // view as soon as the activity has been created.
        APPdata.shareuri = save("20261215_101010.jpeg").getAbsolutePath();
        Share_Activity share = Robolectric.buildActivity(Share_Activity.class).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.ivFinalImage)).getDrawable());
        ViewGroup container = share.findViewById(R.id.container);
        final List<View> added = new ArrayList<>();
        // Only children added from now on are recorded, so whatever the screen adds to the
        // container after its delay ends up in this list.
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Waits 3.5 s of real time and then runs 3 s of the paused main looper, so the screen's
        // delayed step has passed on either clock before the checks.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, share.findViewById(R.id.saveimageframe).getVisibility());
        assertEquals(ConfettiView.class, added.get(0).getClass());

        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        // With activity checking on, an intent that no installed app can handle throws as it would
        // on a device, so the WhatsApp button is expected to end in the not-installed toast;
        // checking is turned off again so the album start below is only recorded.
        shadowOf(share.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        shadowOf(share.getApplication()).checkActivities(false);

        share.findViewById(R.id.album_btn).performClick();
        assertEquals(MyCreation.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, share.isFinishing());

        // A second instance is needed because the first is already finishing; the flag check is an
        // exact match, so any extra flag on the back intent fails it.
        Share_Activity again = Robolectric.buildActivity(Share_Activity.class).setup().get();
        again.onBackPressed();
        Intent start = shadowOf(again).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
    }

    @Test
    public void myCreationListsNewestFirstAndOpensShare() throws Exception {
        MyCreation empty = Robolectric.buildActivity(MyCreation.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_no_creation).getVisibility());

        // The later-dated name is also saved second, and the test then expects it at position 0.
        save("20261201_090000.jpeg");
        File newest = save("20261214_090000.jpeg");
        MyCreation creation = Robolectric.buildActivity(MyCreation.class).setup().get();
        assertEquals(View.GONE, creation.findViewById(R.id.tv_no_creation).getVisibility());
        GridView grid = creation.findViewById(R.id.grid_creation);
        assertEquals(2, grid.getCount());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(newest.getAbsolutePath(), APPdata.shareuri);
        assertEquals(Share_Activity.class.getName(), shadowOf(creation).getNextStartedActivity().getComponent().getClassName());
    }
}
