package com.soldatec.android.drm;

/**
 * Entry point of the DRM/CAS client: one instance per process, backed by the native library.
 */
public abstract class SoldatecDrm implements ISoldatecDrm
{
	private static SoldatecDrm instance = null;

	public static synchronized SoldatecDrm getInst()
	{
		if (instance == null)
			instance = new SoldatecDrmImpl();

		return instance;
	}
}
