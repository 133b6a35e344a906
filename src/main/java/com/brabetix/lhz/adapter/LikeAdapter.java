/*
 * Shows Like entries in a RecyclerView, each row with a category label and a title, and opens a
 * detail screen picked by the entry's action code when the row is tapped. The list given to the
 * constructor is kept by reference, not copied. add and refesh change that same list in place and
 * then send the matching item-range notifications so RecyclerView can animate. The context is
 * taken from the parent in onCreateViewHolder, so click handlers use whatever context the last
 * created holder saw.
 */
package com.brabetix.lhz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetix.lhz.R;
import com.brabetix.lhz.bean.Like;
import com.brabetix.lhz.ui.NewsDetailWebViewActivity;
import com.brabetix.lhz.ui.TravelDetailActivity;
import com.brabetix.lhz.ui.WeichatetailWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.ViewHolder> {

    /**
     * Changes the caller makes to this list outside add or refesh reach RecyclerView only after
     * some notify call.
     */
    private List<Like> list;
    private Context mContext;
    /**
     * Category labels indexed directly by Like.getAction(). Their order must match the cases in
     * the click switch: action 1 shows the second label and opens TravelDetailActivity.
     */
    private String[] STRS = {"时事新闻", "热门游记", "微信精选"};


    public LikeAdapter(List<Like> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Inflating with a null parent drops the root's layout params from the XML, which is why a
        // MATCH_PARENT width and WRAP_CONTENT height are set right after.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_like, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Like bean = list.get(position);

        // Precondition: getAction() must be 0, 1 or 2, since it indexes STRS without a bounds
        // check.
        holder.tvCategory.setText(STRS[bean.getAction()]);
        holder.tvTitle.setText(bean.getTitle());
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // action: 0 = news, 1 = travel, 2 = WeChat picks
                switch (bean.getAction()) {
                    case 0:
                        intent.setClass(mContext, NewsDetailWebViewActivity.class);
                        break;
                    case 1:
                        intent.setClass(mContext, TravelDetailActivity.class);
                        break;
                    case 2:
                        intent.setClass(mContext, WeichatetailWebViewActivity.class);
                        break;
                }
                // Every target activity gets the same two extras, "title" and "url", whatever the
                // action.
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("url", bean.getUrl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends at the end. With 5 items and 3 new ones, startIndex is 5 and positions 5 to 7 are
     * announced as inserted. It does nothing if either list is null.
     */
    public void add(ArrayList<Like> list) {
        if(this.list!=null&&list!=null){
            int startIndex = this.list.size();
            this.list.addAll(startIndex, list);
            notifyItemRangeInserted(startIndex, list.size());
        }
    }

    /**
     * Replaces all content with two range notifications instead of a full data-set change. With 4
     * old items and 6 new ones, it announces removal of positions 0 to 3, then insertion of 0 to
     * 5.
     */
    public void refesh(ArrayList<Like> list) {

        if(this.list!=null){
            int size = this.list.size();
            this.list.clear();
            notifyItemRangeRemoved(0, size);
            this.list.addAll(0, list);
            notifyItemRangeInserted(0, list.size());
        }
    }



    /**
     * Caches the row's label, title and clickable container so binding skips repeated findViewById
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCategory;
        private TextView tvTitle;
        private LinearLayout mCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCategory = (TextView) itemView.findViewById(R.id.weichat_time);
            tvTitle = (TextView) itemView.findViewById(R.id.weichat_title);
            mCardView = (LinearLayout) itemView.findViewById(R.id.list_item_videos_card);
        }
    }

}
