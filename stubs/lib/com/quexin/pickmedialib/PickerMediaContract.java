// Stands in for the media picker's launcher contract (not served by any registry): opens the
// system's picker for the asked type and turns its answer into the picked items.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    private int max = 1;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        max = input.max;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(input.type).addCategory(Intent.CATEGORY_OPENABLE);
        if (input.max > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        List<MediaModel> items = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && items.size() < max; i++) {
                    items.add(new MediaModel(clip.getItemAt(i).getUri().toString()));
                }
            } else if (intent.getData() != null) {
                items.add(new MediaModel(intent.getData().toString()));
            }
        }
        return new PickerMediaResult(items);
    }
}
