/*
 * Turns the border list into drawable ids for StickerAdapter, keeping its order, so a tapped
 * position is the same Frame_Modual in the list passed in. The ids are copied once, and later
 * changes to that list are not shown.
 */
package com.Valdano.photoeditor_photoframe.Adapter;

import android.app.Activity;

import com.Valdano.photoeditor_photoframe.Model.Frame_Modual;

import java.util.ArrayList;

/**
 * Shows the borders of the editor's border strip.
 */
public class FrameAdapter extends StickerAdapter {

    public FrameAdapter(Activity activity, ArrayList<Frame_Modual> list) {
        super(activity, images(list));
    }

    private static ArrayList<Integer> images(ArrayList<Frame_Modual> list) {
        ArrayList<Integer> images = new ArrayList<>();
        for (Frame_Modual item : list) {
            images.add(item.getFrame_Image_Id());
        }
        return images;
    }
}
