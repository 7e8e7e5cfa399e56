/*
 * Holds the client's runtime configuration as public fields on a lazily created shared instance.
 * The constructor seeds built-in defaults, and load overwrites them from the device parameter map
 * that DataStore exposes. load reads each known key only when it is present and converts the text
 * with parseBoolean, parseIntValue, parseLongValue, parseIntegerArray, nullIfLiteralNull or an
 * enum lookup, falling back to a default on malformed text. Except for the starting stream profile
 * and, on mobile, the service layouts, an absent key leaves its field as it was across repeated
 * loads. A completed load posts ClientConfigSettingRefreshed with this object, and getListeners
 * hands out the ViewCache that ListenerOwner requires.
 */
package app.settings;

import android.content.Context;
import android.util.Log;

import notification.ViewCache;

import com.soldatec.android.streaming.MainApplication;

import app.data.Config;
import app.data.DataStore;
import app.data.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import app.config.BuildInfo;

import app.ui.OttTimeshiftSettings;
import app.ui.ParentalRatingSettings;
import app.ui.StringUtils;
import app.util.AllServicesRowHelper;

import app.drm.cas.Utils;

import notification.ListenerOwner;
import notification.NotificationType;


/**
 * Implements ListenerOwner only to expose memoryCache. Every configuration value is a plain public
 * field that load overwrites in place, so code holding this instance sees new values after a load
 * without fetching the instance again.
 */
public final class ClientConfigSettings implements ListenerOwner {
    /**
     * The shared instance, created on the first getInstance call. The field is public and not
     * final, so code that assigns it directly replaces what later getInstance calls return.
     */
    public static ClientConfigSettings instance;
    /**
     * Built once in the constructor with the argument 15 and returned by getListeners. Because it
     * is final, the same object serves every load of this instance.
     */
    public final ViewCache memoryCache;
    public boolean epgAllowEnterWhileLoading;
    public int autoHideTrackDialogSec;
    public boolean maximizeVideoWhenPlayingLastProgram;
    public boolean autoStartVideo;
    public String chromecastReceiverAppId;
    public boolean chromecastSupported;
    public int designClientLogoPosition;
    public int designClockPosition;
    public int parentalRatingNorm;
    public int controllerTimeoutMillisec;
    public String defaultAudioLanguage;
    public String defaultCountryLocale;
    /**
     * Filled by load through parseIntegerArray, which returns either the parsed array or the fresh
     * empty fallback that load passes. The field therefore never becomes null by that path.
     */
    public int[] defaultFavoritesUniqueIds;
    public String defaultLanguageLocale;
    public String defaultParentalRatingPin;
    public String developedBy;
    public boolean dvbNitMonitoring;
    public int dvbScanModulation;
    public int dvbScanStartFrequency;
    public int dvbScanSymbolRate;
    public boolean dvbTimeshiftEnabledByDefault;
    public String encryptedMessage;
    public String encryptedMessageFirstTime;
    public int epgDaysAhead;
    public int epgDaysBack;
    public boolean epgImages;
    public boolean epgRecord;
    public boolean epgSchedule;
    public boolean epgSearch;
    public int epgSearchLayout;
    /**
     * Final and fixed at true in the constructor. load reads no key for it, so device parameters
     * cannot change it.
     */
    public final boolean contentEnabled;
    public boolean getIptvContent;
    public boolean hideDvbServicesNotFound;
    public boolean hideChannelListOnServiceSelected;
    public int homeChannelLcn;
    public boolean hotelApk;
    public String hotelApkBaseUrl;
    public boolean hotelShowAbout;
    public int advertsVideoShowAdsTime;
    public boolean showGoogleAdsInHome;
    public String googleAdsId;
    public int inactivityTimeoutSec;
    public boolean independentVolumeByService;
    public boolean independentVolumeByServiceEnabledByDefault;
    public boolean loginAskSmartcardPin;
    public boolean loginAutoUseFirstSmartcardAvailable;
    public boolean loginFailIfSmartcardIsInUse;
    public String masterMenuPin;
    public String masterParentalRatingPin;
    public boolean maximizeVideoFromEpgEvent;
    public boolean maximizeWithHomeKey;
    public boolean maximizeWithUpKey;
    public boolean maximizeWithBackKeyOnAndroidTv;
    /**
     * The constructor default 3600000 equals 60 × 60 × 1000. The field is a long, so load reads it
     * with parseLongValue and accepts values beyond the int range, such as 5000000000.
     */
    public long periodicRefreshDelayMsec;
    public boolean playerPvrEnabled;
    public boolean playerIptvTimeshiftEnabled;
    public long seekIncrementMs;
    public boolean offerEndlessPlayback;
    public boolean orderByServiceId;
    public boolean otherAdvancedConfigurationEnabled;
    public boolean otherAdvancedConfigurationProtectedWithPassword;
    public boolean otherDatetimeEnabled;
    public boolean otherDatetimeProtectedWithPassword;
    public boolean otherDisplaySettingsEnabled;
    public boolean otherDisplaySettingsProtectedWithPassword;
    public boolean otherEthernetEnabled;
    public boolean otherEthernetProtectedWithPassword;
    public boolean otherFwUpgradeEnabled;
    public boolean otherLanguageEnabled;
    public boolean otherLanguageProtectedWithPassword;
    public boolean otherWifiEnabled;
    public boolean otherWifiHotspotEnabled;
    public boolean otherWifiHotspotProtectedWithPassword;
    public boolean otherWifiProtectedWithPassword;
    public int playerOttTimeshift;
    /**
     * Starts as the four-character text "null" in the constructor. load turns that text into a
     * real null at its start. The device parameter may later set a string, or set null again
     * through nullIfLiteralNull.
     */
    public String parentalControlPinNumberDisabled;
    public boolean parentalRatingEnabled;
    public boolean personalizedMessages;
    public boolean playWithOneClick;
    public boolean playerRetryIndefinitely;
    public int remoteControl;
    public boolean designRoundedServices;
    public boolean designShowSubNameServices;
    public boolean designShowNameServices;
    public int designServiceAnimation;
    /**
     * Despite the name, on non-mobile devices load stores the X_DESIGN_SERVICE_LAYOUT value here,
     * so the field holds the active service layout on every device type. serviceLayoutMobileAll
     * and serviceLayoutMobileFeatured are shared in the same way.
     */
    public int serviceLayoutMobile;
    public int catchupLayout;
    public int serviceLayoutMobileAll;
    public int serviceLayoutMobileFeatured;
    public boolean servicesAsBackup;
    public boolean designShadowEncryptedServices;
    public boolean showAppsRow;
    public boolean showAppsRowOnVod;
    public int designAllServicesRow;
    public boolean designShowBackOnAndroidTv;
    public boolean designShowPrevAndNextChanelOnLiveServices;
    public boolean designShowEpgOnLiveServices;
    public boolean designShowAudioSubtitleButtonAtEnd;
    public boolean showCatchupsRow;
    public boolean showFullListOfServices;
    public boolean showFullListOfStreams;
    public boolean showMostViewedServices;
    public boolean designShowServiceLogoOnInfoFragment;
    public boolean designShowServicesWhiteBorder;
    public boolean designShowTvChannelNumberAtStart;
    public boolean showWeather;
    /**
     * Unlike most fields, load rewrites this on every call: to the parsed profile when the key
     * parses, and to 3 otherwise. A profile from an earlier load therefore does not survive a
     * later load that lacks the key.
     */
    public int startingStreamProfile;
    public boolean playerStartMaximizedVideo;
    public boolean streamsAsBackup;
    public boolean telemetryRecordsAnonymized;
    public boolean telemetryRecordsEnabled;
    public boolean telemetryRecordsStoreCountInMonth;
    public boolean telemetryRecordsStoreDateExact;
    /**
     * Port list parsed from X_TMS_PORTS with parseIntegerArray; for example, "[8080, 8443]"
     * becomes {8080, 8443}. It is empty by default and again after blank input.
     */
    public int[] tmsPorts;
    public String tmsUrl;
    public boolean useProviderPinForParentalRating;
    public boolean designUseLayoutSmallPreview;
    public boolean designPlayerUseVodBottomControllers;
    public boolean designPlayerUseVodTopControllers;
    public int verifiedParentalRatingPinTimeoutMsec;
    public boolean designPlayerVideoRatioFixed16_9;
    public boolean vodSearch;
    public boolean autoShowControls;
    public boolean backgroundPlaybackEnabled;
    public int connectionDialogDelay;
    public int controllerLayoutMode;
    public boolean copyLicenseCodes;
    public boolean dvbServicesEnabled;
    public boolean externalPlayer;
    public boolean ignoreLicenseRestrictions;
    public boolean keepLicenseState;
    public boolean keepPlaybackOnDvbSearch;
    public boolean liveVideoDisabled;
    public boolean phoneBottomBar;
    public boolean restartOnRefresh;
    public boolean resumeSupported;
    public boolean skipMinimize;
    public boolean timeAtChannelStart;
    public boolean useBackgroundTint;
    public boolean useExoPlayer;
    public boolean videoMaximizeEnabled;

