/*
 * Lists the bundled ringtones under a banner ad. Tapping a row's play button plays that ringtone's
 * mp3 from the app assets, and tapping the row itself opens the setting screen. onCreate builds
 * Ringtone items from two parallel string arrays and hands them to the inner adapter. The
 * adapter's play-button listener shares the activity's mediaPlayer, isPlaying, lastPosition and
 * stop_imageView with the stop button, the completion listeners and the pause and destroy hooks.
 * Ending playback releases the player and sets the field to null, so a later tap always builds a
 * fresh one. The back key asks whether to rate the app in the store or to leave.
 */
package com.zenneren.topringtones2018;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListActivity extends AppCompatActivity {
    /**
     * Parallel arrays from resources: entry i of ringtones_titles names the asset file, and entry
     * i of ringtones_real_titles is the label shown. The loop in onCreate reads both with the same
     * index, so the second array must be at least as long as the first.
     */
    private String[] ringtones_titles;
    private String[] ringtones_real_titles;

    private Resources res;
    private AssetManager assetManager;

    //音频控制器、音频AssetFileDescriptor
    private MediaPlayer mediaPlayer;
    /**
     * Held only until the player has taken the descriptor; it is closed right after setDataSource.
     */
    private AssetFileDescriptor fileDescriptor;

    private ListView ringtones_listview;
    /**
     * Filled once in onCreate and handed to the adapter by reference.
     */
    private ArrayList<Ringtone> ringlist = new ArrayList<>();
    //适配器内容
    private RingtonePlayAdapter adapter;
    //判断是否在播放音乐
    private boolean isPlaying = false;
    //最后选择播放音乐的索引
    // -1 means no row has been played yet, which decides which branch a play tap takes.
    private int lastPosition = -1;
    private List<Ringtone> ringtoneList = new ArrayList<>();

    //停止播放按钮
    private ImageView stop_imageView;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The request is fired without waiting, and its listener methods are empty, so the list
        // loads the same way whether or not the permission is granted.
        request_write_external();
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner with a default request; no ad listener is set, so load failures are not
        // seen here.
        mAdView.loadAd(adRequest);

        ringtones_listview = findViewById(R.id.ringtone_list);
        stop_imageView = findViewById(R.id.stop_imageView);
        //获取系统资源
        res = getResources();
        ringtones_titles = res.getStringArray(R.array.ringtones_name);
        ringtones_real_titles = res.getStringArray(R.array.ringtones_real_name);
        assetManager = getAssets();
        // Builds one Ringtone per title. The row shows the real title, while the plain title is
        // later used to find "<title>.mp3" in the assets.
        for (int i = 0; i < ringtones_titles.length; i++) {
            Ringtone ringtone = new Ringtone();
            ringtone.setRingtone_title(ringtones_titles[i]);
            ringtone.setRingtone_real_title(ringtones_real_titles[i]);
            ringlist.add(ringtone);
        }
        adapter = new RingtonePlayAdapter(this, ringlist);
        ringtones_listview.setAdapter(adapter);
        //点击停止播放
        stop_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no player exists or nothing is playing, e.g. after the
                // completion listener has already released it.
                if (mediaPlayer != null && isPlaying) {
                    stop_imageView.setVisibility(View.INVISIBLE);
                    // Stop, reset and then release frees the native player. Nulling the field lets
                    // the play buttons' null checks create a new one.
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    isPlaying = false;
                }

            }
        });
        //添加整个listview的点击方法，来进入设置铃声的界面
        ringtones_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both extras are keyed by string, so the target screen has to look them up under
                // these same keys.
                Intent intent = new Intent(ListActivity.this, SettingActivity.class);
                intent.putExtra("file_name", ringtones_titles[position]);
                intent.putExtra("file_title", ringtones_real_titles[position]);
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back press shows this dialog; other keys go straight to the return below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击的是返回键
            new AlertDialog.Builder(this).setTitle(
                    R.string.app_name)
                    .setMessage(R.string.alert_message)
                    .setPositiveButton(R.string.positive_message,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                                        marketIntent.setPackage("com.android.vending");
                                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(marketIntent);
                                    } catch (Exception except) {
                                        except.printStackTrace();
                                    }
                                }
                            })
                    .setNegativeButton(R.string.negative_message,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The negative button is the path in this dialog that closes
                                    // the activity.
                                    ListActivity.this.finish();
                                }
                            }).show();
        }
        // Returns false for every key, back included, after the dialog has been shown.
        return false;
    }

    //暂停音乐的播放
    private void pauseMusic() {
        // Does nothing when no player exists; isPlaying is left unchanged.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    //重新开始播放音乐
    private void rePlayMusic() {
        // Resumes a paused player; does nothing when none exists.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    //请求写外部存储的权限，回调里面不做处理
    private void request_write_external() {
        if (!PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {

                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same teardown as the stop button, under the same guard.
        if (mediaPlayer != null && isPlaying) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
            stop_imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tears playback down whenever the screen leaves the foreground, so sound does not go on
        // behind another activity. A player that is not marked as playing is left alone.
        if (mediaPlayer != null && isPlaying) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
            stop_imageView.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Its play-button listeners read and write the outer activity's player state directly, which
     * is why it is an inner, non-static class.
     */
    public class RingtonePlayAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<Ringtone> ringlist;

        public RingtonePlayAdapter(Context context, ArrayList<Ringtone> ringlist) {
            mContext = context;
            this.ringlist = ringlist;
        }

        @Override
        public int getCount() {
            return ringlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Every position gets its own view type, so a recycled convertView always comes from the
         * same position. Together with the ViewHolder, this keeps each row bound to its own item.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            ViewHolder viewHolder;
            // The ViewHolder stored as the tag saves repeating the findViewById lookups when the
            // row is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.ringName = convertView.findViewById(R.id.ringtone_title);
                viewHolder.play_button = convertView.findViewById(R.id.play_button);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //设置适配器item的歌名
            viewHolder.ringName.setText(ringlist.get(position).getRingtone_real_title());
            // A new listener is set on each bind so that it captures this row's final position.
            viewHolder.play_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Handles switching to another row: any playing sound is torn down first, then
                    // this row starts. E.g. with lastPosition 2, a tap on row 5 stops row 2 and
                    // plays row 5.
                    if (lastPosition != -1 && lastPosition != position) {
                        //音乐在播放状态
                        if (mediaPlayer != null && isPlaying) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            isPlaying = false;
                            stop_imageView.setVisibility(View.INVISIBLE);
                        }
                        // openFd works only on assets stored uncompressed, which is the default
                        // for .mp3. A missing file throws an IOException into the catch.
                        try {
                            // The asset file is named after the ringtone's title plus ".mp3", so
                            // that title and the file name must match.
                            fileDescriptor = assetManager.openFd(ringlist.get(position).getRingtone_title() + ".mp3");
                            mediaPlayer = new MediaPlayer();
                            // The offset and length are needed because the descriptor points into
                            // the APK, not at a standalone file.
                            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                            fileDescriptor.close();
                            // prepare blocks on the UI thread until the player is ready.
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            isPlaying = true;
                            stop_imageView.setVisibility(View.VISIBLE);
                            // When the clip ends by itself, the player is released and the stop
                            // icon is hidden, so the next tap starts again from a null player.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mediaPlayer.reset();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                    isPlaying = false;
                                    stop_imageView.setVisibility(View.INVISIBLE);
                                }
                            });
                            Log.e("start music", "start music------" + isPlaying);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failure after the player was created releases it. isPlaying is
                            // never set to true on this path.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                        // Recorded even when starting failed, so the next tap on this same row
                        // takes the second branch.
                        lastPosition = position;
                        return;
                    }

                    //没有音乐在播放时，开始播放当前条目
                    if (mediaPlayer == null && !isPlaying) {
                        // Runs only when no player is held, e.g. on the very first tap
                        // (lastPosition -1) or on the same row again after its clip ended or was
                        // stopped. Tapping the row that is still playing falls through with no
                        // effect.
                        try {
                            fileDescriptor = assetManager.openFd(ringlist.get(position).getRingtone_title() + ".mp3");
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                            fileDescriptor.close();
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            isPlaying = true;
                            stop_imageView.setVisibility(View.VISIBLE);
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mediaPlayer.reset();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                    isPlaying = false;
                                    stop_imageView.setVisibility(View.INVISIBLE);
                                }
                            });
                            Log.e("start music", "start music------" + isPlaying);
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    }
                    // Tracks the row tapped last, whether or not a clip started.
                    lastPosition = position;
                }
            });
            return convertView;
        }
    }

    /**
     * Holds a row's views, found once when the row is inflated.
     */
    class ViewHolder {
        TextView ringName;
        ImageView play_button;
        ImageView pause_button;
    }

}
