package com.Valdano.photoeditor_photoframe.Activity;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written.
public class FreeCropActivity1 extends AppCompatActivity {

}
