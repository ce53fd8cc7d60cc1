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

public class l_2 extends ActivityResultContract<m_2, n> {

    private int max = 1;

    @Override
    public Intent createIntent(Context context, m_2 input) {
        max = input.max;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(input.type).addCategory(Intent.CATEGORY_OPENABLE);
        if (input.max > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    @Override
    public n parseResult(int resultCode, Intent intent) {
        List<i_2> items = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && items.size() < max; i++) {
                    items.add(new i_2(clip.getItemAt(i).getUri().toString()));
                }
            } else if (intent.getData() != null) {
                items.add(new i_2(intent.getData().toString()));
            }
        }
        return new n(items);
    }
}
