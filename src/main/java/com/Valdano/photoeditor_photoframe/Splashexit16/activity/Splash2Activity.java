package com.Valdano.photoeditor_photoframe.Splashexit16.activity;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written.
public class Splash2Activity extends AppCompatActivity {

}
