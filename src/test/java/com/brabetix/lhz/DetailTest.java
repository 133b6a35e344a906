/*
 * Drives the detail screens under Robolectric: each test builds the home activity, then opens a
 * detail screen either from an Intent carrying a Gson-built bean or from the Intent that the home
 * or liked-items screen started. It then reads the collapsing-toolbar title and the WebView's last
 * loaded URL. The share popup is opened through the action_more menu item and read back as the
 * application's latest popup window. Likes are checked directly in the xUtils database. JUnit runs
 * the @Before of Screens, which starts the API server, ahead of openHome.
 */
package com.brabetix.lhz;

import static com.brabetix.lhz.Screens.texts;
import static com.brabetix.lhz.Screens.waitUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.brabetix.lhz.bean.Like;
import com.brabetix.lhz.bean.NewsListBean;
import com.brabetix.lhz.bean.TravelListBean;
import com.brabetix.lhz.ui.LikeActivity;
import com.brabetix.lhz.ui.MainActivity;
import com.brabetix.lhz.ui.NewsDetailWebViewActivity;
import com.brabetix.lhz.ui.TravelDetailActivity;
import com.brabetix.lhz.ui.WeichatetailWebViewActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Detail screens, their share popup, likes and the liked-items screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends Screens {
    /**
     * Built fresh before each test. It serves as the context for detail-screen Intents and as the
     * screen whose menu opens the liked-items list.
     */
    private MainActivity home;

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicking action_more shows a popup, and the shadow application records the latest popup
     * window, so this returns the one just opened. A second call after a click returns a new
     * popup, whose like label reflects the current like state.
     */
    private static View openShareMenu(Activity detail) {
        shadowOf(detail).clickMenuItem(R.id.action_more);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * getTitle returns a CharSequence, so it is turned into a String to compare equal with the
     * expected title.
     */
    private static String title(Activity detail) {
        return ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle().toString();
    }

    /**
     * The shadow WebView records the URL of the last loadUrl call, so the page itself is never
     * fetched.
     */
    private static String loadedUrl(Activity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Likes and then unlikes the same news item through two popups. The label flips from the like
     * wording to the cancel wording, a toast confirms each step, and the Like table goes from one
     * row to none.
     */
    @Test
    public void newsDetailShowsThePageAndLikesThenUnlikesIt() throws Exception {
        // Gson fills only title and link, which become the detail title and the page URL checked
        // below.
        NewsListBean bean = new Gson().fromJson("{\"title\":\"邻里菜市场今日开张\",\"link\":\"http://localhost/news/0.html\"}",
                NewsListBean.class);
        NewsDetailWebViewActivity detail = Robolectric.buildActivity(NewsDetailWebViewActivity.class,
                new Intent(home, NewsDetailWebViewActivity.class).putExtra("bean", bean)).setup().get();
        assertEquals("邻里菜市场今日开张", title(detail));
        assertEquals("http://localhost/news/0.html", loadedUrl(detail));

        View pop = openShareMenu(detail);
        assertEquals("收藏该新闻", ((TextView) pop.findViewById(R.id.tv_like)).getText().toString());
        // A news like is stored with action 0. The liked-items test below uses 1 for travel notes
        // and 2 for articles, and its row labels follow that value.
        pop.findViewById(R.id.view_like).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        Like like = DbUtils.create(detail).findAll(Like.class).get(0);
        assertEquals(asList("邻里菜市场今日开张", "http://localhost/news/0.html", 0),
                asList(like.getTitle(), like.getUrl(), like.getAction()));

        // Opening the menu again gives a fresh popup, whose label now offers to cancel the like.
        pop = openShareMenu(detail);
        assertEquals("取消该收藏", ((TextView) pop.findViewById(R.id.tv_like)).getText().toString());
        pop.findViewById(R.id.view_like).performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(DbUtils.create(detail).findAll(Like.class).isEmpty());

        // android.R.id.home is the id the action bar's up button arrives with as a menu item, so
        // clicking it is expected to finish the screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    /**
     * Saves a Like row straight into the database of the application context, so the liked-items
     * screen finds it without going through a detail screen. action selects the kind of item.
     */
    private static void like(String title, String url, int action) throws Exception {
        Like like = new Like();
        like.setTitle(title);
        like.setUrl(url);
        like.setAction(action);
        DbUtils.create(RuntimeEnvironment.getApplication()).save(like);
    }

    /**
     * The h470dp qualifier sets the screen height so that all three rows are laid out as
     * RecyclerView children, which getChildAt and performClick below depend on.
     */
    @Test
    @Config(qualifiers = "h470dp")
    public void likedItemsScreenListsEveryLikeFreshAndOpensEachKind() throws Exception {
        like("新闻一", "http://localhost/news/0.html", 0);
        like("游记一", "http://localhost/travel/0.html", 1);
        like("文章一", "http://localhost/wx/0.html", 2);
        // The liked-items screen is built from the Intent the home menu started. It is kept as a
        // controller so it can be paused and resumed later.
        shadowOf(home).clickMenuItem(R.id.action_like);
        ActivityController<LikeActivity> likes =
                Robolectric.buildActivity(LikeActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        final RecyclerView list = (RecyclerView) likes.get().findViewById(R.id.list);
        // Rows arrive asynchronously, so waitUntil runs the main looper until three child views
        // exist.
        waitUntil(() -> list.getChildCount() == 3);
        // The kind labels follow each row's action value in saved order: 0, 1 and 2.
        assertEquals(asList("时事新闻", "热门游记", "微信精选"), texts(list, R.id.weichat_time));

        // screens[i] is the detail screen that row i should open. asSubclass lets buildActivity
        // accept the Class<?>.
        Class<?>[] screens = {NewsDetailWebViewActivity.class, TravelDetailActivity.class, WeichatetailWebViewActivity.class};
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).performClick();
            Intent intent = shadowOf(likes.get()).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity detail = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            // The detail title must equal the row's title text, and the loaded page must equal the
            // url extra the row put in the Intent.
            assertEquals(texts(list.getChildAt(i), R.id.weichat_title).get(0), title(detail));
            assertEquals(intent.getStringExtra("url"), loadedUrl(detail));
        }

        // A like added while the screen is open is expected to appear after pause and resume,
        // taking the count from three to four.
        like("文章二", "http://localhost/wx/1.html", 2);
        likes.pause().resume();
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /**
     * Copies the link from the popup, then clicks the share targets at adapter positions 0, 3 and
     * 4, reading each started Intent's package and extras.
     */
    @Test
    public void shareEntriesCopyTheLinkAndHandTheItemToQqWeChatAndTheChooser() throws Exception {
        TravelListBean bean = new Gson().fromJson("{\"title\":\"大理三日游记\",\"bookUrl\":\"http://localhost/travel/0.html\"}",
                TravelListBean.class);
        TravelDetailActivity detail = Robolectric.buildActivity(TravelDetailActivity.class,
                new Intent(home, TravelDetailActivity.class).putExtra("bean", bean)).setup().get();
        View pop = openShareMenu(detail);
        pop.findViewById(R.id.view_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://localhost/travel/0.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // Grid item views are created from the adapter with no convertView and clicked directly.
        // Each click starts an Intent, which is read back through the shadow activity.
        GridView targets = (GridView) pop.findViewById(R.id.gridView2);
        targets.getAdapter().getView(0, null, targets).performClick();
        Intent qq = shadowOf(detail).getNextStartedActivity();
        // Position 0 targets the package asserted here and carries the share target, the title, a
        // fixed summary and the travel page URL as extras.
        assertEquals(asList("com.tencent.mobileqq", "qq", "大理三日游记", "我在邻郎上看到一篇不错的游记", "http://localhost/travel/0.html"),
                asList(qq.getPackage(), qq.getStringExtra("share_target"), qq.getStringExtra("title"),
                        qq.getStringExtra("summary"), qq.getStringExtra("targetUrl")));

        targets.getAdapter().getView(3, null, targets).performClick();
        Intent wechat = shadowOf(detail).getNextStartedActivity();
        // Position 3 passes scene 1 with the title and the webpage URL as extras.
        assertEquals(asList("com.tencent.mm", 1, "大理三日游记", "http://localhost/travel/0.html"),
                asList(wechat.getPackage(), wechat.getIntExtra("scene", -1), wechat.getStringExtra("title"),
                        wechat.getStringExtra("webpageUrl")));
        // Only the first four bytes of the thumbnail are compared: 0x89 'P' 'N' 'G' is the start
        // of the PNG signature, so the thumbnail must be PNG data.
        byte[] thumb = wechat.getByteArrayExtra("thumbData");
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(thumb, 4));

        targets.getAdapter().getView(4, null, targets).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // Position 4 wraps a share Intent in a system chooser. The inner Intent's EXTRA_TEXT must
        // contain the client name text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("邻郎客户端"));
    }
}
