package com.soldatec.android.streaming;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.ServiceManager;
import android.provider.Settings;

/**
 * The application. Its static checks tell which kind of device the app runs on, which picks the layouts
 * and the behaviour of the screens: a phone or tablet (touchscreen), an Android TV (leanback), or an
 * operator's set-top box with a remote control, which may hold a DVB tuner.
 */
public class MainApplication extends Application {

	// name of the system service of the set-top box's DVB stack (see com.obroro.dvbstack.DVB)
	static final String DVB_SERVICE = "dvbstack";

	static Boolean touchscreen;
	static Boolean leanback;
	static Boolean television;

	/** Reads the device type once; the checks below use it from then on. */
	public static void initDeviceType(Context context) {
		PackageManager packageManager = context.getPackageManager();
		touchscreen = packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
		leanback = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
		UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		television = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
	}

	static void ensureDeviceType(Context context) {
		if (touchscreen == null) {
			initDeviceType(context);
		}
	}

	public static boolean isAndroidTv(Context context) {
		ensureDeviceType(context);
		return television;
	}

	public static boolean isLeanbackDevice(Context context) {
		ensureDeviceType(context);
		return leanback || television;
	}

	/** Smartphones and tablets. */
	public static boolean isTouchscreenNonTv(Context context) {
		ensureDeviceType(context);
		return touchscreen && !isLeanbackDevice(context);
	}

	/** An operator's set-top box driven with a remote control. */
	public static boolean isNeitherTouchscreenNorTv(Context context) {
		return !isTouchscreenNonTv(context) && !isLeanbackDevice(context);
	}

	public static boolean isMobile(Context context) {
		return isTouchscreenNonTv(context);
	}

	public static boolean isTablet(Context context) {
		return isTouchscreenNonTv(context) && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean isPhone(Context context) {
		return isTouchscreenNonTv(context) && !isTablet(context);
	}

	public static boolean isCompactScreen(Context context) {
		return context.getResources().getConfiguration().screenWidthDp < 960;
	}

	public static boolean isAnimationEnabled(Context context) {
		return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
	}

	/** A set-top box whose DVB stack service is running. */
	public static boolean isDvbDevice(Context context) {
		return ServiceManager.checkService(DVB_SERVICE) != null;
	}

	public static boolean isTunerDevice(Context context) {
		return isDvbDevice(context) && isNeitherTouchscreenNorTv(context);
	}

	public static boolean isHybridDevice(Context context) {
		return isDvbDevice(context) && isLeanbackDevice(context);
	}

}
