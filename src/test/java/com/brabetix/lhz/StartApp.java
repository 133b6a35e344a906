/*
 * Launches whatever activity the manifest marks as the app's launcher under Robolectric, with an
 * API server started through Screens.startApi, and prints the home screen as text. It waits until
 * the news list fragment's recycler view has an adapter, then prints each tab label and one line
 * per row that joins title, source and time.
 */
package com.brabetix.lhz;

import static com.brabetix.lhz.Screens.list;
import static com.brabetix.lhz.Screens.rowTexts;
import static com.brabetix.lhz.Screens.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;

import com.brabetix.lhz.ui.fragment.NewsListFragment;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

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
        // Taking the package manager's launch intent makes the test follow the manifest's launcher
        // entry instead of naming an activity class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives the activity through create, start and resume, so its views and fragments
        // exist before they are read below.
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        final SuperRecyclerView list = list((FragmentActivity) home, NewsListFragment.class);
        waitUntil(() -> list.getAdapter() != null);
        System.out.println("邻郎 " + home.getClass().getSimpleName() + ", API at " + server.url());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The selected tab is wrapped in brackets and the others are padded with spaces so the
            // labels line up: a selected tab A prints as [A] and an unselected B as " B ".
            System.out.println((tabs.getTabAt(i).isSelected() ? "[" : " ") + tabs.getTabAt(i).getText()
                    + (tabs.getTabAt(i).isSelected() ? "]" : " "));
        }
        List<String> titles = rowTexts(list, R.id.tv_news_title);
        List<String> sources = rowTexts(list, R.id.tv_news_cource);
        List<String> times = rowTexts(list, R.id.tv_news_time);
        // Rows are indexed by the titles list, so sources and times need at least as many entries
        // or get(i) throws.
        for (int i = 0; i < titles.size(); i++) {
            System.out.println("  " + titles.get(i) + " | " + sources.get(i) + " | " + times.get(i));
        }
        server.stop();
    }
}
