/*
 * Full-screen ringtone list: it requests storage write permission, loads a banner ad, builds
 * Ringtone objects from two parallel string arrays and shows them through RecyclerAdapter. Tapping
 * a row opens SettingActivity with that row's asset base name and display title. Playback inside
 * the adapter is stopped whenever the activity pauses. The back key is intercepted to show a
 * dialog that either opens this app's store page or finishes the activity.
 */
package com.zenneren.topringtones2018;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class RecyclerViewActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private ArrayList<Ringtone> ringlist = new ArrayList<>();
    private Resources res;
    private RecyclerAdapter recyclerAdapter;
    private int lastPosition = -1;
    private boolean isPlaying = false;
    private String[] ringtones_titles;
    private String[] ringtones_real_titles;

    // Init Admob
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);

        // Check External Storage Permission
        request_write_external();
        // Init Admob
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // The banner view must exist in activity_recycler_view; the request is sent at once, and
        // the list setup below does not wait for it.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Get RecyclerView
        mRecyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        res = getResources();
        ringtones_titles = res.getStringArray(R.array.ringtones_name);
        ringtones_real_titles = res.getStringArray(R.array.ringtones_real_name);
        // ringtones_name supplies the asset base names that RecyclerAdapter turns into file names
        // by appending .mp3, and ringtones_real_name supplies the text shown in each row. Both are
        // indexed by i, so the second array needs at least as many entries as the first.
        for (int i = 0; i < ringtones_titles.length; i++) {
            Ringtone ringtone = new Ringtone();
            ringtone.setRingtone_title(ringtones_titles[i]);
            ringtone.setRingtone_real_title(ringtones_real_titles[i]);
            ringlist.add(ringtone);
        }
        Log.e("size", "" + ringlist.size());
        recyclerAdapter = new RecyclerAdapter(this, ringlist);
        mRecyclerView.setAdapter(recyclerAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The extras come from the arrays rather than from ringlist, which gives the same
                // values because the list was built in array order; a tap on row 2 sends entry 2
                // of each array.
                Intent intent = new Intent(RecyclerViewActivity.this, SettingActivity.class);
                intent.putExtra("file_name", ringtones_titles[position]);
                intent.putExtra("file_title", ringtones_real_titles[position]);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any player so audio does not go on behind another screen, including
        // the SettingActivity opened by a tap.
        recyclerAdapter.stopPlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back-key press shows a new dialog instead of leaving, and only the negative button
        // finishes the activity. The superclass is never called, so no key gets default handling
        // here, and the method returns false for all keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 当点击返回的时候弹出 AlertDialog
            new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(R.string.alert_message)
                    .setPositiveButton(R.string.positive_message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int w) {
                            // 好评
                            try {
                                // getPackageName makes the store link point at this app itself; if
                                // no store app can take the intent, the exception is printed and
                                // the dialog just closes.
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                goToMarket.setPackage("com.android.vending");
                                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(goToMarket);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(R.string.negative_message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int w) {
                            finish();
                        }
                    })
                    .show();
        }
        return false;
    }

    private void request_write_external() {

        // The request is only made when the permission is missing. Both callbacks are empty, so a
        // grant or denial changes nothing and the list is built either way.
        if (!PermissionsUtil.hasPermission(this, WRITE_EXTERNAL_STORAGE)) {//判断是否已有该权限
            //申请权限
            PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] who) {
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] who) {
                        }
                    },
                    WRITE_EXTERNAL_STORAGE);
        }


    }
}
