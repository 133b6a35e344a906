/*
 * Shows a travel article in a WebView under a collapsing toolbar with a header image, and lets the
 * user like or unlike it through a PopShare menu. onCreate builds a TravelListBean from the intent
 * extras, loads its head image with Universal Image Loader, opens its URL in the WebView, and
 * drives a number progress bar from load progress until the page finishes. The overflow "more"
 * item opens PopShare after checking whether the URL is already liked in the local database.
 * PopShare then calls back onLike, which saves a Like record or deletes the one that check found.
 * onLike relies on dbUtils and dbId set in onOptionsItemSelected, so the menu must have been
 * opened first.
 */
package com.brabetix.lhz.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.brabetix.lhz.R;
import com.brabetix.lhz.bean.Like;
import com.brabetix.lhz.bean.TravelListBean;
import com.brabetix.lhz.dao.LikeDB;
import com.brabetix.lhz.ui.common.AActivity;
import com.brabetix.lhz.view.PopShare;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class TravelDetailActivity extends AActivity implements PopShare.OnLikeListener {
    private static final String TRANSITION_NAME_IMAGE = "BookDetailsActivity:image";
    private TravelListBean mTravel;
    private CollapsingToolbarLayout collapsingToolbar;
    private WebView webView;
    private ImageView mImageView;
    /**
     * The progress value WebChromeClient reports once the page has fully loaded.
     */
    private final int HUNDRED = 100;
    private NumberProgressBar numberProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar = $(R.id.collapsing_toolbar);
        numberProgressBar = $(R.id.number_progress_bar);
        Intent intent=getIntent();
        // Reads a serializable TravelListBean under "bean", else the "title" and "url" extras
        // that LikeAdapter gives every detail screen.
        mTravel=(TravelListBean)intent.getExtras().getSerializable("bean");
        if (mTravel == null) {
            mTravel = new TravelListBean();
            mTravel.setTitle(intent.getStringExtra("title"));
            mTravel.setBookUrl(intent.getStringExtra("url"));
        }
        collapsingToolbar.setTitle(mTravel.getTitle());
        mImageView=$(R.id.app_bar_background);
        // Gives the header image a fixed transition name so a shared-element transition can target
        // it.
        ViewCompat.setTransitionName(mImageView, TRANSITION_NAME_IMAGE);
        webView=$(R.id.webView);
        // Caches images in memory and on disk, applies EXIF orientation, and decodes to RGB_565,
        // which uses 2 bytes per pixel instead of ARGB_8888's 4.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initializes the shared ImageLoader singleton with its default configuration before the
        // first display call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        imageLoader.displayImage(mTravel.getHeadImage(), mImageView, options);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to a browser.
        webView.setWebViewClient(new WebViewClient() {
        });
        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                numberProgressBar.setProgress(newProgress);
                // The bar tracks progress from 0 to 100; at 100 it is hidden and the WebView is
                // made visible.
                if (newProgress == HUNDRED) {
                    numberProgressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.loadUrl(mTravel.getBookUrl());
    }

    @Override
    protected void setUpViews() {}

    /**
     * The PopShare and Like action of this screen: 1, travel.
     */
    protected int getAction() {
        return 1;
    }

    private PopShare popShare;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_main, menu);
        return true;
    }
    private DbUtils dbUtils ;
    private int dbId;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The "more" item returns false after opening the popup; every other item is passed to the
        // superclass.
        boolean flag=false;
        if (item.getItemId() == R.id.action_more) {
            // The PopShare and DbUtils objects are created on first use and reused on every later
            // menu tap.
            if(popShare==null){
                popShare=new PopShare(this,getAction());
                popShare.setOnLikeListener(this);
            }
            if(dbUtils==null){
                dbUtils=DbUtils.create(this);
            }
            // The like state is looked up again on every open, so the popup shows the current
            // state and onLike deletes the current record. A result of -1 means the URL is not
            // liked.
            dbId=LikeDB.getLikeId(dbUtils,mTravel.getBookUrl());
            popShare.show(mToolbar,dbId!=-1,mTravel.getTitle(),mTravel.getBookUrl());
        }else{
            flag=super.onOptionsItemSelected(item);
        }
        return flag;
    }


    @Override
    public void onLike(int type, String title, String url, boolean isLike) {
        if(isLike){
            Like like=new Like();
            like.setUrl(url);
            like.setTitle(title);
            like.setIsLike(isLike);
            like.setAction(type);
            try {
                dbUtils.save(like);
                Toast.makeText(this,"收藏成功",Toast.LENGTH_SHORT).show();
            } catch (DbException e) {
                e.printStackTrace();
                Toast.makeText(this,"收藏失败",Toast.LENGTH_SHORT).show();
            }
        }else{
            // Deletes the record whose ID came from the most recent lookup in
            // onOptionsItemSelected; the boolean result picks the toast.
            boolean success=LikeDB.clearLike(dbUtils,dbId);
            if(success){
                Toast.makeText(this,"取消收藏成功",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this,"取消收藏失败",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
