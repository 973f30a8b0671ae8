/*
 * Cuts a freehand shape out of APPdata.bitmap. CropView shows the bitmap through its fit matrix
 * and records the finger's line in view coordinates. On Done, crop() maps that line into bitmap
 * pixels and builds a new bitmap the size of the line's bounds. Each new touch starts a fresh
 * line, so only the last stroke counts, and Reset simply empties it. crop_view.bitmap must be set
 * in onCreate, before layout, because onSizeChanged reads its size.
 */
package com.Valdano.photoeditor_photoframe.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Valdano.photoeditor_photoframe.R;
import com.Valdano.photoeditor_photoframe.Splashexit16.TokanData.APPdata;

/**
 * Shows APPdata.bitmap and lets the user draw round the part to keep. Done puts that part, trimmed
 * to the line and transparent outside it, into APPdata.bitmap and returns RESULT_OK. Back leaves
 * APPdata.bitmap as it was.
 */
public class FreeCropActivity1 extends AppCompatActivity implements View.OnClickListener {

    CropView crop_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);
        crop_view = findViewById(R.id.crop_view);
        crop_view.bitmap = APPdata.bitmap;
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                // Only the line is cleared; no bitmap changes until Done.
                crop_view.path.reset();
                crop_view.invalidate();
                break;

            case R.id.done:
                // A null result, such as from an empty line or one drawn wholly off the photo,
                // keeps the screen open so the user can draw again.
                Bitmap bitmap = crop();
                if (bitmap == null) {
                    Toast.makeText(this, "Draw round the part to keep", Toast.LENGTH_SHORT).show();
                } else {
                    // APPdata.bitmap now points at a new bitmap; the source shown in crop_view is
                    // not changed.
                    APPdata.bitmap = bitmap;
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Closes the drawn line, maps it into the bitmap's pixels and cuts out what it encloses.
     * Returns null when the line encloses none of the bitmap.
     */
    private Bitmap crop() {
        Bitmap source = crop_view.bitmap;
        Matrix inverse = new Matrix();
        // The line is kept in view coordinates, so it goes through the inverse of fit to land on
        // bitmap pixels.
        crop_view.fit.invert(inverse);
        // The path is copied so that closing and transforming it leaves the on-screen line as the
        // user drew it.
        Path path = new Path(crop_view.path);
        // Closing joins the last point back to the first, so even an open stroke encloses an area
        // that can be filled.
        path.close();
        path.transform(inverse);

        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Rect rect = new Rect();
        // roundOut widens the float bounds out to whole pixels so the anti-aliased edge is not cut
        // off; for example, 10.4 to 99.2 becomes 10 to 100.
        bounds.roundOut(rect);
        // intersect trims the box to the bitmap and returns false when the two do not meet. An
        // empty box is also refused, since createBitmap needs a positive width and height. A line
        // drawn partly off the photo is therefore trimmed to the photo's edge.
        if (!rect.intersect(0, 0, source.getWidth(), source.getHeight()) || rect.isEmpty()) {
            return null;
        }

        Bitmap result = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifting by the box's corner puts bitmap pixel (rect.left, rect.top) at (0, 0) of the
        // result, so both the path and the photo can be drawn in their own pixel coordinates.
        canvas.translate(-rect.left, -rect.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Any opaque colour would do, because SRC_IN reads only the fill's alpha.
        paint.setColor(Color.BLACK);
        canvas.drawPath(path, paint);
        // SRC_IN keeps the photo only where the filled path has already painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * Shows a bitmap fitted to the view and records the line the finger draws, in view
     * coordinates.
     */
    public static class CropView extends View {

        Bitmap bitmap;
        /**
         * Maps the bitmap's pixels onto the view: scaled to fit, centred.
         */
        final Matrix fit = new Matrix();
        /**
         * The finger's line in view coordinates; crop() copies it and maps the copy into bitmap
         * pixels.
         */
        final Path path = new Path();
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(4);
            linePaint.setColor(Color.YELLOW);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fit.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, fit, null);
            canvas.drawPath(path, linePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch throws the old line away, so only the last stroke is cut out.
                    path.reset();
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // ACTION_UP adds the lift point too, so the line ends exactly where the finger
                    // left the screen.
                    path.lineTo(event.getX(), event.getY());
                    break;
            }
            invalidate();
            return true;
        }
    }
}
