/*
 * Plain holder for one ringtone row: ringtone_title is the asset base name that RecyclerAdapter
 * opens with .mp3 appended, and ringtone_real_title is the text shown in the list. The time and
 * isPlaying fields only have getters and setters.
 */
package com.zenneren.topringtones2018;

public class Ringtone {
    private String ringtone_title;

    private String ringtone_time;
    private String ringtone_real_title;
    private boolean isPlaying;

    public String getRingtone_title() {
        return ringtone_title;
    }

    public void setRingtone_title(String ringtone_title) {
        this.ringtone_title = ringtone_title;
    }

    public String getRingtone_time() {
        return ringtone_time;
    }

    public void setRingtone_time(String ringtone_time) {
        this.ringtone_time = ringtone_time;
    }

    public boolean getisPlaying() {
        return isPlaying;
    }

    public void setisPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public String getRingtone_real_title() {
        return ringtone_real_title;
    }

    public void setRingtone_real_title(String ringtone_real_title) {
        this.ringtone_real_title = ringtone_real_title;
    }
}
