/*
 * Persists the user's chosen theme position and turns it into a style resource. The int overload
 * is pure and usable without storage; the Context overload reads the stored position and then maps
 * it.
 */
package com.brabetix.lhz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brabetix.lhz.R;

public class ThemeUtil {
    private static final String THEME_ID = "theme_id";
    private static final String THEME_SP_NAME = "custom_theme";

    public static void setTheme(Context mContext, int themeId){
        SharedPreferences sp = mContext.getSharedPreferences(THEME_SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(THEME_ID, themeId);
        editor.commit();
    }

    public static int getTheme(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(THEME_SP_NAME,
                Context.MODE_PRIVATE);
        // With nothing stored, 0 is returned, which the mapping below sends to the default style.
        return sp.getInt(THEME_ID, 0);
    }

    public static int getThemeResouceId(Context mContext){
        // Reads the stored position on every call; nothing is cached, so a setTheme is seen
        // immediately.
        return getThemeResouceId(getTheme(mContext));
    }

    /**
     * Positions 1 to 5 pick their own style; any other value, e.g. 0, 6 or -1, falls through to
     * Theme_NWB_Light_DarkActionBar.
     */
    public static int getThemeResouceId(int pos){
        int mTheme;
        switch (pos){
            case 1:
                mTheme = R.style.Theme_ONE;
                break;
            case 2:
                mTheme = R.style.Theme_Two;
                break;
            case 3:
                mTheme = R.style.Theme_Three;
                break;
            case 4:
                mTheme = R.style.Theme_Four;
                break;
            case 5:
                mTheme = R.style.Theme_Five;
                break;
            default:
                mTheme = R.style.Theme_NWB_Light_DarkActionBar;
                break;
        }
        return mTheme;
    }
}
