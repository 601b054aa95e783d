package org.devio.takephoto.model;

/**
 * Stand-in for TakePhoto's TImage: one picked picture, as a file path.
 */
public class TImage {

    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
