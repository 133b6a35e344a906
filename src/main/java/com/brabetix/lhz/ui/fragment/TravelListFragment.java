/*
 * Loads travel entries from the response's data.books array into a SuperRecyclerView, with
 * pull-to-refresh and load-more. The first load starts from a random page, refresh goes back to
 * page 1, and load-more moves forward one page from wherever currentPage stands. Every entry is
 * kept, with no filtering or de-duplication. onFirstUserVisible issues the first request before it
 * attaches the refresh and more listeners.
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
import com.brabetix.lhz.adapter.TravelAdapter;
import com.brabetix.lhz.bean.TravelListBean;
import com.brabetix.lhz.eventbus.EventCenter;
import com.brabetix.lhz.network.BaseHttp;
import com.brabetix.lhz.network.NetUtils;
import com.brabetix.lhz.ui.common.BaseFragment;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @Bind(R.id.list)
    SuperRecyclerView mRecycler;
    private TravelAdapter mTravelAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Has no value until onFirstUserVisible picks a random start page.
     */
    private int currentPage ;
    /**
     * Upper bound of the random start page.
     */
    private final int RANDOM_MAX = 30;

    @Override
    protected void onFirstUserVisible() {
        // Math.random is in [0, 1), so rounding gives 0 to 30: 0.41 gives 12.3, rounded to 12, and
        // 0.99 gives 29.7, rounded to 30; 0 and 30 each come up about half as often as the pages
        // between.
        currentPage = (int)Math.round(Math.random() *RANDOM_MAX);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (NetUtils.isNetworkConnected(mContext)) {
            if (mRecycler != null) {
                toggleShowLoading(true, "加载中");
                loadData(0);
            }
        }else {
            // Tapping the error view loads again.
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleShowLoading(true, "加载中");
                    loadData(0);
                }
            });
        }
        mRecycler.setRefreshListener(this);
        mRecycler.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        // Calls onMoreAsked with 1 as the item threshold.
        mRecycler.setupMoreListener(this,1);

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
    // isFirst：0 首次加载，1 下拉刷新，其他 加载更多
    private void loadData(final int isFirst){
        RequestParams params = new RequestParams();
        // currentPage is read when the request is built, so a request already sent keeps its page.
        params.put("page",currentPage);
          AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
              @Override
              public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                  String response = null;
                  // Loading is hidden before parsing, so it ends even when parsing fails.
                  hideLoading();
                  try {
                      response = new String(responseBody,"UTF-8");
                      try {
                          JSONObject jsonRes = new JSONObject(response);
                          // Success means errcode 0; otherwise the errmsg text is shown. Each
                          // entry in data.books is turned into a TravelListBean as it stands.
                          if (jsonRes.getInt("errcode") == 0){
                              JSONArray jsonsBooks = jsonRes.getJSONObject("data").getJSONArray("books");
                              int size = jsonsBooks.length();
                              List<TravelListBean> list = new ArrayList<TravelListBean>();
                              Gson gson = new Gson();
                              for (int i =0; i < size; i++){
                                  list.add(gson.fromJson(jsonsBooks.get(i).toString(),TravelListBean.class));
                              }
                              // Only mode 1 checks for a missing adapter and creates one; mode 0
                              // always replaces the adapter, and other modes append to the
                              // existing one.
                              if (isFirst == 0){
                                  mTravelAdapter = new TravelAdapter(list);
                                  mRecycler.setAdapter(mTravelAdapter);
                              }else if (isFirst == 1){
                                  if (mTravelAdapter == null){
                                      mTravelAdapter = new TravelAdapter(list);
                                      mRecycler.setAdapter(mTravelAdapter);
                                  }else {
                                      mTravelAdapter .refesh(list);
                                  }
                              }else {
                                  mTravelAdapter.add(list);
                              }
                          }else{
                              showError(jsonRes.getString("errmsg"));
                          }
                      } catch (JSONException e) {
                          e.printStackTrace();
                          showException(e.getMessage());
                      }
                  } catch (UnsupportedEncodingException e) {
                      e.printStackTrace();
                      // Body bytes that cannot be decoded are reported the same way as a failed
                      // request.
                      showNetError();
                  }
                  Log.e("response",response);
              }

              @Override
              public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                  // Every failure callback shows the network error, whatever the status code.
                  showNetError();
              }
          };
        BaseHttp.get("http://apis.baidu.com/qunartravel/travellist/travellist", params, responseHandler, "apikey", "YOUR_API_KEY");
    }
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Load-more continues from the current page: a first load at random page 12 is followed by
        // page 13.
        currentPage++;
        loadData(2);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, not at the random start page, so after a refresh a load-more
        // asks for page 2.
        currentPage = 1;
        loadData(1);
    }
}
