/*
 * Subclasses SwipeRefreshLayout with only the two-argument constructor that layout inflation
 * calls, and adds no behaviour of its own.
 */
package in.torvetec.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The SwipeRefreshLayout that the app's layouts use.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
