/*
 * Adds loading, empty, error and network-error views, created lazily, to the base screen; all are
 * drawn over the view a subclass returns from getLoadingTargetView. Each toggle shows or hides one
 * state.
 */
package com.brabetix.lhz.ui.common;

import android.support.v7.app.ActionBar;
import android.view.View;

import com.brabetix.lhz.view.loading.VaryViewHelperController;

/**
 * A screen that shows loading, empty, error and network-error views in place of
 * getLoadingTargetView().
 */
public abstract class AActivityWithLoading extends AActivity {
    protected ActionBar mActionBar;
    private VaryViewHelperController mVaryViewHelperController;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Read after super.setContentView, which has already run setUpViews, so mActionBar is
        // still null inside setUpViews.
        mActionBar = getSupportActionBar();
    }

    protected abstract View getLoadingTargetView();

    private VaryViewHelperController varyView() {
        if (mVaryViewHelperController == null) {
            // Built on the first toggle, so getLoadingTargetView must return an existing view by
            // then.
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        return mVaryViewHelperController;
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        varyView().toggle(toggle, msg, true, null);
    }

    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        // Empty and error use the same call; only the message and listener tell them apart.
        varyView().toggle(toggle, msg, false, onClickListener);
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        varyView().toggle(toggle, msg, false, onClickListener);
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        varyView().toggleNetworkError(toggle, onClickListener);
    }
}
