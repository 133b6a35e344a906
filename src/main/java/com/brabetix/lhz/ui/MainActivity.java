/*
 * Builds the home screen from three lazily loaded list fragments in a ViewPager with a TabLayout.
 * The options menu's search box opens results for the submitted keyword. onCreate sets up the
 * Tencent instance and ImageLoader before setContentView, which in AActivity calls setUpViews and
 * so initializeViews. The pager adapter then serves the fragments and names each tab from the
 * NavigationEntity at the same index.
 */
package com.brabetix.lhz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.brabetix.lhz.R;
import com.brabetix.lhz.bean.NavigationEntity;
import com.brabetix.lhz.ui.common.AActivity;
import com.brabetix.lhz.ui.common.BaseLazyFragment;
import com.brabetix.lhz.ui.fragment.NewsListFragment;
import com.brabetix.lhz.ui.fragment.TravelListFragment;
import com.brabetix.lhz.ui.fragment.WeichatFragment;
import com.brabetix.lhz.view.HomeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home screen: the news, travel and WeChat lists as tabs; its menu opens search, the liked items
 * and the theme setting.
 */
public class MainActivity extends AActivity implements HomeView {
    /**
     * These are tab names by position; they must stay in the same order as the fragments passed in
     * setUpViews.
     */
    private static final String[] TITLES = {"时事新闻", "热门游记", "微信精选"};
    /**
     * The field is static, so each MainActivity.onCreate replaces the instance held before.
     */
    public static Tencent mTencent;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // Runs before setContentView so the loader is ready before any list adapter asks it to
        // display an image.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void setUpViews() {
        mViewPager = $(R.id.viewpager);
        mTabLayout = $(R.id.tabs);
        List<NavigationEntity> titles = new ArrayList<>();
        for (String title : TITLES) {
            titles.add(new NavigationEntity(title));
        }
        // The fragment list and the title list are paired by index in the pager adapter, so both
        // need the same length.
        initializeViews(Arrays.<BaseLazyFragment>asList(new NewsListFragment(), new TravelListFragment(),
                new WeichatFragment()), titles);
    }

    @Override
    public void initializeViews(final List<BaseLazyFragment> fragments, final List<NavigationEntity> NaviTitles) {
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Pages are counted from fragments, so getPageTitle reads NaviTitles only below
                // fragments.size(); a shorter title list would fail there.
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return NaviTitles.get(position).getName();
            }
        });
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query goes to the results screen as "keyword"; returning true marks the
                // submit as handled.
                startActivity(new Intent(MainActivity.this, SearchResultActivity.class).putExtra("keyword", query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the default handling.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_like) {
            startActivity(new Intent(this, LikeActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_theme) {
            startActivity(new Intent(this, ThemeSettingActivity.class));
            return true;
        }
        // Other items, including the home arrow, go to AActivity.
        return super.onOptionsItemSelected(item);
    }
}
