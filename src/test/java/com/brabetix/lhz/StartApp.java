package com.brabetix.lhz;

import static com.brabetix.lhz.Screens.texts;
import static com.brabetix.lhz.Screens.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * Starts the app under Robolectric against the stand-in API server and prints its home screen:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = Screens.startApi();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        final View list = home.findViewById(R.id.list);
        waitUntil(() -> !texts(list, R.id.tv_news_title).isEmpty());
        System.out.println("邻郎 " + home.getClass().getSimpleName() + ", API at " + server.url());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println((tabs.getTabAt(i).isSelected() ? "[" : " ") + tabs.getTabAt(i).getText()
                    + (tabs.getTabAt(i).isSelected() ? "]" : " "));
        }
        for (int i = 0; i < texts(list, R.id.tv_news_title).size(); i++) {
            System.out.println("  " + texts(list, R.id.tv_news_title).get(i) + " | "
                    + texts(list, R.id.tv_news_cource).get(i) + " | " + texts(list, R.id.tv_news_time).get(i));
        }
        server.stop();
    }
}
