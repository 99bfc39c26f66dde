/*
 * Tests SettingActivity against a small in-memory media provider registered under MediaStore's
 * authority. Pressing the notification button must store a row titled Soft Chime with
 * IS_NOTIFICATION set. It must also copy the asset's exact bytes into that row and make its uri
 * the default notification sound. With write-settings leave refused, a press must open the
 * write-settings screen for this package and leave the default ringtone unset.
 */
package com.zenneren.topringtones2018;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Android's media provider, which Robolectric lacks: rows in memory, bytes in files. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Inserted rows keyed by their item uri; each holds its own copy of the values.
         */
        final Map<Uri, ContentValues> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids count up from 1 by row count, so the first insert gets id 1 appended to the
            // given uri.
            Uri item = ContentUris.withAppendedId(uri, rows.size() + 1);
            rows.put(item, new ContentValues(values));
            return item;
        }

        @Override
        public String getType(Uri uri) {
            ContentValues row = rows.get(uri);
            // Answers with the row's stored MIME type, or null for a uri never inserted.
            return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            // Each item's bytes live in the cache folder under media plus its id; id 1 gives
            // media1.
            File file = new File(getContext().getCacheDir(), "media" + uri.getLastPathSegment());
            try {
                // MODE_CREATE is added so the first open for writing creates the file; a later
                // read opens the file written earlier.
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
            } catch (java.io.FileNotFoundException e) {
                // A file that cannot be opened fails the test with this exception.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Queries return no cursor, and update and delete change nothing.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    private SettingActivity start() {
        // Both tests use this same asset and title.
        Intent intent = new Intent().putExtra("file_name", "soft_chime").putExtra("file_title", "Soft Chime");
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static byte[] read(InputStream in) throws Exception {
        // Closes the given stream once it is read.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void buttonMakesTheAssetTheDefaultSound() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the activity's media store calls to this
        // provider.
        MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        SettingActivity activity = start();
        assertEquals("Soft Chime", ((TextView) activity.findViewById(R.id.setting_title)).getText().toString());

        activity.findViewById(R.id.set_notification).performClick();

        // The default is read back from system settings, where the button stored it.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION);
        ContentValues row = provider.rows.get(uri);
        assertEquals("Soft Chime", row.getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals(Boolean.TRUE, row.getAsBoolean(MediaStore.Audio.AudioColumns.IS_NOTIFICATION));
        assertArrayEquals(read(activity.getAssets().open("soft_chime.mp3")),
                read(activity.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void withoutLeaveToWriteSettingsItAsksForIt() {
        SettingActivity activity = start();
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // Refusing this app op makes Settings.System.canWrite report false for the app.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(),
                activity.getPackageName(), AppOpsManager.MODE_ERRORED);

        activity.findViewById(R.id.set_ringtone).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        // No default ringtone is stored when leave is missing.
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }
}