    /**
     * Sets every field to its built-in default. Several enum-backed defaults are found by scanning
     * candidate values for the one whose key text matches, such as "banner". load's catch blocks
     * repeat these same scans so that a malformed parameter restores the constructor's choice,
     * which means a default must be changed in both places to stay consistent.
     */
    public ClientConfigSettings() {
        this.memoryCache = new ViewCache(15);
        this.epgAllowEnterWhileLoading = false;
        this.autoHideTrackDialogSec = 7;
        this.maximizeVideoWhenPlayingLastProgram = true;
        this.autoStartVideo = true;
        this.chromecastReceiverAppId = "YOUR_CHROMECAST_APP_ID";
        this.chromecastSupported = true;
        // Starts at 5 and is replaced by the first candidate from SettingEnums.values(5) whose
        // LOGO_POSITIONS key equals "banner". If no candidate matches, 5 stays. The match compares
        // the exact lowercase text.
        int logoPosition = 5;
        for (int position : SettingEnums.values(5)) {
            if (SettingEnums.key(SettingEnums.LOGO_POSITIONS, position).equals("banner")) {
                logoPosition = position;
                break;
            }
        }
        this.designClientLogoPosition = logoPosition;
        // The same kind of search over three clock candidates for "top_banner", keeping 3 when
        // nothing matches.
        int clockPosition = 3;
        for (int position : SettingEnums.values(3)) {
            if (SettingEnums.key(SettingEnums.CLOCK_POSITIONS, position).equals("top_banner")) {
                clockPosition = position;
                break;
            }
        }
        this.designClockPosition = clockPosition;
        // The parental rating norm defaults to whichever of two candidates ParentalRatingSettings
        // keys as "disabled", or to 1 if neither is.
        int ratingNorm = 1;
        for (int norm : SettingEnums.values(2)) {
            if (ParentalRatingSettings.parentalRatingNormKey(norm).equals("disabled")) {
                ratingNorm = norm;
                break;
            }
        }
        this.parentalRatingNorm = ratingNorm;
        // 5000 ms, or five seconds. load replaces it only when
        // X_PLAYER_CONTROLLER_TIMEOUT_MILLISEC holds a valid int.
        this.controllerTimeoutMillisec = 5000;
        this.defaultAudioLanguage = "".toLowerCase();
        this.defaultCountryLocale = "AR";
        this.defaultFavoritesUniqueIds = new int[0];
        this.defaultLanguageLocale = "es";
        this.defaultParentalRatingPin = "0000";
        this.developedBy = "";
        this.dvbNitMonitoring = false;
        // Integer scan parameters. load keeps each one when its matching key holds text that is
        // null or not a valid int.
        this.dvbScanModulation = 5;
        this.dvbScanStartFrequency = 30600;
        this.dvbScanSymbolRate = 53600;
        this.dvbTimeshiftEnabledByDefault = true;
        this.encryptedMessage = "";
        this.encryptedMessageFirstTime = "";
        // EPG window defaults of 3 days ahead and 2 days back. load replaces each one only with a
        // parsable int and applies no range check, so zero or negative values are stored as given.
        this.epgDaysAhead = 3;
        this.epgDaysBack = 2;
        this.epgImages = false;
        this.epgRecord = false;
        this.epgSchedule = false;
        this.epgSearch = true;
        // EPG search layout: the first of two candidates whose StringUtils key is "list", or 1 if
        // none matches.
        int searchLayout = 1;
        for (int layout : SettingEnums.values(2)) {
            if (StringUtils.epgSearchLayoutKey(layout).equals("list")) {
                searchLayout = layout;
                break;
            }
        }
        this.epgSearchLayout = searchLayout;
        this.contentEnabled = true;
        this.getIptvContent = true;
        this.hideDvbServicesNotFound = false;
        this.hideChannelListOnServiceSelected = false;
        this.homeChannelLcn = 0;
        this.hotelApk = false;
        this.hotelApkBaseUrl = "";
        for (MainAdvertSize mainAdvertSize : MainAdvertSize.values()) {
            if (mainAdvertSize.value.equals("main_advert_size_normal")) {
                break;
            }
        }
        this.hotelShowAbout = false;
        this.advertsVideoShowAdsTime = 60000;
        this.showGoogleAdsInHome = false;
        this.googleAdsId = "YOUR_ADMOB_AD_UNIT_ID";
        // The default of -1 remains unless X_INACTIVITY_TIMEOUT_SEC parses as an int. Any int,
        // including another negative one, is accepted.
        this.inactivityTimeoutSec = -1;
        this.independentVolumeByService = false;
        this.independentVolumeByServiceEnabledByDefault = true;
        this.loginAskSmartcardPin = false;
        this.loginAutoUseFirstSmartcardAvailable = true;
        this.loginFailIfSmartcardIsInUse = true;
        this.masterMenuPin = "MASTER_MENU_PIN";
        this.masterParentalRatingPin = "MASTER_PARENTAL_RATING_PIN";
        this.maximizeVideoFromEpgEvent = true;
        this.maximizeWithHomeKey = false;
        this.maximizeWithUpKey = false;
        this.maximizeWithBackKeyOnAndroidTv = false;
        this.periodicRefreshDelayMsec = 3600000L;
        this.playerPvrEnabled = true;
        this.playerIptvTimeshiftEnabled = true;
        // Seek step of 10000 ms, which load reads as a long.
        this.seekIncrementMs = 10000L;
        this.offerEndlessPlayback = false;
        this.orderByServiceId = false;
        // Every other*Enabled flag defaults to true except the hotspot flag, and every
        // *ProtectedWithPassword flag defaults to false. load reads each flag from the matching
        // X_OTHER_<NAME>_ENABLED or X_OTHER_<NAME>_PROTECTED_WITH_PASSWORD key, using these same
        // defaults for unrecognised text.
        this.otherAdvancedConfigurationEnabled = true;
        this.otherAdvancedConfigurationProtectedWithPassword = false;
        this.otherDatetimeEnabled = true;
        this.otherDatetimeProtectedWithPassword = false;
        this.otherDisplaySettingsEnabled = true;
        this.otherDisplaySettingsProtectedWithPassword = false;
        this.otherEthernetEnabled = true;
        this.otherEthernetProtectedWithPassword = false;
        this.otherFwUpgradeEnabled = true;
        this.otherLanguageEnabled = true;
        this.otherLanguageProtectedWithPassword = false;
        this.otherWifiEnabled = true;
        this.otherWifiHotspotEnabled = false;
        this.otherWifiHotspotProtectedWithPassword = false;
        this.otherWifiProtectedWithPassword = false;
        // OTT timeshift mode: the first of three candidates that OttTimeshiftSettings keys as
        // "disabled", or 1 if none matches.
        int ottTimeshift = 1;
        for (int timeshift : SettingEnums.values(3)) {
            if (OttTimeshiftSettings.ottTimeshiftKey(timeshift).equals("disabled")) {
                ottTimeshift = timeshift;
                break;
            }
        }
        this.playerOttTimeshift = ottTimeshift;
        // This is the literal text "null", not a null reference. load converts it before it reads
        // any parameter.
        this.parentalControlPinNumberDisabled = "null";
        this.parentalRatingEnabled = true;
        this.personalizedMessages = true;
        this.playWithOneClick = false;
        this.playerRetryIndefinitely = false;
        // Unlike the other scans, the candidate count passed to SettingEnums.values comes from
        // REMOTE_CONTROLS.length rather than a fixed number. The value 11 remains only if no entry
        // is keyed "none".
        int remote = 11;
        for (int value : SettingEnums.values(SettingEnums.REMOTE_CONTROLS.length)) {
            if (SettingEnums.key(SettingEnums.REMOTE_CONTROLS, value).equals("none")) {
                remote = value;
                break;
            }
        }
        this.remoteControl = remote;
        this.designRoundedServices = true;
        this.designShowSubNameServices = false;
        this.designShowNameServices = false;
        // Service animation: searches four candidates for "scale_up" and keeps 1 if none matches.
        int animation = 1;
        for (int value : SettingEnums.values(4)) {
            if (SettingEnums.key(SettingEnums.SERVICE_ANIMATIONS, value).equals("scale_up")) {
                animation = value;
                break;
            }
        }
        this.designServiceAnimation = animation;
        // Layouts are resolved directly by key through SettingEnums.ofKey instead of a scan.
        // load's fallbacks reuse these keys: "service_layout_logo_normal" for the plain, all and
        // catch-up layouts, and "service_layout_event_and_logo" for the featured one.
        this.serviceLayoutMobile = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_logo_normal");
        this.catchupLayout = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_logo_normal");
        this.serviceLayoutMobileAll = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_logo_normal");
        this.serviceLayoutMobileFeatured = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_event_and_logo");
        this.servicesAsBackup = false;
        this.designShadowEncryptedServices = false;
        this.showAppsRow = false;
        this.showAppsRowOnVod = false;
        // All-services row: searches three candidates for "all_services_row_show_at_bottom" and
        // keeps 3 if none matches.
        int allServicesRow = 3;
        for (int value : SettingEnums.values(3)) {
            if (AllServicesRowHelper.allServicesRowKey(value).equals("all_services_row_show_at_bottom")) {
                allServicesRow = value;
                break;
            }
        }
        this.designAllServicesRow = allServicesRow;
        this.designShowBackOnAndroidTv = true;
        this.designShowPrevAndNextChanelOnLiveServices = true;
        this.designShowEpgOnLiveServices = true;
        this.designShowAudioSubtitleButtonAtEnd = false;
        this.showCatchupsRow = true;
        this.showFullListOfServices = false;
        this.showFullListOfStreams = false;
        this.showMostViewedServices = false;
        this.designShowServiceLogoOnInfoFragment = true;
        this.designShowServicesWhiteBorder = false;
        this.designShowTvChannelNumberAtStart = true;
        this.showWeather = false;
        // 3 matches the value load assigns when X_STARTING_STREAM_PROFILE is missing, empty or
        // unusable.
        this.startingStreamProfile = 3;
        this.playerStartMaximizedVideo = false;
        this.streamsAsBackup = false;
        // All four telemetry flags default to false except telemetryRecordsStoreDateExact, which
        // defaults to true. load uses the same defaults when the parameter text is unrecognised.
        this.telemetryRecordsAnonymized = false;
        this.telemetryRecordsEnabled = false;
        this.telemetryRecordsStoreCountInMonth = false;
        this.telemetryRecordsStoreDateExact = true;
        this.tmsPorts = new int[0];
        this.tmsUrl = "";
        this.useProviderPinForParentalRating = false;
        this.designUseLayoutSmallPreview = false;
        this.designPlayerUseVodBottomControllers = false;
        this.designPlayerUseVodTopControllers = false;
        this.verifiedParentalRatingPinTimeoutMsec = 0;
        this.designPlayerVideoRatioFixed16_9 = false;
        this.vodSearch = false;
        // The flags from here on are read near the end of load with the same defaults as set here:
        // true for autoShowControls, resumeSupported and useExoPlayer, and false for the rest.
        this.autoShowControls = true;
        this.backgroundPlaybackEnabled = false;
        this.connectionDialogDelay = 3000;
        this.controllerLayoutMode = 1;
        this.copyLicenseCodes = false;
        this.dvbServicesEnabled = false;
        this.externalPlayer = false;
        this.ignoreLicenseRestrictions = false;
        this.keepLicenseState = false;
        this.keepPlaybackOnDvbSearch = false;
        this.liveVideoDisabled = false;
        this.phoneBottomBar = false;
        this.restartOnRefresh = false;
        this.resumeSupported = true;
        this.skipMinimize = false;
        this.timeAtChannelStart = false;
        this.useBackgroundTint = false;
        this.useExoPlayer = true;
        this.videoMaximizeEnabled = false;
    }

