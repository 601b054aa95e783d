package org.devio.takephoto.model;

import java.util.ArrayList;

/**
 * Stand-in for TakePhoto's TResult: the pictures a pick gave.
 */
public class TResult {

    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
