/*
 * Tests the main screen's two fragments. The ringtone list must show every title and open the
 * setting screen. The recommendation list must load its icons and open the store page. Each
 * fragment must list its rows once after its view is rebuilt, and the ringtone fragment's compare
 * must tell a past timestamp from a future one.
 */
package com.zenneren.topringtones2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    @Test
    public void ringtoneListTapOpensSetting() {
        RecyclerView ringtones = activity.findViewById(R.id.recyclerview);
        ListChecks.assertRowTitles(ringtones, activity.getResources().getStringArray(R.array.ringtones_real_name));

        ringtones.getChildAt(0).performClick();
        ListChecks.assertOpensSetting(activity, "morning_bell", "Morning Bell");
    }

    @Test
    public void recommendListLoadsIconsAndOpensStore() throws InterruptedException {
        // The <fragment> tag gives the fragment's root, the RecyclerView, the tag's id.
        RecyclerView apps = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.recommend_fragment).getView();
        ListChecks.assertRowTitles(apps, activity.getResources().getStringArray(R.array.app_recommend));

        ImageView icon = apps.getChildAt(1).findViewById(R.id.play_button);
        // Glide loads icons off the main thread, so the test waits up to 200 × 20 ms, about 4
        // seconds, idling the main looper each time to deliver the result.
        for (int i = 0; i < 200 && !(icon.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable drawable = icon.getDrawable();
        assertTrue(drawable instanceof BitmapDrawable);
        // The bitmap must not come from the replace_holder drawable, which shows a real icon was
        // loaded.
        assertFalse(shadowOf(drawable).getCreatedFromResId() == R.drawable.replace_holder);

        apps.getChildAt(1).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // Row 1's store link names that app's package.
        assertEquals("market://details?id=com.example.sampletwo", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
    }

    @Test
    public void recreatedFragmentViewsListEachRowOnce() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment[] fragments = {new RingtoneFragment(), new RecommendFragment()};
        int[][] listsAndRows = {{R.id.recyclerview, R.array.ringtones_name}, {R.id.recommend_recycleview, R.array.app_recommend}};
        for (int i = 0; i < fragments.length; i++) {
            // Add, detach and attach in turn: detaching destroys the fragment's view and attaching
            // creates it again.
            manager.beginTransaction().add(android.R.id.content, fragments[i]).commitNow();
            manager.beginTransaction().detach(fragments[i]).commitNow();
            manager.beginTransaction().attach(fragments[i]).commitNow();
            RecyclerView list = fragments[i].getView().findViewById(listsAndRows[i][0]);
            // The adapter must hold one item per array entry; rows added again for the rebuilt
            // view would raise the count.
            assertEquals(activity.getResources().getStringArray(listsAndRows[i][1]).length, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void adCutoffDateIsComparedWithNow() throws Exception {
        RingtoneFragment fragment = new RingtoneFragment();
        // A past timestamp gives false and a far-future one gives true, both in yyyy-MM-dd
        // HH:mm:ss form.
        assertFalse(fragment.compare("2019-03-25 14:00:00"));
        assertTrue(fragment.compare("2999-01-01 00:00:00"));
    }
}
