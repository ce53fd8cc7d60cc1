// Stands in for the media picker's result (not served by any registry): the items picked.
package com.quexin.pickmedialib;

import java.util.List;

public class PickerMediaResult {

    private final List<MediaModel> items;

    PickerMediaResult(List<MediaModel> items) {
        this.items = items;
    }

    /** Whether something was picked. */
    public boolean isPicked() {
        return !items.isEmpty();
    }

    public List<MediaModel> getItems() {
        return items;
    }
}
