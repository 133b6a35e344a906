/*
 * RecyclerView subclass whose three constructors only hand their arguments to the matching
 * RecyclerView constructors, adding no behaviour of their own.
 */
package com.brabetix.lhz.view.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomRecyleView extends RecyclerView {
    private LayoutManager mLayoutManager;

    public CustomRecyleView(Context context) {
        super(context);
    }

    public CustomRecyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Android's layout inflater calls this two-argument form when the view is declared in XML.
     */
    public CustomRecyleView(Context context,AttributeSet attrs){
        super(context,attrs);

    }
}
