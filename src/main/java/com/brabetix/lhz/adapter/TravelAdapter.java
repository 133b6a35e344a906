/*
 * Binds travel notes to RecyclerView rows, loading each head image through the shared ImageLoader
 * and opening the detail screen on a tap. The adapter works on the list it was given: add grows it
 * and refesh replaces its contents. The context for starting activities comes from the parent view
 * when holders are created.
 */
package com.brabetix.lhz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetix.lhz.R;
import com.brabetix.lhz.bean.TravelListBean;
import com.brabetix.lhz.ui.TravelDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter for the travel notes: head image and title; a tap opens TravelDetailActivity with the
 * item as "bean".
 */
public class TravelAdapter extends RecyclerView.Adapter<TravelAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so add and refesh change the caller's list
     * too.
     */
    private List<TravelListBean> list;
    private Context mContext;

    public TravelAdapter(List<TravelListBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent here so the click handlers bound later have a context;
        // RecyclerView always creates a holder before it binds it.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_travel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TravelListBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // ImageLoader must already be initialised; MainActivity does this in onCreate before any
        // list is built.
        ImageLoader.getInstance().displayImage(bean.getHeadImage(), holder.mImageView);
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole bean travels as a Serializable extra, which TravelListBean implements.
                mContext.startActivity(new Intent(mContext, TravelDetailActivity.class).putExtra("bean", bean));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(List<TravelListBean> list) {
        // The old size is the first new position: 10 rows plus 5 new ones notify inserts at
        // positions 10 to 14.
        int startIndex = this.list.size();
        this.list.addAll(list);
        // Here list is the parameter, not the field, so the count is only the number of rows
        // added.
        notifyItemRangeInserted(startIndex, list.size());
    }

    public void refesh(List<TravelListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        // Every row may have changed, so all visible rows are rebound rather than a range.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView tvTitle;
        private LinearLayout mCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.travel_img);
            tvTitle = (TextView) itemView.findViewById(R.id.travel_title);
            mCardView = (LinearLayout) itemView.findViewById(R.id.list_item_videos_card);
        }
    }
}
