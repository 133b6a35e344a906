/*
 * Searches news by keyword through a remote HTTP API and shows the results in a paged list with
 * pull-to-refresh and load-more. The keyword arrives as an intent extra. setUpViews runs the first
 * search when the network is connected, and otherwise shows a retry view that runs the same
 * search. Every fetch goes through loadData, which sends the shared keyword and mNowPage, keeps
 * only items whose source passes a filter, and then installs an adapter, replaces its items or
 * appends to them, depending on the mode. A search action in the edit box records the new keyword
 * in search history and starts again at page 1.
 */
package com.brabetix.lhz.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.brabetix.lhz.R;
import com.brabetix.lhz.adapter.SearchNewsAdapter;
import com.brabetix.lhz.bean.NewsListBean;
import com.brabetix.lhz.dao.SearchHistoryManager;
import com.brabetix.lhz.network.BaseHttp;
import com.brabetix.lhz.network.NetUtils;
import com.brabetix.lhz.ui.common.AActivityWithLoading;
import com.brabetix.lhz.util.NewsFileterUtil;
import com.brabetix.lhz.view.ClearEditText;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends AActivityWithLoading implements SwipeRefreshLayout.OnRefreshListener,
        OnMoreListener, TextView.OnEditorActionListener {

    private static final String EXTRA_KEYWORD = "keyword";
    private final String API_KEY = "apikey";
    private String keyword;
    SuperRecyclerView mRecycler;
    /**
     * One-based page number sent as "page". Callers set it before calling loadData, which reads it
     * when the request is built: refresh and a new search reset it to 1, and load-more increments
     * it first.
     */
    private int mNowPage = 1;
    private ClearEditText editSearch;
    private SearchNewsAdapter mNewsAdapter;
    private SearchHistoryManager mSearchHistoryManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        setContentView(R.layout.activity_search_result);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(getString(R.string.title_search_result)+keyword);
        // setElevation exists only from API 21 (Lollipop), so older devices keep the default app
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActionBar.setElevation(getResources().getDimension(R.dimen.appbar_elevation));
        }
    }

    @Override
    protected void setUpViews() {
        mRecycler = $(R.id.list);
        editSearch = $(R.id.filter_edit);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Only this first load checks connectivity; later refresh, load-more and search requests
        // report trouble through onFailure instead.
        if(NetUtils.isNetworkConnected(this)){
            if(mRecycler!=null){
                toggleShowLoading(true,"搜索中");
                loadData(0);
            }
        }else{
            // The retry click repeats the initial search as mode 0, so it also sets up the adapter
            // or the empty view.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleShowLoading(true,"搜索中");
                    loadData(0);
                }
            });
        }

        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // Registers this activity for load-more callbacks, which arrive in onMoreAsked.
        mRecycler.setupMoreListener(this, 1);
        editSearch.setOnEditorActionListener(this);
    }

    @Override
    protected View getLoadingTargetView() {
        return $(R.id.list);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Incrementing before the request makes loadData ask for the next page; with mode 2 the
        // results are appended to the adapter.
        mNowPage++;
        loadData(2);
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 1 and uses mode 1, so the adapter's list is replaced rather
        // than extended.
        mNowPage = 1;
        loadData(1);
    }


    /**
     * The charset used to decode the response bytes. The keys below address the response JSON: a
     * result code at the top level, and the item array under body, then pagebean, then
     * contentlist.
     */
    private final String ENCOUDING="UTF-8";
    private final String CODE="showapi_res_code";
    private final String BODY="showapi_res_body";
    private final String PAGE_BEAN="pagebean";

    private final String CONTENT="contentlist";

    // isFirst: 0 = new search, 1 = refresh, 2 = load more
    private void loadData(final int isFirst) {
        RequestParams params=new RequestParams();
        params.put("title", this.keyword);
        params.put("page",mNowPage);
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The loading indicator is hidden for every HTTP success, before parsing, so error
                // codes and empty results also clear it.
                toggleShowLoading(false,null);
                String response = null;
                try {
                    response = new String(responseBody,ENCOUDING);
                    try {
                        JSONObject jsonRes=new JSONObject(response);
                        // A result code of 0 means success. Any other code shows the response's
                        // "errMsg" value, and if that key is absent the JSONException handler
                        // below shows the exception message instead.
                        if(jsonRes.getInt(CODE)==0){
                            // A missing key along this path throws JSONException, which shows
                            // its message as an error.
                            JSONArray jsonNews=jsonRes.getJSONObject(BODY).getJSONObject(PAGE_BEAN).getJSONArray(CONTENT);
                            int size=jsonNews.length();
                            List<NewsListBean> list=new ArrayList<NewsListBean>();
                            Gson gson=new Gson();
                            for(int i=0;i<size;i++){
                                // Each array element is turned back into a JSON string and parsed
                                // by Gson into a NewsListBean.
                                NewsListBean bean=gson.fromJson(jsonNews.get(i).toString(),NewsListBean.class);
                                // Items whose source fails NewsFileterUtil.isNewsAvailable are
                                // dropped, so a page can hold fewer items than the server sent, or
                                // none at all.
                                if(NewsFileterUtil.isNewsAvailable(bean.getSource())){
                                    list.add(bean);
                                }
                            }
                            // A new search, or a refresh or load-more before any adapter exists,
                            // shows the empty view or installs an adapter. Otherwise an empty
                            // filtered list is passed to the adapter unchanged.
                            if(isFirst==0 || mNewsAdapter==null){
                                if (list.size()==0){
                                    toggleShowEmpty(true,"抱歉，未找到“"+keyword+"”的相关新闻",null);
                                    // Returning here skips the response logging at the end of
                                    // onSuccess.
                                    return;
                                }else{
                                    mNewsAdapter=new SearchNewsAdapter(list,keyword);
                                    mRecycler.setAdapter(mNewsAdapter);
                                }
                            }else if(isFirst==1){
                                mNewsAdapter.refesh(list);
                            }else {
                                mNewsAdapter.add(list);
                            }
                        } else {
                            toggleShowError(true,jsonRes.getString("errMsg"),null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        toggleShowError(true,e.getMessage(),null);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("response",response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any HTTP failure shows the network error view with no retry listener, whatever
                // the mode.
                toggleNetworkError(true, null);
            }
        };
        // The request sends the keyword and page as parameters, and hands BaseHttp the API_KEY
        // name together with the key value.
        BaseHttp.get("http://apis.baidu.com/showapi_open_bus/channel_news/search_news", params, handler, API_KEY,
                "YOUR_API_KEY");
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search. Returning false leaves the event
        // unconsumed, so the editor's default handling still runs.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            String edit = editSearch.getText().toString();
            // Submitting the current keyword again does nothing: the search does not rerun and no
            // history entry is added. For example, searching "abc" twice in a row fetches only
            // once.
            if(!edit.equals(keyword)) {
                keyword = edit;
                mNowPage = 1;
                mActionBar.setTitle(getString(R.string.title_search_result) + keyword);
                toggleShowLoading(true,"搜索中");
                add(keyword);
                loadData(0);
            }
        }
        return false;
    }

    /**
     * Gets the SearchHistoryManager singleton with the application context on first use, then
     * reuses it for later searches.
     */
    private void add(String result) {
        if (mSearchHistoryManager == null) {
            mSearchHistoryManager = SearchHistoryManager.getInstance(getApplicationContext());
        }
        mSearchHistoryManager.add(result);
    }
}
