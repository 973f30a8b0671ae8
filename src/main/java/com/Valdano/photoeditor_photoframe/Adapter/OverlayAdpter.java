/*
 * Turns each overlayModel into its thumbnail id for StickerAdapter, keeping the list order, so
 * position n in the strip is entry n of the list. getFrame is not read here, and the ids are
 * copied once, at construction.
 */
package com.Valdano.photoeditor_photoframe.Adapter;

import android.app.Activity;

import com.Valdano.photoeditor_photoframe.Model.overlayModel;

import java.util.ArrayList;

/**
 * Shows the thumbnails of the editor's background and overlay strips.
 */
public class OverlayAdpter extends StickerAdapter {

    public OverlayAdpter(Activity activity, ArrayList<overlayModel> list) {
        super(activity, images(list));
    }

    private static ArrayList<Integer> images(ArrayList<overlayModel> list) {
        ArrayList<Integer> images = new ArrayList<>();
        for (overlayModel item : list) {
            images.add(item.getThumbnail());
        }
        return images;
    }
}
