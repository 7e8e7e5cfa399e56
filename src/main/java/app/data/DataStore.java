package app.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.drm.CasError;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.activity.MainActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.dispatch.EpgStreamTask;
import app.drm.cas.CasCallback;
import app.drm.cas.PriorityCasQueue;
import app.task.Task;
import app.task.TaskExecutor;
import notification.NotificationCenter;
import notification.NotificationType;

/**
 * The app's data: what the CAS server answers (client config, licences, services, streams, products, bouquets,
 * category groups, catch-up, VOD, recordings, TV apps, adverts, feature packages), the local settings of the
 * channels and the scheduled events. Each refresh calls a CAS function through {@link PriorityCasQueue}; its
 * callback hands the answer to a load method here, saves it into the "preferences" file (one JSON array per key)
 * and posts the matching *Refreshed notification. At start the cached arrays are read back, so the app shows the
 * last data while the server can't be reached.
 */
public final class DataStore {

    private static final String LOG_TAG = "DataStore";
    private static final String PREFERENCES = "preferences";
    // a full refresh is due one hour after the last one
    private static final long FULL_REFRESH_INTERVAL = 3600000L;
    private static final int VOD_PAGE_SIZE = 100;
    // category group types (ItemGroup.type)
    private static final int GROUP_TYPE_GENRES = 1;
    private static final int GROUP_TYPE_FEATURED = 6;
    private static final int MOST_VIEWED_COUNT = 10;
    private static final int SERVICE_TYPE_RADIO = 2;

    private static DataStore instance;

    /** Cache of {@link #getResponsibleServer2()}, cleared with the client config. */
    public static String responsibleServer;

    public Config clientConfig;
    /** ISO 639-2 code of the EPG language shown first. */
    public String language = Locale.getDefault().getISO3Language();
    /** The debug settings that MainActivity hands over at start. */
    public Object deviceSettings;

    public ArrayList<LicenseItem> licenses = new ArrayList<>();
    public ArrayList<DvbChannel> services = new ArrayList<>();
    public ArrayList<Channel2> streams = new ArrayList<>();
    public ArrayList<ChannelGroup> streamGroups = new ArrayList<>();
    public ArrayList<Bouquet> bouquets = new ArrayList<>();
    public ArrayList<ItemGroup> categories = new ArrayList<>();
    public ArrayList<CatchupGroup> channelGroups = new ArrayList<>();
    public ArrayList<VodItem> vods = new ArrayList<>();
    public ArrayList<VodItem> pendingVods = new ArrayList<>();
    public ArrayList<StreamingApp> tvApps = new ArrayList<>();
    public ArrayList<Advert> adverts = new ArrayList<>();
    public ArrayList<RecordingPackage> featurePackages = new ArrayList<>();
    public ArrayList<RecordingTask> recordingTasks = new ArrayList<>();
    public final ArrayList<WatchProgress> localVideos = new ArrayList<>();
    public final ArrayList<CatchupPosition> localCatchups = new ArrayList<>();
    /** The local settings of the services and streams (favourite, time watched, tracks, lock). */
    public final ArrayList<ParentalSettings> favoriteStreams = new ArrayList<>();
    public final ArrayList<ScheduledRecordEvent> scheduledTasks = new ArrayList<>();
    public final ArrayList<Integer> activeEncryptedServices = new ArrayList<>();

    public final HashMap<Integer, VodItem> vodsById = new HashMap<>();
    public final HashMap<Integer, WatchProgress> localVideosById = new HashMap<>();
    public final Object categoryByIdLock = new Object();
    public final HashMap<Integer, CategoryName> categoryById = new HashMap<>();
    /** The keys of the encrypted services by service id (getServiceKey). */
    public final HashMap<Integer, String> vodNames = new HashMap<>();
    /** The EPG of each epgStreamId. */
    public final SparseArray<ChannelEvents> epgCache = new SparseArray<>();
    private final HashSet<Integer> epgRequested = new HashSet<>();

    /** Catch-up recording quota in minutes: the sum of the active feature packages. */
    public int pendingCount;
    public long lastFullRefreshTime;
    public long lastCatchupRefreshTime;
    public boolean epgDownloadsFinished;
    public boolean epgLoaded;

    // Lists derived from the ones above, built when asked for; null means they must be built again
    public ArrayList<ChannelItem<?>> allItems;
    public ArrayList<ChannelItem<?>> playableItems;
    public ArrayList<ChannelItem<?>> availableItems;
    public ArrayList<ChannelItem<?>> mostViewedItems;
    public HashMap<Long, ChannelItem<?>> allItemIds;
    public HashSet<Long> availableItemIds;
    public HashSet<Long> playableItemIds;
    public ArrayList<DvbChannel> cachedServices;
    public ArrayList<DvbChannel> cachedTvServices;
    public ArrayList<ChannelItem<?>> cachedRadioServices;
    public SparseArray<ArrayList<ChannelItem<?>>> cachedServicesByBouquet;
    public ArrayList<ChannelItem<?>> cachedChannelList;
    public ArrayList<ChannelItem<?>> cachedFavoriteServices;
    public ArrayList<Bouquet> cachedServiceGroups;
    public ArrayList<ChannelItem<?>> favoritesCache;
    public ArrayList<DvbChannel> serviceCache;
    public ArrayList<Channel2> streamCache;
    public ArrayList<Channel2> productCache;
    public HashMap<String, LicenseItem> licenseCache;
    public HashMap<Integer, DvbChannel> serviceIndex;
    public HashMap<Integer, Channel2> streamIndex;
    public HashMap<Integer, Channel2> productIndex;
    public ArrayList<VodItem> vodCache;
    public ArrayList<VodItem> vodSeriesCache;
    public ArrayList<VodItem> movieSearchCache;
    public ArrayList<VodItem> seriesSearchCache;
    public ArrayList<CatchupEvent> runningRecordings;

    private Handler advertsHandler;

    /** Receives the key of an encrypted service (null when there is none). */
    public interface DataStoreListener {
        void onKeyResult(int serviceId, String key);
    }

    public static synchronized DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    // ---------------------------------------------------------------- preferences cache

    /** The editor of the private "preferences" file that holds the cached answers. */
    public static SharedPreferences.Editor getPreferencesEditor(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (prefs == null) {
            Log.e(LOG_TAG, "Shared preferences are null. Can't save data");
            return null;
        }
        return prefs.edit();
    }

    public static JSONArray toJsonArray(JsonModel[] models) {
        return JsonModel.toJsonArray(models);
    }

