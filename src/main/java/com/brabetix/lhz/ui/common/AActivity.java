package com.brabetix.lhz.ui.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.brabetix.lhz.R;
import com.brabetix.lhz.util.ThemeUtil;

/**
 * Base screen: the saved theme, the layout's toolbar as action bar, and a home arrow that goes
 * back.
 */
public abstract class AActivity extends AppCompatActivity {
    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeUtil.getThemeResouceId(this));
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the layout, makes its toolbar the action bar, then calls setUpViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mToolbar = $(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setUpViews();
    }

    protected abstract void setUpViews();

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
