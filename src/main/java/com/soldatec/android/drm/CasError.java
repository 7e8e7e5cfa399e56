package com.soldatec.android.drm;

/**
 * An error of a CAS function call, as reported by the server (localError false)
 * or by the DRM library itself (localError true).
 */
public class CasError
{
	public final int code;
	public final String actor;
	public final String details;
	public final String message;
	public final String tag;
	public final boolean showMessage;
	public final boolean showTag;
	public final boolean localError;

	public CasError(int code, String actor, String details, String message, String tag, boolean showMessage, boolean showTag, boolean localError)
	{
		this.code = code;
		this.actor = actor;
		this.details = details;
		this.message = message;
		this.tag = tag;
		this.showMessage = showMessage;
		this.showTag = showTag;
		this.localError = localError;
	}

	@Override
	public String toString()
	{
		return "CasError " + code + " (" + actor + "): " + message + (details != null ? " [" + details + "]" : "");
	}
}
