/*
 * Builds a scrolling list of recommended apps from three parallel string-array resources and, when
 * a row is tapped, opens that app's store page. onCreateView reads titles, package names and icon
 * addresses, wraps each index into an App, and hands the list to RecommendListAdapter. It then
 * registers a click listener that receives the row position the adapter stored as the row's tag.
 */
package com.zenneren.topringtones2018;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecommendFragment extends Fragment {
    private RecommendListAdapter adapter;
    private Resources res;
    /**
     * Kept across view recreation; the adapter stores this same list instance, so it shows
     * whatever the list holds.
     */
    private ArrayList<App> app_list = new ArrayList<>();
    private String[] app_titles;
    private String[] app_package_names;
    private String[] app_icon_url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recommend_list, container, false);
        RecyclerView mRecyclerView = view.findViewById(R.id.recommend_recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        res = getResources();
        app_titles = res.getStringArray(R.array.app_recommend);
        app_package_names = res.getStringArray(R.array.app_package_name);
        app_icon_url = res.getStringArray(R.array.app_icon_url);
        // The list field outlives the view, so it is emptied before a recreated view fills it again.
        app_list.clear();
        // The titles array sets the row count, and the package and icon arrays are read at the
        // same index. Each must have at least as many entries, or the loop throws
        // ArrayIndexOutOfBoundsException. For three titles, rows 0 to 2 take entries 0 to 2 of
        // each array.
        for (int i = 0; i < app_titles.length; i++) {
            App app = new App();
            app.setApp_icon_url(app_icon_url[i]);
            app.setApp_package_name(app_package_names[i]);
            app.setApp_title(app_titles[i]);
            app_list.add(app);
        }
        adapter = new RecommendListAdapter(getActivity(), app_list);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter.setOnItemClickListener(new RecommendListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // position indexes the package-name array directly, which matches the row
                    // because app_list was filled in the same order. The intent is limited to the
                    // store app package, so without that app startActivity throws, and the catch
                    // only prints the stack trace, leaving the tap with no effect.
                    Uri uri = Uri.parse("market://details?id=" + app_package_names[position]);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.setPackage("com.android.vending");
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }
}
