package com.Valdano.photoeditor_photoframe.MyTouch;

import android.view.MotionEvent;
import android.view.View;

// SKELETON: to be written.
public class MultiTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
