/*
 * Exercises the three home tabs against the API server that Screens starts before each test. Each
 * test opens the home activity and selects a tab. It finds that fragment's list by class through
 * Screens.list and waits for its first adapter. Row texts are then read by binding each adapter
 * position into a fresh view. Paging and refresh are driven through scrollToEnd and pull, which
 * wait for the adapter to report a change. Failed loads are produced by pointing the lhz.api
 * property at the server's /down path before a list loads, and restoring it before the pull.
 */
package com.brabetix.lhz;

import static com.brabetix.lhz.Screens.list;
import static com.brabetix.lhz.Screens.pull;
import static com.brabetix.lhz.Screens.rowTexts;
import static com.brabetix.lhz.Screens.rows;
import static com.brabetix.lhz.Screens.scrollToEnd;
import static com.brabetix.lhz.Screens.texts;
import static com.brabetix.lhz.Screens.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;

import com.brabetix.lhz.ui.MainActivity;
import com.brabetix.lhz.ui.TravelDetailActivity;
import com.brabetix.lhz.ui.WeichatetailWebViewActivity;
import com.brabetix.lhz.ui.fragment.NewsListFragment;
import com.brabetix.lhz.ui.fragment.TravelListFragment;
import com.brabetix.lhz.ui.fragment.WeichatFragment;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The three home tabs against the stand-in API server (pages of 3 from api-data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Screens {
    /**
     * Travel titles in server order. The travel tab starts at an unpredictable position and wraps
     * around, so expected pages are built from this list modulo its five entries.
     */
    private static final List<String> TRAVEL = asList("大理三日游记", "厦门鼓浪屿慢行", "成都美食地图", "西藏自驾十天", "桂林山水之间");
    private MainActivity home;

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void newsTabShowsPageOneLessFilteredSourceAndRepeatsThenPagesAndRefreshes() throws Exception {
        // News is the tab shown first. Page one arrives less the item whose source the filter
        // rejects, leaving two rows.
        final SuperRecyclerView news = list(home, NewsListFragment.class);
        waitUntil(() -> news.getAdapter() != null);
        assertEquals(asList("邻里菜市场今日开张", "地铁五号线延长段通车"), rowTexts(news, R.id.tv_news_title));
        assertEquals(asList("人民网", "澎湃新闻"), rowTexts(news, R.id.tv_news_cource));
        // Time text is relative, so only its day suffix is checked; the count depends on the
        // current date.
        assertTrue(rowTexts(news, R.id.tv_news_time).get(0).endsWith("天前"));
        // Tabs load lazily: the travel list has no adapter until its tab is selected.
        assertNull(list(home, TravelListFragment.class).getAdapter());

        scrollToEnd(news);
        assertEquals(asList("邻里菜市场今日开张", "地铁五号线延长段通车", "邻里节活动周末举行", "社区邻里互助食堂受欢迎"),
                rowTexts(news, R.id.tv_news_title));
        // All rows are bound into view type 0, yet different parts show per item: a description on
        // row 0, an image on row 1, and the three-image block hidden on row 2 but visible on row
        // 3.
        List<View> rows = rows(news);
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.tv_news_des).getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.list_item_news_img).getVisibility());
        assertEquals(View.INVISIBLE, rows.get(2).findViewById(R.id.list_item_news_third).getVisibility());
        assertEquals(View.VISIBLE, rows.get(3).findViewById(R.id.list_item_news_third).getVisibility());

        // A pull reloads page one, so the four rows drop back to the first two.
        pull(news);
        assertEquals(asList("邻里菜市场今日开张", "地铁五号线延长段通车"), rowTexts(news, R.id.tv_news_title));

        // A second home activity gets the same first page, so earlier loads do not move the news
        // page on.
        final SuperRecyclerView again = list(Robolectric.buildActivity(MainActivity.class).setup().get(), NewsListFragment.class);
        waitUntil(() -> again.getAdapter() != null);
        assertEquals(asList("邻里菜市场今日开张", "地铁五号线延长段通车"), rowTexts(again, R.id.tv_news_title));
    }

    @Test
    public void newsAndWeichatListsWhoseFirstLoadFailedLoadOnAPull() throws Exception {
        // Loads made now go to the /down path, which the test expects to fail so the network-error
        // view appears. The property is restored before the pull so that the pull succeeds.
        System.setProperty("lhz.api", server.url() + "/down");
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View screen = offline.getWindow().getDecorView();
        // texts walks the whole decor view, so it finds the error text wherever the error view has
        // been placed.
        waitUntil(() -> texts(screen, R.id.vary_message).contains("网络不可用，请检查网络"));
        System.setProperty("lhz.api", server.url());
        // The list comes from the fragment's field even while the error view stands in its place,
        // so pull can still reach its refresh listener.
        SuperRecyclerView news = list(offline, NewsListFragment.class);
        pull(news);
        assertEquals(asList("邻里菜市场今日开张", "地铁五号线延长段通车"), rowTexts(news, R.id.tv_news_title));

        System.setProperty("lhz.api", server.url() + "/down");
        ((TabLayout) offline.findViewById(R.id.tabs)).getTabAt(2).select();
        waitUntil(() -> texts(screen, R.id.vary_message).contains("网络不可用，请检查网络"));
        System.setProperty("lhz.api", server.url());
        SuperRecyclerView weichat = list(offline, WeichatFragment.class);
        pull(weichat);
        assertEquals(asList("周末带孩子去哪儿", "老照片里的城市", "早睡早起的十个办法"), rowTexts(weichat, R.id.weichat_title));
    }

    @Test
    public void travelTabLoadsARandomPageRefreshesToPageOnePagesAndOpensANote() throws Exception {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        final SuperRecyclerView travel = list(home, TravelListFragment.class);
        waitUntil(() -> travel.getAdapter() != null);
        // The first travel page starts at a random item. Its start is looked up in TRAVEL and the
        // next two follow with wrap-around; for example, a start of 4 gives items 4, 0 and 1.
        List<String> first = rowTexts(travel, R.id.travel_title);
        int start = TRAVEL.indexOf(first.get(0));
        assertEquals(asList(TRAVEL.get(start), TRAVEL.get((start + 1) % 5), TRAVEL.get((start + 2) % 5)), first);

        // A pull resets the travel list to items 0 to 2.
        pull(travel);
        assertEquals(TRAVEL.subList(0, 3), rowTexts(travel, R.id.travel_title));
        // Clicking the first row starts the travel detail with the item in its Intent. The detail
        // is then built to check its title and page.
        travel.getRecyclerView().getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        TravelDetailActivity detail = Robolectric.buildActivity(TravelDetailActivity.class, intent).setup().get();
        assertEquals("大理三日游记", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals("http://localhost/travel/0.html", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());

        // After the refresh, the next page is items 3, 4 and then 0 again, so the six rows end
        // with the first title repeated.
        scrollToEnd(travel);
        assertEquals(asList("大理三日游记", "厦门鼓浪屿慢行", "成都美食地图", "西藏自驾十天", "桂林山水之间", "大理三日游记"),
                rowTexts(travel, R.id.travel_title));
    }

    @Test
    public void weichatTabLoadsPagesRefreshesToTheNextPageAndOpensAnArticle() throws Exception {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        final SuperRecyclerView weichat = list(home, WeichatFragment.class);
        waitUntil(() -> weichat.getAdapter() != null);
        // The article tab does not filter: page one shows all three rows.
        assertEquals(asList("早睡早起的十个办法", "一碗面的故事", "租房前要看的五件事"), rowTexts(weichat, R.id.weichat_title));
        assertEquals(asList("2016-05-12", "2016-05-12", "2016-05-11"), rowTexts(weichat, R.id.weichat_time));

        // Clicking a row starts the article screen with the title and URL as string extras.
        weichat.getRecyclerView().getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WeichatetailWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("早睡早起的十个办法", intent.getStringExtra("title"));
        assertEquals("http://localhost/wx/0.html", intent.getStringExtra("url"));

        scrollToEnd(weichat);
        // Page two's three rows are appended at positions 3 to 5.
        assertEquals(asList("周末带孩子去哪儿", "老照片里的城市", "早睡早起的十个办法"),
                rowTexts(weichat, R.id.weichat_title).subList(3, 6));

        // A pull replaces all six rows with one page of three that differs from the first page
        // shown.
        pull(weichat);
        assertEquals(asList("一碗面的故事", "租房前要看的五件事", "周末带孩子去哪儿"), rowTexts(weichat, R.id.weichat_title));
    }
}
