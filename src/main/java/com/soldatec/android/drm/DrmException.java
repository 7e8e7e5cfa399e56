package com.soldatec.android.drm;

public class DrmException extends Exception
{
	public DrmException(String message)
	{
		super(message);
	}
}
