package app.config;

/**
 * Build-time values. In the release build every log guard that reads these was stripped, leaving the reads:
 * all levels are 0, which turns the debug output off.
 */
public final class BuildInfo {

	public static final int logLevel = 0;
	public static final int debugLevel = 0;
	public static final int level = 0;
	public static final int value = 0;
	public static final int VALUE = 0;
	public static final int D = 0;
	public static final int DEBUG = 0;
	public static final int mode = 0;
	public static final int ADULT = 0;
	public static final int buildFlag = 0;
	public static final int buildFlags = 0;
	public static final int cableId = 0;
	public static final int buildNumber = 40309;
	public static final int version = 40309;
	public static final int versionCode = 40309;

	private BuildInfo() {
	}

	public static int getDebugLevel() {
		return debugLevel;
	}

}
