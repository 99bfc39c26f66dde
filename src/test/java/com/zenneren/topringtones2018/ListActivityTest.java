/*
 * Tests the ListView ringtone screen. Every title must be listed in order. The stop image must
 * show exactly while a row is playing. Tapping a row must open the setting screen for that sound.
 */
package com.zenneren.topringtones2018;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    private ActivityController<ListActivity> controller;
    private ListView list;
    private View stop;

    @Before
    public void setUp() {
        // Gives every data source the shadow player receives media info: 1000 ms long and ready
        // with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(ListActivity.class).setup().visible();
        list = controller.get().findViewById(R.id.ringtone_list);
        stop = controller.get().findViewById(R.id.stop_imageView);
    }

    @Test
    public void listsEveryRingtoneByItsTitle() {
        ListChecks.assertRowTitles(list, controller.get().getResources().getStringArray(R.array.ringtones_real_name));
    }

    @Test
    public void playSwitchesRowsAndStopImageStops() {
        assertEquals(View.INVISIBLE, stop.getVisibility());
        // The stop image stays visible while something plays, including after switching to another
        // row.
        list.getChildAt(0).findViewById(R.id.play_button).performClick();
        assertEquals(View.VISIBLE, stop.getVisibility());
        list.getChildAt(1).findViewById(R.id.play_button).performClick();
        assertEquals(View.VISIBLE, stop.getVisibility());
        stop.performClick();
        assertEquals(View.INVISIBLE, stop.getVisibility());
        list.getChildAt(2).findViewById(R.id.play_button).performClick();
        // Pausing the screen stops playback and hides the stop image again.
        controller.pause();
        assertEquals(View.INVISIBLE, stop.getVisibility());
    }

    @Test
    public void rowTapOpensSettingWithItsFile() {
        // Clicks row 1 with id 0; that row's file is soft_chime, titled Soft Chime.
        list.performItemClick(list.getChildAt(1), 1, 0);
        ListChecks.assertOpensSetting(controller.get(), "soft_chime", "Soft Chime");
    }
}
