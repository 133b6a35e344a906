package com.brabetix.lhz.ui;

/**
 * Shows one WeChat article from the "title" and "url" extras, as the news page does, as action 2.
 */
public class WeichatetailWebViewActivity extends NewsDetailWebViewActivity {

    @Override
    protected int getAction() {
        return 2;
    }
}
