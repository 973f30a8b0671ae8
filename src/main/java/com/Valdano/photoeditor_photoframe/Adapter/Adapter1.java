/*
 * Turns the Santa screen's frame list into the thumbnail ids that StickerAdapter shows, in the
 * same order. A tapped position therefore indexes the same Modal in the list that was passed in.
 */
package com.Valdano.photoeditor_photoframe.Adapter;

import android.app.Activity;

import com.Valdano.photoeditor_photoframe.Model.Modal;

import java.util.ArrayList;

/**
 * Shows the frame thumbnails of the Santa screen.
 */
public class Adapter1 extends StickerAdapter {

    public Adapter1(Activity activity, ArrayList<Modal> modals) {
        super(activity, images(modals));
    }

    private static ArrayList<Integer> images(ArrayList<Modal> modals) {
        ArrayList<Integer> images = new ArrayList<>();
        for (Modal item : modals) {
            images.add(item.getThumbnail());
        }
        return images;
    }
}