    private static JSONArray readArray(Context context, String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (prefs == null) {
            Log.e(LOG_TAG, "Shared preferences are null. Can't load " + key);
            return null;
        }
        String json = prefs.getString(key, "");
        if (json == null || "".equals(json)) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value instanceof JSONArray ? (JSONArray) value : null;
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Can't read the saved " + key, e);
            return null;
        }
    }

    private static void writeArray(Context context, String key, ArrayList<? extends JsonModel> list) {
        SharedPreferences.Editor editor = getPreferencesEditor(context);
        if (editor == null) {
            return;
        }
        JsonModel[] models;
        synchronized (list) {
            models = list.toArray(new JsonModel[0]);
        }
        editor.putString(key, toJsonArray(models).toString());
        editor.apply();
    }

    private static void putPreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferencesEditor(context);
        if (editor == null) {
            return;
        }
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    private static void enqueue(CasCallback callback, Activity activity, ApiMethod function, HashMap<String, String> params) {
        PriorityCasQueue.enqueue(callback, activity, function, params, null, -1, 30000);
    }

    private static boolean isLoggedIn() {
        SoldatecDrm drm = SoldatecDrm.getInst();
        return drm != null && drm.isLoginCredentialsSet();
    }

    // ---------------------------------------------------------------- session and refreshes

    /** Reads back what the last session cached, before the server answers. */
    public void initialize(MainActivity activity) {
        loadConfig(activity);
        loadLicensesFromPrefs(activity);
        synchronized (this) {
            streamGroups = readList(activity, "products", ChannelGroup.class);
            bouquets = readList(activity, "bouquets", Bouquet.class);
            categories = readList(activity, "categoryGroups", ItemGroup.class);
            channelGroups = readList(activity, "catchupGroups", CatchupGroup.class);
            tvApps = readList(activity, "apps", StreamingApp.class);
            adverts = readList(activity, "adverts", Advert.class);
            featurePackages = readList(activity, "featurePackages", RecordingPackage.class);
            updateCategoryIndex();
            invalidateItems();
        }
        ArrayList<CatchupPosition> catchupPositions = readList(activity, "localCatchupsConfiguration", CatchupPosition.class);
        synchronized (localCatchups) {
            localCatchups.clear();
            localCatchups.addAll(catchupPositions);
        }
        NotificationCenter.post(NotificationType.ProductsRefreshed, this, null);
        NotificationCenter.post(NotificationType.BouquetsRefreshed, this, null);
        NotificationCenter.post(NotificationType.CategoriesRefreshed, this, null);
        NotificationCenter.post(NotificationType.CatchupsGroupsRefreshed, this, null);
        NotificationCenter.post(NotificationType.TvAppsRefreshed, this, null);
        NotificationCenter.post(NotificationType.AdvertsRefreshed, this, null);
    }

    /** The array under the key, each element parsed as the given class (empty when nothing is cached). */
    private static <T extends JsonModel> ArrayList<T> readList(Context context, String key, Class<T> type) {
        return parseList(readArray(context, key), type);
    }

    /** Each element of the array parsed as the given class; the ones that can't be read are left out. */
    private static <T extends JsonModel> ArrayList<T> parseList(JSONArray array, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            try {
                JsonModel model = parse(type, json);
                if (model != null) {
                    list.add(type.cast(model));
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "Can't read a " + type.getSimpleName(), e);
            }
        }
        return list;
    }

    private static JsonModel parse(Class<?> type, JSONObject json) throws Exception {
        if (type == ChannelGroup.class) {
            return parseProduct(json);
        } else if (type == Bouquet.class) {
            return parseBouquet(json);
        } else if (type == ItemGroup.class) {
            ItemGroup group = new ItemGroup();
            group.readJson(json);
            return group;
        } else if (type == CatchupGroup.class) {
            CatchupGroup group = new CatchupGroup();
            group.readJson(json);
            return group;
        } else if (type == StreamingApp.class) {
            StreamingApp app = new StreamingApp();
            app.applyJson(json);
            return app;
        } else if (type == Advert.class) {
            return parseAdvert(json);
        } else if (type == RecordingPackage.class) {
            RecordingPackage featurePackage = new RecordingPackage();
            featurePackage.parseJson(json);
            return featurePackage;
        } else if (type == RecordingTask.class) {
            RecordingTask task = new RecordingTask();
            task.fromJson(json);
            return task;
        } else if (type == DvbChannel.class) {
            return parseService(json);
        } else if (type == Channel2.class) {
            Channel2 stream = new Channel2();
            stream.fromJson(json);
            return stream;
        } else if (type == VodItem.class) {
            VodItem video = new VodItem();
            video.fillFromJson(json);
            return video;
        } else if (type == LicenseItem.class) {
            LicenseItem license = new LicenseItem();
            license.parseJson(json);
            return license;
        } else if (type == WatchProgress.class) {
            return new WatchProgress(json);
        } else if (type == ParentalSettings.class) {
            return new ParentalSettings(json);
        } else if (type == CatchupPosition.class) {
            CatchupPosition position = new CatchupPosition(json.optInt("catchupId", -1));
            position.positionMs = json.optLong("positionMs", -1);
            return position;
        }
        return null;
    }

    /** The client config of the last session, when none came from the server yet. */
    public void loadConfig(Context context) {
        if (clientConfig != null) {
            return;
        }
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String json = prefs == null ? null : prefs.getString("clientConfig", "");
        if (json == null || "".equals(json)) {
            return;
        }
        try {
            loadClientConfig(new JSONObject(json));
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Can't read the saved client config", e);
        }
    }

    public Config getClientConfig() {
        return clientConfig;
    }

    public void refreshClientConfig(Activity activity) {
        enqueue(new ClientConfigCallback(this, activity, activity), activity, ApiMethod.getClientConfig, new HashMap<>());
    }

    public void refreshClientData(Activity activity) {
        refreshClientConfig(activity);
    }

    public void loadClientConfig(JSONObject answer) {
        if (answer == null) {
            return;
        }
        Config config = new Config();
        try {
            config.parseJson(answer);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to load the client config", e);
            return;
        }
        synchronized (this) {
            clientConfig = config;
            responsibleServer = null;
        }
    }

    /**
     * Goes on after the login check, or when the client config couldn't be fetched: after a login the client
     * config is asked for (its answer starts the full refresh); otherwise everything is fetched again when
     * forced or when the last full refresh is older than an hour, and the cached data stays meanwhile.
     */
    public void refreshDataIfStale(Activity activity, boolean force, boolean afterLogin) {
        if (!isLoggedIn()) {
            Log.i(LOG_TAG, "Not logged in, the cached data is kept");
            return;
        }
        if (afterLogin) {
            if (force) {
                lastFullRefreshTime = 0;
            }
            if (activity instanceof MainActivity) {
                TaskExecutor.submit(new EpgStreamTask((MainActivity) activity));
            }
            return;
        }
        synchronized (this) {
            if (!force && !isDataStale()) {
                return;
            }
            lastFullRefreshTime = System.currentTimeMillis();
        }
        if (activity instanceof MainActivity) {
            TaskExecutor.submit(new LicenseRefreshTask(this, (MainActivity) activity));
        }
    }

    /** Whether the last full refresh is older than an hour. */
    public synchronized boolean isDataStale() {
        return lastFullRefreshTime + FULL_REFRESH_INTERVAL < System.currentTimeMillis();
    }

    public void refresh(MainActivity activity, boolean force, boolean afterLogin) {
        refreshDataIfStale(activity, force, afterLogin);
    }

    /** Fetches everything again (after the licences changed). */
    public void refreshAllData(MainActivity activity) {
        synchronized (this) {
            lastFullRefreshTime = System.currentTimeMillis();
        }
        TaskExecutor.submit(new LicenseRefreshTask(this, activity));
    }

    /** Drops the data of the session (the server data, not the local settings). */
    public void resetSession(MainActivity activity) {
        synchronized (this) {
            lastFullRefreshTime = 0;
        }
        TaskExecutor.submit(new RefreshDataTask(this, activity));
    }

    /** Checks the login again; its answer refreshes the data. */
    public void restartLogin(MainActivity activity) {
        TaskExecutor.submit(new LoginVerifyTask(this, activity, true));
    }

    /** The cached derived lists and the local settings, after the preferences were cleared. */
    public void resetCaches(MainActivity activity) {
        synchronized (this) {
            invalidateItems();
            invalidateVods();
            runningRecordings = null;
            vodNames.clear();
        }
        synchronized (epgCache) {
            epgCache.clear();
            epgRequested.clear();
        }
        synchronized (localVideos) {
            localVideos.clear();
            localVideosById.clear();
        }
        synchronized (localCatchups) {
            localCatchups.clear();
        }
    }

    // ---------------------------------------------------------------- licences

    public ArrayList<LicenseItem> getLicenses() {
        return licenses;
    }

    public void refreshLicenses(MainActivity activity) {
        enqueue(new LicensesCallback(this, activity, activity), activity, ApiMethod.getStreamingLicenses, new HashMap<>());
    }

    public void loadLicenses(JSONArray answer) {
        ArrayList<LicenseItem> list = parseList(answer, LicenseItem.class);
        synchronized (this) {
            licenses = list;
            licenseCache = null;
        }
    }

    public void saveLicenses(Activity activity) {
        writeArray(activity, "licenses", licenses);
    }

    public void loadLicensesFromPrefs(Activity activity) {
        ArrayList<LicenseItem> list = readList(activity, "licenses", LicenseItem.class);
        synchronized (this) {
            licenses = list;
            licenseCache = null;
        }
    }

    /** Forgets the licences of the subscriber (logout). */
    public void clearLicenses(MainActivity activity) {
        synchronized (this) {
            licenses = new ArrayList<>();
            licenseCache = null;
            // the next login fetches everything again
            lastFullRefreshTime = 0;
        }
        saveLicenses(activity);
        NotificationCenter.post(NotificationType.LicensesRefreshed, this, null);
    }

    /** Whether the PIN is the one of the licence (of any licence when licenseKey is null). */
    public boolean checkLicense(String licenseKey, String pin) {
        if (pin == null || "".equals(pin)) {
            return false;
        }
        HashMap<String, LicenseItem> byKey;
        synchronized (this) {
            if (licenseCache == null) {
                licenseCache = new HashMap<>();
                for (LicenseItem license : licenses) {
                    licenseCache.put(license.licenseKey, license);
                }
            }
            byKey = licenseCache;
        }
        for (LicenseItem license : byKey.values()) {
            if ((licenseKey == null || licenseKey.equals(license.licenseKey)) && pin.equals(license.pin)) {
                return true;
            }
        }
        return false;
    }

    public String getClientCode() {
        Config config = clientConfig;
        if (config == null || config.subscriber == null) {
            return null;
        }
        return config.subscriber.firstName;
    }

    public String getUserName() {
        return getClientCode();
    }

    public String getResponsibleServer2() {
        String server = responsibleServer;
        if (server == null) {
            server = SoldatecDrm.getInst().getResponsibleServer();
            responsibleServer = server;
        }
        return server;
    }

    // ---------------------------------------------------------------- services, streams, products, bouquets

    public static void refreshServices(DataStore dataStore, Activity activity, boolean withoutLicense) {
        AvailableServicesCallback callback = new AvailableServicesCallback(dataStore, activity, activity);
        if (withoutLicense) {
            PriorityCasQueue.enqueueWithoutLicense(callback, activity, ApiMethod.getAvailableServices, new HashMap<>(), null, -1, 30000);
        } else {
            enqueue(callback, activity, ApiMethod.getAvailableServices, new HashMap<>());
        }
    }

    public static void refreshStreams(DataStore dataStore, Activity activity) {
        enqueue(new StreamsCallback(dataStore, activity, activity), activity, ApiMethod.getAvailableStreams, new HashMap<>());
    }

    public static void refreshProducts(DataStore dataStore, Activity activity) {
        enqueue(new ProductsCallback(dataStore, activity, activity), activity, ApiMethod.getMobileProducts, new HashMap<>());
    }

    public void refreshBouquets(Activity activity) {
        enqueue(new BouquetsCallback(this, activity, activity), activity, ApiMethod.getBouquets, new HashMap<>());
    }

    public void loadServices(JSONArray answer) {
        ArrayList<DvbChannel> list = parseList(answer, DvbChannel.class);
        synchronized (this) {
            // the DVB tuner urls of the services stay
            for (DvbChannel service : list) {
                for (DvbChannel old : services) {
                    if (old.getKey() == service.getKey()) {
                        service.sourceUrl = old.sourceUrl;
                        break;
                    }
                }
            }
            services = list;
            attachSettings();
            invalidateItems();
        }
    }

    private static DvbChannel parseService(JSONObject json) {
        DvbChannel service = new DvbChannel();
        service.serviceId = json.optInt("serviceId");
        service.serviceName = json.optString("serviceName", "");
        service.serviceType = json.optInt("serviceType");
        service.netId = json.optInt("netId");
        service.tsId = json.optInt("tsId");
        service.frequency = json.optInt("frequency", -1);
        service.symbolRate = json.optInt("symbolRate", -1);
        service.modulation = json.optInt("modulation", -1);
        service.deliveryType = json.optString("deliveryType", "");
        service.encryptionMode = json.optInt("encryptionMode");
        service.scrambled = json.optBoolean("scrambled");
        service.multicastAddress = json.optString("sptsMultiCastAddr", "");
        service.multicastPort = json.optInt("sptsMultiCastPort");
        service.lcnHdPosition = json.optInt("lcnHdPosition");
        service.lcnSdPosition = json.optInt("lcnSdPosition");
        service.logoUrl = json.optString("logoUrl", "");
        service.epgStreamId = json.optInt("epgStreamId", -1);
        service.authorized = json.optBoolean("authorized");
        service.parentalControl = json.optBoolean("parentalControl", false);
        service.data = json.optString("data", "");
        service.backgroundColor = json.optString("backgroundColor", "fffffe");
        if (service.backgroundColor.equals("") || "fffffe".equalsIgnoreCase(service.backgroundColor)) {
            service.shadeColor = "#00000000";
        } else {
            service.shadeColor = "#FF" + service.backgroundColor;
        }
        service.bouquetIds = toIntArray(json.optJSONArray("bouquetIds"));
        return service;
    }

    private static int[] toIntArray(JSONArray array) {
        if (array == null) {
            return new int[0];
        }
        int[] result = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            result[i] = array.optInt(i);
        }
        return result;
    }

    public void loadStreams(JSONArray answer) {
        ArrayList<Channel2> list = parseList(answer, Channel2.class);
        synchronized (this) {
            streams = list;
            invalidateItems();
            attachSettings();
        }
    }

    public void loadProducts(JSONArray answer) {
        ArrayList<ChannelGroup> list = parseList(answer, ChannelGroup.class);
        synchronized (this) {
            streamGroups = list;
            invalidateItems();
            attachSettings();
        }
    }

    private static ChannelGroup parseProduct(JSONObject json) {
        ChannelGroup product = new ChannelGroup();
        product.name = json.optString("name", "");
        JSONArray streamsJson = json.optJSONArray("streams");
        if (streamsJson != null) {
            for (int i = 0; i < streamsJson.length(); i++) {
                JSONObject streamJson = streamsJson.optJSONObject(i);
                if (streamJson != null) {
                    Channel2 stream = new Channel2();
                    stream.fromJson(streamJson);
                    product.streams.add(stream);
                }
            }
        }
        return product;
    }

    public void loadBouquets(JSONArray answer) {
        ArrayList<Bouquet> list = parseList(answer, Bouquet.class);
        synchronized (this) {
            bouquets = list;
            invalidateItems();
        }
    }

    private static Bouquet parseBouquet(JSONObject json) {
        Bouquet bouquet = new Bouquet();
        bouquet.bouquetId = json.optInt("bouquetId", -1);
        bouquet.name = json.optString("name", "");
        bouquet.description = json.optString("description", "");
        bouquet.priority = json.optInt("priority");
        bouquet.isMain = json.optBoolean("isMain");
        bouquet.featured = json.optBoolean("featured");
        bouquet.backgroundColor = json.optString("backgroundColor", "fffffe");
        bouquet.textColor = json.optString("textColor", null);
        bouquet.customData = json.optString("customData", null);
        return bouquet;
    }

    public void saveServices(Activity activity) {
        writeArray(activity, "services", services);
    }

    public void saveStreams(Activity activity) {
        writeArray(activity, "streams", streams);
    }

    /** The services and streams of the last session. */
    public void restoreServices(Activity activity) {
        ArrayList<DvbChannel> savedServices = readList(activity, "services", DvbChannel.class);
        ArrayList<Channel2> savedStreams = readList(activity, "streams", Channel2.class);
        synchronized (this) {
            services = savedServices;
            streams = savedStreams;
            invalidateItems();
        }
    }

    /** Publishes the services after they were restored or changed. */
    public void updateServices() {
        synchronized (this) {
            attachSettings();
            invalidateItems();
        }
        Log.i(LOG_TAG, "ServicesRefreshed(3)");
        NotificationCenter.post(NotificationType.ServicesRefreshed, this, null);
        NotificationCenter.post(NotificationType.StreamsRefreshed, this, null);
    }

    public void loadServices(MainActivity activity) {
        restoreServices(activity);
        synchronized (this) {
            attachSettings();
        }
    }

    /** The services on a DVB device: the cached ones, whose tuner urls the DVB stack fills in again. */
    public void loadDvbServices(MainActivity activity) {
        loadServices(activity);
    }

    /** The services the DVB stack holds now (TunerUM.rebuildServiceList, after a search or a change of the network). */
    public void setDvbServices(ArrayList<DvbChannel> list) {
        synchronized (this) {
            services = list;
            attachSettings();
            invalidateItems();
        }
    }

    /** The services changed on the device (DVB search): they are saved and shown again. */
    public void onServicesRefreshed(MainActivity activity) {
        synchronized (this) {
            invalidateItems();
        }
        saveServices(activity);
        Log.i(LOG_TAG, "ServicesRefreshed(4)");
        NotificationCenter.post(NotificationType.ServicesRefreshed, this, null);
    }

    private void invalidateItems() {
        allItems = null;
        playableItems = null;
        availableItems = null;
        mostViewedItems = null;
        allItemIds = null;
        availableItemIds = null;
        playableItemIds = null;
        cachedServices = null;
        cachedTvServices = null;
        cachedRadioServices = null;
        cachedServicesByBouquet = null;
        cachedChannelList = null;
        cachedFavoriteServices = null;
        cachedServiceGroups = null;
        favoritesCache = null;
        serviceCache = null;
        streamCache = null;
        productCache = null;
        serviceIndex = null;
        streamIndex = null;
        productIndex = null;
    }

    private static long uniqueIdOf(ChannelItem<?> item) {
        return item instanceof DvbChannel ? ((DvbChannel) item).getKey() : ((Channel2) item).getId();
    }

    private static int numberOf(ChannelItem<?> item) {
        return item instanceof DvbChannel ? ((DvbChannel) item).getChannelNumber() : ((Channel2) item).lcn;
    }

    private static int epgStreamIdOf(ChannelItem<?> item) {
        return item instanceof DvbChannel ? ((DvbChannel) item).epgStreamId : ((Channel2) item).epgStreamId;
    }

    private static boolean isAuthorized(ChannelItem<?> item) {
        return item instanceof DvbChannel ? ((DvbChannel) item).authorized : ((Channel2) item).authorized;
    }

    private static boolean inBouquet(ChannelItem<?> item, int bouquetId) {
        return item instanceof DvbChannel ? ((DvbChannel) item).hasBouquetId(bouquetId) : ((Channel2) item).hasBouquet(bouquetId);
    }

    private static ParentalSettings settingsOf(ChannelItem<?> item) {
        return item instanceof DvbChannel ? ((DvbChannel) item).parentalSettings : ((Channel2) item).parentalSettings;
    }

    /** Hands each service and stream its local settings. */
    private void attachSettings() {
        HashMap<Long, ParentalSettings> byId = new HashMap<>();
        synchronized (favoriteStreams) {
            for (ParentalSettings settings : favoriteStreams) {
                byId.put(settings.uniqueId, settings);
            }
        }
        for (DvbChannel service : services) {
            service.parentalSettings = byId.get(service.getKey());
        }
        for (Channel2 stream : getAllStreams()) {
            stream.parentalSettings = byId.get(stream.getId());
        }
    }

    public synchronized ArrayList<DvbChannel> getServicesCopy() {
        if (serviceCache == null) {
            serviceCache = new ArrayList<>(services);
        }
        return new ArrayList<>(serviceCache);
    }

    /** The streams, or the streams of the products when the streams came as products. */
    public synchronized ArrayList<Channel2> getAllStreams() {
        if (streamCache == null) {
            if (!streams.isEmpty()) {
                streamCache = new ArrayList<>(streams);
            } else {
                if (productCache == null) {
                    productCache = new ArrayList<>();
                    productIndex = new HashMap<>();
                    for (ChannelGroup product : streamGroups) {
                        for (Channel2 stream : product.streams) {
                            if (!productIndex.containsKey(stream.channelId)) {
                                productIndex.put(stream.channelId, stream);
                                productCache.add(stream);
                            }
                        }
                    }
                }
                streamCache = new ArrayList<>(productCache);
            }
        }
        return new ArrayList<>(streamCache);
    }

    /** The services followed by the streams, ordered by channel number. */
    private synchronized ArrayList<ChannelItem<?>> getChannelList() {
        // the callbacks of the refreshes drop the derived lists from their threads: read and build them apart
        ArrayList<ChannelItem<?>> items = allItems;
        if (cachedChannelList == null || items == null || allItemIds == null) {
            ArrayList<ChannelItem<?>> list = new ArrayList<>();
            for (DvbChannel service : services) {
                list.add(service);
            }
            for (Channel2 stream : getAllStreams()) {
                list.add(stream);
            }
            ArrayList<ChannelItem<?>> sorted = new ArrayList<>(list);
            Collections.sort(sorted, (a, b) -> Integer.compare(numberOf(a), numberOf(b)));
            cachedChannelList = sorted;
            items = sorted;
            HashMap<Long, ChannelItem<?>> ids = new HashMap<>();
            for (ChannelItem<?> item : sorted) {
                ids.put(uniqueIdOf(item), item);
            }
            allItemIds = ids;
            allItems = sorted;
        }
        return items;
    }

    /** The items that aren't locked in the local settings. */
    public synchronized ArrayList<ChannelItem<?>> getVisibleItems() {
        ArrayList<ChannelItem<?>> items = playableItems;
        if (items == null || allItems == null) {
            ArrayList<ChannelItem<?>> list = new ArrayList<>();
            HashSet<Long> ids = new HashSet<>();
            for (ChannelItem<?> item : getChannelList()) {
                ParentalSettings settings = settingsOf(item);
                if (settings == null || !settings.blocked) {
                    list.add(item);
                    ids.add(uniqueIdOf(item));
                }
            }
            playableItemIds = ids;
            items = list;
            playableItems = list;
        }
        return new ArrayList<>(items);
    }

    /** The items that the subscriber may watch. */
    public synchronized ArrayList<ChannelItem<?>> getAvailableItems() {
        ArrayList<ChannelItem<?>> items = availableItems;
        if (items == null || allItems == null) {
            ArrayList<ChannelItem<?>> list = new ArrayList<>();
            HashSet<Long> ids = new HashSet<>();
            for (ChannelItem<?> item : getChannelList()) {
                if (isAuthorized(item)) {
                    list.add(item);
                    ids.add(uniqueIdOf(item));
                }
            }
            availableItemIds = ids;
            items = list;
            availableItems = list;
        }
        return new ArrayList<>(items);
    }

    /** The items watched longest, longest first. */
    public synchronized ArrayList<ChannelItem<?>> getMostViewedItems() {
        ArrayList<ChannelItem<?>> items = mostViewedItems;
        if (items == null || allItems == null) {
            ArrayList<ChannelItem<?>> list = new ArrayList<>();
            for (ChannelItem<?> item : getChannelList()) {
                ParentalSettings settings = settingsOf(item);
                if (settings != null && settings.timeWatched > 0) {
                    list.add(item);
                }
            }
            Collections.sort(list, (a, b) -> Long.compare(settingsOf(b).timeWatched, settingsOf(a).timeWatched));
            items = new ArrayList<>(list.subList(0, Math.min(MOST_VIEWED_COUNT, list.size())));
            mostViewedItems = items;
        }
        return new ArrayList<>(items);
    }

    /** The items of a bouquet; -1 gives the favourites and -2 all the items. */
    public synchronized ArrayList<ChannelItem<?>> getBouquetFilteredItems(int bouquetId) {
        if (bouquetId == -2) {
            return new ArrayList<>(getChannelList());
        }
        if (bouquetId == -1) {
            return getFavoriteServices();
        }
        SparseArray<ArrayList<ChannelItem<?>>> byBouquet = cachedServicesByBouquet;
        if (byBouquet == null || allItems == null) {
            byBouquet = new SparseArray<>();
            cachedServicesByBouquet = byBouquet;
        }
        ArrayList<ChannelItem<?>> list = byBouquet.get(bouquetId);
        if (list == null) {
            list = new ArrayList<>();
            for (ChannelItem<?> item : getChannelList()) {
                if (inBouquet(item, bouquetId)) {
                    list.add(item);
                }
            }
            byBouquet.put(bouquetId, list);
        }
        return new ArrayList<>(list);
    }

    public ArrayList<ChannelItem<?>> getServicesOfBouquet(int bouquetId) {
        return getBouquetFilteredItems(bouquetId);
    }

    public synchronized ArrayList<ChannelItem<?>> getFavoriteServices() {
        ArrayList<ChannelItem<?>> items = favoritesCache;
        if (items == null || cachedFavoriteServices == null || allItems == null) {
            ArrayList<ChannelItem<?>> list = new ArrayList<>();
            for (ChannelItem<?> item : getChannelList()) {
                ParentalSettings settings = settingsOf(item);
                if (settings != null && settings.favorite) {
                    list.add(item);
                }
            }
            items = list;
            favoritesCache = list;
            cachedFavoriteServices = list;
        }
        return new ArrayList<>(items);
    }

    public synchronized ArrayList<ChannelItem<?>> getRadioServices() {
        ArrayList<ChannelItem<?>> items = cachedRadioServices;
        if (items == null || allItems == null) {
            ArrayList<ChannelItem<?>> list = new ArrayList<>();
            for (ChannelItem<?> item : getChannelList()) {
                if (item instanceof DvbChannel && ((DvbChannel) item).serviceType == SERVICE_TYPE_RADIO) {
                    list.add(item);
                }
            }
            items = list;
            cachedRadioServices = list;
        }
        return new ArrayList<>(items);
    }

    public synchronized DvbChannel findServiceById(int serviceId) {
        if (serviceIndex == null) {
            serviceIndex = new HashMap<>();
            for (DvbChannel service : services) {
                serviceIndex.put(service.serviceId, service);
            }
        }
        return serviceIndex.get(serviceId);
    }

    public synchronized DvbChannel findServiceByEpgId(int epgStreamId) {
        for (DvbChannel service : services) {
            if (service.epgStreamId == epgStreamId) {
                return service;
            }
        }
        return null;
    }

    /** The service tuned by the DVB stack at that url ("dvb://serviceId"). */
    public synchronized DvbChannel findServiceByUrl(String url) {
        for (DvbChannel service : services) {
            if (url != null && url.equals(service.sourceUrl)) {
                return service;
            }
        }
        return null;
    }

    public synchronized Channel2 findStreamById(int channelId) {
        if (streamIndex == null) {
            streamIndex = new HashMap<>();
            for (Channel2 stream : getAllStreams()) {
                streamIndex.put(stream.channelId, stream);
            }
        }
        return streamIndex.get(channelId);
    }

    public synchronized ChannelItem<?> findItemByUniqueId(long uniqueId) {
        HashMap<Long, ChannelItem<?>> ids = allItemIds;
        if (ids == null) {
            getChannelList();
            ids = allItemIds;
        }
        return ids == null ? null : ids.get(uniqueId);
    }

    public ChannelItem<?> findChannelById(long uniqueId) {
        return findItemByUniqueId(uniqueId);
    }

    public synchronized ChannelItem<?> getChannelByNumber(int number) {
        for (ChannelItem<?> item : getChannelList()) {
            if (numberOf(item) == number) {
                return item;
            }
        }
        return null;
    }

    public ChannelItem<?> findItemById(int number) {
        return getChannelByNumber(number);
    }

    /** The service or stream whose EPG holds the event. */
    public ChannelItem<?> getChannelForEvent(long eventId) {
        for (ChannelItem<?> item : getVisibleItems()) {
            ChannelEvents events;
            synchronized (epgCache) {
                events = epgCache.get(epgStreamIdOf(item));
            }
            if (events != null && events.getEventById((int) eventId) != null) {
                return item;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- local settings of the channels

    /** Keeps the local settings of a service or stream and saves them. */
    public void saveChannelSettings(Context context, ParentalSettings settings) {
        if (settings == null) {
            return;
        }
        synchronized (favoriteStreams) {
            boolean found = false;
            for (int i = 0; i < favoriteStreams.size(); i++) {
                if (favoriteStreams.get(i).uniqueId == settings.uniqueId) {
                    favoriteStreams.set(i, settings);
                    found = true;
                    break;
                }
            }
            if (!found) {
                favoriteStreams.add(settings);
            }
        }
        synchronized (this) {
            attachSettings();
            playableItems = null;
            mostViewedItems = null;
            favoritesCache = null;
            cachedFavoriteServices = null;
        }
        saveFavoriteStreams(context);
    }

    public void saveParentalSettings(Context context, ParentalSettings settings) {
        saveChannelSettings(context, settings);
    }

    public void addFavorite(Context context, ParentalSettings settings) {
        saveChannelSettings(context, settings);
        NotificationCenter.post(NotificationType.FavoritesStreamsAndServicesRefreshed, this, null);
    }

    public void saveFavoriteStreams(Context context) {
        writeArray(context, "localServicesConfiguration", favoriteStreams);
    }

    public void restoreFavorites(Activity activity) {
        ArrayList<ParentalSettings> saved = readList(activity, "localServicesConfiguration", ParentalSettings.class);
        synchronized (favoriteStreams) {
            favoriteStreams.clear();
            favoriteStreams.addAll(saved);
        }
        synchronized (this) {
            attachSettings();
            invalidateItems();
        }
        NotificationCenter.post(NotificationType.FavoritesStreamsAndServicesRefreshed, this, null);
    }

    /** Adds the time watched to the service or stream (telemetry). */
    public void setServiceMostViewed(Activity activity, long uniqueId, long duration) {
        ParentalSettings settings = null;
        synchronized (favoriteStreams) {
            for (ParentalSettings saved : favoriteStreams) {
                if (saved.uniqueId == uniqueId) {
                    settings = saved;
                    break;
                }
            }
        }
        if (settings == null) {
            settings = new ParentalSettings(uniqueId);
        }
        settings.timeWatched = Math.max(0, settings.timeWatched) + duration;
        saveChannelSettings(activity, settings);
        NotificationCenter.post(NotificationType.MostViewedServicesRefreshed, this, null);
    }

    // ---------------------------------------------------------------- EPG

    /** The EPG of the stream; the one of the last session is read back when it isn't in memory. */
    public ChannelEvents getStreamGroup(Context context, int epgStreamId) {
        synchronized (epgCache) {
            ChannelEvents events = epgCache.get(epgStreamId);
            if (events != null || context == null || !epgRequested.add(epgStreamId)) {
                return events;
            }
        }
        TaskExecutor.submit(new EpgLoadTask(epgStreamId, context, this));
        return null;
    }

    public ChannelEvents getChannelEvents(Activity activity, int epgStreamId) {
        return getStreamGroup(activity, epgStreamId);
    }

    /** Saves the EPG of the stream after it changed. */
    public void updateEpgForService(Activity activity, int epgStreamId) {
        TaskExecutor.submit(new EpgSaveTask(epgStreamId, activity, this));
    }

    public void saveChannelEvents(Activity activity, int epgStreamId) {
        updateEpgForService(activity, epgStreamId);
    }

    /** Reads back the EPG of the last session for every service and stream. */
    public void restoreEpg(Activity activity) {
        HashSet<Integer> ids = new HashSet<>();
        synchronized (this) {
            for (DvbChannel service : services) {
                ids.add(service.epgStreamId);
            }
            for (Channel2 stream : getAllStreams()) {
                ids.add(stream.epgStreamId);
            }
        }
        for (int id : ids) {
            if (id != -1) {
                getStreamGroup(activity, id);
            }
        }
        epgLoaded = true;
    }

    /** The catch-up event with that id. */
    public CatchupEvent findEpgEvent(int catchupId) {
        synchronized (this) {
            for (CatchupGroup group : channelGroups) {
                CatchupEvent event = group.findCatchupById(catchupId);
                if (event != null) {
                    return event;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- scheduled events

    public void loadScheduledTasks(JSONArray array) {
        ArrayList<ScheduledRecordEvent> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            ScheduledRecordEvent task = new ScheduledRecordEvent();
            try {
                task.fromJson(json);
            } catch (ScheduledRecordEvent.EndDateNotSetException e) {
                continue;
            }
            if (!task.completed) {
                list.add(task);
            }
        }
        synchronized (scheduledTasks) {
            scheduledTasks.clear();
            scheduledTasks.addAll(list);
        }
    }

    public void saveScheduledTasks(Context context) {
        writeArray(context, "scheduledTasks", scheduledTasks);
    }

    /** Schedules the event of the service or stream: a tune (type 2) or a recording. */
    public boolean scheduleEvent(FragmentActivity activity, EpgEvent3 event, ChannelItem channel, int type) {
        if (activity == null || event == null || channel == null || event.end == null || event.end.before(new Date())) {
            return false;
        }
        ScheduledRecordEvent task = new ScheduledRecordEvent(activity, event, channel, type);
        synchronized (scheduledTasks) {
            scheduledTasks.add(task);
        }
        if (type == 2) {
            event.scheduled = true;
        } else {
            event.recorded = true;
        }
        saveScheduledTasks(activity);
        updateEpgForService(activity, event.channel.channelId);
        NotificationCenter.post(NotificationType.ScheduledEventTaskCreated, this, null);
        return true;
    }

    public boolean scheduleRecording(Activity activity, int eventId, ChannelItem<?> channel, int type) {
        if (!(activity instanceof FragmentActivity) || channel == null) {
            return false;
        }
        ChannelEvents events = getStreamGroup(activity, epgStreamIdOf(channel));
        return scheduleEvent((FragmentActivity) activity, events == null ? null : events.getEventById(eventId), channel, type);
    }

    public boolean deleteScheduledEvent(Context context, EpgEvent3 event) {
        if (event == null) {
            return false;
        }
        if (!removeScheduledTask(context, event.eventId, event.channel.channelId)) {
            return false;
        }
        event.scheduled = false;
        event.recorded = false;
        if (context instanceof Activity) {
            updateEpgForService((Activity) context, event.channel.channelId);
        }
        return true;
    }

    public boolean deleteScheduledEvent(Context context, int eventId, int epgStreamId) {
        ChannelEvents events;
        synchronized (epgCache) {
            events = epgCache.get(epgStreamId);
        }
        EpgEvent3 event = events == null ? null : events.getEventById(eventId);
        if (event != null) {
            return deleteScheduledEvent(context, event);
        }
        return removeScheduledTask(context, eventId, epgStreamId);
    }

    private boolean removeScheduledTask(Context context, int eventId, int epgStreamId) {
        ScheduledRecordEvent found = null;
        synchronized (scheduledTasks) {
            for (ScheduledRecordEvent task : scheduledTasks) {
                if (task.eventId == eventId && task.streamId == epgStreamId) {
                    found = task;
                    break;
                }
            }
            if (found == null) {
                return false;
            }
            scheduledTasks.remove(found);
        }
        if (found.handler != null) {
            found.handler.removeCallbacks(found);
        }
        saveScheduledTasks(context);
        NotificationCenter.post(NotificationType.ScheduledEventTaskDeleted, this, null);
        return true;
    }

    // ---------------------------------------------------------------- recordings

    public static void refreshRecordingTasks(DataStore dataStore, Activity activity) {
        enqueue(new RecordingTasksCallback(dataStore, activity, activity), activity, ApiMethod.getRecordingTasks, new HashMap<>());
    }

    public void loadRecordingTasks(JSONArray answer) {
        ArrayList<RecordingTask> list = parseList(answer, RecordingTask.class);
        list.removeIf(task -> task.deleted);
        synchronized (this) {
            recordingTasks = list;
            runningRecordings = null;
        }
    }

    public void restoreRecordings(Activity activity) {
        ArrayList<RecordingTask> saved = readList(activity, "recordingTasks", RecordingTask.class);
        synchronized (this) {
            recordingTasks = saved;
            runningRecordings = null;
        }
        NotificationCenter.post(NotificationType.RecordingTasksRefreshed, this, null);
    }

    /** The recording task of the catch-up event. */
    public synchronized RecordingTask findRecordingTaskByStream(int catchupId) {
        for (RecordingTask task : recordingTasks) {
            if (task.catchupId == catchupId) {
                return task;
            }
        }
        return null;
    }

    /** The catch-up events that are recorded. */
    public synchronized ArrayList<CatchupEvent> getRunningRecordings() {
        if (runningRecordings == null) {
            ArrayList<CatchupEvent> list = new ArrayList<>();
            for (RecordingTask task : recordingTasks) {
                CatchupEvent event = findEpgEvent(task.catchupId);
                if (event != null) {
                    event.recording = true;
                    list.add(event);
                }
            }
            runningRecordings = list;
        }
        return new ArrayList<>(runningRecordings);
    }

    /** Minutes of catch-up recordings in use. */
    public static int getTotalRecordingMinutes() {
        int seconds = 0;
        for (CatchupEvent event : getInstance().getRunningRecordings()) {
            seconds += event.recordDurationSeconds;
        }
        return seconds / 60;
    }

    public static int getCatchupMinutesUsed() {
        return getTotalRecordingMinutes();
    }

    /** Records the catch-up of the EPG event on the server. */
    public boolean recordEvent(Activity activity, EpgEvent3 event) {
        if (activity == null || event == null || event.catchupId == -1 || !isLoggedIn()) {
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mode", "4");
        params.put("catchupId", "" + event.catchupId);
        enqueue(new RecordingCatchupCallback(this, activity, activity, event), activity, ApiMethod.addRecordingTask, params);
        return true;
    }

    public void addRecordingTask(Activity activity, EpgEvent3 event) {
        recordEvent(activity, event);
    }

    public boolean startRecordingTask(Activity activity, EpgEvent3 event) {
        return recordEvent(activity, event);
    }

    /** Deletes the recording of the EPG event on the server. */
    public boolean deleteRecording(Context context, EpgEvent3 event) {
        if (!(context instanceof Activity) || event == null || !isLoggedIn()) {
            return false;
        }
        RecordingTask task = findRecordingTaskByStream(event.catchupId);
        if (task == null) {
            return false;
        }
        Activity activity = (Activity) context;
        HashMap<String, String> params = new HashMap<>();
        params.put("recordingTaskId", "" + task.recordingTaskId);
        enqueue(new DeleteRecordingCatchupEventCallback(this, activity, activity, event), activity, ApiMethod.deleteRecordingTask, params);
        return true;
    }

    public boolean deleteRecordingTask(Activity activity, EpgEvent3 event) {
        return deleteRecording(activity, event);
    }

    /** Deletes a recording of the recordings list on the server. */
    public boolean deleteRecordingTask(Activity activity, RecordingTask task) {
        if (activity == null || task == null || !isLoggedIn()) {
            return false;
        }
        CatchupEvent event = findEpgEvent(task.catchupId);
        if (event == null) {
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("recordingTaskId", "" + task.recordingTaskId);
        enqueue(new DeleteRecordingCatchupCallback(this, activity, activity, event), activity, ApiMethod.deleteRecordingTask, params);
        return true;
    }

    // ---------------------------------------------------------------- catch-up

    public static void refreshCatchupGroups(DataStore dataStore, Activity activity) {
        enqueue(new CasCallback(activity, true) {
            @Override
            public void onSuccess(Activity a, JSONObject response) {
                dataStore.loadCatchupGroups(activity, response.optJSONArray("answer"));
            }

            @Override
            public void onError(Activity a, CasError error) {
                Log.e(LOG_TAG, "Error on callCasFunction getCatchupGroups: " + error.message);
            }

            @Override
            public void onTimeout(Activity a) {
                Log.d(LOG_TAG, "timeout on callCasFunction getCatchupGroups");
            }
        }, activity, ApiMethod.getCatchupGroups, new HashMap<>());
    }

    /** The catch-up groups of the answer; the events of each group are asked for next. */
    private void loadCatchupGroups(Activity activity, JSONArray answer) {
        if (answer == null) {
            return;
        }
        ArrayList<CatchupGroup> list = parseList(answer, CatchupGroup.class);
        synchronized (this) {
            channelGroups = list;
            runningRecordings = null;
            lastCatchupRefreshTime = System.currentTimeMillis();
        }
        saveCatchupGroups(activity);
        NotificationCenter.post(NotificationType.CatchupsGroupsRefreshed, this, null);
        for (CatchupGroup group : list) {
            HashMap<String, String> params = new HashMap<>();
            params.put("catchupGroupId", "" + group.catchupGroupId);
            enqueue(new GetCatchupEventsCallback(group, activity), activity, ApiMethod.getCatchupEvents, params);
        }
    }

    public void saveCatchupGroups(Activity activity) {
        writeArray(activity, "catchupGroups", channelGroups);
    }

    /** The catch-up group of the EPG stream. */
    public synchronized CatchupGroup findChannelGroup(int epgStreamId) {
        for (CatchupGroup group : channelGroups) {
            if (group.epgStreamId == epgStreamId) {
                return group;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- categories and VOD

    public static void refreshCategoryGroups(DataStore dataStore, Activity activity) {
        enqueue(new CategoryGroupsCallback(dataStore, activity, activity), activity, ApiMethod.getOttCategoryGroups, new HashMap<>());
    }

    public void loadCategories(JSONArray answer) {
        ArrayList<ItemGroup> list = parseGroups(answer);
        synchronized (this) {
            categories = joinVodLibraries(list);
            updateCategoryIndex();
            mapCategories();
        }
    }

    private static ArrayList<ItemGroup> parseGroups(JSONArray answer) {
        return parseList(answer, ItemGroup.class);
    }

    /** The VOD libraries come as category groups of their own; they join the other groups. */
    public void refreshVodLibraries(Activity activity) {
        enqueue(new CasCallback(activity, false) {
            @Override
            public void onSuccess(Activity a, JSONObject response) {
                TaskExecutor.submit(new Task(9, "getVodLibraries") {
                    @Override
                    public void perform() {
                        ArrayList<ItemGroup> libraries = parseGroups(response.optJSONArray("answer"));
                        synchronized (DataStore.this) {
                            vodLibraries = libraries;
                            categories = joinVodLibraries(new ArrayList<>(categories));
                            updateCategoryIndex();
                            mapCategories();
                        }
                        TaskExecutor.submit(new SaveCategoriesTask(DataStore.this, activity));
                        NotificationCenter.post(NotificationType.VodLibrariesRefreshed, this, null);
                    }
                });
            }

            @Override
            public void onError(Activity a, CasError error) {
                Log.e(LOG_TAG, "Error on callCasFunction getVodLibraries: " + error.message);
            }

            @Override
            public void onTimeout(Activity a) {
                Log.d(LOG_TAG, "timeout on callCasFunction getVodLibraries");
            }
        }, activity, ApiMethod.getVodLibraries, new HashMap<>());
    }

    /**
     * The VOD libraries of the last getVodLibraries answer. The category groups and the libraries are answered and
     * read on different task threads, in either order: each joins the libraries to the groups, so neither drops them.
     */
    public ArrayList<ItemGroup> vodLibraries = new ArrayList<>();

    private ArrayList<ItemGroup> joinVodLibraries(ArrayList<ItemGroup> list) {
        for (ItemGroup library : vodLibraries) {
            list.remove(library);
            list.add(library);
        }
        return list;
    }

    private void updateCategoryIndex() {
        synchronized (categoryByIdLock) {
            categoryById.clear();
            for (ItemGroup group : categories) {
                for (CategoryName category : group.categories) {
                    categoryById.put(category.id, category);
                }
            }
        }
    }

    /** Gives each category the set of the VODs that belong to it. */
    private void mapCategories() {
        for (ItemGroup group : categories) {
            for (CategoryName category : group.categories) {
                category.mapBouquets(vods);
            }
        }
    }

    public synchronized ArrayList<ItemGroup> getCategories() {
        return new ArrayList<>(categories);
    }

    private static ArrayList<CategoryName> categoriesOfType(int type, boolean withVods) {
        DataStore dataStore = getInstance();
        ArrayList<CategoryName> list = new ArrayList<>();
        synchronized (dataStore) {
            for (ItemGroup group : dataStore.categories) {
                if (group.type != type) {
                    continue;
                }
                for (CategoryName category : group.categories) {
                    if (!withVods || !category.bouquetSet.isEmpty()) {
                        list.add(category);
                    }
                }
            }
        }
        return list;
    }

    /** The genres. */
    public static ArrayList<CategoryName> getCatchupChannels() {
        return categoriesOfType(GROUP_TYPE_GENRES, false);
    }

    /** The genres that hold VODs (the VOD rows). */
    public static ArrayList<CategoryName> getVodCategories() {
        return categoriesOfType(GROUP_TYPE_GENRES, true);
    }

    /** The featured categories that hold VODs. */
    public static ArrayList<CategoryName> getFeaturedCategories() {
        return categoriesOfType(GROUP_TYPE_FEATURED, true);
    }

    /** All the VODs, paged: each page asks for the next one until an empty page ends the update. */
    public static void refreshVideosAndSeries(DataStore dataStore, Activity activity) {
        synchronized (dataStore) {
            dataStore.pendingVods = new ArrayList<>();
        }
        dataStore.loadVodPage(activity, 0, VOD_PAGE_SIZE);
    }

    public void loadVodPage(Activity activity, int offset, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", "" + offset);
        params.put("limit", "" + pageSize);
        enqueue(new VodContentCallback(this, activity, offset, pageSize), activity, ApiMethod.getVodContent, params);
    }

    /** The VODs of the finished update replace the old ones. */
    public static void finishVideosAndSeriesUpdate(DataStore dataStore, Activity activity) {
        synchronized (dataStore) {
            if (!dataStore.pendingVods.isEmpty()) {
                dataStore.vods = dataStore.pendingVods;
            }
            dataStore.pendingVods = new ArrayList<>();
            dataStore.indexVods();
        }
        TaskExecutor.submit(new SaveVideosTask(dataStore, activity));
        NotificationCenter.post(NotificationType.VodContentRefreshed, dataStore, null);
    }

    private void indexVods() {
        vodsById.clear();
        for (VodItem video : vods) {
            vodsById.put(video.id, video);
        }
        vodCache = null;
        vodSeriesCache = null;
        movieSearchCache = null;
        seriesSearchCache = null;
        mapCategories();
        synchronized (localVideos) {
            for (VodItem video : vods) {
                WatchProgress progress = localVideosById.get(video.id);
                if (progress != null) {
                    video.progress = progress;
                }
            }
        }
    }

    private void invalidateVods() {
        vodCache = null;
        vodSeriesCache = null;
        movieSearchCache = null;
        seriesSearchCache = null;
    }

    /** The VODs of the last session, and the positions where they were left. */
    public void restoreVods(Activity activity) {
        ArrayList<VodItem> saved = readList(activity, "videos", VodItem.class);
        ArrayList<WatchProgress> progress = readList(activity, "localVideosConfiguration", WatchProgress.class);
        synchronized (localVideos) {
            localVideos.clear();
            localVideos.addAll(progress);
            localVideosById.clear();
            for (WatchProgress item : progress) {
                localVideosById.put(item.videoId, item);
            }
        }
        synchronized (this) {
            vods = saved;
        }
    }

    /** Publishes the VODs after they were restored. */
    public void updateVods() {
        synchronized (this) {
            indexVods();
        }
        NotificationCenter.post(NotificationType.VodContentRefreshed, this, null);
    }

    public synchronized VodItem getVod(int id) {
        return vodsById.get(id);
    }

    /** The VOD with that id, an episode included. */
    public synchronized VodItem findVodInVods(int id) {
        for (VodItem video : vods) {
            if (video.id == id) {
                return video;
            }
            VodItem episode = video.findEpisodeById(id);
            if (episode != null) {
                return episode;
            }
        }
        return null;
    }

    public VodItem findVodById(int id) {
        VodItem video = getVod(id);
        return video != null ? video : findVodInVods(id);
    }

    public void fetchVodInfo(Activity activity, int vodId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("vodId", "" + vodId);
        enqueue(new CasCallback(activity, false) {
            @Override
            public void onSuccess(Activity a, JSONObject response) {
                TaskExecutor.submit(new VodInfoTask(response));
            }

            @Override
            public void onError(Activity a, CasError error) {
                Log.e(LOG_TAG, "Error on callCasFunction getVodInfo: " + error.message);
            }

            @Override
            public void onTimeout(Activity a) {
                Log.d(LOG_TAG, "timeout on callCasFunction getVodInfo");
            }
        }, activity, ApiMethod.getVodInfo, params);
    }

    public void loadVodDetails(Activity activity, int vodId) {
        fetchVodInfo(activity, vodId);
    }

    /** The VODs of the categories. */
    public synchronized ArrayList<VodItem> getVodsByIds(ArrayList<CategoryName> selected) {
        ArrayList<VodItem> list = new ArrayList<>();
        for (VodItem video : vods) {
            for (CategoryName category : selected) {
                if (category != null && video.categoryIds.contains(category.id)) {
                    list.add(video);
                    break;
                }
            }
        }
        return list;
    }

    /** The VODs whose name holds the text (all the VODs for null). */
    public synchronized ArrayList<VodItem> searchVods(String text) {
        if (text == null) {
            return new ArrayList<>(vods);
        }
        String lower = text.toLowerCase(Locale.getDefault());
        ArrayList<VodItem> list = new ArrayList<>();
        for (VodItem video : vods) {
            if (video.name != null && video.name.toLowerCase(Locale.getDefault()).contains(lower)) {
                list.add(video);
            }
        }
        return list;
    }

    public static ArrayList<VodItem> getMovies() {
        DataStore dataStore = getInstance();
        synchronized (dataStore) {
            if (dataStore.vodCache == null) {
                ArrayList<VodItem> list = new ArrayList<>();
                for (VodItem video : dataStore.vods) {
                    if (!video.isSeries) {
                        list.add(video);
                    }
                }
                dataStore.vodCache = list;
            }
            return new ArrayList<>(dataStore.vodCache);
        }
    }

    public static ArrayList<VodItem> getSeries() {
        DataStore dataStore = getInstance();
        synchronized (dataStore) {
            if (dataStore.vodSeriesCache == null) {
                ArrayList<VodItem> list = new ArrayList<>();
                for (VodItem video : dataStore.vods) {
                    if (video.isSeries) {
                        list.add(video);
                    }
                }
                dataStore.vodSeriesCache = list;
            }
            return new ArrayList<>(dataStore.vodSeriesCache);
        }
    }

    public static ArrayList<VodItem> toVodItems(ArrayList<?> items) {
        ArrayList<VodItem> list = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof VodItem) {
                list.add((VodItem) item);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- TV apps, adverts, feature packages

    public void refreshTvApps(Activity activity) {
        enqueue(new TvAppsCallback(this, activity, activity), activity, ApiMethod.getTvApps, new HashMap<>());
    }

    public void loadTvApps(JSONArray answer) {
        ArrayList<StreamingApp> list = parseList(answer, StreamingApp.class);
        synchronized (this) {
            tvApps = list;
        }
    }

    public void refreshAdverts(Activity activity) {
        enqueue(new AdvertsCallback(this, activity, activity), activity, ApiMethod.getAds, new HashMap<>());
    }

    /** The adverts of the answer; they are shown again when the next one starts or ends. */
    public void loadAdverts(Activity activity, JSONArray answer) {
        ArrayList<Advert> list = parseList(answer, Advert.class);
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        for (Advert advert : list) {
            if (advert.activationTime != null && advert.activationTime.getTime() > now) {
                next = Math.min(next, advert.activationTime.getTime());
            }
            if (advert.expiryTime != null && advert.expiryTime.getTime() > now) {
                next = Math.min(next, advert.expiryTime.getTime());
            }
        }
        synchronized (this) {
            adverts = list;
            if (advertsHandler == null) {
                advertsHandler = new Handler(Looper.getMainLooper());
            }
            advertsHandler.removeCallbacksAndMessages(null);
            if (next != Long.MAX_VALUE) {
                advertsHandler.postDelayed(new AdvertsRefreshNotifier(), next - now);
            }
        }
    }

    private static Advert parseAdvert(JSONObject json) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Advert advert = new Advert();
        advert.adId = json.optInt("adId");
        advert.adGroupId = json.optInt("adGroupId");
        advert.name = json.optString("name", "");
        advert.type = json.optInt("type");
        advert.text = json.optString("text", "");
        advert.advertFile = json.optString("advertFile", "");
        advert.actionUrl = json.optString("actionUrl", "");
        advert.activationTime = parseDate(dateFormat, json.optString("activationTime", ""));
        advert.expiryTime = parseDate(dateFormat, json.optString("expiryTime", ""));
        advert.displayTimeS = json.optInt("displayTimeS");
        advert.dismissTimeS = json.optInt("dismissTimeS");
        advert.isGeneral = json.optBoolean("isGeneral");
        advert.locationType = json.optInt("locationType");
        advert.locationKey = json.optString("locationKey", "");
        advert.targetType = json.optInt("targetType");
        advert.targetKey = json.optString("targetKey", "");
        advert.cdnGroupId = json.optInt("cdnGroupId");
        advert.genericData = json.optString("genericData", "");
        return advert;
    }

    private static Date parseDate(DateFormat format, String text) {
        if (text == null || "".equals(text) || "null".equals(text)) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The adverts running now at the locations (all the locations for null). */
    public synchronized ArrayList<Advert> getAdvertsByType(ArrayList<Integer> locationTypes) {
        long now = System.currentTimeMillis();
        ArrayList<Advert> list = new ArrayList<>();
        for (Advert advert : adverts) {
            if (locationTypes != null && !locationTypes.contains(advert.locationType)) {
                continue;
            }
            if (advert.activationTime != null && advert.activationTime.getTime() > now) {
                continue;
            }
            if (advert.expiryTime != null && advert.expiryTime.getTime() <= now) {
                continue;
            }
            list.add(advert);
        }
        return list;
    }

    public void refreshFeaturePackages(Activity activity) {
        enqueue(new FeaturePackagesCallback(this, activity, activity), activity, ApiMethod.getFeaturePackages, new HashMap<>());
    }

    public void loadFeaturePackages(JSONArray answer) {
        ArrayList<RecordingPackage> list = parseList(answer, RecordingPackage.class);
        synchronized (this) {
            featurePackages = list;
        }
    }

    // ---------------------------------------------------------------- telemetry

    public void saveTelemetryAction(Activity activity, int action) {
        SharedPreferences.Editor editor = getPreferencesEditor(activity);
        if (editor != null) {
            editor.putInt("lastTelemetryRecordsAction", action);
            editor.apply();
        }
    }

    public void saveTelemetryStartReport(Activity activity, String report) {
        putPreference(activity, "lastStartTelemetryRecordsReport", report);
    }

    public void saveTelemetryEndReport(Activity activity, String report) {
        putPreference(activity, "lastEndTelemetryRecordsReport", report);
    }

    /** Sends the records of the file (one JSON record a line); false when they can't be sent now. */
    public boolean sendTelemetryRecords(Activity activity, String path) throws IOException {
        if (activity == null || !isLoggedIn()) {
            return false;
        }
        JSONArray records = new JSONArray();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                try {
                    records.put(new JSONObject(line));
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "Skipped a malformed telemetry record");
                }
            }
        }
        if (records.length() == 0) {
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("records", records.toString());
        enqueue(new TelemetryCallback(activity, activity), activity, ApiMethod.pushTelemetryRecords, params);
        return true;
    }
}
