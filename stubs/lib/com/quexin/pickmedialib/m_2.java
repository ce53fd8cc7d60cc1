// Stands in for the media picker's pick parameters (not served by any registry): what to pick and
// how many at most.
package com.quexin.pickmedialib;

public class m_2 {

    String type = "*/*";
    int max = 1;

    /** Asks for images. */
    public m_2 i() {
        type = "image/*";
        return this;
    }

    public m_2 j(int max) {
        this.max = max;
        return this;
    }
}
