/*
 * Runs news search end to end under Robolectric. The query is submitted in the home toolbar's
 * search view, and the Intent it starts opens the result screen. That screen's list, read from its
 * mRecycler field, is checked for matches, highlighting, paging, refresh and searches typed into
 * the screen's own box. The keyword history in shared preferences and the box's clear icon are
 * checked last. The failure case points lhz.api at the server's /down path, which is expected to
 * fail, before the screen loads.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brabetix.lhz.ui.MainActivity;
import com.brabetix.lhz.ui.SearchResultActivity;
import com.brabetix.lhz.view.ClearEditText;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * News search against the stand-in's title filter: "邻里" matches five items, two pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends Screens {
    @Test
    public void searchFromHomeHighlightsPagesAndSearchesAgainFromItsBox() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper lets the toolbar menu be created before the search item is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = (SearchView) MenuItemCompat.getActionView(
                ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search));
        // Submitting the query starts the result screen, whose Intent is read back from the shadow
        // activity.
        search.setQuery("邻里", true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        assertEquals("搜索：邻里", result.getSupportActionBar().getTitle());

        final SuperRecyclerView list = list(result);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(asList("邻里菜市场今日开张", "邻里节活动周末举行", "社区邻里互助食堂受欢迎"), rowTexts(list, R.id.tv_news_title));
        // Row 2's title is a Spanned whose first colour span marks the keyword: 邻里 in 社区邻里互助食堂受欢迎
        // spans characters 2 to 4, end exclusive.
        Spanned title = (Spanned) ((TextView) rows(list).get(2).findViewById(R.id.tv_news_title)).getText();
        ForegroundColorSpan red = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(asList(Color.RED, 2, 4), asList(red.getForegroundColor(), title.getSpanStart(red), title.getSpanEnd(red)));
        scrollToEnd(list);
        // Page two appends two rows, at positions 3 and 4.
        assertEquals(asList("邻里菜市场今日开张", "老街邻里故事展开幕"), rowTexts(list, R.id.tv_news_title).subList(3, 5));
        pull(list);
        // A pull drops back to page one's three rows.
        assertEquals(3, rowTexts(list, R.id.tv_news_title).size());

        ClearEditText box = (ClearEditText) result.findViewById(R.id.filter_edit);
        // Searching 地铁, 地铁 again, 邻里 and then 地铁 leaves two distinct keywords with the latest
        // first, as the JSON array below shows. Each wait lasts until every shown title contains
        // the keyword.
        for (String keyword : asList("地铁", "地铁", "邻里", "地铁")) {
            box.setText(keyword);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitUntil(() -> rowTexts(list, R.id.tv_news_title).stream().allMatch(t -> t.contains(keyword)));
        }
        assertEquals("搜索：地铁", result.getSupportActionBar().getTitle());
        assertEquals(asList("地铁五号线延长段通车"), rowTexts(list, R.id.tv_news_title));
        assertEquals("[\"地铁\",\"邻里\"]", result.getSharedPreferences("search_history", Context.MODE_PRIVATE)
                .getString("history", null));

        // Index 2 of the compound drawables is the right-hand one: the clear icon, present while
        // the box holds text.
        assertNotNull(box.getCompoundDrawables()[2]);
        long now = SystemClock.uptimeMillis();
        // x is one pixel inside the right padding edge, within the clear icon's area. After the up
        // event, the text is empty and the icon is gone.
        box.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - box.getPaddingRight() - 1, 5, 0));
        assertEquals("", box.getText().toString());
        assertNull(box.getCompoundDrawables()[2]);
    }

    @Test
    public void keywordWithoutMatchesSaysSo() throws Exception {
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("keyword", "火星")).setup().get();
        final View screen = result.getWindow().getDecorView();
        waitUntil(() -> texts(screen, R.id.vary_message).contains("抱歉，未找到“火星”的相关新闻"));
        assertTrue(list(result).getParent() == null);
    }

    @Test
    public void failedSearchShowsTheNetworkErrorAndAPullLoads() throws Exception {
        // The first search is made while requests fail. The property is then restored so the pull
        // reaches the server and fills the list.
        System.setProperty("lhz.api", server.url() + "/down");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("keyword", "邻里")).setup().get();
        final View screen = result.getWindow().getDecorView();
        waitUntil(() -> texts(screen, R.id.vary_message).contains("网络不可用，请检查网络"));
        System.setProperty("lhz.api", server.url());
        pull(list(result));
        assertEquals(asList("邻里菜市场今日开张", "邻里节活动周末举行", "社区邻里互助食堂受欢迎"), rowTexts(list(result), R.id.tv_news_title));
    }
}
