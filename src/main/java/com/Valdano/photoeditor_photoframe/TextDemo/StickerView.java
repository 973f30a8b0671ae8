/*
 * A full-size overlay that owns one sticker's bitmap and its transform. All drawing and
 * hit-testing go through one matrix from bitmap pixels to view pixels, and the handles sit on the
 * mapped corners, so they follow any scale or turn. ACTION_DOWN picks a mode, handle or drag, and
 * each MOVE changes the matrix by that mode until UP or CANCEL. The editor hears of delete, top
 * and edit requests through OperationListener and switches edit mode with setInEdit. The view
 * itself only calls the listener; it never removes or reorders itself.
 */
package com.Valdano.photoeditor_photoframe.TextDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.Valdano.photoeditor_photoframe.R;

/**
 * One sticker over the editor's photo. It fills main_frame and draws its bitmap through a matrix,
 * first in the middle at half the view's smaller side. While in edit it draws a border and three
 * corner handles: delete (top-left), top (top-right) and scale-and-rotate (bottom-right). A touch
 * on the bitmap drags it; a touch that meets neither the bitmap nor a handle is not taken, so it
 * reaches the views below.
 */
public class StickerView extends View {

    /**
     * Touch modes, chosen on ACTION_DOWN and cleared on UP or CANCEL.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private Bitmap mBitmap;
    /**
     * Maps bitmap pixels to view pixels; drawing, hit tests and handle positions all read it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * The matrix as it was when a drag of the resize handle began.
     */
    private final Matrix startMatrix = new Matrix();
    /**
     * Set once the first placement is done, so a later resize of the view does not re-centre a
     * sticker the user has moved. setBitmap clears it so that a new bitmap is placed afresh.
     */
    private boolean placed = false;
    private boolean isInEdit;
    private OperationListener operationListener;
    /**
     * Decoded once per view, in the constructor, from fixed drawables.
     */
    private final Bitmap deleteBitmap, resizeBitmap, topBitmap;
    private final Paint borderPaint = new Paint();
    private int mode = NONE;
    private float lastX, lastY;
    /**
     * Centre of the bitmap, and the finger's distance and angle from it, when a resize began.
     */
    private float centerX, centerY, startDistance, startAngle;

    public StickerView(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
        resizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_resize);
        topBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_top);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setAntiAlias(true);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        placed = false;
        // While the view has no size yet, this does nothing, and onSizeChanged places the bitmap
        // later.
        place(getWidth(), getHeight());
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place(w, h);
    }

    /**
     * Puts the bitmap in the middle of the view at half the view's smaller side, once the view has
     * a size. Later size changes leave the sticker where it is.
     */
    private void place(int w, int h) {
        if (placed || mBitmap == null || w == 0 || h == 0) {
            return;
        }
        // Fits the bitmap's longer side to half the view's shorter side. For example, with a
        // 1080x1920 view and a 400x200 bitmap, 1080 / 2 / 400 = 1.35, so the sticker is drawn at
        // 540x270.
        float scale = Math.min(w, h) / 2f / Math.max(mBitmap.getWidth(), mBitmap.getHeight());
        matrix.setScale(scale, scale);
        // Then centres it: (1080 - 540) / 2 = 270 from the left and (1920 - 270) / 2 = 825 from
        // the top.
        matrix.postTranslate((w - mBitmap.getWidth() * scale) / 2f, (h - mBitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    /**
     * The bitmap's corners as drawn: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        // Mapping the four corners, not a bounding box, gives a possibly rotated quadrilateral, so
        // the border and handles follow the sticker's turn.
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] p = corners();
            Path path = new Path();
            path.moveTo(p[0], p[1]);
            path.lineTo(p[2], p[3]);
            path.lineTo(p[4], p[5]);
            path.lineTo(p[6], p[7]);
            path.close();
            canvas.drawPath(path, borderPaint);
            // Handles are centred on the corners and drawn at their own size, not through the
            // matrix, so they stay the same size however the sticker is scaled.
            drawHandle(canvas, deleteBitmap, p[0], p[1]);
            drawHandle(canvas, topBitmap, p[2], p[3]);
            drawHandle(canvas, resizeBitmap, p[4], p[5]);
        }
    }

    private void drawHandle(Canvas canvas, Bitmap handle, float x, float y) {
        canvas.drawBitmap(handle, x - handle.getWidth() / 2f, y - handle.getHeight() / 2f, null);
    }

    /**
     * True when (x, y) falls on the handle drawn centred on (cx, cy).
     */
    private boolean onHandle(Bitmap handle, float cx, float cy, float x, float y) {
        // The hit area is an axis-aligned box the size of the handle image around the corner, in
        // view pixels.
        return Math.abs(x - cx) <= handle.getWidth() / 2f && Math.abs(y - cy) <= handle.getHeight() / 2f;
    }

    /**
     * True when (x, y) falls inside the bitmap as drawn.
     */
    private boolean onBitmap(float x, float y) {
        // Testing in bitmap space through the inverse matrix is exact for a rotated or scaled
        // sticker, where a box around the drawn corners would not be.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            // With no bitmap, the view takes no touches, so they reach the views below.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // Handles are tested before the bitmap, only in edit mode, in the order delete,
                // top, resize; where two overlap on a very small sticker, the earlier one wins.
                if (isInEdit && onHandle(deleteBitmap, p[0], p[1], x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    // Returning true takes the gesture, but the mode stays NONE, so later moves of
                    // this touch change nothing.
                    return true;
                }
                if (isInEdit && onHandle(topBitmap, p[2], p[3], x, y)) {
                    if (operationListener != null) {
                        operationListener.onTop(this);
                    }
                    return true;
                }
                if (isInEdit && onHandle(resizeBitmap, p[4], p[5], x, y)) {
                    mode = RESIZE;
                    // The midpoint of the top-left to bottom-right diagonal is the bitmap's centre
                    // under any scale or rotation in the matrix.
                    centerX = (p[0] + p[4]) / 2f;
                    centerY = (p[1] + p[5]) / 2f;
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    // Each move rebuilds the matrix from this copy, so scale and turn are measured
                    // from the gesture's start and do not compound.
                    startMatrix.set(matrix);
                    return true;
                }
                if (!onBitmap(x, y)) {
                    // Refusing the DOWN lets the touch fall through to the views below, and this
                    // view then gets none of the rest of that gesture.
                    return false;
                }
                // Touching a sticker that is not in edit asks the editor to put it in edit; the
                // drag goes ahead either way.
                if (!isInEdit && operationListener != null) {
                    operationListener.onEdit(this);
                }
                mode = DRAG;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The translation is applied after the current transform, so the sticker moves
                    // by exactly the finger's offset in view pixels, whatever its scale or
                    // rotation.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == RESIZE) {
                    // Scale by how much farther the finger is from the centre than at the start,
                    // and turn by how far its angle round the centre has changed.
                    float scale = (float) Math.hypot(x - centerX, y - centerY) / startDistance;
                    float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    // For example, a finger that started 100 pixels from the centre at 0 degrees
                    // and is now 150 away at 90 degrees gives a scale of 1.5 and a quarter turn
                    // clockwise on screen, both about the centre.
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, centerX, centerY);
                    matrix.postRotate(angle - startAngle, centerX, centerY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return true;
    }

    /**
     * Callbacks the editor implements: onDeleteClick for the delete handle, onTop for the top
     * handle, and onEdit when the bitmap of a sticker not in edit is touched. onDeleteClick
     * carries no view.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
