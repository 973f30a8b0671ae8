/*
 * Static fields through which screens pass data. Editors hand the working photo over through
 * bitmap. MyCreation sets shareuri before opening the share screen. Splash2Activity fills appList,
 * which StartActivity and the exit dialog read. Nothing resets these fields, so each keeps its
 * last value for the life of the process.
 */
package com.Valdano.photoeditor_photoframe.Splashexit16.TokanData;

import android.graphics.Bitmap;

import com.Valdano.photoeditor_photoframe.R;
import com.Valdano.photoeditor_photoframe.Splashexit16.Model.SplashModel;

import java.util.ArrayList;

/**
 * Data shared between the screens: the photo being edited, the saved image and the maker's apps.
 */
public class APPdata {

    /**
     * The Santa screen's first background.
     */
    public static int img = R.drawable.b1;
    public static Bitmap bitmap;
    public static Bitmap finalBitmap;
    /**
     * Path of the image that the share screen shows and shares.
     */
    public static String shareuri;
    public static String Edit_Folder_name = "Santa Photo Frame";
    public static String app_name = "Santa Photo Frame";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.Valdano.photoeditor_photoframe";
    /**
     * Address of the app-list feed: a JSON array of objects with "name", "icon" and "link".
     */
    public static String app_list_url = "http://localhost:8080/app_list.json";
    /**
     * The maker's apps, as read from the feed.
     */
    public static ArrayList<SplashModel> appList = new ArrayList<>();
}
