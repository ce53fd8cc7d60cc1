// Stands in for the media picker's pick parameters (not served by any registry): what to pick and
// how many at most.
package com.quexin.pickmedialib;

public class PickerMediaParameter {

    String type = "*/*";
    int max = 1;

    /** Asks for images. */
    public PickerMediaParameter picture() {
        type = "image/*";
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }
}
