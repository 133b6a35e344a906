package com.brabetix.lhz.ui;

import android.content.Intent;
import android.os.Bundle;

import com.brabetix.lhz.bean.NewsListBean;

/**
 * Shows one news page: the travel detail screen's title, WebView, share menu and like, as action
 * 0. Reads a NewsListBean under "bean", else the "title" and "url" extras.
 */
public class NewsDetailWebViewActivity extends TravelDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NewsListBean bean = (NewsListBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            setIntent(new Intent().putExtra("title", bean.getTitle()).putExtra("url", bean.getLink()));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getAction() {
        return 0;
    }
}
