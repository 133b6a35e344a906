package com.brabetix.lhz.api;

import com.brabetix.lhz.R;

/**
 * The theme colours by ThemeUtil position 0 to 5, matching the styles getThemeResouceId picks.
 */
public class ColorConstants {
    public static final int[] COLORS = {R.color.theme_indigo, R.color.theme_red, R.color.theme_green,
            R.color.theme_orange, R.color.theme_purple, R.color.theme_grey};
    public static final int[] COLORS_DARK = {R.color.theme_indigo_dark, R.color.theme_red_dark,
            R.color.theme_green_dark, R.color.theme_orange_dark, R.color.theme_purple_dark,
            R.color.theme_grey_dark};
}
