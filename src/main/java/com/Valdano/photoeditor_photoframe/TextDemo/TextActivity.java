package com.Valdano.photoeditor_photoframe.TextDemo;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written.
public class TextActivity extends AppCompatActivity {
    public static android.graphics.Bitmap finalBitmapText;
}
