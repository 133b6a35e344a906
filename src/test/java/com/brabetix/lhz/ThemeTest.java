/*
 * Drives the theme picker from the main screen's menu. It checks that tapping the third colour
 * cell stores theme index 2, moves the check mark from the first cell to the third, and recolours
 * the picker's toolbar and status-bar header. It also checks that an activity built afterwards
 * takes the green colour as colorPrimary and on its toolbar. The helpers read a cell's check
 * visibility from a view freshly built by the grid adapter, and a view's plain background colour.
 */
package com.brabetix.lhz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;

import com.brabetix.lhz.ui.LikeActivity;
import com.brabetix.lhz.ui.MainActivity;
import com.brabetix.lhz.ui.ThemeSettingActivity;
import com.brabetix.lhz.util.ThemeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest extends Screens {

    /**
     * Builds a new cell view for the position on each call, so the result shows the adapter's
     * current check state rather than that of a child already laid out.
     */
    private static int check(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.circularButton).getVisibility();
    }

    private static int background(View view) {
        // Works only for a plain colour background; any other drawable throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void pickingAColourSavesItMovesTheCheckRecoloursAndThemesLaterScreens() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_theme);
        // The picker is built from the intent that the menu click started, so any extras set by
        // the main screen reach it.
        ThemeSettingActivity theme = Robolectric.buildActivity(ThemeSettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) theme.findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, check(grid, 0));
        assertEquals(View.INVISIBLE, check(grid, 2));

        // performClick fires the listener set on the cell view itself, not the GridView's
        // item-click listener.
        grid.getAdapter().getView(2, null, grid).performClick();
        assertEquals(2, ThemeUtil.getTheme(theme));
        assertEquals(View.INVISIBLE, check(grid, 0));
        assertEquals(View.VISIBLE, check(grid, 2));
        int green = theme.getResources().getColor(R.color.theme_green);
        assertEquals(green, background(theme.findViewById(R.id.toolbar)));
        assertEquals(theme.getResources().getColor(R.color.theme_green_dark), background(theme.findViewById(R.id.status_bar_header)));

        // Built after the choice, so its theme can only come from the stored setting and not from
        // the picker instance.
        LikeActivity later = Robolectric.buildActivity(LikeActivity.class).setup().get();
        TypedValue primary = new TypedValue();
        // With resolveRefs set to true, data holds the resolved colour value rather than a
        // reference to a colour resource.
        later.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(green, primary.data);
        assertEquals(green, background(later.findViewById(R.id.toolbar)));
    }
}
