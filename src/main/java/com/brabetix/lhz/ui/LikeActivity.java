/*
 * Lists stored likes in a RecyclerView. setContentView builds an empty adapter through setUpViews,
 * and each onResume replaces its rows with a fresh database read, so likes changed on other
 * screens show on return.
 */
package com.brabetix.lhz.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brabetix.lhz.R;
import com.brabetix.lhz.adapter.LikeAdapter;
import com.brabetix.lhz.bean.Like;
import com.brabetix.lhz.ui.common.AActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

/**
 * The saved likes, read again each time the screen is shown.
 */
public class LikeActivity extends AActivity {
    private LikeAdapter mLikeAdapter;
    private DbUtils dbUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbUtils = DbUtils.create(this);
        setContentView(R.layout.activity_like);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void setUpViews() {
        RecyclerView recyclerView = $(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; onResume always follows onCreate and supplies the rows.
        mLikeAdapter = new LikeAdapter(new ArrayList<Like>());
        recyclerView.setAdapter(mLikeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The rows are copied into a new list, which refesh then copies into the adapter's own
            // list.
            mLikeAdapter.refesh(new ArrayList<>(dbUtils.findAll(Like.class)));
        } catch (DbException e) {
            // A DbException leaves the rows that were shown before.
            e.printStackTrace();
        }
    }
}
