/*
 * A ViewPager that only adds a public activeView field for the hosting activity to set and clear.
 */
package com.mivorio.dev866057.app1008069;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager; activeView is cleared by the activity whenever a page is selected.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Never read or written in this class; it stays null until the activity assigns it.
     */
    public View activeView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
