// Replacement for the colour picker library com.flask.colorpicker (not served): the dialog's view,
// a row of swatches round the hue circle; a touch selects one.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /**
     * The only wheel type the editor asks for; the swatches are laid out the same for it.
     */
    public enum WHEEL_TYPE { FLOWER }

    private final int[] colors;
    private int selectedColor;
    private OnColorSelectedListener listener;
    private final Paint paint = new Paint();

    /**
     * Offers density colours: hue i * 360 / density at full saturation and value.
     */
    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        colors = new int[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 360f / density, 1f, 1f});
        }
        selectedColor = initialColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width / colors.length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getWidth() / (float) colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawRect(i * size, 0, (i + 1) * size, getHeight(), paint);
            if (colors[i] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.BLACK);
                canvas.drawRect(i * size + 2, 2, (i + 1) * size - 2, getHeight() - 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int i = (int) (event.getX() * colors.length / getWidth());
        if (i >= 0 && i < colors.length && colors[i] != selectedColor) {
            selectedColor = colors[i];
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
            invalidate();
        }
        return true;
    }
}
