package com.soldatec.android.drm;

import org.json.JSONObject;

/**
 * Receives the result of a CAS function call: the server's answer ({"success":true,"answer":...}),
 * an error, or a timeout.
 */
public interface ICasFunctionCaller
{
	void onSuccess(JSONObject answer);

	void onFailure(CasError error);

	void onTimeout();
}
