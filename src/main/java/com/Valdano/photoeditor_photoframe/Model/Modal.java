/*
 * Holds a fixed pair of drawable resource ids; Adapter1 reads only the thumbnail, and getBig_frame
 * gives the full image of the same entry.
 */
package com.Valdano.photoeditor_photoframe.Model;

/**
 * A frame of the Santa screen: its thumbnail in the strip and its big image.
 */
public class Modal {

    private int thumbnail;
    private int big_frame;

    public Modal(int thumbnail, int big_frame) {
        this.thumbnail = thumbnail;
        this.big_frame = big_frame;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public int getBig_frame() {
        return big_frame;
    }
}
