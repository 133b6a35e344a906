/*
 * Maps the BaseView callbacks onto the lazy page's loading views, so anything reporting through
 * BaseView drives those views.
 */
package com.brabetix.lhz.ui.common;

/**
 * A lazy page that reports loading and errors through the loading views.
 */
public abstract class BaseFragment extends BaseLazyFragment implements BaseView {

    @Override
    public void showError(String msg) {
        toggleShowError(true, msg, null);
    }

    @Override
    public void showNetError() {
        toggleNetworkError(true, null);
    }

    @Override
    public void showException(String msg) {
        // Exceptions are shown the same way as errors, with no retry listener.
        toggleShowError(true, msg, null);
    }

    @Override
    public void showLoading(String title) {
        toggleShowLoading(true, title);
    }

    @Override
    public void hideLoading() {
        // Hides the loading view; the message is not needed to hide.
        toggleShowLoading(false, null);
    }
}
