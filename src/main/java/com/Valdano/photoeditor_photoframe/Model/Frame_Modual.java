/*
 * Holds one drawable resource id, set once in the constructor; FrameAdapter reads it to draw each
 * cell of the border strip.
 */
package com.Valdano.photoeditor_photoframe.Model;

/**
 * A border of the editor's border strip, shown in the strip and set on the border layer alike.
 */
public class Frame_Modual {

    private int frame_Image_Id;

    public Frame_Modual(int frame_Image_Id) {
        this.frame_Image_Id = frame_Image_Id;
    }

    public int getFrame_Image_Id() {
        return frame_Image_Id;
    }
}
