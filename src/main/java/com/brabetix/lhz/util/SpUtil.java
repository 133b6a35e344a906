/*
 * Keeps two first-run flags in one private SharedPreferences file. Each setter writes
 * synchronously, and each getter reports true until false has been stored.
 */
package com.brabetix.lhz.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    /**
     * Both flags live in this one file, so clearing it resets both flags to their true default.
     */
    private static final String SPP_NAME = "changyue_sp";
    private static final String IS_FIRST_OPEN = "is_first_open";
    private static final String IS_FIRST_USE = "is_first_use";

    public static void setIsFirstOpen(Context context, boolean isFirst){
        SharedPreferences sp = context.getSharedPreferences(SPP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_FIRST_OPEN, isFirst);
        // commit writes to disk before returning, so a read straight after, even from a new
        // process, sees the value.
        editor.commit();
    }

    public static boolean isFirstOpen(Context context){
        SharedPreferences sp = context.getSharedPreferences(SPP_NAME,
                Context.MODE_PRIVATE);
        // A fresh install has no key, so it reads as true, meaning "first open".
        return sp.getBoolean(IS_FIRST_OPEN, true);
    }

    public static void setIsFirstUse(Context context, boolean isFirst){
        SharedPreferences sp = context.getSharedPreferences(SPP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_FIRST_USE, isFirst);
        editor.commit();
    }

    public static boolean isFirstUse(Context context){
        SharedPreferences sp = context.getSharedPreferences(SPP_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(IS_FIRST_USE, true);
    }

}
