/*
 * Fragment form of the ringtone list that may put an interstitial ad in front of the settings
 * screen. onCreateView builds the Ringtone list from two parallel arrays and hands it to
 * RecyclerAdapter. A row tap goes to showInterstitialAd, which either shows a loaded ad and waits
 * for it to close or goes straight to doMainClick. onResume loads an ad when none is held, and
 * onPause stops playback.
 */
package com.zenneren.topringtones2018;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RingtoneFragment extends Fragment {
    private RecyclerAdapter recyclerAdapter;
    private Resources res;
    private ArrayList<Ringtone> ringlist = new ArrayList<>();
    private String[] ringtones_titles;
    private String[] ringtones_real_titles;

    private InterstitialAd mInterstitialAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        MobileAds.initialize(getContext(), "YOUR_ADMOB_APP_ID");
        View view = inflater.inflate(R.layout.activity_recycler_view, container, false);
        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        res = getResources();
        ringtones_titles = res.getStringArray(R.array.ringtones_name);
        ringtones_real_titles = res.getStringArray(R.array.ringtones_real_name);
        ringlist.clear();
        for (int i = 0; i < ringtones_titles.length; i++) {
            Ringtone ringtone = new Ringtone();
            ringtone.setRingtone_title(ringtones_titles[i]);
            ringtone.setRingtone_real_title(ringtones_real_titles[i]);
            ringlist.add(ringtone);
        }
        recyclerAdapter = new RecyclerAdapter(getActivity(), ringlist);
        mRecyclerView.setAdapter(recyclerAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                showInterstitialAd(position);
            }
        });
        return view;
    }

    /**
     * Requests a new ad only while no ad object is held and the current time is not before the
     * fixed timestamp given to compare; until then mInterstitialAd stays null. Because showing an
     * ad clears the field, the next onResume loads a fresh one.
     */
    private void initInterstitialAd() {
        if (mInterstitialAd == null) {
            try {
                if (!compare("2019-03-25 14:00:00")){
                    mInterstitialAd = new InterstitialAd(getContext());
                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void showInterstitialAd(final int position) {
        try {
            // The listener is set before any show, so closing the ad continues to the tapped row.
            // If no ad object exists, this call throws NullPointerException, and the catch opens
            // the settings screen instead.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    doMainClick(position);
                }
            });
            // Math.random() is below 1, so id is 0 or 1 with about equal chance. Only 1 tries to
            // show the ad, and an ad that is not loaded yet lets the tap go straight on.
            int id = (int) (Math.random() * 2);
            if (id == 1) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd = null;
                } else {
                    doMainClick(position);
                }
            } else {
                doMainClick(position);
            }
        } catch (Exception e) {
            doMainClick(position);
        }

    }

    private void doMainClick(int position) {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        intent.putExtra("file_name", ringtones_titles[position]);
        intent.putExtra("file_title", ringtones_real_titles[position]);
        startActivity(intent);
    }

    /**
     * Returns true only when the current time is strictly before str. Formatting now and parsing
     * it back drops milliseconds, so a time equal to str to the second gives false. A str not
     * matching the pattern throws ParseException.
     */
    public boolean compare(String str) throws ParseException {
        boolean state = false;
        // 如果想比较日期则写成"yyyy-MM-dd"就可以了
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 将当前时间格式化为字符串后再解析
        String sysDate = dateFormat.format(new Date(System.currentTimeMillis()));
        Date logDate = dateFormat.parse(sysDate);
        Date sDate = dateFormat.parse(str);
        if (logDate.before(sDate)) {
            state = true;
        }
        return state;
    }

    @Override
    public void onResume() {
        super.onResume();
        initInterstitialAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // recyclerAdapter is assigned in onCreateView, so it exists by the time the fragment
        // pauses.
        recyclerAdapter.stopPlayer();
    }


}
