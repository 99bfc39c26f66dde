/*
 * Makes one bundled MP3 the default ringtone, notification or alarm sound. onCreate reads the
 * asset name and title from the intent and routes all three buttons to one click handler. That
 * handler maps the button to a RingtoneManager type and calls setSound. setSound either opens the
 * write-settings screen, or stores the sound in the media store, copies the asset's bytes into it,
 * sets it as the default and reports with a toast.
 */
package com.zenneren.topringtones2018;

import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sets the chosen asset ringtone (extras file_name and file_title) as the default ringtone,
 * notification or alarm sound.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Asset name without its extension; for example soft_chime opens soft_chime.mp3.
     */
    private String file_name;
    private String file_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        file_name = getIntent().getStringExtra("file_name");
        file_title = getIntent().getStringExtra("file_title");
        ((TextView) findViewById(R.id.setting_title)).setText(file_title);
        findViewById(R.id.set_ringtone).setOnClickListener(this);
        findViewById(R.id.set_notification).setOnClickListener(this);
        findViewById(R.id.set_alarm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.set_ringtone) {
            setSound(RingtoneManager.TYPE_RINGTONE);
        } else if (v.getId() == R.id.set_notification) {
            setSound(RingtoneManager.TYPE_NOTIFICATION);
        } else {
            // Any click that is not one of the first two buttons sets the alarm sound.
            setSound(RingtoneManager.TYPE_ALARM);
        }
    }

    /**
     * Adds the asset's sound to the media store under file_title and makes it the default of the
     * given RingtoneManager type; without leave to write system settings it opens that screen.
     */
    private void setSound(int type) {
        if (!Settings.System.canWrite(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            // Nothing is written in this case; the user must tap the button again after granting.
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file_title);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        // Exactly one of the three flags is true, the one matching type. TYPE_NOTIFICATION gives
        // IS_NOTIFICATION true and the other two false.
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        try {
            Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (InputStream in = getAssets().open(file_name + ".mp3");
                 OutputStream out = getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    // Only length bytes are written, as the last read usually fills just part of
                    // the 1024-byte buffer.
                    out.write(buffer, 0, length);
                }
            }
            // Runs only after both streams are closed at the end of the try block, so the copied
            // bytes are complete.
            RingtoneManager.setActualDefaultRingtoneUri(this, type, uri);
            Toast.makeText(this, R.string.set_success, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any exception on the way, such as a missing asset, ends here with the failure toast
            // instead of crashing the screen.
            e.printStackTrace();
            Toast.makeText(this, R.string.set_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
