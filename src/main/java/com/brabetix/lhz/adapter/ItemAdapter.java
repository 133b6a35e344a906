/*
 * Supplies a fixed set of share labels to a grid as centred text cells. A tap on any cell goes to
 * one listener as that cell's position, so the caller maps positions to targets itself.
 */
package com.brabetix.lhz.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The share targets in PopShare's grid, in the order of its positions; a tap reports the position.
 */
public class ItemAdapter extends BaseAdapter {
    /**
     * The order here fixes the position each target reports to the listener.
     */
    private static final String[] TARGETS = {"QQ", "QQ空间", "微信好友", "朋友圈", "更多"};
    private Context mContext;
    private OnShareItemClickListener mListener;

    public ItemAdapter(Context context) {
        mContext = context;
    }

    public interface OnShareItemClickListener {
        void onShareItemClicked(int position);
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return TARGETS.length;
    }

    @Override
    public Object getItem(int position) {
        return TARGETS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; the cast holds because getView only ever returns
        // TextViews.
        TextView view = convertView == null ? new TextView(mContext) : (TextView) convertView;
        view.setText(TARGETS[position]);
        view.setGravity(Gravity.CENTER);
        // Converts 48 density-independent pixels to pixels, e.g. 48 × 2.0 = 96 at density 2.0; the
        // cast drops any fraction.
        view.setMinHeight((int) (48 * mContext.getResources().getDisplayMetrics().density));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured on this bind, since each bind sets a fresh
                // listener; mListener must be set before any cell can be tapped.
                mListener.onShareItemClicked(position);
            }
        });
        return view;
    }
}
