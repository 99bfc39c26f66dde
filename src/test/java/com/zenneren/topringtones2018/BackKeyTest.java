/*
 * Presses back in both list screens and checks the dialog that appears: its title and message, and
 * that the screen stays open while it shows. The positive button must open this app's store page
 * and keep the screen. The negative button must finish the screen.
 */
package com.zenneren.topringtones2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Back in either list screen asks to rate the app or quit. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    private static AlertDialog pressBack(Activity activity) {
        // Sent as a down and up pair like a real press, since back handling may act on either
        // event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.alert_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Showing the dialog must not close the screen by itself.
        assertFalse(activity.isFinishing());
        return (AlertDialog) dialog;
    }

    private static void checkBack(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        pressBack(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks reach their listeners through main-looper messages, so the looper
        // is run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The page is addressed by this app's own package, and the intent is pinned to the store
        // app's package.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        // Rating leaves the screen open, so back can be pressed again on the same activity.
        assertFalse(activity.isFinishing());

        pressBack(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInRecyclerViewActivity() {
        checkBack(RecyclerViewActivity.class);
    }

    @Test
    public void backInListActivity() {
        checkBack(ListActivity.class);
    }
}
