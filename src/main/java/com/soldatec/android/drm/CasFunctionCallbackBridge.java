package com.soldatec.android.drm;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handed to the native library with each CAS function call: the library calls back one of
 * the methods below once, from its own thread, and the bridge passes the result on to the caller.
 */
final class CasFunctionCallbackBridge
{
	private final ICasFunctionCaller caller;

	CasFunctionCallbackBridge(ICasFunctionCaller caller)
	{
		this.caller = caller;
	}

	// Called from native code with the server's answer as JSON text.
	void onSuccess(String answer)
	{
		if (caller == null)
			return;

		JSONObject object;
		try
		{
			object = new JSONObject(answer);
		}
		catch (JSONException | NullPointerException e)
		{
			Log.e("PanDRMImpl", "Invalid CAS answer: " + answer);
			caller.onFailure(new CasError(-1, "drm", answer, "Invalid answer", null, true, false, true));
			return;
		}

		caller.onSuccess(object);
	}

	// Called from native code with an error of the server (localError false) or of the library.
	void onFailure(int code, String actor, String details, String message, String tag, boolean showMessage, boolean showTag, boolean localError)
	{
		if (caller != null)
			caller.onFailure(new CasError(code, actor, details, message, tag, showMessage, showTag, localError));
	}

	// Called from native code when no answer came in time.
	void onTimeout()
	{
		if (caller != null)
			caller.onTimeout();
	}
}
