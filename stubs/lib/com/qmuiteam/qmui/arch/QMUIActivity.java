// Stands in for QMUI's arch module QMUIActivity, the activity base (not served by any registry).
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public abstract class QMUIActivity extends AppCompatActivity {
}
