/*
 * Tests the RecyclerView ringtone screen. Titles must be listed in order. The play button icon
 * must follow play, pause, resume, a switch of rows and a pause of the screen. A row whose sound
 * file is absent must stay stopped, and row taps must open the setting screen.
 */
package com.zenneren.topringtones2018;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewActivityTest {
    private ActivityController<RecyclerViewActivity> controller;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Gives every data source the shadow player receives media info: 1000 ms long and ready
        // with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(RecyclerViewActivity.class).setup().visible();
        list = controller.get().findViewById(R.id.recyclerview);
    }

    private ImageView playButton(int row) {
        return list.getChildAt(row).findViewById(R.id.play_button);
    }

    private int icon(int row) {
        // Identifies the icon by the drawable resource it was created from.
        return shadowOf(playButton(row).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsEveryRingtoneByItsTitle() {
        ListChecks.assertRowTitles(list, controller.get().getResources().getStringArray(R.array.ringtones_real_name));
    }

    @Test
    public void playTapsPauseResumeSwitchAndRelease() {
        playButton(0).performClick();
        assertEquals(R.drawable.button_pause, icon(0));
        // A second tap on the playing row pauses it and a third resumes it.
        playButton(0).performClick();
        assertEquals(R.drawable.button_play, icon(0));
        playButton(0).performClick();
        assertEquals(R.drawable.button_pause, icon(0));
        playButton(1).performClick();
        // Starting row 1 puts row 0 back to the play icon.
        assertEquals(R.drawable.button_play, icon(0));
        assertEquals(R.drawable.button_pause, icon(1));
        controller.pause();
        // Pausing the screen stops playback and resets the icon.
        assertEquals(R.drawable.button_play, icon(1));
    }

    @Test
    public void rowWhoseAssetIsMissingStaysStopped() {
        ArrayList<Ringtone> ringtones = new ArrayList<>();
        // no_such_tone names no bundled sound, so its row cannot play.
        for (String name : new String[]{"morning_bell", "no_such_tone"}) {
            Ringtone ringtone = new Ringtone();
            ringtone.setRingtone_title(name);
            ringtone.setRingtone_real_title(name);
            ringtones.add(ringtone);
        }
        list.setAdapter(new RecyclerAdapter(controller.get(), ringtones));
        // Measuring and laying out at once makes the new adapter's rows exist as children before
        // the clicks. Otherwise getChildAt finds nothing until the next layout pass.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        playButton(1).performClick();
        playButton(1).performClick();
        assertEquals(R.drawable.button_play, icon(1));
        playButton(0).performClick();
        // Tapping the broken row also stops row 0, which was playing.
        playButton(1).performClick();
        assertEquals(R.drawable.button_play, icon(0));
        assertEquals(R.drawable.button_play, icon(1));
        playButton(0).performClick();
        // Row 0 still plays afterwards, so the failed row left playback usable.
        assertEquals(R.drawable.button_pause, icon(0));
    }

    @Test
    public void rowTapOpensSettingWithItsFile() {
        list.getChildAt(2).performClick();
        ListChecks.assertOpensSetting(controller.get(), "digital_beep", "Digital Beep");
    }
}
