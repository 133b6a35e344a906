package com.brabetix.lhz;

import static com.brabetix.lhz.Screens.texts;
import static com.brabetix.lhz.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.brabetix.lhz.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startApi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstTabShowsPageOneLessTheFilteredSource() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View list = activity.findViewById(R.id.list);
        waitUntil(() -> texts(list, R.id.tv_news_title).size() == 2);
        assertEquals(Arrays.asList("邻里菜市场今日开张", "地铁五号线延长段通车"), texts(list, R.id.tv_news_title));
    }
}
