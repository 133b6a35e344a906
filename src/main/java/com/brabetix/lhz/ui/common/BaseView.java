/*
 * Callbacks for reporting errors, network failures and showing or hiding loading.
 */
package com.brabetix.lhz.ui.common;

public interface BaseView {

    void showError(String msg);

    void showNetError();

    void showException(String msg);
    void showLoading(String title);
    void hideLoading();
}
