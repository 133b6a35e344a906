package com.brabetix.lhz.view.loading;

import android.view.View;
import android.widget.TextView;

import com.brabetix.lhz.R;

/**
 * Puts a loading, empty, error or network-error view with its text in place of the target view,
 * or gives the target its place back.
 */
public class VaryViewHelperController {
    private static final String NETWORK_ERROR = "网络不可用，请检查网络";
    private final IVaryViewHelper helper;

    public VaryViewHelperController(View view) {
        helper = new VaryViewHelper(view);
    }

    /**
     * With show false the target comes back; else a view with the text, a progress circle when
     * progress is true, and the click listener, if any, takes its place.
     */
    public void toggle(boolean show, String msg, boolean progress, View.OnClickListener listener) {
        if (!show) {
            helper.restoreView();
            return;
        }
        View layout = helper.inflate(R.layout.vary_view);
        ((TextView) layout.findViewById(R.id.vary_message)).setText(msg);
        layout.findViewById(R.id.vary_progress).setVisibility(progress ? View.VISIBLE : View.GONE);
        layout.setOnClickListener(listener);
        helper.showLayout(layout);
    }

    public void toggleNetworkError(boolean show, View.OnClickListener listener) {
        toggle(show, NETWORK_ERROR, false, listener);
    }
}
