/*
 * Robolectric tests of the Santa frame screen and of the crop and eraser screens it opens. A red
 * 100x100 photo comes in through a faked gallery pick; the crop and erase activities are built
 * from the intents the screen started, and their results are handed back with receiveResult. The
 * photo moves between screens in the static APPdata.bitmap, which each step reads and replaces, so
 * it and SantaClausActivity.Edit_bit are cleared before each test. drag turns bitmap pixels into
 * view coordinates, so paths can be given in the photo's own pixels.
 */
package com.Valdano.photoeditor_photoframe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Valdano.photoeditor_photoframe.Activity.EditActivity;
import com.Valdano.photoeditor_photoframe.Activity.EraseActivity;
import com.Valdano.photoeditor_photoframe.Activity.FreeCropActivity1;
import com.Valdano.photoeditor_photoframe.Activity.SantaClausActivity;
import com.Valdano.photoeditor_photoframe.Splashexit16.TokanData.APPdata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SantaTest {

    @Before
    public void reset() {
        APPdata.bitmap = null;
        SantaClausActivity.Edit_bit = null;
    }

    static Bitmap red() {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    /**
     * Times, meta and button state, device, edge flags, source and flags are all 0, and precision
     * is 1. Pointer i has id i and takes the i-th (x, y) pair, so one call can carry two fingers.
     */
    static MotionEvent ev(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** One finger through the points (x, y, x, y...), given in the bitmap's pixels if b != null. */
    static void drag(View v, Bitmap b, float... p) {
        // s and the offsets assume the bitmap is shown scaled to fit and centred. For example, a
        // 100x100 bitmap in a 300x200 view gives s = 2, dx = 50, dy = 0, so pixel (50, 20) is
        // touched at (150, 40). With no bitmap, the points are used unchanged.
        float s = b == null ? 1 : Math.min(v.getWidth() / (float) b.getWidth(), v.getHeight() / (float) b.getHeight());
        float dx = b == null ? 0 : (v.getWidth() - b.getWidth() * s) / 2;
        float dy = b == null ? 0 : (v.getHeight() - b.getHeight() * s) / 2;
        // For k points the loop sends k + 1 events: DOWN at the first point, MOVE at each later
        // one, and a final UP that repeats the last point, because j clamps to the last pair when
        // i reaches the end.
        for (int i = 0; i <= p.length; i += 2) {
            int a = i == 0 ? MotionEvent.ACTION_DOWN : i == p.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int j = Math.min(i, p.length - 2);
            v.dispatchTouchEvent(ev(a, dx + p[j] * s, dy + p[j + 1] * s));
        }
    }

    /** Draws a diamond round the middle of APPdata.bitmap on the crop screen and presses Done. */
    static void cropDiamond(Intent intent) {
        Activity crop = Robolectric.buildActivity(FreeCropActivity1.class, intent).setup().get();
        // The path runs (50,20), (80,50), (50,80), (20,50) and back to the start: a closed diamond
        // whose bounding box is 60 by 60 pixels.
        drag(crop.findViewById(R.id.crop_view), APPdata.bitmap, 50, 20, 80, 50, 50, 80, 20, 50, 50, 20);
        crop.findViewById(R.id.done).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    /** The Santa screen with a red 100x100 photo picked from the gallery, then cropped or left with Back. */
    static SantaClausActivity picked(boolean cropDone) throws Exception {
        SantaClausActivity a = Robolectric.buildActivity(SantaClausActivity.class).setup().get();
        a.findViewById(R.id.imgglry2).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red().compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The red photo's PNG bytes are served for this content URI, so the screen's decode of the
        // picked image returns that photo.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(Color.RED, APPdata.bitmap.getPixel(50, 50));
        // peek reads the crop intent without consuming it; the get call then consumes the same
        // entry to check its request code.
        Intent crop = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(5000, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertEquals(FreeCropActivity1.class.getName(), crop.getComponent().getClassName());
        if (cropDone) {
            cropDiamond(crop);
        } else {
            Activity c = Robolectric.buildActivity(FreeCropActivity1.class, crop).setup().get();
            c.onBackPressed();
            assertTrue(c.isFinishing());
        }
        // The same crop intent is replayed as the result: OK after Done, CANCELED after Back.
        shadowOf(a).receiveResult(crop, cropDone ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        return a;
    }

    static Bitmap shown(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.frame3)).getDrawable()).getBitmap();
    }

    @Test
    public void tapOnFrameShowsItsBigImage() {
        SantaClausActivity a = Robolectric.buildActivity(SantaClausActivity.class).setup().get();
        ViewGroup strip = a.findViewById(R.id.select_list);
        // A 100 px drag to the left in raw strip coordinates. The idle below runs the layout it
        // requests, so the children sit at their scrolled places before item 3 is hit-tested.
        drag(strip, null, 150, 30, 100, 30, 50, 30);
        shadowOf(Looper.getMainLooper()).idle();
        View item = strip.getChildAt(3);
        assertTrue(item.getRight() <= strip.getWidth());
        float x = (item.getLeft() + item.getRight()) / 2f;
        strip.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, x, 30));
        strip.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, x, 30));
        ImageView bg = a.findViewById(R.id.background);
        assertEquals(R.drawable.b3, shadowOf(bg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedAndCroppedPhotoShowsOnFrame3() throws Exception {
        SantaClausActivity a = picked(true);
        assertSame(APPdata.bitmap, shown(a));
        // 60 ± 1 is the diamond's bounding box, which shows that the cropped photo replaced
        // APPdata.bitmap and is what frame3 displays.
        assertEquals(60, APPdata.bitmap.getWidth(), 1);
    }

    @Test
    public void cropKeepsInsideOfLineTrimmedToIt() {
        APPdata.bitmap = red();
        cropDiamond(new Intent());
        Bitmap b = APPdata.bitmap;
        assertEquals(60, b.getWidth(), 1);
        assertEquals(60, b.getHeight(), 1);
        // Pixel (2, 2) lies near the box's corner, outside the diamond, so it must be cleared,
        // while the middle keeps the photo's red.
        assertEquals(0, Color.alpha(b.getPixel(2, 2)));
        assertEquals(Color.RED, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }

    @Test
    public void cropDoneWithoutLineSaysSoAndStays() {
        Bitmap photo = APPdata.bitmap = red();
        Activity crop = Robolectric.buildActivity(FreeCropActivity1.class).setup().get();
        crop.findViewById(R.id.done).performClick();
        assertEquals("Draw round the part to keep", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
        assertSame(photo, APPdata.bitmap);
    }

    /** Eraser, a drag across the middle, Done: the result shows on frame3. */
    static void eraseBand(SantaClausActivity a) {
        a.findViewById(R.id.eraser).performClick();
        a.findViewById(R.id.main_frame).draw(new Canvas(red()));
        Intent intent = shadowOf(a).getNextStartedActivity();
        Activity erase = Robolectric.buildActivity(EraseActivity.class, intent).setup().get();
        drag(erase.findViewById(R.id.erase_view), APPdata.bitmap, 10, 50, 50, 50, 90, 50);
        // The path runs along row 50 of the photo; a pixel 40 rows above it stays red, so only the
        // area near the finger is cleared.
        assertEquals(0, Color.alpha(APPdata.bitmap.getPixel(50, 50)));
        assertEquals(Color.RED, APPdata.bitmap.getPixel(50, 10));
        erase.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(erase).getResultCode());
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null);
        assertSame(APPdata.bitmap, shown(a));
    }

    @Test
    public void eraserClearsUnderFingerAndShowsResult() throws Exception {
        eraseBand(picked(true));
    }

    @Test
    public void cancelledOrBadPickLeavesNoPhotoAndEraserWorksAfterCropBack() throws Exception {
        SantaClausActivity a = Robolectric.buildActivity(SantaClausActivity.class).setup().get();
        a.findViewById(R.id.imgglry2).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        a.findViewById(R.id.imgglry2).performClick();
        Uri uri = Uri.parse("content://media/external/images/media/8");
        // These bytes are not an image, so decoding fails; the screen is then expected to start no
        // crop and keep no photo.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("no photo".getBytes()));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.iv_don).performClick();
        assertEquals("Select Image First", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.eraser).performClick();
        assertEquals("Please Select The Photo!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The second half starts from a photo left uncropped by Back and checks that the eraser
        // still works on it.
        a = picked(false);
        eraseBand(a);
        // Drawing the frame again after erasing must complete without throwing.
        a.findViewById(R.id.main_frame).draw(new Canvas(red()));
    }

    @Test
    public void fingersMoveAndScaleFrame3() {
        SantaClausActivity a = Robolectric.buildActivity(SantaClausActivity.class).setup().get();
        View f = a.findViewById(R.id.frame3);
        drag(f, null, 100, 100, 120, 110, 130, 140);
        // The translation is the last point minus the first: (130 - 100, 140 - 100) = (30, 40).
        assertEquals(30, f.getTranslationX(), 0.01);
        assertEquals(40, f.getTranslationY(), 0.01);
        f.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 100, 100));
        // Second finger down: the action carries pointer index 1 in its index bits, and the two
        // fingers are 50 px apart on one horizontal line.
        f.dispatchTouchEvent(ev(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100));
        f.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
        // The span grows from 50 to 100 px, giving scale 2, and the line between the fingers stays
        // horizontal, so there is no rotation.
        assertEquals(2, f.getScaleX(), 0.01);
        assertEquals(2, f.getScaleY(), 0.01);
        assertEquals(0, f.getRotation(), 0.01);
    }

    @Test
    public void doneWithPhotoOpensEditorWithComposedFrame() throws Exception {
        SantaClausActivity a = picked(true);
        a.findViewById(R.id.iv_don).performClick();
        View frame = a.findViewById(R.id.main_frame);
        // After Done, APPdata.bitmap holds the composed frame, so its size equals main_frame's
        // size.
        assertEquals(frame.getWidth(), APPdata.bitmap.getWidth());
        assertEquals(frame.getHeight(), APPdata.bitmap.getHeight());
        assertEquals(EditActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
