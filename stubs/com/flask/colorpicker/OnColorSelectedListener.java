// Replacement for the colour picker library com.flask.colorpicker (not served): told of each colour
// the user touches in the dialog.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
