/*
 * Checks the helper rules that the screens rely on: relative time text, the news source filter,
 * how error answers reach the error view, theme ids by position, and the first-use flags kept in
 * preferences. The class does not extend Screens, so no shared API server runs. The error test
 * starts its own JDK HttpServer on a free local port and points the lhz.api property at it before
 * building the home activity.
 */
package com.brabetix.lhz;

import static com.brabetix.lhz.Screens.texts;
import static com.brabetix.lhz.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.brabetix.lhz.ui.MainActivity;
import com.brabetix.lhz.util.CommonUtils;
import com.brabetix.lhz.util.NewsFileterUtil;
import com.brabetix.lhz.util.SpUtil;
import com.brabetix.lhz.util.ThemeUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The rules the screens rest on: time text, the source filter, error answers, theme positions and
 * first-use flags.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void standardDateCountsBackFromNowAndLeavesOtherTextAlone() {
        // Timestamps use the pattern the helper parses. Each offset lies one second past a whole
        // unit; for example, 5 minutes plus 1 s gives 5分钟前, and 30 s gives 刚刚.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        assertEquals("刚刚", CommonUtils.getStandardDate(format.format(new Date(now - 30 * 1000))));
        assertEquals("5分钟前", CommonUtils.getStandardDate(format.format(new Date(now - 5 * 60 * 1000 - 1000))));
        assertEquals("3小时前", CommonUtils.getStandardDate(format.format(new Date(now - 3 * 3600 * 1000 - 1000))));
        assertEquals("2天前", CommonUtils.getStandardDate(format.format(new Date(now - 2 * 86400 * 1000 - 1000))));
        // Text that is not a timestamp in that pattern comes back unchanged.
        assertEquals("昨天下午", CommonUtils.getStandardDate("昨天下午"));
    }

    @Test
    public void sourceFilterRejectsListedSourcesAndTheirFragments() {
        // A listed source and a fragment of another listed name are both rejected, while an
        // unlisted source passes.
        assertFalse(NewsFileterUtil.isNewsAvailable("cnBeta"));
        assertFalse(NewsFileterUtil.isNewsAvailable("凤凰"));
        assertTrue(NewsFileterUtil.isNewsAvailable("人民网"));
    }

    @Test
    public void errorCodeShowsItsMessageAndFailedRequestShowsNetworkError() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // property value.
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", exchange -> {
            byte[] body = "{\"showapi_res_code\":-1,\"errMsg\":\"apikey 无效\"}".getBytes(StandardCharsets.UTF_8);
            // Every path gets the same error body, but only paths containing news get status 200.
            // The news tab therefore shows the body's errMsg, while the travel request fails with
            // 500 and shows the network-error text.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().contains("news") ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        api.start();
        System.setProperty("lhz.api", "http://127.0.0.1:" + api.getAddress().getPort());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View screen = home.getWindow().getDecorView();
        waitUntil(() -> texts(screen, R.id.vary_message).contains("apikey 无效"));
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        waitUntil(() -> texts(screen, R.id.vary_message).contains("网络不可用，请检查网络"));
        api.stop(0);
    }

    @Test
    public void themePositionsPickStylesAndFirstUseFlagsKeepWhatIsSet() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing stored, the theme is the default style. setTheme then stores position 5,
        // which maps to Theme_Five.
        assertEquals(R.style.Theme_NWB_Light_DarkActionBar, ThemeUtil.getThemeResouceId(context));
        ThemeUtil.setTheme(context, 5);
        assertEquals(R.style.Theme_Five, ThemeUtil.getThemeResouceId(context));
        // The position overload maps 1 to Theme_ONE, while 6 and -1, above and below the mapped
        // range, fall back to the default style.
        assertEquals(R.style.Theme_ONE, ThemeUtil.getThemeResouceId(1));
        assertEquals(R.style.Theme_NWB_Light_DarkActionBar, ThemeUtil.getThemeResouceId(6));
        assertEquals(R.style.Theme_NWB_Light_DarkActionBar, ThemeUtil.getThemeResouceId(-1));

        // Both flags start true and are stored separately: clearing first-open leaves first-use
        // true until it is cleared itself.
        assertTrue(SpUtil.isFirstOpen(context));
        assertTrue(SpUtil.isFirstUse(context));
        SpUtil.setIsFirstOpen(context, false);
        assertFalse(SpUtil.isFirstOpen(context));
        assertTrue(SpUtil.isFirstUse(context));
        SpUtil.setIsFirstUse(context, false);
        assertFalse(SpUtil.isFirstUse(context));
    }
}
