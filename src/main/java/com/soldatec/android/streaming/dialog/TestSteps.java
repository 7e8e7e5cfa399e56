package com.soldatec.android.streaming.dialog;

/**
 * The steps of the connection test, numbered from 1 in the order they run (the dialog's rows).
 */
public final class TestSteps {
	public static final int NETWORK = 1;
	public static final int SYSTEM_TIME = 2;
	public static final int CABLEVIEW_CONNECTION = 3;
	public static final int CABLEVIEW_PING = 4;
	public static final int TMS_CONNECTION = 5;
	public static final int TMS_PING = 6;

	public static String describe(int step) {
		switch (step) {
		case NETWORK:
			return "NETWORK";
		case SYSTEM_TIME:
			return "SYSTEM_TIME";
		case CABLEVIEW_CONNECTION:
			return "CABLEVIEW_CONNECTION";
		case CABLEVIEW_PING:
			return "CABLEVIEW_PING";
		case TMS_CONNECTION:
			return "TMS_CONNECTION";
		case TMS_PING:
			return "TMS_PING";
		default:
			return "null";
		}
	}
}
