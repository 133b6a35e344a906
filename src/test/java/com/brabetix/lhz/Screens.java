package com.brabetix.lhz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * What the tests and the launcher share: the stand-in API server (started around each test of a
 * subclass), waiting on the main looper, and reading and working the lists a screen shows.
 */
public abstract class Screens {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = startApi();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the stand-in API server and points the lhz.api setting at it. */
    public static ApiServer startApi() throws Exception {
        ApiServer server = ApiServer.start();
        System.setProperty("lhz.api", server.url());
        return server;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    /** The text of every shown TextView with this id under root, in order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root.getId() == id && root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }

    /** Every row of the list, each bound by its adapter into a new view. */
    @SuppressWarnings("unchecked")
    public static List<View> rows(SuperRecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list.getRecyclerView(), 0);
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The text with this id in every row of the list. */
    public static List<String> rowTexts(SuperRecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.addAll(texts(row, id));
        }
        return texts;
    }

    /** The list of the fragment of this class. */
    public static SuperRecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return list(fragment);
            }
        }
        throw new AssertionError(type + " is not shown");
    }

    /** The list the screen holds in mRecycler, also while a loading view stands in its place. */
    public static SuperRecyclerView list(Object screen) throws Exception {
        Field list = screen.getClass().getDeclaredField("mRecycler");
        list.setAccessible(true);
        return (SuperRecyclerView) list.get(screen);
    }

    /** Pulls the list down (calls the listener the screen gave it) and waits for new rows or a first adapter. */
    public static void pull(SuperRecyclerView list) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        Runnable refresh = ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getSwipeToRefresh()))::onRefresh;
        if (list.getAdapter() == null) {
            refresh.run();
            waitUntil(() -> list.getAdapter() != null);
        } else {
            untilChanged(list, refresh);
        }
    }

    /** Scrolls the list to its last row, which asks for more, and waits for the answer. */
    public static void scrollToEnd(SuperRecyclerView list) throws Exception {
        untilChanged(list, () -> list.getRecyclerView().scrollToPosition(list.getAdapter().getItemCount() - 1));
    }

    private static void untilChanged(SuperRecyclerView list, Runnable action) throws Exception {
        final int[] changes = {0};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes[0]++;
            }
        };
        list.getAdapter().registerAdapterDataObserver(observer);
        action.run();
        waitUntil(() -> changes[0] > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getAdapter().unregisterAdapterDataObserver(observer);
    }
}