    /**
     * Maps text to a flag. "1", or "yes", "true" or "on" in any case, give true; "0", "no",
     * "false" or "off" give false. Anything else, including null, "" and " true" with a leading
     * space, returns z. Null is handled because equals and equalsIgnoreCase return false for a
     * null argument. For example, "ON" gives true and "2" gives z. load passes the constructor
     * default as z rather than the current field, so an unrecognised value resets a flag to its
     * default.
     */
    public static boolean parseBoolean(String str, boolean z) {
        return ("1".equals(str) || "yes".equalsIgnoreCase(str) || "true".equalsIgnoreCase(str) || "on".equalsIgnoreCase(str)) ? true : ("0".equals(str) || "no".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str) || "off".equalsIgnoreCase(str)) ? false : z;
    }

    /**
     * Turns loose list text into ints. Brackets, braces, parentheses and spaces are removed, the
     * rest is split on commas, and each piece that Integer.parseInt rejects is logged and dropped.
     * It returns iArr itself for null input or for text that is empty after stripping. Trace: "[1,
     * 2, x]" becomes "1,2,x" and then {1, 2}; "()" becomes "" and returns iArr; "1,,2" gives the
     * pieces "1", "" and "2", and then {1, 2}.
     */
    public static int[] parseIntegerArray(String str, int[] iArr) {
        Log.d("ClientConfigSettings", "called convertToIntegerArray with array: " + str);
        if (str == null) {
            return iArr;
        }
        // The character class covers [ ] { } ( ) and the space character only. Tabs and other
        // whitespace survive and make the neighbouring number fail to parse; for example, "1,\t2"
        // yields {1}.
        String replaceAll = str.replaceAll("[\\[{()}\\] ]", "");
        if (replaceAll.isEmpty()) {
            return iArr;
        }
        Log.d("ClientConfigSettings", "called convertToIntegerArray clean array: " + replaceAll);
        // String.split drops trailing empty pieces, so "1,2," gives two pieces. A lone "," gives
        // none, which produces a new empty array rather than iArr.
        String[] split = replaceAll.split(",");
        ArrayList arrayList = new ArrayList();
        int i = 0;
        for (String str2 : split) {
            try {
                // Values that overflow, such as 3000000000, also throw NumberFormatException and
                // are skipped in the same way as non-numbers.
                arrayList.add(Integer.valueOf(Integer.parseInt(str2)));
            } catch (NumberFormatException unused) {
                Log.e("ClientConfigSettings", "NumberFormatException parsing: " + str2);
            }
        }
        // Unboxes the accepted values into a primitive array sized to their count, so the result
        // can be shorter than the number of comma pieces.
        int[] iArr2 = new int[arrayList.size()];
        while (i < arrayList.size()) {
            iArr2[i] = ((Integer) arrayList.get(i)).intValue();
            i++;
        }
        Log.d("ClientConfigSettings", "called convertToIntegerArray items: " + Arrays.toString(iArr2));
        return iArr2;
    }

    /**
     * Only the exact lowercase text "null" becomes a null reference; "NULL" or " null" pass
     * through unchanged, and a null argument is returned as null. Callers may therefore store null
     * in string fields, and readers must handle that.
     */
    public static String nullIfLiteralNull(String str) {
        if ("null".equals(str)) {
            return null;
        }
        return str;
    }

    /**
     * Parses a decimal int and returns def on malformed input. Integer.parseInt also throws
     * NumberFormatException for null, for overflow such as "2147483648" and for surrounding spaces
     * such as " 5", so each of these yields def. load passes the field's current value as def, so
     * a bad value keeps what was there: with "abc" for X_EPG_DAYS_AHEAD, epgDaysAhead stays 3.
     */
    private static int parseIntValue(String str, int def) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            Log.e("ClientConfigSettings", "NumberFormatException parsing: " + str);
            return def;
        }
    }

    /**
     * The long counterpart of parseIntValue, with the same def rule, used for millisecond fields
     * that may exceed the int range.
     */
    private static long parseLongValue(String str, long def) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            Log.e("ClientConfigSettings", "NumberFormatException parsing: " + str);
            return def;
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards. The
     * constructor only sets defaults, so callers must run load to apply device parameters.
     */
    public static ClientConfigSettings getInstance() {
        if (instance == null) {
            instance = new ClientConfigSettings();
        }
        return instance;
    }

    /**
     * Applies the device parameter map on top of the current fields, in a fixed order. It first
     * converts parentalControlPinNumberDisabled, then asks DataStore to load its config, then
     * walks from config to device to parameters, returning early with an error log if any of them
     * is null. In that early case no field read from parameters changes and no refresh is posted.
     * After that every key is optional and handled independently, and the refresh is posted once
     * at the end.
     */
    public final void load(Context context) {
        // This runs before the config is fetched, so the field becomes null instead of the text
        // "null" even when load returns early or the map lacks
        // X_PARENTAL_CONTROL_PIN_NUMBER_DISABLED.
        if ("null".equals(this.parentalControlPinNumberDisabled)) {
            this.parentalControlPinNumberDisabled = null;
        }
        // Called before getClientConfig, so the config read on the next line is the one DataStore
        // loads for this context.
        DataStore.getInstance().loadConfig(context);
        Config clientConfig = DataStore.getInstance().getClientConfig();
        // Each of these three null checks ends load before any parameter is applied and before the
        // notification, so listeners are not told of a refresh that did not happen.
        if (clientConfig == null) {
            Log.e("ClientConfigSettings", "clientConfig is null");
            return;
        }
        DeviceInfo deviceSettings = clientConfig.getDevice();
        if (deviceSettings == null) {
            Log.e("ClientConfigSettings", "DeviceSettings not available");
            return;
        }
        HashMap deviceParams = deviceSettings.getParameters();
        if (deviceParams == null) {
            Log.e("ClientConfigSettings", "Device params not available");
            return;
        }
        // Only the keys are logged; the values include PINs.
        Utils.logLong("called load with deviceParameters " + deviceParams.keySet());
        // Keys are matched exactly and case-sensitively by the HashMap, and each is guarded by
        // containsKey, so an absent key leaves its field untouched. A present key with a null
        // value goes through parseBoolean and takes the default given there. Values are cast to
        // String, so the map must hold only String values; any other type would throw
        // ClassCastException and abort the rest of load.
        if (deviceParams.containsKey("X_EPG_ALLOW_ENTER_WHILE_LOADING")) {
            this.epgAllowEnterWhileLoading = parseBoolean((String) deviceParams.get("X_EPG_ALLOW_ENTER_WHILE_LOADING"), false);
        }
        // Numeric keys check for a null value before parsing, so a present but null entry keeps
        // the current value. Text such as "abc" does the same through parseIntValue's def. With
        // "12", the dialog auto-hide becomes 12.
        if (deviceParams.containsKey("X_PLAYER_AUTOHIDE_TRACK_DIALOG_SEC")) {
            String str = (String) deviceParams.get("X_PLAYER_AUTOHIDE_TRACK_DIALOG_SEC");
            if (str != null) {
                this.autoHideTrackDialogSec = parseIntValue(str, this.autoHideTrackDialogSec);
            }
        }
        // For flags whose default is true, such as this one, any text outside the recognised words
        // counts as true, so "" or "y" leaves the flag on.
        if (deviceParams.containsKey("X_PLAYER_AUTO_MAXIMIZE_VIDEO_WHEN_PLAYING_LAST_PROGRAM")) {
            this.maximizeVideoWhenPlayingLastProgram = parseBoolean((String) deviceParams.get("X_PLAYER_AUTO_MAXIMIZE_VIDEO_WHEN_PLAYING_LAST_PROGRAM"), true);
        }
        if (deviceParams.containsKey("X_PLAYER_AUTO_START_VIDEO")) {
            this.autoStartVideo = parseBoolean((String) deviceParams.get("X_PLAYER_AUTO_START_VIDEO"), true);
        }
        // String settings are copied as given after nullIfLiteralNull, with no trimming or
        // validation, so "null" or a null entry sets the field to null.
        if (deviceParams.containsKey("X_CHROMECAST_RECEIVER_APPLICATION_ID")) {
            this.chromecastReceiverAppId = nullIfLiteralNull((String) deviceParams.get("X_CHROMECAST_RECEIVER_APPLICATION_ID"));
        }
        if (deviceParams.containsKey("X_CHROMECAST_SUPPORTED")) {
            this.chromecastSupported = parseBoolean((String) deviceParams.get("X_CHROMECAST_SUPPORTED"), true);
        }
        // Enum-valued keys follow one pattern. The text is upper-cased and looked up, and a null
        // or "null" value leaves the field as it is. If the lookup throws IllegalArgumentException
        // for unknown text, the error is logged and the constructor's scan runs again. Bad text
        // therefore resets the logo position to the "banner" entry rather than keeping the
        // previous value.
        if (deviceParams.containsKey("X_DESIGN_CLIENT_LOGO_POSITION")) {
            try {
                String value = nullIfLiteralNull((String) deviceParams.get("X_DESIGN_CLIENT_LOGO_POSITION"));
                if (value != null) {
                    this.designClientLogoPosition = SettingEnums.valueOf("DesignClientLogoPositionEnum", SettingEnums.LOGO_POSITIONS, value.toUpperCase());
                }
            } catch (IllegalArgumentException e) {
                Log.e("ClientConfigSettings", "exception while getting DESIGN_CLIENT_LOGO_POSITION (" + (String) deviceParams.get("X_DESIGN_CLIENT_LOGO_POSITION") + "): " + e.getMessage());
                int logoPosition = 5;
                for (int position : SettingEnums.values(5)) {
                    if (SettingEnums.key(SettingEnums.LOGO_POSITIONS, position).equals("banner")) {
                        logoPosition = position;
                        break;
                    }
                }
                this.designClientLogoPosition = logoPosition;
            }
        }
        // streamProfile is declared here but read only in the X_STARTING_STREAM_PROFILE block much
        // further down. It holds 3 until that block replaces it with a parsed profile.
        boolean hasClockPosition = deviceParams.containsKey("X_DESIGN_CLOCK_POSITION");
        int streamProfile = 3;
        if (hasClockPosition) {
            try {
                String value = nullIfLiteralNull((String) deviceParams.get("X_DESIGN_CLOCK_POSITION"));
                if (value != null) {
                    this.designClockPosition = SettingEnums.valueOf("DesignClockPositionEnum", SettingEnums.CLOCK_POSITIONS, value.toUpperCase());
                }
            } catch (IllegalArgumentException e) {
                Log.e("ClientConfigSettings", "exception while getting DESIGN_CLOCK_POSITION (" + (String) deviceParams.get("X_DESIGN_CLOCK_POSITION") + "): " + e.getMessage());
                int clockPosition = 3;
                for (int position : SettingEnums.values(3)) {
                    if (SettingEnums.key(SettingEnums.CLOCK_POSITIONS, position).equals("top_banner")) {
                        clockPosition = position;
                        break;
                    }
                }
                this.designClockPosition = clockPosition;
            }
        }
        // Parental norm text is resolved through ParentalRatingSettings rather than SettingEnums.
        // On failure it falls back to the norm keyed "disabled", as the constructor does.
        if (deviceParams.containsKey("X_PARENTAL_RATING_NORM")) {
            try {
                String value = nullIfLiteralNull((String) deviceParams.get("X_PARENTAL_RATING_NORM"));
                if (value != null) {
                    this.parentalRatingNorm = ParentalRatingSettings.parentalRatingNormOf(value.toUpperCase());
                }
            } catch (IllegalArgumentException e) {
                Log.e("ClientConfigSettings", "exception while getting PARENTAL_RATING_NORM (" + (String) deviceParams.get("X_PARENTAL_RATING_NORM") + "): " + e.getMessage());
                int ratingNorm = 1;
                for (int norm : SettingEnums.values(2)) {
                    if (ParentalRatingSettings.parentalRatingNormKey(norm).equals("disabled")) {
                        ratingNorm = norm;
                        break;
                    }
                }
                this.parentalRatingNorm = ratingNorm;
            }
        }
        if (deviceParams.containsKey("X_PLAYER_CONTROLLER_TIMEOUT_MILLISEC")) {
            String str = (String) deviceParams.get("X_PLAYER_CONTROLLER_TIMEOUT_MILLISEC");
            if (str != null) {
                this.controllerTimeoutMillisec = parseIntValue(str, this.controllerTimeoutMillisec);
            }
        }
        if (deviceParams.containsKey("X_DEFAULT_AUDIO_LANGUAGE")) {
            this.defaultAudioLanguage = nullIfLiteralNull((String) deviceParams.get("X_DEFAULT_AUDIO_LANGUAGE"));
        }
        // Country and language locale codes are stored as given. "AR" and "es" remain only while
        // their keys are absent.
        if (deviceParams.containsKey("X_DEFAULT_COUNTRY_LOCALE")) {
            this.defaultCountryLocale = nullIfLiteralNull((String) deviceParams.get("X_DEFAULT_COUNTRY_LOCALE"));
        }
        if (deviceParams.containsKey("X_DEFAULT_DISPLAY_AREA_MARGIN_BOTTOM")) {
            String str = (String) deviceParams.get("X_DEFAULT_DISPLAY_AREA_MARGIN_BOTTOM");
            if (str != null) {
                parseIntValue(str, 0);
            }
        }
        if (deviceParams.containsKey("X_DEFAULT_DISPLAY_AREA_MARGIN_LEFT")) {
            String str = (String) deviceParams.get("X_DEFAULT_DISPLAY_AREA_MARGIN_LEFT");
            if (str != null) {
                parseIntValue(str, 0);
            }
        }
        if (deviceParams.containsKey("X_DEFAULT_DISPLAY_AREA_MARGIN_RIGHT")) {
            String str = (String) deviceParams.get("X_DEFAULT_DISPLAY_AREA_MARGIN_RIGHT");
            if (str != null) {
                parseIntValue(str, 0);
            }
        }
        if (deviceParams.containsKey("X_DEFAULT_DISPLAY_AREA_MARGIN_TOP")) {
            String str = (String) deviceParams.get("X_DEFAULT_DISPLAY_AREA_MARGIN_TOP");
            if (str != null) {
                parseIntValue(str, 0);
            }
        }
        // The fallback passed here is a new empty array on each load, so null, blank or
        // bracket-only text clears any earlier favorites instead of keeping them.
        if (deviceParams.containsKey("X_DEFAULT_FAVORITES_STERAMS_AND_SERVICES_UNIQUEID")) {
            this.defaultFavoritesUniqueIds = parseIntegerArray((String) deviceParams.get("X_DEFAULT_FAVORITES_STERAMS_AND_SERVICES_UNIQUEID"), new int[0]);
        }
        if (deviceParams.containsKey("X_DEFAULT_LANGUAGE")) {
            nullIfLiteralNull((String) deviceParams.get("X_DEFAULT_LANGUAGE"));
        }
        if (deviceParams.containsKey("X_DEFAULT_LANGUAGE_LOCALE")) {
            this.defaultLanguageLocale = nullIfLiteralNull((String) deviceParams.get("X_DEFAULT_LANGUAGE_LOCALE"));
        }
        // The default parental PIN is replaced by whatever text the parameter holds, with no
        // format check; "null" sets it to null.
        if (deviceParams.containsKey("X_DEFAULT_PARENTAL_RATING_PIN")) {
            this.defaultParentalRatingPin = nullIfLiteralNull((String) deviceParams.get("X_DEFAULT_PARENTAL_RATING_PIN"));
        }
        if (deviceParams.containsKey("X_DEVELOPED_BY")) {
            int version = BuildInfo.version;
            String str = (String) deviceParams.get("X_DEVELOPED_BY");
            this.developedBy = nullIfLiteralNull((String) deviceParams.get("X_DEVELOPED_BY"));
        } else {
            int version = BuildInfo.version;
        }
        if (deviceParams.containsKey("X_PLAYER_DVB_NIT_MONITORING")) {
            this.dvbNitMonitoring = parseBoolean((String) deviceParams.get("X_PLAYER_DVB_NIT_MONITORING"), false);
        }
        if (deviceParams.containsKey("X_PLAYER_DVB_SCAN_MODULATION")) {
            String str = (String) deviceParams.get("X_PLAYER_DVB_SCAN_MODULATION");
            if (str != null) {
                this.dvbScanModulation = parseIntValue(str, this.dvbScanModulation);
            }
        }
        if (deviceParams.containsKey("X_PLAYER_DVB_SCAN_ONLY_ONCE")) {
            parseBoolean((String) deviceParams.get("X_PLAYER_DVB_SCAN_ONLY_ONCE"), false);
        }
        if (deviceParams.containsKey("X_PLAYER_DVB_SCAN_START_FREQUENCY")) {
            String str = (String) deviceParams.get("X_PLAYER_DVB_SCAN_START_FREQUENCY");
            if (str != null) {
                this.dvbScanStartFrequency = parseIntValue(str, this.dvbScanStartFrequency);
            }
        }
        if (deviceParams.containsKey("X_PLAYER_DVB_SCAN_SYMBOLRATE")) {
            String str = (String) deviceParams.get("X_PLAYER_DVB_SCAN_SYMBOLRATE");
            if (str != null) {
                this.dvbScanSymbolRate = parseIntValue(str, this.dvbScanSymbolRate);
            }
        }
        if (deviceParams.containsKey("X_PLAYER_DVB_TIMESHIFT_ENABLED")) {
            parseBoolean((String) deviceParams.get("X_PLAYER_DVB_TIMESHIFT_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_PLAYER_DVB_TIMESHIFT_ENABLED_BY_DEFAULT")) {
            this.dvbTimeshiftEnabledByDefault = parseBoolean((String) deviceParams.get("X_PLAYER_DVB_TIMESHIFT_ENABLED_BY_DEFAULT"), true);
        }
        // Both message strings are taken as given, and the text "null" clears them.
        if (deviceParams.containsKey("X_PLAYER_ENCRYPTED_MESSAGE")) {
            this.encryptedMessage = nullIfLiteralNull((String) deviceParams.get("X_PLAYER_ENCRYPTED_MESSAGE"));
        }
        if (deviceParams.containsKey("X_PLAYER_ENCRYPTED_MESSAGE_FIRST_TIME")) {
            this.encryptedMessageFirstTime = nullIfLiteralNull((String) deviceParams.get("X_PLAYER_ENCRYPTED_MESSAGE_FIRST_TIME"));
        }
        if (deviceParams.containsKey("X_EPG_DAYS_AHEAD")) {
            String str = (String) deviceParams.get("X_EPG_DAYS_AHEAD");
            if (str != null) {
                this.epgDaysAhead = parseIntValue(str, this.epgDaysAhead);
            }
        }
        if (deviceParams.containsKey("X_EPG_DAYS_BACK")) {
            String str = (String) deviceParams.get("X_EPG_DAYS_BACK");
            if (str != null) {
                this.epgDaysBack = parseIntValue(str, this.epgDaysBack);
            }
        }
        if (deviceParams.containsKey("X_EPG_DVB_DISABLED")) {
            parseBoolean((String) deviceParams.get("X_EPG_DVB_DISABLED"), false);
        }
        if (deviceParams.containsKey("X_EPG_IMAGES")) {
            this.epgImages = parseBoolean((String) deviceParams.get("X_EPG_IMAGES"), false);
        }
        if (deviceParams.containsKey("X_EPG_RECORD")) {
            this.epgRecord = parseBoolean((String) deviceParams.get("X_EPG_RECORD"), false);
        }
        if (deviceParams.containsKey("X_EPG_SCHEDULE")) {
            this.epgSchedule = parseBoolean((String) deviceParams.get("X_EPG_SCHEDULE"), false);
        }
        if (deviceParams.containsKey("X_EPG_SEARCH")) {
            this.epgSearch = parseBoolean((String) deviceParams.get("X_EPG_SEARCH"), true);
        }
        // The EPG search layout is looked up through StringUtils, and the catch restores the
        // layout keyed "list".
        if (deviceParams.containsKey("X_EPG_SEARCH_LAYOUT")) {
            try {
                String value = nullIfLiteralNull((String) deviceParams.get("X_EPG_SEARCH_LAYOUT"));
                if (value != null) {
                    this.epgSearchLayout = StringUtils.epgSearchLayoutOf(value.toUpperCase());
                }
            } catch (IllegalArgumentException e) {
                Log.e("ClientConfigSettings", "exception while getting EPG_SEARCH_LAYOUT (" + (String) deviceParams.get("X_EPG_SEARCH_LAYOUT") + "): " + e.getMessage());
                int searchLayout = 1;
                for (int layout : SettingEnums.values(2)) {
                    if (StringUtils.epgSearchLayoutKey(layout).equals("list")) {
                        searchLayout = layout;
                        break;
                    }
                }
                this.epgSearchLayout = searchLayout;
            }
        }
        if (deviceParams.containsKey("X_GET_IPTV_CONTENT")) {
            this.getIptvContent = parseBoolean((String) deviceParams.get("X_GET_IPTV_CONTENT"), true);
        }
        if (deviceParams.containsKey("X_HIDE_DVB_SERVICES_NOT_FOUND")) {
            this.hideDvbServicesNotFound = parseBoolean((String) deviceParams.get("X_HIDE_DVB_SERVICES_NOT_FOUND"), false);
        }
        // homeChannelLcn keeps 0 unless the key holds a valid int. No range check is applied.
        if (deviceParams.containsKey("X_HOME_CHANNEL_LCN")) {
            String str = (String) deviceParams.get("X_HOME_CHANNEL_LCN");
            if (str != null) {
                this.homeChannelLcn = parseIntValue(str, this.homeChannelLcn);
            }
        }
        if (deviceParams.containsKey("X_HOTEL_APK")) {
            this.hotelApk = parseBoolean((String) deviceParams.get("X_HOTEL_APK"), false);
        }
        if (deviceParams.containsKey("X_HOTEL_SHOW_ABOUT")) {
            this.hotelShowAbout = parseBoolean((String) deviceParams.get("X_HOTEL_SHOW_ABOUT"), false);
        }
        if (deviceParams.containsKey("X_MAIN_ADVERT_SIZE")) {
            try {
                String value = nullIfLiteralNull((String) deviceParams.get("X_MAIN_ADVERT_SIZE"));
                int version = BuildInfo.version;
                if (value != null) {
                    Objects.toString(MainAdvertSize.valueOf(value.toUpperCase()));
                }
            } catch (IllegalArgumentException e) {
                Log.e("ClientConfigSettings", "exception while getting MAIN_ADVERT_SIZE (" + (String) deviceParams.get("X_MAIN_ADVERT_SIZE") + "): " + e.getMessage());
                for (MainAdvertSize mainAdvertSize : MainAdvertSize.values()) {
                    if (mainAdvertSize.value.equals("main_advert_size_normal")) {
                        break;
                    }
                }
            }
        }
        if (deviceParams.containsKey("X_ADVERTS_VIDEO_ADS_TIME") && deviceParams.get("X_ADVERTS_VIDEO_ADS_TIME") != null) {
            parseIntValue((String) deviceParams.get("X_ADVERTS_VIDEO_ADS_TIME"), 0);
        }
        // The null test sits inside the condition instead of in a nested if, but the effect
        // matches the other numeric keys: a null entry is skipped and unparsable text keeps
        // advertsVideoShowAdsTime at its current value, 60000 by default.
        if (deviceParams.containsKey("X_ADVERTS_VIDEO_SHOW_ADS_TIME") && deviceParams.get("X_ADVERTS_VIDEO_SHOW_ADS_TIME") != null) {
            this.advertsVideoShowAdsTime = parseIntValue((String) deviceParams.get("X_ADVERTS_VIDEO_SHOW_ADS_TIME"), this.advertsVideoShowAdsTime);
        }
        if (deviceParams.containsKey("X_ADVERTS_SHOW_GOOGLE_ADS_IN_VIDEO")) {
            parseBoolean((String) deviceParams.get("X_ADVERTS_SHOW_GOOGLE_ADS_IN_VIDEO"), false);
        }
        if (deviceParams.containsKey("X_ADVERTS_SHOW_GOOGLE_ADS_IN_HOME")) {
            this.showGoogleAdsInHome = parseBoolean((String) deviceParams.get("X_ADVERTS_SHOW_GOOGLE_ADS_IN_HOME"), false);
        }
        if (deviceParams.containsKey("X_ADVERTS_SHOW_GOOGLE_ADS_IN_CATCHUP_RECORDS")) {
            parseBoolean((String) deviceParams.get("X_ADVERTS_SHOW_GOOGLE_ADS_IN_CATCHUP_RECORDS"), false);
        }
        if (deviceParams.containsKey("X_ADVERTS_SHOW_GOOGLE_ADS_IN_EPG_INFO")) {
            parseBoolean((String) deviceParams.get("X_ADVERTS_SHOW_GOOGLE_ADS_IN_EPG_INFO"), false);
        }
        if (deviceParams.containsKey("X_ADVERTS_GOOGLE_ADS_ID")) {
            this.googleAdsId = nullIfLiteralNull((String) deviceParams.get("X_ADVERTS_GOOGLE_ADS_ID"));
        }
        // The base URL string is stored exactly as received, and "null" sets it to null.
        if (deviceParams.containsKey("X_HOTEL_APK_BASE_URL")) {
            this.hotelApkBaseUrl = nullIfLiteralNull((String) deviceParams.get("X_HOTEL_APK_BASE_URL"));
        }
        if (deviceParams.containsKey("X_INACTIVITY_TIMEOUT_SEC")) {
            String str = (String) deviceParams.get("X_INACTIVITY_TIMEOUT_SEC");
            if (str != null) {
                this.inactivityTimeoutSec = parseIntValue(str, this.inactivityTimeoutSec);
            }
        }
        if (deviceParams.containsKey("X_INDEPENDENT_VOLUME_BY_SERVICE")) {
            this.independentVolumeByService = parseBoolean((String) deviceParams.get("X_INDEPENDENT_VOLUME_BY_SERVICE"), false);
        }
        if (deviceParams.containsKey("X_INDEPENDENT_VOLUME_BY_SERVICE_ENABLED_BY_DEFAULT")) {
            this.independentVolumeByServiceEnabledByDefault = parseBoolean((String) deviceParams.get("X_INDEPENDENT_VOLUME_BY_SERVICE_ENABLED_BY_DEFAULT"), true);
        }
        if (deviceParams.containsKey("X_LOGIN_ASK_SMARTCARD_PIN")) {
            this.loginAskSmartcardPin = parseBoolean((String) deviceParams.get("X_LOGIN_ASK_SMARTCARD_PIN"), false);
        }
        // Key strings are matched exactly as written here, so parameters must use this same
        // spelling to reach the field.
        if (deviceParams.containsKey("X_LOGIN_AUTO_USE_FIRST_SMARCARD_AVAILABLE")) {
            this.loginAutoUseFirstSmartcardAvailable = parseBoolean((String) deviceParams.get("X_LOGIN_AUTO_USE_FIRST_SMARCARD_AVAILABLE"), true);
        }
        if (deviceParams.containsKey("X_LOGIN_FAIL_IF_SMARCARD_IS_IN_USE")) {
            this.loginFailIfSmartcardIsInUse = parseBoolean((String) deviceParams.get("X_LOGIN_FAIL_IF_SMARCARD_IS_IN_USE"), true);
        }
        // Master PINs are stored as the raw parameter text. A present key always overwrites the
        // constructor value, possibly with null.
        if (deviceParams.containsKey("X_MASTER_MENU_PIN")) {
            this.masterMenuPin = nullIfLiteralNull((String) deviceParams.get("X_MASTER_MENU_PIN"));
        }
        if (deviceParams.containsKey("X_MASTER_PARENTAL_RATING_PIN")) {
            this.masterParentalRatingPin = nullIfLiteralNull((String) deviceParams.get("X_MASTER_PARENTAL_RATING_PIN"));
        }
        if (deviceParams.containsKey("X_MAXIMIZE_VIDEO_FROM_EPG_EVENT")) {
            this.maximizeVideoFromEpgEvent = parseBoolean((String) deviceParams.get("X_MAXIMIZE_VIDEO_FROM_EPG_EVENT"), true);
        }
        if (deviceParams.containsKey("X_MAXIMIZE_WITH_HOME_KEY")) {
            this.maximizeWithHomeKey = parseBoolean((String) deviceParams.get("X_MAXIMIZE_WITH_HOME_KEY"), false);
        }
        if (deviceParams.containsKey("X_MAXIMIZE_WITH_UP_KEY")) {
            this.maximizeWithUpKey = parseBoolean((String) deviceParams.get("X_MAXIMIZE_WITH_UP_KEY"), false);
        }
        if (deviceParams.containsKey("X_MAXIMIZE_WITH_BACK_KEY_ON_ANDROID_TV")) {
            this.maximizeWithBackKeyOnAndroidTv = parseBoolean((String) deviceParams.get("X_MAXIMIZE_WITH_BACK_KEY_ON_ANDROID_TV"), false);
        }
        if (deviceParams.containsKey("X_MULTICAST_ENABLED")) {
            parseBoolean((String) deviceParams.get("X_MULTICAST_ENABLED"), false);
        }
        if (deviceParams.containsKey("X_NEW_EPG_SCROLL")) {
            parseBoolean((String) deviceParams.get("X_NEW_EPG_SCROLL"), true);
        }
        // Read with parseLongValue, so values past the int limit, such as 86400000000, are
        // accepted; unparsable text keeps the current delay.
        if (deviceParams.containsKey("X_PERIODIC_REFRESH_DELAY_MSEC")) {
            String str = (String) deviceParams.get("X_PERIODIC_REFRESH_DELAY_MSEC");
            if (str != null) {
                this.periodicRefreshDelayMsec = parseLongValue(str, this.periodicRefreshDelayMsec);
            }
        }
        if (deviceParams.containsKey("X_PLAYER_PVR_ENABLED")) {
            this.playerPvrEnabled = parseBoolean((String) deviceParams.get("X_PLAYER_PVR_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_PLAYER_IPTV_TIMESHIFT_ENABLED")) {
            this.playerIptvTimeshiftEnabled = parseBoolean((String) deviceParams.get("X_PLAYER_IPTV_TIMESHIFT_ENABLED"), true);
        }
        // Seek step: "30000" sets 30000 ms, while "30s" is rejected by Long.parseLong and the
        // previous step stays.
        if (deviceParams.containsKey("X_PLAYER_SEEK_INCREMENT_MS")) {
            String str = (String) deviceParams.get("X_PLAYER_SEEK_INCREMENT_MS");
            if (str != null) {
                this.seekIncrementMs = parseLongValue(str, this.seekIncrementMs);
            }
        }
        if (deviceParams.containsKey("X_OFFER_ENDLESS_PLAYBACK")) {
            this.offerEndlessPlayback = parseBoolean((String) deviceParams.get("X_OFFER_ENDLESS_PLAYBACK"), false);
        }
        if (deviceParams.containsKey("X_ORDER_BY_SERVICE_ID")) {
            int version = BuildInfo.version;
            String str = (String) deviceParams.get("X_ORDER_BY_SERVICE_ID");
            this.orderByServiceId = parseBoolean((String) deviceParams.get("X_ORDER_BY_SERVICE_ID"), false);
        } else {
            int version = BuildInfo.version;
        }
        if (deviceParams.containsKey("X_OTHER_ADVANCED_CONFIGURATION_ENABLED")) {
            this.otherAdvancedConfigurationEnabled = parseBoolean((String) deviceParams.get("X_OTHER_ADVANCED_CONFIGURATION_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_OTHER_ADVANCED_CONFIGURATION_PROTECTED_WITH_PASSWORD")) {
            this.otherAdvancedConfigurationProtectedWithPassword = parseBoolean((String) deviceParams.get("X_OTHER_ADVANCED_CONFIGURATION_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_BLUETOOTH_ACTION_ENABLED")) {
            parseBoolean((String) deviceParams.get("X_OTHER_BLUETOOTH_ACTION_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_OTHER_BLUETOOTH_ACTION_PROTECTED_WITH_PASSWORD")) {
            parseBoolean((String) deviceParams.get("X_OTHER_BLUETOOTH_ACTION_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_CHANNEL_SCAN_ACTION_ENABLED")) {
            parseBoolean((String) deviceParams.get("X_OTHER_CHANNEL_SCAN_ACTION_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_OTHER_CHANNEL_SCAN_ACTION_PROTECTED_WITH_PASSWORD")) {
            parseBoolean((String) deviceParams.get("X_OTHER_CHANNEL_SCAN_ACTION_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_DATETIME_ENABLED")) {
            this.otherDatetimeEnabled = parseBoolean((String) deviceParams.get("X_OTHER_DATETIME_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_OTHER_DATETIME_PROTECTED_WITH_PASSWORD")) {
            this.otherDatetimeProtectedWithPassword = parseBoolean((String) deviceParams.get("X_OTHER_DATETIME_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_DISPLAY_SETTINGS_ENABLED")) {
            this.otherDisplaySettingsEnabled = parseBoolean((String) deviceParams.get("X_OTHER_DISPLAY_SETTINGS_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_OTHER_DISPLAY_SETTINGS_PROTECTED_WITH_PASSWORD")) {
            this.otherDisplaySettingsProtectedWithPassword = parseBoolean((String) deviceParams.get("X_OTHER_DISPLAY_SETTINGS_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_DVB_PLAYER_ENABLED")) {
            parseBoolean((String) deviceParams.get("X_OTHER_DVB_PLAYER_ENABLED"), false);
        }
        if (deviceParams.containsKey("X_OTHER_DVB_PLAYER_PROTECTED_WITH_PASSWORD")) {
            parseBoolean((String) deviceParams.get("X_OTHER_DVB_PLAYER_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_ETHERNET_ENABLED")) {
            this.otherEthernetEnabled = parseBoolean((String) deviceParams.get("X_OTHER_ETHERNET_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_OTHER_ETHERNET_PROTECTED_WITH_PASSWORD")) {
            this.otherEthernetProtectedWithPassword = parseBoolean((String) deviceParams.get("X_OTHER_ETHERNET_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_FACTORY_RESET_ENABLED")) {
            parseBoolean((String) deviceParams.get("X_OTHER_FACTORY_RESET_ENABLED"), false);
        }
        if (deviceParams.containsKey("X_OTHER_FACTORY_RESET_PROTECTED_WITH_PASSWORD")) {
            parseBoolean((String) deviceParams.get("X_OTHER_FACTORY_RESET_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_FW_UPGRADE_ENABLED")) {
            this.otherFwUpgradeEnabled = parseBoolean((String) deviceParams.get("X_OTHER_FW_UPGRADE_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_OTHER_FW_UPGRADE_PROTECTED_WITH_PASSWORD")) {
            parseBoolean((String) deviceParams.get("X_OTHER_FW_UPGRADE_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_LANGUAGE_ENABLED")) {
            this.otherLanguageEnabled = parseBoolean((String) deviceParams.get("X_OTHER_LANGUAGE_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_OTHER_LANGUAGE_PROTECTED_WITH_PASSWORD")) {
            this.otherLanguageProtectedWithPassword = parseBoolean((String) deviceParams.get("X_OTHER_LANGUAGE_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_LOGOUT_NETFLIX_ACTION_ENABLED")) {
            parseBoolean((String) deviceParams.get("X_OTHER_LOGOUT_NETFLIX_ACTION_ENABLED"), false);
        }
        if (deviceParams.containsKey("X_OTHER_LOGOUT_NETFLIX_ACTION_PROTECTED_WITH_PASSWORD")) {
            parseBoolean((String) deviceParams.get("X_OTHER_LOGOUT_NETFLIX_ACTION_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_OSM_ACTION_ENABLED")) {
            parseBoolean((String) deviceParams.get("X_OTHER_OSM_ACTION_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_OTHER_OSM_ACTION_PROTECTED_WITH_PASSWORD")) {
            parseBoolean((String) deviceParams.get("X_OTHER_OSM_ACTION_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_START_GUIDE_ACTION_ENABLED")) {
            parseBoolean((String) deviceParams.get("X_OTHER_START_GUIDE_ACTION_ENABLED"), false);
        }
        if (deviceParams.containsKey("X_OTHER_START_GUIDE_ACTION_PROTECTED_WITH_PASSWORD")) {
            parseBoolean((String) deviceParams.get("X_OTHER_START_GUIDE_ACTION_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_WIFI_ENABLED")) {
            this.otherWifiEnabled = parseBoolean((String) deviceParams.get("X_OTHER_WIFI_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_OTHER_WIFI_HOTSPOT_ENABLED")) {
            this.otherWifiHotspotEnabled = parseBoolean((String) deviceParams.get("X_OTHER_WIFI_HOTSPOT_ENABLED"), false);
        }
        if (deviceParams.containsKey("X_OTHER_WIFI_HOTSPOT_PROTECTED_WITH_PASSWORD")) {
            this.otherWifiHotspotProtectedWithPassword = parseBoolean((String) deviceParams.get("X_OTHER_WIFI_HOTSPOT_PROTECTED_WITH_PASSWORD"), false);
        }
        if (deviceParams.containsKey("X_OTHER_WIFI_PROTECTED_WITH_PASSWORD")) {
            this.otherWifiProtectedWithPassword = parseBoolean((String) deviceParams.get("X_OTHER_WIFI_PROTECTED_WITH_PASSWORD"), false);
        }
        // The OTT timeshift text is looked up through OttTimeshiftSettings. The catch restores the
        // mode keyed "disabled" with the same three-candidate scan the constructor uses.
        if (deviceParams.containsKey("X_PLAYER_OTT_TIMESHIFT")) {
            try {
                String value = nullIfLiteralNull((String) deviceParams.get("X_PLAYER_OTT_TIMESHIFT"));
                if (value != null) {
                    this.playerOttTimeshift = OttTimeshiftSettings.ottTimeshiftOf(value.toUpperCase());
                }
            } catch (IllegalArgumentException e) {
                Log.e("ClientConfigSettings", "exception while getting PLAYER_OTT_TIMESHIFT (" + (String) deviceParams.get("X_PLAYER_OTT_TIMESHIFT") + "): " + e.getMessage());
                int ottTimeshift = 1;
                for (int timeshift : SettingEnums.values(3)) {
                    if (OttTimeshiftSettings.ottTimeshiftKey(timeshift).equals("disabled")) {
                        ottTimeshift = timeshift;
                        break;
                    }
                }
                this.playerOttTimeshift = ottTimeshift;
            }
        }
        // Together with the conversion at the top of load, this leaves the field either null or a
        // string supplied by this load or an earlier one.
        if (deviceParams.containsKey("X_PARENTAL_CONTROL_PIN_NUMBER_DISABLED")) {
            this.parentalControlPinNumberDisabled = nullIfLiteralNull((String) deviceParams.get("X_PARENTAL_CONTROL_PIN_NUMBER_DISABLED"));
        }
        // When parental rating is enabled, an unrecognised value also keeps it enabled, because
        // parseBoolean falls back to true here.
        if (deviceParams.containsKey("X_PARENTAL_RATING_ENABLED")) {
            this.parentalRatingEnabled = parseBoolean((String) deviceParams.get("X_PARENTAL_RATING_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_PERSONALIZED_MESSAGES")) {
            this.personalizedMessages = parseBoolean((String) deviceParams.get("X_PERSONALIZED_MESSAGES"), true);
        }
        if (deviceParams.containsKey("X_PLAY_WITH_ONE_CLICK")) {
            this.playWithOneClick = parseBoolean((String) deviceParams.get("X_PLAY_WITH_ONE_CLICK"), false);
        }
        if (deviceParams.containsKey("X_PLAYER_RETRY_INDEFINITELY")) {
            this.playerRetryIndefinitely = parseBoolean((String) deviceParams.get("X_PLAYER_RETRY_INDEFINITELY"), false);
        }
        // The remote control fallback searches REMOTE_CONTROLS for "none", using the same
        // length-bounded scan as the constructor.
        if (deviceParams.containsKey("X_REMOTE_CONTROL")) {
            try {
                String value = nullIfLiteralNull((String) deviceParams.get("X_REMOTE_CONTROL"));
                if (value != null) {
                    this.remoteControl = SettingEnums.valueOf("RemoteControlEnum", SettingEnums.REMOTE_CONTROLS, value.toUpperCase());
                }
            } catch (IllegalArgumentException e) {
                Log.e("ClientConfigSettings", "exception while getting REMOTE_CONTROL (" + (String) deviceParams.get("X_REMOTE_CONTROL") + "): " + e.getMessage());
                int remote = 11;
                for (int value : SettingEnums.values(SettingEnums.REMOTE_CONTROLS.length)) {
                    if (SettingEnums.key(SettingEnums.REMOTE_CONTROLS, value).equals("none")) {
                        remote = value;
                        break;
                    }
                }
                this.remoteControl = remote;
            }
        }
        if (deviceParams.containsKey("X_DESIGN_ROUNDED_SERVICES")) {
            this.designRoundedServices = parseBoolean((String) deviceParams.get("X_DESIGN_ROUNDED_SERVICES"), true);
        }
        if (deviceParams.containsKey("X_DESIGN_SHOW_SUB_NAME_SERVICES")) {
            this.designShowSubNameServices = parseBoolean((String) deviceParams.get("X_DESIGN_SHOW_SUB_NAME_SERVICES"), false);
        }
        if (deviceParams.containsKey("X_DESIGN_SHOW_NAME_SERVICES")) {
            this.designShowNameServices = parseBoolean((String) deviceParams.get("X_DESIGN_SHOW_NAME_SERVICES"), false);
        }
        if (deviceParams.containsKey("X_SHOW_RECOMMENDED_SERVICES_ROW")) {
            parseBoolean((String) deviceParams.get("X_SHOW_RECOMMENDED_SERVICES_ROW"), false);
        }
        if (deviceParams.containsKey("X_HIDE_CHANNEL_LIST_ON_SERVICE_SELECTED")) {
            this.hideChannelListOnServiceSelected = parseBoolean((String) deviceParams.get("X_HIDE_CHANNEL_LIST_ON_SERVICE_SELECTED"), false);
        }
        // The service animation fallback restores the candidate keyed "scale_up" when the
        // upper-cased text is not accepted.
        if (deviceParams.containsKey("X_DESIGN_SERVICE_ANIMATION")) {
            try {
                String value = nullIfLiteralNull((String) deviceParams.get("X_DESIGN_SERVICE_ANIMATION"));
                if (value != null) {
                    this.designServiceAnimation = SettingEnums.valueOf("DesignServiceAnimationEnum", SettingEnums.SERVICE_ANIMATIONS, value.toUpperCase());
                }
            } catch (IllegalArgumentException e) {
                Log.e("ClientConfigSettings", "exception while getting DESIGN_SERVICE_ANIMATION (" + (String) deviceParams.get("X_DESIGN_SERVICE_ANIMATION") + "): " + e.getMessage());
                int animation = 1;
                for (int value : SettingEnums.values(4)) {
                    if (SettingEnums.key(SettingEnums.SERVICE_ANIMATIONS, value).equals("scale_up")) {
                        animation = value;
                        break;
                    }
                }
                this.designServiceAnimation = animation;
            }
        }
        // Mobile devices read their own service layout keys and start from the defaults.
        if (MainApplication.isMobile(context)) {
            // These resets run on every mobile load, so a _MOBILE key that is removed from the
            // parameters returns its layout to the default instead of keeping the earlier value.
            this.serviceLayoutMobile = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_logo_normal");
            this.serviceLayoutMobileAll = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_logo_normal");
            this.serviceLayoutMobileFeatured = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_event_and_logo");
            if (deviceParams.containsKey("X_DESIGN_SERVICE_LAYOUT_MOBILE")) {
                try {
                    String value = nullIfLiteralNull((String) deviceParams.get("X_DESIGN_SERVICE_LAYOUT_MOBILE"));
                    if (value != null) {
                        this.serviceLayoutMobile = SettingEnums.valueOf("DesignServiceLayoutEnum", SettingEnums.SERVICE_LAYOUTS, value.toUpperCase());
                    }
                } catch (IllegalArgumentException e) {
                    Log.e("ClientConfigSettings", "exception while getting DESIGN_SERVICE_LAYOUT_MOBILE (" + (String) deviceParams.get("X_DESIGN_SERVICE_LAYOUT_MOBILE") + "): " + e.getMessage());
                    // The fallback uses the same key as the reset above, so on mobile a bad value
                    // and a missing value end in the same state.
                    this.serviceLayoutMobile = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_logo_normal");
                }
            }
            if (deviceParams.containsKey("X_DESIGN_SERVICE_LAYOUT_MOBILE_ALL")) {
                try {
                    String value = nullIfLiteralNull((String) deviceParams.get("X_DESIGN_SERVICE_LAYOUT_MOBILE_ALL"));
                    if (value != null) {
                        this.serviceLayoutMobileAll = SettingEnums.valueOf("DesignServiceLayoutEnum", SettingEnums.SERVICE_LAYOUTS, value.toUpperCase());
                    }
                } catch (IllegalArgumentException e) {
                    Log.e("ClientConfigSettings", "exception while getting DESIGN_SERVICE_LAYOUT_MOBILE_ALL (" + (String) deviceParams.get("X_DESIGN_SERVICE_LAYOUT_MOBILE_ALL") + "): " + e.getMessage());
                    this.serviceLayoutMobileAll = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_logo_normal");
                }
            }
            if (deviceParams.containsKey("X_DESIGN_SERVICE_LAYOUT_MOBILE_FEATURED")) {
                try {
                    String value = nullIfLiteralNull((String) deviceParams.get("X_DESIGN_SERVICE_LAYOUT_MOBILE_FEATURED"));
                    if (value != null) {
                        this.serviceLayoutMobileFeatured = SettingEnums.valueOf("DesignServiceLayoutEnum", SettingEnums.SERVICE_LAYOUTS, value.toUpperCase());
                    }
                } catch (IllegalArgumentException e) {
                    Log.e("ClientConfigSettings", "exception while getting DESIGN_SERVICE_LAYOUT_MOBILE_FEATURED (" + (String) deviceParams.get("X_DESIGN_SERVICE_LAYOUT_MOBILE_FEATURED") + "): " + e.getMessage());
                    this.serviceLayoutMobileFeatured = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_event_and_logo");
                }
            }
        } else {
            // Non-mobile devices read the keys without the _MOBILE suffix into the same fields.
            // Because this branch does no reset, a key that disappears leaves the previous layout
            // in place.
            if (deviceParams.containsKey("X_DESIGN_SERVICE_LAYOUT")) {
                try {
                    String value = nullIfLiteralNull((String) deviceParams.get("X_DESIGN_SERVICE_LAYOUT"));
                    if (value != null) {
                        this.serviceLayoutMobile = SettingEnums.valueOf("DesignServiceLayoutEnum", SettingEnums.SERVICE_LAYOUTS, value.toUpperCase());
                    }
                } catch (IllegalArgumentException e) {
                    Log.e("ClientConfigSettings", "exception while getting DESIGN_SERVICE_LAYOUT (" + (String) deviceParams.get("X_DESIGN_SERVICE_LAYOUT") + "): " + e.getMessage());
                    this.serviceLayoutMobile = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_logo_normal");
                }
            }
            if (deviceParams.containsKey("X_DESIGN_SERVICE_LAYOUT_ALL")) {
                try {
                    String value = nullIfLiteralNull((String) deviceParams.get("X_DESIGN_SERVICE_LAYOUT_ALL"));
                    if (value != null) {
                        this.serviceLayoutMobileAll = SettingEnums.valueOf("DesignServiceLayoutEnum", SettingEnums.SERVICE_LAYOUTS, value.toUpperCase());
                    }
                } catch (IllegalArgumentException e) {
                    Log.e("ClientConfigSettings", "exception while getting DESIGN_SERVICE_LAYOUT_ALL (" + (String) deviceParams.get("X_DESIGN_SERVICE_LAYOUT_ALL") + "): " + e.getMessage());
                    this.serviceLayoutMobileAll = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_logo_normal");
                }
            }
            if (deviceParams.containsKey("X_DESIGN_SERVICE_LAYOUT_FEATURED")) {
                try {
                    String value = nullIfLiteralNull((String) deviceParams.get("X_DESIGN_SERVICE_LAYOUT_FEATURED"));
                    if (value != null) {
                        this.serviceLayoutMobileFeatured = SettingEnums.valueOf("DesignServiceLayoutEnum", SettingEnums.SERVICE_LAYOUTS, value.toUpperCase());
                    }
                } catch (IllegalArgumentException e) {
                    Log.e("ClientConfigSettings", "exception while getting DESIGN_SERVICE_LAYOUT_FEATURED (" + (String) deviceParams.get("X_DESIGN_SERVICE_LAYOUT_FEATURED") + "): " + e.getMessage());
                    this.serviceLayoutMobileFeatured = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_event_and_logo");
                }
            }
        }
        // The catch-up layout is read from a single key on every device type and shares the
        // SERVICE_LAYOUTS table. Invalid text resets it to "service_layout_logo_normal".
        if (deviceParams.containsKey("X_DESIGN_CATCHUP_LAYOUT")) {
            try {
                String value = nullIfLiteralNull((String) deviceParams.get("X_DESIGN_CATCHUP_LAYOUT"));
                if (value != null) {
                    this.catchupLayout = SettingEnums.valueOf("DesignServiceLayoutEnum", SettingEnums.SERVICE_LAYOUTS, value.toUpperCase());
                }
            } catch (IllegalArgumentException e) {
                Log.e("ClientConfigSettings", "exception while getting DESIGN_CATCHUP_LAYOUT (" + (String) deviceParams.get("X_DESIGN_CATCHUP_LAYOUT") + "): " + e.getMessage());
                this.catchupLayout = SettingEnums.ofKey(SettingEnums.SERVICE_LAYOUTS, "service_layout_logo_normal");
            }
        }
        // The two backup flags, this one and streamsAsBackup below, are read independently, and
        // each defaults to false for unrecognised text.
        if (deviceParams.containsKey("X_SERVICES_AS_BACKUP")) {
            this.servicesAsBackup = parseBoolean((String) deviceParams.get("X_SERVICES_AS_BACKUP"), false);
        }
        if (deviceParams.containsKey("X_DESIGN_SHADOW_ENCRYPTED_SERVICES")) {
            this.designShadowEncryptedServices = parseBoolean((String) deviceParams.get("X_DESIGN_SHADOW_ENCRYPTED_SERVICES"), false);
        }
        if (deviceParams.containsKey("X_SHOW_APPS_ROW")) {
            this.showAppsRow = parseBoolean((String) deviceParams.get("X_SHOW_APPS_ROW"), false);
        }
        if (deviceParams.containsKey("X_SHOW_APPS_ROW_ON_VOD")) {
            this.showAppsRowOnVod = parseBoolean((String) deviceParams.get("X_SHOW_APPS_ROW_ON_VOD"), false);
        }
        // The all-services row text is resolved through AllServicesRowHelper. The catch restores
        // the candidate keyed "all_services_row_show_at_bottom".
        if (deviceParams.containsKey("X_DESIGN_ALL_SERVICES_ROW")) {
            try {
                String value = nullIfLiteralNull((String) deviceParams.get("X_DESIGN_ALL_SERVICES_ROW"));
                if (value != null) {
                    this.designAllServicesRow = AllServicesRowHelper.allServicesRowOf(value.toUpperCase());
                }
            } catch (IllegalArgumentException e) {
                Log.e("ClientConfigSettings", "exception while getting DESIGN_ALL_SERVICES_ROW (" + (String) deviceParams.get("X_DESIGN_ALL_SERVICES_ROW") + "): " + e.getMessage());
                int allServicesRow = 3;
                for (int value : SettingEnums.values(3)) {
                    if (AllServicesRowHelper.allServicesRowKey(value).equals("all_services_row_show_at_bottom")) {
                        allServicesRow = value;
                        break;
                    }
                }
                this.designAllServicesRow = allServicesRow;
            }
        }
        if (deviceParams.containsKey("X_DESIGN_SHOW_BACK_ON_ANDROID_TV")) {
            this.designShowBackOnAndroidTv = parseBoolean((String) deviceParams.get("X_DESIGN_SHOW_BACK_ON_ANDROID_TV"), true);
        }
        if (deviceParams.containsKey("X_DESIGN_SHOW_PREV_AND_NEXT_CHANEL_ON_LIVE_SERVICES")) {
            this.designShowPrevAndNextChanelOnLiveServices = parseBoolean((String) deviceParams.get("X_DESIGN_SHOW_PREV_AND_NEXT_CHANEL_ON_LIVE_SERVICES"), true);
        }
        if (deviceParams.containsKey("X_DESIGN_SHOW_EPG_ON_LIVE_SERVICES")) {
            this.designShowEpgOnLiveServices = parseBoolean((String) deviceParams.get("X_DESIGN_SHOW_EPG_ON_LIVE_SERVICES"), true);
        }
        if (deviceParams.containsKey("X_DESIGN_SHOW_AUDIO_SUBTITLE_BUTTON_AT_END")) {
            this.designShowAudioSubtitleButtonAtEnd = parseBoolean((String) deviceParams.get("X_DESIGN_SHOW_AUDIO_SUBTITLE_BUTTON_AT_END"), false);
        }
        if (deviceParams.containsKey("X_SHOW_CATCHUPS_ROW")) {
            this.showCatchupsRow = parseBoolean((String) deviceParams.get("X_SHOW_CATCHUPS_ROW"), true);
        }
        if (deviceParams.containsKey("X_SHOW_DVB_SERVICES_SCANNED_NOT_ON_CAS")) {
            parseBoolean((String) deviceParams.get("X_SHOW_DVB_SERVICES_SCANNED_NOT_ON_CAS"), false);
        }
        if (deviceParams.containsKey("X_SHOW_FULL_LIST_OF_SERVICES")) {
            this.showFullListOfServices = parseBoolean((String) deviceParams.get("X_SHOW_FULL_LIST_OF_SERVICES"), false);
        }
        if (deviceParams.containsKey("X_SHOW_FULL_LIST_OF_STREAMS")) {
            this.showFullListOfStreams = parseBoolean((String) deviceParams.get("X_SHOW_FULL_LIST_OF_STREAMS"), false);
        }
        if (deviceParams.containsKey("X_SHOW_MOST_VIEWED_SERVICE_ENABLED_BY_DEFAULT")) {
            parseBoolean((String) deviceParams.get("X_SHOW_MOST_VIEWED_SERVICE_ENABLED_BY_DEFAULT"), false);
        }
        if (deviceParams.containsKey("X_SHOW_MOST_VIEWED_SERVICES")) {
            this.showMostViewedServices = parseBoolean((String) deviceParams.get("X_SHOW_MOST_VIEWED_SERVICES"), false);
        }
        if (deviceParams.containsKey("X_DESIGN_SHOW_SERVICE_LOGO_ON_INFO_FRAGMENT")) {
            this.designShowServiceLogoOnInfoFragment = parseBoolean((String) deviceParams.get("X_DESIGN_SHOW_SERVICE_LOGO_ON_INFO_FRAGMENT"), true);
        }
        if (deviceParams.containsKey("X_DESIGN_SHOW_SERVICES_WHITE_BORDER")) {
            this.designShowServicesWhiteBorder = parseBoolean((String) deviceParams.get("X_DESIGN_SHOW_SERVICES_WHITE_BORDER"), false);
        }
        if (deviceParams.containsKey("X_DESIGN_SHOW_TV_CHANNEL_NUMBER_AT_START")) {
            this.designShowTvChannelNumberAtStart = parseBoolean((String) deviceParams.get("X_DESIGN_SHOW_TV_CHANNEL_NUMBER_AT_START"), true);
        }
        if (deviceParams.containsKey("X_SHOW_WEATHER")) {
            this.showWeather = parseBoolean((String) deviceParams.get("X_SHOW_WEATHER"), false);
        }
        // Unlike the other enum keys, this field is assigned on every path. Valid text sets the
        // parsed profile; empty, null, "null" or unknown text leaves streamProfile at 3; a missing
        // key sets 3 directly.
        if (deviceParams.containsKey("X_STARTING_STREAM_PROFILE")) {
            Log.i("ClientConfigSettings", "Found key STARTING_STREAM_PROFILE");
            String profile = nullIfLiteralNull((String) deviceParams.get("X_STARTING_STREAM_PROFILE"));
            try {
                Log.i("ClientConfigSettings", "Profile enum in device params: " + profile);
                // The isEmpty test keeps "" away from the lookup, so empty text yields 3 without
                // the exception being logged.
                if (profile != null && !profile.isEmpty()) {
                    streamProfile = SettingEnums.valueOf("StartingStreamProfileEnum", SettingEnums.STREAM_PROFILES, profile.toUpperCase());
                }
            } catch (IllegalArgumentException unused) {
                Log.e("ClientConfigSettings", "Exception parsing starting stream profile");
            }
            this.startingStreamProfile = streamProfile;
        } else {
            this.startingStreamProfile = 3;
        }
        if (deviceParams.containsKey("X_PLAYER_START_MAXIMIZED_VIDEO")) {
            this.playerStartMaximizedVideo = parseBoolean((String) deviceParams.get("X_PLAYER_START_MAXIMIZED_VIDEO"), false);
        }
        if (deviceParams.containsKey("X_STREAMS_AS_BACKUP")) {
            this.streamsAsBackup = parseBoolean((String) deviceParams.get("X_STREAMS_AS_BACKUP"), false);
        }
        // Each telemetry flag is read on its own; load does not check whether they are consistent
        // with each other.
        if (deviceParams.containsKey("X_TELEMETRY_RECORDS_ANONYMIZED")) {
            this.telemetryRecordsAnonymized = parseBoolean((String) deviceParams.get("X_TELEMETRY_RECORDS_ANONYMIZED"), false);
        }
        if (deviceParams.containsKey("X_TELEMETRY_RECORDS_ENABLED")) {
            this.telemetryRecordsEnabled = parseBoolean((String) deviceParams.get("X_TELEMETRY_RECORDS_ENABLED"), false);
        }
        if (deviceParams.containsKey("X_TELEMETRY_RECORDS_STORE_COUNT_IN_MONTH")) {
            this.telemetryRecordsStoreCountInMonth = parseBoolean((String) deviceParams.get("X_TELEMETRY_RECORDS_STORE_COUNT_IN_MONTH"), false);
        }
        if (deviceParams.containsKey("X_TELEMETRY_RECORDS_STORE_DATE_EXACT")) {
            this.telemetryRecordsStoreDateExact = parseBoolean((String) deviceParams.get("X_TELEMETRY_RECORDS_STORE_DATE_EXACT"), true);
        }
        // A present X_TMS_PORTS always replaces tmsPorts, and unparsable entries drop out; for
        // example, "80,http,443" gives {80, 443}.
        if (deviceParams.containsKey("X_TMS_PORTS")) {
            this.tmsPorts = parseIntegerArray((String) deviceParams.get("X_TMS_PORTS"), new int[0]);
        }
        if (deviceParams.containsKey("X_TMS_URL")) {
            this.tmsUrl = nullIfLiteralNull((String) deviceParams.get("X_TMS_URL"));
        }
        if (deviceParams.containsKey("X_USE_CABLEVIEW_PIN_FOR_PARENTAL_RATING")) {
            this.useProviderPinForParentalRating = parseBoolean((String) deviceParams.get("X_USE_CABLEVIEW_PIN_FOR_PARENTAL_RATING"), false);
        }
        if (deviceParams.containsKey("X_DESIGN_USE_LAYOUT_SMALL_PREVIEW")) {
            this.designUseLayoutSmallPreview = parseBoolean((String) deviceParams.get("X_DESIGN_USE_LAYOUT_SMALL_PREVIEW"), false);
        }
        if (deviceParams.containsKey("X_DESIGN_PLAYER_USE_VOD_BOTTOM_CONTROLLERS")) {
            this.designPlayerUseVodBottomControllers = parseBoolean((String) deviceParams.get("X_DESIGN_PLAYER_USE_VOD_BOTTOM_CONTROLLERS"), false);
        }
        if (deviceParams.containsKey("X_DESIGN_PLAYER_USE_VOD_TOP_CONTROLLERS")) {
            this.designPlayerUseVodTopControllers = parseBoolean((String) deviceParams.get("X_DESIGN_PLAYER_USE_VOD_TOP_CONTROLLERS"), false);
        }
        // The timeout defaults to 0 and accepts any int the parameter parses to.
        if (deviceParams.containsKey("X_VERIFIED_PARENTAL_RATING_PIN_TIMEOUT_MSEC")) {
            String str = (String) deviceParams.get("X_VERIFIED_PARENTAL_RATING_PIN_TIMEOUT_MSEC");
            if (str != null) {
                this.verifiedParentalRatingPinTimeoutMsec = parseIntValue(str, this.verifiedParentalRatingPinTimeoutMsec);
            }
        }
        if (deviceParams.containsKey("X_VOD_ENABLED")) {
            parseBoolean((String) deviceParams.get("X_VOD_ENABLED"), true);
        }
        if (deviceParams.containsKey("X_DESIGN_PLAYER_VIDEO_RATIO_FIXED_16_9")) {
            this.designPlayerVideoRatioFixed16_9 = parseBoolean((String) deviceParams.get("X_DESIGN_PLAYER_VIDEO_RATIO_FIXED_16_9"), false);
        }
        if (deviceParams.containsKey("X_VOD_SEARCH")) {
            this.vodSearch = parseBoolean((String) deviceParams.get("X_VOD_SEARCH"), false);
        }
        if (deviceParams.containsKey("X_AUTO_SHOW_CONTROLS")) {
            this.autoShowControls = parseBoolean((String) deviceParams.get("X_AUTO_SHOW_CONTROLS"), true);
        }
        if (deviceParams.containsKey("X_BACKGROUND_PLAYBACK_ENABLED")) {
            this.backgroundPlaybackEnabled = parseBoolean((String) deviceParams.get("X_BACKGROUND_PLAYBACK_ENABLED"), false);
        }
        // connectionDialogDelay and controllerLayoutMode below follow the int pattern: a null
        // entry is skipped and unparsable text keeps the current value.
        if (deviceParams.containsKey("X_CONNECTION_DIALOG_DELAY")) {
            String str = (String) deviceParams.get("X_CONNECTION_DIALOG_DELAY");
            if (str != null) {
                this.connectionDialogDelay = parseIntValue(str, this.connectionDialogDelay);
            }
        }
        if (deviceParams.containsKey("X_CONTROLLER_LAYOUT_MODE")) {
            String str = (String) deviceParams.get("X_CONTROLLER_LAYOUT_MODE");
            if (str != null) {
                this.controllerLayoutMode = parseIntValue(str, this.controllerLayoutMode);
            }
        }
        // The license-related flags here and below default to false, so any text outside the
        // recognised true words leaves them off.
        if (deviceParams.containsKey("X_COPY_LICENSE_CODES")) {
            this.copyLicenseCodes = parseBoolean((String) deviceParams.get("X_COPY_LICENSE_CODES"), false);
        }
        if (deviceParams.containsKey("X_DVB_SERVICES_ENABLED")) {
            this.dvbServicesEnabled = parseBoolean((String) deviceParams.get("X_DVB_SERVICES_ENABLED"), false);
        }
        if (deviceParams.containsKey("X_EXTERNAL_PLAYER")) {
            this.externalPlayer = parseBoolean((String) deviceParams.get("X_EXTERNAL_PLAYER"), false);
        }
        if (deviceParams.containsKey("X_IGNORE_LICENSE_RESTRICTIONS")) {
            this.ignoreLicenseRestrictions = parseBoolean((String) deviceParams.get("X_IGNORE_LICENSE_RESTRICTIONS"), false);
        }
        if (deviceParams.containsKey("X_KEEP_LICENSE_STATE")) {
            this.keepLicenseState = parseBoolean((String) deviceParams.get("X_KEEP_LICENSE_STATE"), false);
        }
        if (deviceParams.containsKey("X_KEEP_PLAYBACK_ON_DVB_SEARCH")) {
            this.keepPlaybackOnDvbSearch = parseBoolean((String) deviceParams.get("X_KEEP_PLAYBACK_ON_DVB_SEARCH"), false);
        }
        if (deviceParams.containsKey("X_LIVE_VIDEO_DISABLED")) {
            this.liveVideoDisabled = parseBoolean((String) deviceParams.get("X_LIVE_VIDEO_DISABLED"), false);
        }
        if (deviceParams.containsKey("X_PHONE_BOTTOM_BAR")) {
            this.phoneBottomBar = parseBoolean((String) deviceParams.get("X_PHONE_BOTTOM_BAR"), false);
        }
        if (deviceParams.containsKey("X_RESTART_ON_REFRESH")) {
            this.restartOnRefresh = parseBoolean((String) deviceParams.get("X_RESTART_ON_REFRESH"), false);
        }
        if (deviceParams.containsKey("X_RESUME_SUPPORTED")) {
            this.resumeSupported = parseBoolean((String) deviceParams.get("X_RESUME_SUPPORTED"), true);
        }
        if (deviceParams.containsKey("X_SKIP_MINIMIZE")) {
            this.skipMinimize = parseBoolean((String) deviceParams.get("X_SKIP_MINIMIZE"), false);
        }
        if (deviceParams.containsKey("X_TIME_AT_CHANNEL_START")) {
            this.timeAtChannelStart = parseBoolean((String) deviceParams.get("X_TIME_AT_CHANNEL_START"), false);
        }
        if (deviceParams.containsKey("X_USE_BACKGROUND_TINT")) {
            this.useBackgroundTint = parseBoolean((String) deviceParams.get("X_USE_BACKGROUND_TINT"), false);
        }
        // Defaults to true, and an unrecognised value such as "maybe" also yields true through
        // parseBoolean's fallback.
        if (deviceParams.containsKey("X_USE_EXO_PLAYER")) {
            this.useExoPlayer = parseBoolean((String) deviceParams.get("X_USE_EXO_PLAYER"), true);
        }
        if (deviceParams.containsKey("X_VIDEO_MAXIMIZE_ENABLED")) {
            this.videoMaximizeEnabled = parseBoolean((String) deviceParams.get("X_VIDEO_MAXIMIZE_ENABLED"), false);
        }
        // Posted only after every key has been processed, passing this instance, so listeners see
        // a complete set of fields. The early returns above skip it.
        NotificationType.ClientConfigSettingRefreshed.post(this);
    }

    /**
     * Satisfies ListenerOwner by returning memoryCache, the same object for the lifetime of this
     * instance.
     */
    @Override
    public final ViewCache getListeners() {
        return this.memoryCache;
    }

    /**
     * Advert size choices, each carrying lowercase key text in value. load resolves
     * X_MAIN_ADVERT_SIZE with MainAdvertSize.valueOf on the upper-cased text, so
     * "main_advert_size_big" matches MAIN_ADVERT_SIZE_BIG, while unknown text throws
     * IllegalArgumentException, which load logs.
     */
    public enum MainAdvertSize {
        MAIN_ADVERT_SIZE_NORMAL("main_advert_size_normal"),
        MAIN_ADVERT_SIZE_BIG("main_advert_size_big"),
        MAIN_ADVERT_SIZE_SMALL("main_advert_size_small");

        /**
         * The lowercase form of the constant's name. valueOf works on the constant name, so the
         * two must stay in step for an upper-cased value to find its constant.
         */
        public final String value;

        MainAdvertSize(String str) {
            this.value = str;
        }
    }
}
