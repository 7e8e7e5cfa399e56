package com.soldatec.android.streaming;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The navigation drawer of the mobile layout. Opening it with a swipe from the edge can be turned off
 * (while a DVB search runs); the toolbar button still opens it.
 */
public class CustomDrawerLayout extends DrawerLayout {

	public boolean swipeOpenEnabled = true;

	public CustomDrawerLayout(Context context) {
		super(context);
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSwipeOpenEnabled(boolean enabled) {
		swipeOpenEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!swipeOpenEnabled && !isDrawerOpen(GravityCompat.START)) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!swipeOpenEnabled && !isDrawerOpen(GravityCompat.START)) {
			return false;
		}
		return super.onTouchEvent(event);
	}
}
