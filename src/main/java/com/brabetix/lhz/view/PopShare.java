/*
 * Builds a full-screen share popup for one kind of content and routes the user's choice to copy,
 * like, QQ, Qzone, WeChat or the system chooser. The constructor fixes the content kind and
 * inflates the layout once; each show call then supplies the title, URL and like state that the
 * click handlers read later. Share targets come from ItemAdapter, which calls back
 * onShareItemClicked with a grid position, and the like row reports through an OnLikeListener that
 * must be set before it is tapped. Summary and image URL can be replaced between shows with
 * setSummary and setImgUrl.
 */
package com.brabetix.lhz.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brabetix.lhz.R;
import com.brabetix.lhz.adapter.ItemAdapter;
import com.brabetix.lhz.ui.MainActivity;
import com.brabetix.lhz.util.CommonUtils;
import com.brabetix.lhz.util.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class PopShare implements ItemAdapter.OnShareItemClickListener {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private View rootView;
    private LinearLayout viewLike;
    private TextView tvLike;

    private String summary;
    /**
     * Fixed for the popup's life; picks the label strings and the default summary, and is passed
     * back to the like listener.
     */
    private int action;
    private String title;
    private String url;
    private String imgUrl;

    private IWXAPI api;
    /**
     * Like state as given to the last show call; the like click sends its inverse.
     */
    private boolean isLike;

    /**
     * Same index order as getSummary's first three cases.
     */
    private final String [] STRS_LIKE =  {"收藏该新闻", "收藏该游记", "收藏该文章"};
    private final String [] STRS_SHARE =  {"分享该新闻", "分享该游记", "分享该文章"};

    /**
     * action indexes STRS_LIKE and STRS_SHARE, so it must be 0 to 2 or init() and show() throw;
     * getSummary accepts any value.
     */
    public PopShare(Context context, int action){
        this.mContext = context;
        this.action = action;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Computed before init so a summary exists even if setSummary is never called.
        summary = getSummary(action);
        init();
    }

    private void init(){
        LayoutInflater inflater= (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView= inflater.inflate(R.layout.custom_pop, null);
        LinearLayout btnCopy = (LinearLayout)rootView.findViewById(R.id.view_copy);
        viewLike = (LinearLayout)rootView.findViewById(R.id.view_like);
        LinearLayout viewRoot = (LinearLayout)rootView.findViewById(R.id.arc_layout);

        tvLike = (TextView)rootView.findViewById(R.id.tv_like);

        GridView gridView = (GridView) rootView.findViewById(R.id.gridView2);
        ItemAdapter itemAdapter = new ItemAdapter(mContext);
        itemAdapter.setOnShareItemClickListener(this);
        gridView.setAdapter(itemAdapter);
        TextView tvShare = (TextView)rootView.findViewById(R.id.tv_item);
        tvShare.setText(STRS_SHARE[action]);

        // MATCH_PARENT for both sides, so the popup covers the screen and a tap on arc_layout
        // closes it.
        mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable lets outside touches and the back key dismiss the popup.
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_nocolor));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        //复制
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url is whatever the last show call stored, so this is null before the first
                // show.
                copy(url);
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        //收藏
        viewLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the toggled state: an already liked item asks to unlike (false), otherwise
                // to like (true).
                if(isLike) {
                    l.onLike(action, title, url, false);
                }else{
                    l.onLike(action, title, url, true);
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

        //隐藏
        viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Acts as a toggle: if the popup is already showing, this dismisses it instead of
     * redisplaying, but the stored title, URL and like label are still updated first.
     */
    public void show(View viewParent, boolean isLike, String title, String url){
        this.isLike = isLike;
        this.title = title;
        this.url = url;
        if(isLike){
            tvLike.setText("取消该收藏");
        }else{
            // Only the not-liked label depends on action; the liked label is the same for every
            // kind.
            tvLike.setText(STRS_LIKE[action]);
        }
        if (mPopupWindow != null){
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(viewParent, Gravity.NO_GRAVITY, 0, 0);
            } else {
                mPopupWindow.dismiss();
            }
        }
    }

    public void setImgUrl(String imgUrl){
        this.imgUrl = imgUrl;
    }

    public interface OnLikeListener{
        void onLike(int action , String title, String url, boolean isLike);
    }

    private OnLikeListener l;
    public void setOnLikeListener(OnLikeListener l){
        this.l = l;
    }

    private void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is copied as plain text under the clip label "date".
        ClipData clip = ClipData.newPlainText("date", content);
        cmb.setPrimaryClip(clip);
        Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares a fixed promotional text, not the current url; mContext must be an Activity or the
     * cast fails.
     */
    private void systemShare(){
            Intent intent=new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain"); // 分享发送的数据类型
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享"); // 分享的主题
            intent.putExtra(Intent.EXTRA_TEXT,"邻郎客户端很不错，你也去看看吧！  此分享来自邻郎手机客户端，下载地址：http://download.example"); // 分享的内容
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "邻郎"), 0);
    }


    @Override
    public void onShareItemClicked(int positon) {
        // Dismisses before dispatching, so the popup closes even for positions outside 0 to 4,
        // which do nothing else.
        mPopupWindow.dismiss();
        switch (positon) {
            case 0:
                sendToQQ();
                break;
            case 1:
                shareToQzone();
                break;
            case 2:
                // Positions 2 and 3 differ only in flag: false sends to a chat, true posts to the
                // timeline.
                sendWebpageToWeichat(url, title, false);
                break;
            case 3:
                sendWebpageToWeichat(url, title, true);
                break;
            case 4:
                systemShare();
                break;
        }
    }

    /** 分享至qq */
    private void sendToQQ() {
        Bundle params = new Bundle();
        // Both QQ and Qzone requests use req_type 1 together with a target URL.
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        // Falls back to a fixed image URL when imgUrl is unset or empty.
        if(CommonUtils.isEmpty(imgUrl)) {
            params.putString("imageUrl", "http://ww1.sinaimg.cn/bmiddle/90101289jw1exeidwjj2bj203c03cmx7.jpg");
        }else{
            params.putString("imageUrl", imgUrl);
        }
        params.putString("appName",mContext.getResources().getString(R.string.app_name));

        // Needs MainActivity.mTencent to be created and mContext to be an Activity.
        MainActivity.mTencent.shareToQQ((Activity)mContext, params, null);
    }

    /**  * 分享至qq空间  */
    private void shareToQzone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);//标题
        params.putString("summary", summary);//摘要
        params.putString("targetUrl", url);//内容地址
        ArrayList<String> imgs = new ArrayList<String>();
        if(CommonUtils.isEmpty(imgUrl)) {
            imgs.add("http://ww1.sinaimg.cn/bmiddle/90101289jw1exeidwjj2bj203c03cmx7.jpg");
        }else{
            imgs.add(imgUrl);
        }
        // Qzone takes an image list under the same key; here it always holds exactly one entry.
        params.putStringArrayList("imageUrl", imgs);

        MainActivity.mTencent.shareToQzone((Activity)mContext, params, null);
    }

    /**     * 分享一个网页至微信朋友圈或者会话     */
    private void sendWebpageToWeichat(String url, String title, boolean flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        // The thumbnail is always the launcher icon; imgUrl is not used for WeChat.
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        msg.thumbData = Util.bmpToByteArray(thumb, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, e.g. "webpage" at 1234 ms gives
        // "webpage1234"; a null type gives only the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private String getSummary(int action){

        // Example: action 1 yields the prefix with the app name inserted, then "游记"; action 2 ends
        // in "微信热文", not the "文章" its labels use.
        String summary = "我在" + mContext.getResources().getString(R.string.app_name) + "上看到一篇不错的";
        switch (action){
            case 0:
                summary += "新闻";
                break;
            case 1:
                summary += "游记";
                break;
            case 2:
                summary += "微信热文";
                break;
            default:
                summary += "文章";
                break;
        }
        return summary;
    }
}
