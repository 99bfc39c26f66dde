/*
 * Binds a list of App entries to rows that show a title and an icon loaded by Glide with a
 * placeholder. Each row view gets this adapter as its click listener. onBindViewHolder writes the
 * row's position into the view tag, and onClick reads it back and forwards view and position to
 * the one listener set through setOnItemClickListener, doing nothing if none is set.
 */
package com.zenneren.topringtones2018;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mContext;
    private ArrayList<App> app_list;
    /**
     * Only one listener is held; a later setOnItemClickListener call replaces it, and passing null
     * turns clicks off.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public RecommendListAdapter(Context mContext, ArrayList<App> app_list) {
        this.mContext = mContext;
        this.app_list = app_list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.recommend_listview_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        GlideApp.with(mContext)
                .load(app_list.get(position).getApp_icon_url())
                .placeholder(R.drawable.replace_holder)
                .centerCrop()
                .into(holder.app_icon);

        holder.app_name.setText(app_list.get(position).getApp_title());
        // The tag is rewritten on every bind, so a recycled view reports the position it currently
        // shows. It is stored as a boxed Integer, which onClick unboxes with the int cast.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return app_list.size();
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

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView app_name;
        ImageView app_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            app_name = itemView.findViewById(R.id.ringtone_title);
            // The icon is looked up under the play_button id and the title under ringtone_title,
            // so the row layout must declare both ids.
            app_icon = itemView.findViewById(R.id.play_button);
        }
    }
}
