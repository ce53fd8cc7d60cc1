// Stands in for the media picker's picked item (not served by any registry).
package com.quexin.pickmedialib;

public class i_2 {

    private final String path;

    i_2(String path) {
        this.path = path;
    }

    /** The item's URI string. */
    public String e() {
        return path;
    }
}
