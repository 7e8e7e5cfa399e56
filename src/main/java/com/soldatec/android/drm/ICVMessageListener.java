package com.soldatec.android.drm;

import org.json.JSONObject;

/**
 * Receives the CAS messages (OSMs) polled from the server, in order of their id.
 */
public interface ICVMessageListener
{
	void onMessage(JSONObject message);
}
