/*
 * Lets the user wipe pixels out of the photo. onCreate puts a mutable ARGB_8888 copy of
 * SantaClausActivity.Edit_bit into APPdata.bitmap and hands that same bitmap to EraseView. The
 * view draws it fitted to the screen and paints transparent strokes straight into it, in bitmap
 * pixels, with a width taken from the brush SeekBar. The edits are already in APPdata.bitmap when
 * Done returns RESULT_OK. The SeekBar has to be wired before the first move, because onTouchEvent
 * reads it.
 */
package com.Valdano.photoeditor_photoframe.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.Valdano.photoeditor_photoframe.R;
import com.Valdano.photoeditor_photoframe.Splashexit16.TokanData.APPdata;

/**
 * Erases the photo with the finger. It works on a copy of SantaClausActivity.Edit_bit, which goes
 * into APPdata.bitmap at once, because the caller has recycled the old APPdata.bitmap.
 */
public class EraseActivity extends AppCompatActivity {

    EraseView erase_view;
    SeekBar brush_size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // The copy must be mutable so EraseView's Canvas can draw into it. ARGB_8888 keeps an
        // alpha channel, so cleared pixels become truly transparent rather than black.
        APPdata.bitmap = SantaClausActivity.Edit_bit.copy(Bitmap.Config.ARGB_8888, true);
        erase_view = findViewById(R.id.erase_view);
        // This must run before the view is laid out, because onSizeChanged reads the bitmap's size
        // to build the fit matrix.
        erase_view.setBitmap(APPdata.bitmap);
        brush_size = findViewById(R.id.brush_size);
        erase_view.brush = brush_size;
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries no data; the erased pixels already live in APPdata.bitmap.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Shows a bitmap fitted to the view and clears its pixels along the finger's path.
     */
    public static class EraseView extends View {

        private Bitmap bitmap;
        private Canvas bitmapCanvas;
        /**
         * Maps the bitmap's pixels onto the view: scaled to fit, centred.
         */
        private final Matrix fit = new Matrix();
        /**
         * The inverse of fit, rebuilt with it on every size change; it maps touch points from view
         * coordinates back to bitmap pixels.
         */
        private final Matrix inverse = new Matrix();
        private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The brush width in view pixels.
         */
        SeekBar brush;
        /**
         * The previous touch point, in bitmap pixels; each move draws a segment from here to the
         * new point.
         */
        private final float[] last = new float[2];

        public EraseView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // CLEAR makes every pixel under the stroke transparent, whatever the paint's colour.
            // Round caps and joins let a chain of short segments bend without gaps.
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            erasePaint.setStyle(Paint.Style.STROKE);
            erasePaint.setStrokeCap(Paint.Cap.ROUND);
            erasePaint.setStrokeJoin(Paint.Join.ROUND);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            bitmapCanvas = new Canvas(bitmap);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fit.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            fit.invert(inverse);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, fit, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                erasePaint.setStrokeWidth(inverse.mapRadius(brush.getProgress()));
                bitmapCanvas.drawLine(last[0], last[1], point[0], point[1], erasePaint);
                invalidate();
            }
            // This is stored on every event, ACTION_DOWN included, so the first move of a new
            // stroke starts where the finger touched down and not where the last stroke ended.
            last[0] = point[0];
            last[1] = point[1];
            return true;
        }
    }
}
