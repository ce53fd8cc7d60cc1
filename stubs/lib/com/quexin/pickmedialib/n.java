// Stands in for the media picker's result (not served by any registry): the items picked.
package com.quexin.pickmedialib;

import java.util.List;

public class n {

    private final List<i_2> items;

    n(List<i_2> items) {
        this.items = items;
    }

    /** Whether something was picked. */
    public boolean d() {
        return !items.isEmpty();
    }

    public List<i_2> c() {
        return items;
    }
}
