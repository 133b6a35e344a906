/*
 * Binds news items into RecyclerView rows whose layout depends on how many image URLs an item
 * carries. With none, the row shows the description text. With one, it shows a single large image,
 * or the description if that URL is empty. With two or more, it shows a strip of up to three
 * thumbnails. Images load through Universal Image Loader with shared display options and a
 * listener that fades in each URI only the first time it appears. Tapping a row opens the news
 * detail screen with the whole item passed as a serializable extra, and add and refesh change the
 * caller's list in place before sending range notifications.
 */
package com.brabetix.lhz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetix.lhz.R;
import com.brabetix.lhz.bean.ImageUrlBean;
import com.brabetix.lhz.bean.NewsListBean;
import com.brabetix.lhz.ui.NewsDetailWebViewActivity;
import com.brabetix.lhz.util.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private List<NewsListBean> list;
    private Context mContext;
    /**
     * Built once in the constructor and shared by every image request. default_bg is shown while
     * loading, for an empty URI and on failure, and results are cached both in memory and on disk.
     */
    private DisplayImageOptions displayImageOptions;
    /**
     * One listener instance serves all rows. Its record of shown URIs is static, so it is shared
     * across every NewsAdapter too.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    public NewsAdapter(List<NewsListBean> list) {
        this.list = list;
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_bg)
                .showImageForEmptyUri(R.drawable.default_bg)
                .showImageOnFail(R.drawable.default_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // A null parent drops the XML root's layout params, so explicit full-width, wrap-height
        // params are applied next.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_news, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewsListBean bean = list.get(position);
        List<ImageUrlBean> imageUrls = bean.getImageurls();
        // Every branch sets the visibility of the single image, the thumbnail strip and the
        // description. A recycled holder keeps whatever visibility its previous item left behind.
        if (imageUrls != null && imageUrls.size() != 0) {
            int size = imageUrls.size();
            if (size == 1) {
                String url = imageUrls.get(0).getUrl();
                // If the only URL is empty, the row falls back to the text layout, the same as
                // having no images at all.
                if (CommonUtils.isEmpty(url)) {
                    holder.mImageView.setVisibility(View.GONE);
                    holder.mLinearLayout.setVisibility(View.GONE);
                    holder.tvDes.setVisibility(View.VISIBLE);
                    holder.tvDes.setText(bean.getDesc());
                } else {
                    holder.mImageView.setVisibility(View.VISIBLE);
                    holder.mLinearLayout.setVisibility(View.GONE);

                    ImageLoader.getInstance().displayImage(url, holder.mImageView, displayImageOptions, animateFirstListener);
                    holder.tvDes.setVisibility(View.GONE);
                }
            } else if (size == 2) {
                // Two images fill the first two thumbnail slots of the strip.
                holder.mImageView.setVisibility(View.GONE);
                holder.mLinearLayout.setVisibility(View.VISIBLE);
                holder.tvDes.setVisibility(View.GONE);
                setImag(imageUrls.get(0).getUrl(), holder.imgFirst, true);
                setImag(imageUrls.get(1).getUrl(), holder.imgSecound, true);
                // only two images: the third slot stays hidden
                setImag(null, holder.imgThird, false);
            } else {
                // Three or more images fill all three slots, and any URLs past index 2 are
                // ignored. Five URLs, for example, still show only the first three.
                holder.mImageView.setVisibility(View.GONE);
                holder.tvDes.setVisibility(View.GONE);
                holder.mLinearLayout.setVisibility(View.VISIBLE);
                setImag(imageUrls.get(0).getUrl(), holder.imgFirst, true);
                setImag(imageUrls.get(1).getUrl(), holder.imgSecound, true);
                setImag(imageUrls.get(2).getUrl(), holder.imgThird, true);
            }
        } else {
            holder.mImageView.setVisibility(View.GONE);
            holder.mLinearLayout.setVisibility(View.GONE);
            holder.tvDes.setText(bean.getDesc());
            holder.tvDes.setVisibility(View.VISIBLE);
        }
        // These fields are set outside the image branches, so they apply to every layout variant.
        holder.tvTime.setText(CommonUtils.getStandardDate(bean.getPubDate()));
        holder.tvTitle.setText(bean.getTitle());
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

    /**
     * Shows a slot and loads its URL, or hides it with INVISIBLE rather than GONE. INVISIBLE keeps
     * the slot's space, so in two-image rows the shown thumbnails keep the same size and place as
     * in three-image rows.
     */
    private void setImag(String url, ImageView view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(url, view, displayImageOptions, animateFirstListener);
        } else {
            view.setVisibility(View.INVISIBLE);
        }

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
     * Appends at the end. With 10 items and 20 new ones, positions 10 to 29 are announced as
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
     * Clears the list and announces removal of all old positions, then adds the new items at the
     * front and announces their insertion from position 0.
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
     * Holds the single-image view, the three thumbnail slots, the strip container and the text
     * fields, each looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvSource;
        private LinearLayout mCardView;
        private TextView tvDes;
        private LinearLayout mLinearLayout;
        private ImageView imgFirst;
        private ImageView imgSecound;
        private ImageView imgThird;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.list_item_news_img);
            imgFirst = (ImageView) itemView.findViewById(R.id.list_item_news_img_first);
            imgSecound = (ImageView) itemView.findViewById(R.id.list_item_news_secound);
            imgThird = (ImageView) itemView.findViewById(R.id.list_item_news_third);
            tvTime = (TextView) itemView.findViewById(R.id.tv_news_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
            tvSource = (TextView) itemView.findViewById(R.id.tv_news_cource);
            mCardView = (LinearLayout) itemView.findViewById(R.id.list_item_videos_card);
            tvDes = (TextView) itemView.findViewById(R.id.tv_news_des);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.view_news_imgs);
        }
    }

    /**
     * Gives an image a fade-in only the first time its URI finishes loading, so rows scrolled back
     * into view do not animate again.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Wrapped with Collections.synchronizedList so concurrent add and contains calls stay
         * consistent. It only grows, holding one entry per distinct URI that has been shown.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is neither animated nor recorded, so a URI that failed can still fade
            // in on a later successful load.
            if (loadedImage != null) {
                // contains is a linear scan of the LinkedList, so each completion costs time in
                // proportion to the number of distinct URIs already shown.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade lasts 500 ms. Later loads of the same URI, such as a cache hit
                    // after recycling, appear without animation.
                    FadeInBitmapDisplayer.animate(view,500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
