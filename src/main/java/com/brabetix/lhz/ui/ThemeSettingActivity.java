/*
 * Lets the user pick the app's theme color from a grid of swatches. setUpViews reads the saved
 * theme index from ThemeUtil, then builds one ThemeSetting per entry of ColorConstants.COLORS,
 * paired with the COLORS_DARK entry at the same index, and marks the entry that matches the saved
 * index. Tapping an unselected swatch saves the new index, moves the selected flag, recolors the
 * status-bar header and toolbar at once, and redraws the grid. themeId holds the current selection
 * and is shared by the list builder and the click handler.
 */
package com.brabetix.lhz.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabetix.lhz.R;
import com.brabetix.lhz.api.ColorConstants;
import com.brabetix.lhz.bean.ThemeSetting;
import com.brabetix.lhz.ui.common.AActivity;
import com.brabetix.lhz.util.ThemeUtil;

import java.util.ArrayList;

public class ThemeSettingActivity extends AActivity {

    private GridView mGridView;
    private ArrayList<ThemeSetting> list;
    /**
     * Index into ColorConstants.COLORS of the swatch currently selected.
     */
    private int themeId;
    /**
     * The theme index when the screen was set up.
     */
    private int startThemeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getResources().getString(R.string.theme_setting));
    }

    private void getList() {
        list = new ArrayList<ThemeSetting>();
        // COLORS_DARK is read at the same index as COLORS, so it needs at least as many entries.
        int len = ColorConstants.COLORS.length;
        ThemeSetting themeSetting;
        for (int i = 0; i < len; i++) {
            themeSetting = new ThemeSetting();
            themeSetting.setColor(ColorConstants.COLORS[i]);
            themeSetting.setColorDark(ColorConstants.COLORS_DARK[i]);
            // Only the entry whose index equals themeId is marked; if the saved index lies outside
            // the array, no swatch shows a check.
            if (themeId == i) {
                themeSetting.setIsSelected(true);
            }
            list.add(themeSetting);
        }
    }

    @Override
    protected void setUpViews() {
        // themeId must be read before getList runs, because getList uses it to mark the selected
        // swatch.
        themeId = ThemeUtil.getTheme(this);
        startThemeId = themeId;
        getList();
        mGridView = $(R.id.gridView);
        mGridView.setAdapter(new GridThemeSettingAdapter());

    }

    public void changeToTheme(Activity activity, int theme) {
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    private void onTheme(int pThemeId) {
        themeId = pThemeId;
        recreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class GridThemeSettingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Each new cell is inflated with no parent, and its views are found once and
                // cached in a ViewHolder stored as the view's tag.
                convertView = LayoutInflater.from(ThemeSettingActivity.this).inflate(R.layout.grid_theme_setting, null);
                holder.mCheckImage = (ImageView) convertView.findViewById(R.id.circularButton);
                holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The list stores color resource IDs, which are resolved to actual colors here for
            // each cell.
            holder.linearLayout.setBackgroundColor(getResources().getColor(list.get(position).getColor()));
            // The selected swatch shows the check mark; the listener is attached only in the
            // unselected branch.
            if (list.get(position).isSelected()) {
                holder.mCheckImage.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckImage.setVisibility(View.INVISIBLE);
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check skips a tap on the swatch that is already current.
                        if (position != themeId) {
                            ThemeUtil.setTheme(ThemeSettingActivity.this, position);
                            // Order matters: the new swatch is flagged first, then the old one is
                            // cleared through the old themeId, and only after that is themeId
                            // updated. Going from 2 to 5, entry 5 becomes selected, entry 2 is
                            // cleared, and then themeId becomes 5. Updating themeId first would
                            // clear the new selection.
                            list.get(position).setIsSelected(true);
                            list.get(themeId).setIsSelected(false);
                            View statusBarHeaderView = $(R.id.status_bar_header);
                            // The status-bar header takes the dark variant and the toolbar the
                            // normal color, so the new theme shows without recreating the
                            // activity.
                            statusBarHeaderView.setBackgroundColor(getResources().getColor(list.get(position).getColorDark()));
                            mToolbar.setBackgroundColor(getResources().getColor(list.get(position).getColor()));
                            themeId = position;
                            // Redraws the grid so the check mark moves to the new swatch.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the check-mark image and the swatch background of one cell.
         */
        class ViewHolder {
            private ImageView mCheckImage;
            private LinearLayout linearLayout;
        }
    }
}
