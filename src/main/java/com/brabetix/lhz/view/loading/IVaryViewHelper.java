/*
 * Declares a helper that inflates layouts by resource id, shows a given view in place of the
 * current one, and restores the original.
 */
package com.brabetix.lhz.view.loading;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {

    public abstract View inflate(int layoutId);

    public abstract View getView();

    public abstract Context getContext();

    public abstract void showLayout(View view);

    public abstract void restoreView();

    public abstract View getCurrentLayout();

}
