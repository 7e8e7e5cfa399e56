package com.soldatec.android.drm;

import org.json.JSONObject;

/**
 * The app behaviour flags of this device (serial overlay 0x200, random position 0x400, watermark 0x2000 ...),
 * as last answered by the CAS function getSmartcardConfigAsBitmask.
 */
public final class AppBehaviorConfig
{
	private static final AppBehaviorConfig instance = new AppBehaviorConfig();

	public volatile int flags = 0;

	public static AppBehaviorConfig getInstance()
	{
		return instance;
	}

	public void update(JSONObject answer)
	{
		if (answer == null || !answer.optBoolean("success", false))
			return;

		flags = answer.optInt("answer", 0);
	}
}
