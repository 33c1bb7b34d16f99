/*
 * A ViewPager whose swipe paging is gated by pagingEnabled: while it is false, both touch hooks
 * return false before ViewPager sees the event, and otherwise they defer to it.
 */
package com.nornera;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class Custom_viewpager extends ViewPager{
	private boolean pagingEnabled;
	public Custom_viewpager(Context context) {
		super(context);
	}

	public Custom_viewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	 
	 @Override
	    public boolean onInterceptTouchEvent(MotionEvent event) {

	        // Returning false leaves the gesture to child views.
	        if (!pagingEnabled) {
	            return false;
	        }

	        return super.onInterceptTouchEvent(event);
	    }
	 
	 @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        if (!pagingEnabled) {
	            return false;
	        }
	        return super.onTouchEvent(event);
	    }
}
