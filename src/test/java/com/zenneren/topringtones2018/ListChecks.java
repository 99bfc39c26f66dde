/*
 * Two assertions for list screens. One checks that the rows show the given titles in order. The
 * other checks that the last started activity is the setting screen with the right file name and
 * title extras.
 */
package com.zenneren.topringtones2018;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

/** Checks shared by the tests of the list screens. */
final class ListChecks {
    private ListChecks() {
    }

    static void assertRowTitles(ViewGroup list, String[] titles) {
        // All rows must be on screen at once, since only laid-out children are counted.
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.ringtone_title)).getText().toString());
        }
    }

    static void assertOpensSetting(Activity activity, String fileName, String fileTitle) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fileName, intent.getStringExtra("file_name"));
        assertEquals(fileTitle, intent.getStringExtra("file_title"));
    }
}
