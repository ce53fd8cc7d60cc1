// Stands in for the media picker's picked item (not served by any registry).
package com.quexin.pickmedialib;

public class MediaModel {

    private final String path;

    MediaModel(String path) {
        this.path = path;
    }

    /** The item's URI string. */
    public String getPath() {
        return path;
    }
}
