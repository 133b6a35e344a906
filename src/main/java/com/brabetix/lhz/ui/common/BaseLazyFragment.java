/*
 * Drives a ViewPager page through its lifecycle and visibility hints. The view is inflated from
 * getContentViewLayoutID, bound with ButterKnife, given a loading-state controller and handed to
 * initViewsAndEvents. initPrepare joins two events, onActivityCreated and the first true
 * visibility hint; whichever comes second starts the page through onFirstUserVisible. Later hints
 * call onUserVisible and onUserInvisible, and the toggle methods work only after onViewCreated has
 * built the controller.
 */
package com.brabetix.lhz.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabetix.lhz.eventbus.EventCenter;
import com.brabetix.lhz.view.loading.VaryViewHelperController;

import butterknife.ButterKnife;

/**
 * A pager page that loads lazily: onFirstUserVisible runs once, when the page is both created and
 * shown; later shows and hides call onUserVisible and onUserInvisible.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Context mContext;
    /**
     * Cleared by the first true hint; false hints before that are ignored.
     */
    private boolean isFirstVisible = true;
    /**
     * Never reset, so any later initPrepare call also reaches onFirstUserVisible.
     */
    private boolean isPrepared;
    private VaryViewHelperController mVaryViewHelperController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Made after ButterKnife.bind so getLoadingTargetView can return a bound view.
        mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        initViewsAndEvents();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife bindings along with the view.
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Example: the first page gets a true hint before its view exists, which sets
            // isPrepared, and onActivityCreated then starts it. An offscreen page is prepared by
            // onActivityCreated and starts when it is first swiped in.
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else if (!isFirstVisible) {
            onUserInvisible();
        }
    }

    /**
     * Called once when the view is ready and once when the page is first shown; the second call
     * starts the page.
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract int getContentViewLayoutID();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract boolean isBindEventBusHere();

    protected void toggleShowLoading(boolean toggle, String msg) {
        mVaryViewHelperController.toggle(toggle, msg, true, null);
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        mVaryViewHelperController.toggle(toggle, msg, false, onClickListener);
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        mVaryViewHelperController.toggleNetworkError(toggle, onClickListener);
    }
}
