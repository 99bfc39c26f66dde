package com.zenneren.topringtones2018;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for ringtone rows that also owns a single MediaPlayer; only one row plays at a time.
 * playingPosition is -1 when nothing plays, and mediaPlayer is null after a release.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mContext;
    private ArrayList<Ringtone> ringlist;
    private int playingPosition;
    private MyViewHolder playingHolder;
    private AssetManager assetManager;
    private MediaPlayer mediaPlayer;
    private AssetFileDescriptor fileDescriptor;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public RecyclerAdapter(Context mContext, ArrayList<Ringtone> ringlist) {
        this.mContext = mContext;
        this.ringlist = ringlist;

        // No item is playing yet
        playingPosition = -1;

        // Get AssetManager
        assetManager = mContext.getAssets();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.listview_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A rebound row may be the playing one, so playingHolder is pointed at the new holder;
        // otherwise it keeps showing the play icon.
        if (position == playingPosition) {
            playingHolder = holder;
            updatePlayingView();
        } else {
            updateNonPlayingView(holder);
        }

        holder.ringName.setText(ringlist.get(position).getRingtone_real_title());
        holder.itemView.setTag(position);

    }

    private void updateNonPlayingView(MyViewHolder holder) {
        holder.play_button.setImageResource(R.drawable.button_play);
    }

    /**
     * Shows the play icon when no player could be started.
     */
    private void updatePlayingView() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playingHolder.play_button.setImageResource(R.drawable.button_pause);
        } else {
            playingHolder.play_button.setImageResource(R.drawable.button_play);
        }
    }

    /**
     * Called from the host's onPause so playback does not continue off-screen; it also resets the
     * row icon and playingPosition.
     */
    void stopPlayer(){
        if(mediaPlayer !=null)
            releaseMediaPlayer();
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Once the playing row's view is recycled, the holder no longer belongs to that item, so
        // it is reset and dropped; binding that position again restores it.
        if (playingPosition == holder.getAdapterPosition()) {
            updateNonPlayingView(playingHolder);
            playingHolder = null;
        }
    }

    @Override
    public int getItemCount() {
        return ringlist.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Holder-level click handles only the play button; the row-level click goes to the adapter's
     * listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView ringName;
        ImageView play_button;

        public MyViewHolder(View itemView) {
            super(itemView);
            ringName = itemView.findViewById(R.id.ringtone_title);
            play_button = itemView.findViewById(R.id.play_button);

            play_button.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A second tap on the playing row toggles pause and resume; the same player is kept.
            if (getAdapterPosition() == playingPosition) {
                // If same row is clicked, pause/play the player

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();

                } else {
                    mediaPlayer.start();
                }

            } else {

                // If different row is clicked, stop the previous player, release it
                // and start new player for the current selected item

                // Store the clicked item as playing position
                playingPosition = getAdapterPosition();

                // Stop the previous player and release resources
                if (mediaPlayer != null) {
                    if (playingHolder != null) {
                        updateNonPlayingView(playingHolder);
                    }
                    // The old player is released here without setting it to null, because
                    // startMediaPlayer assigns a new one right after.
                    mediaPlayer.release();
                }

                // Store the new playing view
                playingHolder = this;

                // Start playing the clicked item
                startMediaPlayer(playingPosition);
            }

            // If startMediaPlayer failed, mediaPlayer is null here, as after a completion release.
            updatePlayingView();
        }

    }

    /**
     * The asset name is the ringtone title plus ".mp3"; for example, title "abc" opens "abc.mp3".
     * Errors are logged, and the row is left as not playing.
     */
    private void startMediaPlayer(int position) {
            try {
                // Open AssetFileDescriptor
                fileDescriptor = assetManager.openFd(ringlist.get(position).getRingtone_title() + ".mp3");

                // Initialize media player
                mediaPlayer = new MediaPlayer();

                // setDataSource(FileDescriptor fileDescriptor, long offset, long length)
                // First parameter is the fileDescriptor itself
                // Second parameter is the offset you want to start playing from
                // Third parameter is for the length to be played.
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                fileDescriptor.close();


                // Prepare and start the MediaPlayer
                mediaPlayer.prepare();
                mediaPlayer.start();

                // Setup a listener so we can do perform some action when the file has finished playing
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the player is released, so the next tap on the same row
                        // starts from position -1 as a new row.
                        releaseMediaPlayer();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                stopPlayer();
                playingPosition = -1;
            }
    }

    // When the current song finishes playing or the player is stopped, release the MediaPlayer resources
    private void releaseMediaPlayer() {
        if (playingHolder != null) {
            updateNonPlayingView(playingHolder);
        }

        // Release the MediaPlayer and set it to null
        mediaPlayer.release();
        // Null marks "no player", which stopPlayer and the row click test.
        mediaPlayer = null;

        // Reset the playing position
        playingPosition = -1;

    }
}
