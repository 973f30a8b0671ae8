package com.Valdano.photoeditor_photoframe.TextDemo;

/**
 * Text gradients of the editor. The editor only holds a field of this type; no member is used.
 */
public class GradientManager {
}
