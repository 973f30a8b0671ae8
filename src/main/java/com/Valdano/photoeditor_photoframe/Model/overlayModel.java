/*
 * Holds a fixed pair of drawable resource ids, both set in the constructor; OverlayAdpter reads
 * only the thumbnail, and getFrame gives the image the entry applies.
 */
package com.Valdano.photoeditor_photoframe.Model;

/**
 * An entry of the editor's background and overlay strips: its thumbnail and the image it sets.
 */
public class overlayModel {

    private int thumbnail;
    private int frame;

    public overlayModel(int thumbnail, int frame) {
        this.thumbnail = thumbnail;
        this.frame = frame;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public int getFrame() {
        return frame;
    }
}
