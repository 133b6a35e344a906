/*
 * Lists news search results in a RecyclerView. Each row shows the item's description, time and
 * source, and a title in which the first occurrence of the search keyword is coloured red. The
 * keyword and the red span are fixed at construction, so refesh replaces the items but not the
 * keyword being highlighted. Tapping a row opens the news detail screen with the item passed as a
 * serializable extra. As in the other list adapters, add and refesh edit the caller's list in
 * place and then send range notifications.
 */
package com.brabetix.lhz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetix.lhz.R;
import com.brabetix.lhz.bean.NewsListBean;
import com.brabetix.lhz.ui.NewsDetailWebViewActivity;
import com.brabetix.lhz.util.CommonUtils;

import java.util.List;

public class SearchNewsAdapter extends RecyclerView.Adapter<SearchNewsAdapter.ViewHolder> {
    private Context mContext;

    private List<NewsListBean> list;

    /**
     * Matched case-sensitively against each title. It must be non-null, since the highlighter
     * calls indexOf and length on it.
     */
    private String keyword;

    /**
     * One ForegroundColorSpan instance is reused for every bound title, while each title gets its
     * own SpannableStringBuilder.
     */
    ForegroundColorSpan redSpan;

    public SearchNewsAdapter(List<NewsListBean> list, String keyword) {
        this.list = list;
        this.keyword=keyword;
        redSpan=new ForegroundColorSpan(Color.RED);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // A null parent discards the XML root's layout params, hence the explicit full-width,
        // wrap-height params below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_search_news, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewsListBean bean = list.get(position);
        holder.tvDes.setText(bean.getDesc());
        holder.tvTime.setText(CommonUtils.getStandardDate(bean.getPubDate()));
        // The title goes through the highlighter instead of setText so the keyword can show in
        // red.
        setTextViewKeywordColor(holder.tvTitle,bean.getTitle());
        holder.tvSource.setText(bean.getSource());
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDetailWebViewActivity.class);
                Bundle bundle = new Bundle();
                // Uses the position captured at bind time.
                bundle.putSerializable("bean", list.get(position));
                intent.putExtras(bundle);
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
     * Appends at the end. With 8 items and 4 new ones, positions 8 to 11 are announced as
     * inserted. It does nothing if either list is null.
     */
    public void add(List<NewsListBean> list) {
        if (this.list != null && list != null) {
            int startIndex = this.list.size();
            this.list.addAll(startIndex, list);
            notifyItemRangeInserted(startIndex, list.size());
        }
    }

    /**
     * Removes every old position in one notification, then inserts the new items from position 0.
     */
    public void refesh(List<NewsListBean> list) {

        if (this.list != null) {
            int size = this.list.size();
            this.list.clear();
            notifyItemRangeRemoved(0, size);
            this.list.addAll(0, list);
            notifyItemRangeInserted(0, list.size());
        }
    }


    /**
     * The container here is cast to CardView, so item_list_search_news must use a CardView with
     * that id or the cast throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvSource;
        private CardView mCardView;
        private TextView tvDes;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_news_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
            tvSource = (TextView) itemView.findViewById(R.id.tv_news_cource);
            mCardView = (CardView) itemView.findViewById(R.id.list_item_videos_card);
            tvDes = (TextView) itemView.findViewById(R.id.tv_news_des);
        }
    }

    /**
     * 设置TextView的关键字的颜色（这里设置字体颜色为红色）
     *
     * @param textView  TextView对象
     * @param strtofind TextView的内容
     */
    private void setTextViewKeywordColor(TextView textView, String strtofind) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(strtofind);


        // Only the first occurrence is found. For the title "A new news item" and the keyword
        // "news", start is 6 and end is 10, so characters 6 to 9 turn red and any later match
        // stays plain.
        int start = strtofind.indexOf(keyword);
        int end = start + keyword.length();
        // 设置前景色,红色
        if (start >= 0) {
            spannableStringBuilder.setSpan(redSpan, start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableStringBuilder);

    }
}
