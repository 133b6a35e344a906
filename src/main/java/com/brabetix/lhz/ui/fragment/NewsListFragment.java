/*
 * Fetches pages of news as JSON, keeps the items whose source passes NewsFileterUtil and whose
 * title is new, and shows them in a SuperRecyclerView with pull-to-refresh and load-more.
 * onFirstUserVisible wires the list and calls loadData(0), or shows a retry view when offline.
 * onRefresh resets currentPage and shownTitles, then calls loadData(1). onMoreAsked advances
 * currentPage and calls loadData(2). The response handler is the only writer of mNewsAdapter and
 * the only place titles enter shownTitles, so the mode decides whether the list is created,
 * replaced or extended.
 */
package com.brabetix.lhz.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.brabetix.lhz.R;
import com.brabetix.lhz.adapter.NewsAdapter;
import com.brabetix.lhz.bean.NewsListBean;
import com.brabetix.lhz.eventbus.EventCenter;
import com.brabetix.lhz.network.BaseHttp;
import com.brabetix.lhz.network.NetUtils;
import com.brabetix.lhz.ui.common.BaseFragment;
import com.brabetix.lhz.util.NewsFileterUtil;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示新闻列表
 */
public class NewsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    /**
     * Page number sent with each request; it starts at 1, onMoreAsked adds one and onRefresh puts
     * it back to 1.
     */
    private int currentPage = 1;
    /**
     * Titles this fragment already shows. Only onRefresh empties it.
     */
    private List<String> shownTitles = new ArrayList<>();
    @Bind(R.id.list)
    SuperRecyclerView mRecycler;
    private NewsAdapter mNewsAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private final String ENCOUDING = "UTF-8";
    /**
     * Response keys: the code must be 0, and the items sit at
     * showapi_res_body.pagebean.contentlist.
     */
    private final String CODE = "showapi_res_code";
    private final String BODY = "showapi_res_body";
    private final String PAGE_BEAN = "pagebean";
    private final String CONTENT = "contentlist";
    /**
     * Header name passed to BaseHttp.get together with the key value.
     */
    private final String API_KEY= "apikey";

    @Override
    protected void onFirstUserVisible() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // Registers this fragment's onMoreAsked with SuperRecyclerView, using 1 as the item
        // threshold for asking for more.
        mRecycler.setupMoreListener(this, 1);
        // When offline, the error view's click listener repeats the first load with mode 0 instead
        // of loading now.
        if (NetUtils.isNetworkConnected(mContext)) {
            if (mRecycler != null) {
                toggleShowLoading(true, "加载中");
                loadData(0);
            }
        } else {
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleShowLoading(true, "加载中");
                    loadData(0);
                }
            });
        }

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mRecycler;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_common_recycleview;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    // isFrist：0 首次加载，1 下拉刷新，其他 加载更多
    private void loadData(final int isFrist) {
        // The page is captured when the request is built, so a later change to currentPage does
        // not alter a request already sent.
        RequestParams params = new RequestParams();
        params.put("page", currentPage);
        Log.e("page_index:","" + currentPage);
        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = null;
                // Hides the loading view before parsing, so it goes away even when the body fails
                // to decode or parse.
                hideLoading();
                try {
                    response = new String(responseBody, ENCOUDING);
                    try {
                        JSONObject jsonRes = new JSONObject(response);
                        // On a non-zero code the errMsg text is shown; if that key is missing,
                        // getString throws and the catch below shows the exception message
                        // instead.
                        if (jsonRes.getInt(CODE) == 0) {
                            JSONArray jsonNews = jsonRes.getJSONObject(BODY).getJSONObject(PAGE_BEAN).getJSONArray(CONTENT);
                            int size = jsonNews.length();
                            List<NewsListBean> list = new ArrayList<>();
                            Gson gson = new Gson();
                            for (int i = 0; i < size; i++) {
                                NewsListBean newsListBean = gson.fromJson(jsonNews.get(i).toString(), NewsListBean.class);
                                // Titles are recorded as soon as an item is kept, so repeats
                                // within one page are dropped too: titles A, B, A give a list of A
                                // and B.
                                if (NewsFileterUtil.isNewsAvailable(newsListBean.getSource()) && !isHadThisNews(newsListBean.getTitle())) {
                                    list.add(newsListBean);
                                    shownTitles.add(newsListBean.getTitle());
                                }
                            }
                            // Mode 0, or any mode before an adapter exists, installs a new adapter;
                            // 1 replaces its items, and any other value appends. An empty list
                            // still goes through.
                            if (isFrist == 0 || mNewsAdapter == null) {
                                mNewsAdapter = new NewsAdapter(list);
                                mRecycler.setAdapter(mNewsAdapter);
                            } else if ( isFrist == 1) {
                                mNewsAdapter.refesh(list);
                            } else {
                                mNewsAdapter.add(list);
                            }
                        } else {
                            showError(jsonRes.getString("errMsg"));

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any missing key or malformed JSON ends up here, and no items from this
                        // page reach the adapter.
                        showException(e.getMessage());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("response", response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any transport failure, whatever the status code, is reported through
                // showNetError.
                showNetError();
            }
        };
        BaseHttp.get("http://apis.baidu.com/showapi_open_bus/channel_news/search_news", params, responseHandler,API_KEY,"YOUR_API_KEY");
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The page is advanced before the request, so after the first page 1 a load-more asks for
        // page 2.
        currentPage++;
        loadData(2);
    }

    @Override
    public void onRefresh() {
        // Forgetting the shown titles lets page 1 come back in full instead of being filtered out
        // as already seen.
        if (shownTitles.size() > 0) {
            shownTitles.clear();
        }
        currentPage = 1;
        loadData(1);
    }
    /**
     * Linear search over shownTitles; the empty case returns false, the same answer contains would
     * give.
     */
    private boolean isHadThisNews(String title){
        if (shownTitles.size() == 0)
            return false;
        else return shownTitles.contains(title);
    }


}
