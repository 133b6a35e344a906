/*
 * Binds WeChat articles to RecyclerView rows, showing each item's title, its ctime text unchanged
 * and an image loaded through the shared ImageLoader. A tap opens the web view screen with the
 * article's title and url as plain string extras. The adapter works on the list it was given: add
 * grows it and refesh replaces its contents.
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
import com.brabetix.lhz.bean.WeiChat;
import com.brabetix.lhz.ui.WeichatetailWebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for the WeChat picks: image, title and time; a tap opens WeichatetailWebViewActivity with
 * "title" and "url".
 */
public class WeichatAdapter extends RecyclerView.Adapter<WeichatAdapter.ViewHolder> {

    /**
     * This is the caller's ArrayList itself, so add and refesh change the caller's list too.
     */
    private ArrayList<WeiChat> list;
    private Context mContext;

    public WeichatAdapter(ArrayList<WeiChat> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept from the parent for the click handlers; RecyclerView creates a holder before it
        // binds it.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_weichat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WeiChat bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // The time string is shown exactly as the API sent it, with no conversion.
        holder.tvTime.setText(bean.getCtime());
        ImageLoader.getInstance().displayImage(bean.getPicUrl(), holder.mImageView);
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strings are passed instead of the bean because WeiChat is not Serializable.
                mContext.startActivity(new Intent(mContext, WeichatetailWebViewActivity.class)
                        .putExtra("title", bean.getTitle()).putExtra("url", bean.getUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void add(ArrayList<WeiChat> list) {
        // The old size is the first new position: 20 rows plus 10 new ones notify inserts at
        // positions 20 to 29.
        int startIndex = this.list.size();
        this.list.addAll(list);
        // Here list is the parameter, so the count is only the number of rows added.
        notifyItemRangeInserted(startIndex, list.size());
    }

    public void refesh(ArrayList<WeiChat> list) {
        this.list.clear();
        this.list.addAll(list);
        // Every row may have changed, so the whole list is rebound.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView tvTime;
        private TextView tvTitle;
        private LinearLayout mCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.weichat_img);
            tvTime = (TextView) itemView.findViewById(R.id.weichat_time);
            tvTitle = (TextView) itemView.findViewById(R.id.weichat_title);
            mCardView = (LinearLayout) itemView.findViewById(R.id.list_item_videos_card);
        }
    }
}
