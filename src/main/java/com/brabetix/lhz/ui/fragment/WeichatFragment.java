/*
 * Requests pages of 16 articles and shows them in a SuperRecyclerView; the items come back as
 * numbered keys at the top level of the response, next to code and msg. onFirstUserVisible calls
 * loadData(0), onRefresh calls loadData(1) and onMoreAsked calls loadData(2), and both of the
 * latter first add one to currentPage. So a refresh replaces the list with the next page rather
 * than reloading page 1.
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
import com.brabetix.lhz.adapter.WeichatAdapter;
import com.brabetix.lhz.bean.WeiChat;
import com.brabetix.lhz.eventbus.EventCenter;
import com.brabetix.lhz.network.BaseHttp;
import com.brabetix.lhz.network.NetUtils;
import com.brabetix.lhz.ui.common.BaseFragment;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WeichatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @Bind(R.id.list)
    SuperRecyclerView mRecycler;
    private WeichatAdapter mWeichatAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private int currentPage = 1;
    /**
     * One Gson instance reused for every item in castJsonToWeichats.
     */
    private Gson gson = new Gson();
    private final String ENCOUDING = "UTF-8";
    private final String CODE = "code";
    private final String API_KEY = "apikey";
    /**
     * Used both as the num request parameter and as the number of keys castJsonToWeichats probes,
     * so raising it changes both.
     */
    private final int NUMS = 16;
    /**
     * Value of code that marks a successful response; anything else shows the msg text.
     */
    private final int SUCCESS_CODE = 200;
    @Override
    protected void onFirstUserVisible() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (NetUtils.isNetworkConnected(mContext)) {
            if (mRecycler != null) {
                toggleShowLoading(true, "加载中");
                loadData(0);
            }
        } else {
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
    private void loadData(final int isFirst) {
        RequestParams params = new RequestParams();
        params.put("page",currentPage);
        params.put("num", NUMS);
        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = null;
                hideLoading();
                try {
                    response = new String(responseBody, ENCOUDING);
                    try {
                        JSONObject jsonRes = new JSONObject(response);
                        if (jsonRes.getInt(CODE) == SUCCESS_CODE) {
                            ArrayList<WeiChat> list = castJsonToWeichats(jsonRes);
                            // A new adapter is installed for mode 0 and for any mode while none
                            // exists yet; mode 1 swaps in the new items, and other modes append
                            // them.
                            if (isFirst == 0 || mWeichatAdapter == null) {
                                mWeichatAdapter = new WeichatAdapter(list);
                                mRecycler.setAdapter(mWeichatAdapter);
                            } else if (isFirst == 1) {
                                mWeichatAdapter.refesh(list);
                            } else {
                                mWeichatAdapter.add(list);
                            }
                        } else {
                            showError(jsonRes.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON or a missing code or msg key ends here, leaving the list
                        // unchanged.
                        showException(e.getMessage());
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("response", response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Every failure callback shows the network error, whatever the status code.
                showNetError();
            }
        };
        BaseHttp.get("http://apis.baidu.com/txapi/weixin/wxhot", params, responseHandler, API_KEY, "YOUR_API_KEY");
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        currentPage++;
        loadData(2);
    }

    @Override
    public void onRefresh() {
        // Refresh advances the page as load-more does: after the first load of page 1, a refresh
        // asks for page 2 and replaces the list with it, and a following load-more asks for page
        // 3.
        currentPage++;
        loadData(1);
    }

    /**
     * Probes the keys 0 to 15 in order and turns each present value into a WeiChat, so the list
     * follows key order. Missing keys are skipped and keys of 16 or above are never read: keys 0
     * to 9 give ten items.
     */
    private ArrayList<WeiChat> castJsonToWeichats(JSONObject jsonObject) {
        ArrayList<WeiChat> list = new ArrayList<>();
        for (int i = 0; i < NUMS; i++) {
            String key = String.valueOf(i);
            if (jsonObject.has(key)) {
                try {
                    list.add(gson.fromJson(jsonObject.getString(key), WeiChat.class));
                } catch (JSONException e) {
                    // A value that cannot be read as a string is logged and skipped, and the other
                    // keys are still read.
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

}
