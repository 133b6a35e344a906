/*
 * Keeps search keywords as one JSON array string under a single preferences key, rewriting the
 * whole array on each add.
 */
package com.brabetix.lhz.dao;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Search keywords kept in SharedPreferences as a JSON array, newest first.
 */
public class SearchHistoryManager {
    private static final String SP_NAME = "search_history";
    private static final String KEY_HISTORY = "history";
    private static SearchHistoryManager instance;
    private final SharedPreferences sp;

    private SearchHistoryManager(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context fixes which preferences are used; later contexts are ignored.
     */
    public static synchronized SearchHistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryManager(context);
        }
        return instance;
    }

    /**
     * Puts the keyword first; an earlier entry of the same keyword is dropped.
     */
    public void add(String keyword) {
        // Example: stored [b, a, c] with a added gives [a, b, c].
        JSONArray history = new JSONArray().put(keyword);
        try {
            JSONArray old = new JSONArray(sp.getString(KEY_HISTORY, "[]"));
            for (int i = 0; i < old.length(); i++) {
                if (!keyword.equals(old.getString(i))) {
                    history.put(old.getString(i));
                }
            }
        } catch (JSONException e) {
            // On a parse failure, the history saved below is just the keyword and any entries
            // copied before the error.
            e.printStackTrace();
        }
        // commit writes synchronously before returning.
        sp.edit().putString(KEY_HISTORY, history.toString()).commit();
    }
}
