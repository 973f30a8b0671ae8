/*
 * Robolectric tests of the photo editor screen. Each test starts a fresh EditActivity over a 40x40
 * blue photo placed in APPdata.bitmap, drives it only through clicks and synthetic touches, and
 * checks views, activity fields, started intents, toasts and saved files. Every click or tap is
 * followed by one second of main-looper time, so posted work and requested layouts run before the
 * asserts. The static state the screen reads (the photo, the text bitmap and the ad counters) is
 * reset before each test, and ad fill is turned off after it.
 */
package com.Valdano.photoeditor_photoframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Valdano.photoeditor_photoframe.Activity.EditActivity;
import com.Valdano.photoeditor_photoframe.Activity.SantaClausActivity;
import com.Valdano.photoeditor_photoframe.Activity.Share_Activity;
import com.Valdano.photoeditor_photoframe.Activity.StartActivity;
import com.Valdano.photoeditor_photoframe.Splashexit16.TokanData.APPdata;
import com.Valdano.photoeditor_photoframe.TextDemo.StickerView;
import com.Valdano.photoeditor_photoframe.TextDemo.TextActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
    EditActivity a;
    FrameLayout frame;

    @Before
    public void setUp() {
        APPdata.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        APPdata.bitmap.eraseColor(Color.BLUE);
        // Cleared so that text rendered by an earlier test is never taken for a new one.
        TextActivity.finalBitmapText = null;
        InterstitialAd.resetShownCount();
        a = Robolectric.buildActivity(EditActivity.class).setup().get();
        frame = a.findViewById(R.id.main_frame);
    }

    @After
    public void tearDown() {
        InterstitialAd.setFill(false);
    }

    /**
     * Runs the main looper's tasks that fall due within the next second of simulated time.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Down time and event time are the same moment and meta state is 0, so each call sends a
     * separate single-pointer event at (x, y) in v's coordinates.
     */
    static boolean touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Returns whether the view claimed the down event; the up is sent either way.
     */
    static boolean tap(View v, float x, float y) {
        boolean taken = touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle();
        return taken;
    }

    /** Taps item i of a strip the way a finger does. */
    void tapItem(int listId, int i) {
        View c = ((android.view.ViewGroup) a.findViewById(listId)).getChildAt(i);
        // Aims at the child's horizontal middle and half its height, in the strip's own
        // coordinates. The touch goes to the strip, not the child, so the strip's own hit test
        // picks the item.
        tap(a.findViewById(listId), (c.getLeft() + c.getRight()) / 2f, c.getHeight() / 2f);
    }

    /**
     * Compares pixels with the resource decoded afresh, so it passes only when the shown drawable
     * has the same image.
     */
    static boolean same(Object drawable, int resId) {
        return ((BitmapDrawable) drawable).getBitmap().sameAs(
                BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId));
    }

    /**
     * The newest child of the frame, where an added sticker is expected to land.
     */
    StickerView last() {
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void backgroundItemSetsItsDrawable() {
        click(R.id.bg);
        tapItem(R.id.framelist, 2);
        assertTrue(same(a.findViewById(R.id.iv_background).getBackground(), R.drawable.img1));
    }

    @Test
    public void colourOkSetsTouchedSwatch() {
        click(R.id.color);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        View v = shadowOf(d).getView();
        // 4.5/12 of the width is the middle of the fifth of twelve equal columns; the test expects
        // that swatch to be green once OK is pressed.
        tap(v, v.getWidth() * 4.5f / 12, v.getHeight() / 2f);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.GREEN, ((ColorDrawable) a.findViewById(R.id.iv_background).getBackground()).getColor());
    }

    @Test
    public void stickersDragDeleteAndTakeEdit() {
        click(R.id.sticker);
        tapItem(R.id.fmsticker, 4);
        StickerView first = last();
        assertEquals(R.drawable.s5, (int) a.stickerId);
        assertSame(first, a.mCurrentView);
        float cx = first.getWidth() / 2f, cy = first.getHeight() / 2f;
        // s is half the sticker view's smaller side, and the touch steps below are fractions of
        // it.
        float s = Math.min(cx, cy);
        // Drag left by half a sticker.
        touch(frame, MotionEvent.ACTION_DOWN, cx, cy);
        touch(frame, MotionEvent.ACTION_MOVE, cx - s / 2, cy);
        touch(frame, MotionEvent.ACTION_UP, cx - s / 2, cy);
        tapItem(R.id.fmsticker, 4);
        StickerView second = last();
        assertEquals(2, a.mViews.size());
        assertSame(second, a.mCurrentView);
        // Off the second: reaches the first.
        tap(frame, cx - 3 * s / 4, cy);
        assertSame(first, a.mCurrentView);
        tap(frame, cx + s / 4, cy);
        assertSame(second, a.mCurrentView);
        tap(frame, cx - 3 * s / 4, cy);
        // The first's delete handle sits at its moved top-left corner.
        tap(frame, cx - s, cy - s / 2);
        assertEquals(-1, frame.indexOfChild(first));
        assertFalse(a.mViews.contains(first));
    }

    @Test
    public void resizeHandleScalesAndRotates() {
        click(R.id.sticker);
        tapItem(R.id.fmsticker, 0);
        StickerView v = last();
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        // Relative to the centre, the move goes from (h, h) to (-2h, 2h): the distance doubles
        // from h√2 to 2h√2 and the vector turns 90 degrees. The same scale and turn take the
        // top-left corner (-h, -h) to (2h, -2h), which is where the last tap lands.
        float h = Math.min(cx, cy) / 2;
        // From the bottom-right corner to twice as far, 90 degrees further round.
        touch(v, MotionEvent.ACTION_DOWN, cx + h, cy + h);
        touch(v, MotionEvent.ACTION_MOVE, cx - 2 * h, cy + 2 * h);
        touch(v, MotionEvent.ACTION_UP, cx - 2 * h, cy + 2 * h);
        // The top-left corner, with its delete handle, is now at the top right, twice as far.
        tap(v, cx + 2 * h, cy - 2 * h);
        assertEquals(-1, frame.indexOfChild(v));
    }

    @Test
    public void propsOpenCapAndGlassesStrips() {
        click(R.id.borders);
        click(R.id.cap);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cap1).getVisibility());
        int n = frame.getChildCount();
        tapItem(R.id.caplist1, 0);
        assertEquals(R.drawable.ca1, (int) a.stickerId);
        click(R.id.gogls);
        assertEquals(View.GONE, a.findViewById(R.id.cap1).getVisibility());
        tapItem(R.id.goglslist, 0);
        assertEquals(R.drawable.ga1, (int) a.stickerId);
        // One cap and one pair of glasses were added, so the frame has two more children.
        assertEquals(n + 2, frame.getChildCount());
        assertSame(last(), a.mCurrentView);
    }

    @Test
    public void textBecomesSticker() {
        click(R.id.text);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // The same intent and request code are replayed further down through receiveResult, as if
        // the text screen had returned.
        assertEquals(200, r.requestCode);
        assertEquals(TextActivity.class.getName(), r.intent.getComponent().getClassName());
        TextActivity t = Robolectric.buildActivity(TextActivity.class, r.intent).setup().get();
        t.findViewById(R.id.text_done).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        ((TextView) t.findViewById(R.id.text_edit)).setText("Ho ho");
        // Letting the looper run lays out the preview with its new text, so the bitmap drawn on
        // Done has a non-zero size.
        idle();
        t.findViewById(R.id.text_done).performClick();
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        // A non-null crop means the rendered bitmap has at least one non-transparent pixel,
        // because a fully transparent bitmap crops to null.
        assertNotNull(a.CropBitmapTransparency(TextActivity.finalBitmapText));
        int n = frame.getChildCount();
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertEquals(n + 1, frame.getChildCount());
        assertTrue(last() instanceof StickerView);
    }

    @Test
    public void flipMirrorsAndBack() {
        View image = a.findViewById(R.id.image);
        click(R.id.flip);
        // Each flip adds 180 degrees to rotationY rather than switching between 0 and 180.
        assertEquals(180f, image.getRotationY(), 0);
        click(R.id.flip);
        assertEquals(360f, image.getRotationY(), 0);
    }

    @Test
    public void overlayShownAndOpacity() {
        click(R.id.overlay);
        tapItem(R.id.fmoverlay, 1);
        ImageView o = a.findViewById(R.id.overlayimage);
        assertTrue(same(o.getDrawable(), R.drawable.ob_1));
        ((SeekBar) a.findViewById(R.id.overlay_seekbar)).setProgress(325);
        assertEquals(0.5f, o.getAlpha(), 0.001);
    }

    @Test
    public void saveWritesOpaqueFrameAndSharesOnlyWhenSaved() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), APPdata.Edit_Folder_name);
        // A plain file is created where the save folder belongs, so the folder cannot be made as a
        // directory and the first save has to fail.
        assertTrue(dir.createNewFile());
        click(R.id.save);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertTrue(dir.delete());
        click(R.id.save);
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertEquals(files[0].getAbsolutePath(), APPdata.shareuri);
        byte[] jpeg = Files.readAllBytes(files[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved JPEG has the size of main_frame, so the whole frame is what gets written.
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cropKeepsOpaqueBounds() {
        Bitmap b = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no opaque bounds to keep and yields null.
        assertNull(a.CropBitmapTransparency(b));
        for (int x = 10; x < 20; x++) {
            for (int y = 5; y < 8; y++) {
                b.setPixel(x, y, Color.RED);
            }
        }
        Bitmap c = a.CropBitmapTransparency(b);
        // Red covers x 10..19 and y 5..7, so the crop is 10 by 3 and its (0, 0) is the block's
        // top-left red pixel.
        assertEquals(10, c.getWidth());
        assertEquals(3, c.getHeight());
        assertEquals(Color.RED, c.getPixel(0, 0));
    }

    @Test
    public void back1OpensSantaAndBackOpensStart() {
        click(R.id.back1);
        assertEquals(SantaClausActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The first activity is finishing, so setUp builds a fresh one on which to test the system
        // back key.
        setUp();
        a.onBackPressed();
        assertEquals(StartActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneLoadedAdInThreeShown() {
        // With fill turned on, three tool clicks in a row are expected to show exactly one
        // interstitial.
        InterstitialAd.setFill(true);
        click(R.id.flip);
        click(R.id.overlay);
        click(R.id.sticker);
        assertEquals(1, InterstitialAd.getShownCount());
    }
}
