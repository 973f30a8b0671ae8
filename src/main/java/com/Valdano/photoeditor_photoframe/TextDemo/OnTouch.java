/*
 * A single callback with no arguments; implementers decide how edit mode ends.
 */
package com.Valdano.photoeditor_photoframe.TextDemo;

/**
 * Lets the editor's tools take the sticker in edit out of edit mode.
 */
public interface OnTouch {
    void removeBorder();
}
