package stubs.dvb;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.obroro.dvbstack.Ca;
import com.obroro.dvbstack.DVB;
import com.obroro.dvbstack.DvbPlayer;
import com.obroro.dvbstack.Epg;
import com.obroro.dvbstack.ProgManager;
import com.obroro.dvbstack.Search;
import com.obroro.dvbstack.data.DvbCableTransSysInfo;
import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbDataUtils;
import com.obroro.dvbstack.data.DvbDateTime;
import com.obroro.dvbstack.data.DvbEpgEventInfo;
import com.obroro.dvbstack.data.DvbRescanInfo;
import com.obroro.dvbstack.data.DvbSearchCallbackParam;
import com.obroro.dvbstack.data.DvbTpInfo;
import com.obroro.dvbstack.data.DvbTransSysInfo;
import com.obroro.dvbstack.data.DvbTunerStatus;
import com.obroro.dvbstack.data.KeyValueBundle;
import com.obroro.dvbstack.data.ca.CaEmailContent;
import com.obroro.dvbstack.data.ca.CaEmailHead;
import com.obroro.dvbstack.data.ca.CaEntitleInfo;
import com.obroro.dvbstack.data.ca.CaEvent;
import com.obroro.dvbstack.data.ca.CaOperatorInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.TimeZone;

/**
 * STAND-IN of the set-top box's DVB stack: the system service "dvbstack" and the native library
 * libdvbstack_jni that the app reaches through the JNI binding com.obroro.dvbstack. Nothing here is the real
 * device: it is a small simulated cable network read from the data file dvb/dvbstack.json (stubs/resources),
 * driven by the Robolectric shadows beside this class (ShadowDvbServiceManager, ShadowDVB, ShadowSearch, ShadowProgManager, ShadowTuner,
 * ShadowEpg, ShadowCa, ShadowDvbPlayer), which implement the native methods that the app calls.
 * <ul>
 * <li>{@link #switchOn()} starts the service "dvbstack" (ShadowDvbServiceManager hands it out), so that
 * MainApplication.isDvbDevice() answers true and com.obroro.dvbstack.DVB connects. {@link #switchOff()} stops it,
 * and each test starts with it off: without it the app takes its IPTV path.</li>
 * <li>Search: manualSearch, bandSearch and autoSearch (NIT) try the transponders of the file that the given
 * frequencies reach (the same frequency, symbol rate and modulation; a band takes every transponder within its
 * range; the NIT search takes the whole network once the home transponder locks, and replaces the stored list).
 * Each attempt takes {@link #TUNE_MILLIS} on the main looper and is reported through the binding's own callbacks
 * (start, lock, NIT list, each service, done or cancelled). The services found are stored in the programme list
 * (progID from 1, tpID = place in the transponder list + 1); ProgManager then reports them (onProgAdded).</li>
 * <li>Tuner and DvbPlayer: a data source "dvb://progID" tunes to the transponder of that service; the tuner
 * reports a lock with the strength and SNR of the file, the EPG of the transponder's services is announced, and
 * the CA module tells when it cannot descramble the service: not entitled (801) or it wants the PIN (802; the
 * right PIN unlocks the service and descrambling starts, 201), and announces its unread mails (803). The box's
 * own player (the platform VideoView, ShadowDvbVideoView) plays a "dvb://progID?..." path the same way.</li>
 * <li>{@link #installed()}: the box was installed before (its programme list holds the network);
 * {@link #changeNitVersion()}: the operator changed its network (ProgManager reports a new NIT version).</li>
 * <li>Epg: present/following events and the schedule of the services whose transponder locked once.</li>
 * <li>Ca: card status and number, rating, operators, entitlements, the PIN it checks, the mailbox.</li>
 * <li>DVB.getConfig/setConfig: a key-value store.</li>
 * </ul>
 */
public final class DvbStandIn {

    /** Name of the system service (MainApplication.DVB_SERVICE). */
    public static final String SERVICE = "dvbstack";
    private static final String TUNER_UM = "com.soldatec.android.streaming.tuner.obroro.TunerUM";
    /** Time the tuner takes for one frequency during a search. */
    public static final long TUNE_MILLIS = 100;

    // DvbSearchCallbackParam.type (Search)
    private static final int SEARCH_NIT_DONE = 1;
    private static final int SEARCH_ONE_SERVICE = 2;
    private static final int SEARCH_START = 4;
    private static final int SEARCH_DONE = 5;
    private static final int SEARCH_CANCEL = 6;
    private static final int SEARCH_TUNER_STATUS = 7;
    // ProgManager events
    private static final int PROG_DEL = 1;
    private static final int PROG_ALL_CLEAR = 7;
    private static final int PROG_VERSION_CHANGE = 8;
    private static final int PROG_ADD_FROM_PAT = 9;
    // CA events (TunerUM.onCaEvent)
    static final int CA_DESCRAMBLED = 201;
    static final int CA_SCRAMBLED = 801;
    static final int CA_PIN = 802;
    static final int CA_MAIL = 803;
    // CA answers
    static final int CA_OK = 0;
    static final int CA_CARD_INVALID = 1;
    static final int CA_PIN_INVALID = 3;

    static final class Event {
        int eventId;
        String name;
        String text;
        long start;
        int duration;
        int rating;
    }

    static final class Service {
        int serviceId;
        String name;
        String provider;
        int type;
        int lcn;
        boolean scrambled;
        int productId;
        boolean pinProtected;
        final List<Event> events = new ArrayList<>();
    }

    static final class Transponder {
        int tsId;
        int freq;
        int sym;
        int cmode;
        int strength;
        int snr;
        final List<Service> services = new ArrayList<>();

        DvbCableTransSysInfo info() {
            DvbCableTransSysInfo info = new DvbCableTransSysInfo(freq);
            info.sym = sym;
            info.cmode = cmode;
            return info;
        }
    }

    static final class Mail {
        String title;
        String content;
        int createTime;
        boolean isNew;
        boolean announced;
    }

    // the file
    private static boolean loaded;
    private static int orgNetId;
    private static int netId;
    private static DvbCableTransSysInfo home;
    private static final List<Transponder> network = new ArrayList<>();
    private static final List<CaEntitleInfo> entitlements = new ArrayList<>();
    private static final List<CaOperatorInfo> operators = new ArrayList<>();
    private static boolean cardInserted;
    private static String cardNumber;

    // the state of the device
    private static Object test;
    private static boolean used;
    private static IBinder binder;
    private static DvbCableTransSysInfo mainFreq;
    private static final List<DvbTpInfo> tpTable = new ArrayList<>();
    private static final List<DvbChannelInfo> programs = new ArrayList<>();
    private static int nextProgId;
    private static DvbCableTransSysInfo tuned;
    private static Transponder locked;
    private static final Set<Integer> eitReceived = new HashSet<>();
    private static int searchToken;
    private static boolean searching;
    private static boolean programsChanged;
    private static boolean searchCallback;
    private static boolean progCallback;
    private static boolean epgCallback;
    private static boolean caCallback;
    private static boolean playerCallback;
    private static DvbChannelInfo source;
    private static DvbChannelInfo playing;
    private static int playerState;
    private static boolean mute;
    private static int volume;
    private static final Set<Integer> unlocked = new HashSet<>();
    private static String pin;
    private static int rating;
    private static final List<Mail> mails = new ArrayList<>();
    private static JSONObject config;
    private static Handler handler;

    private DvbStandIn() {
    }

    // ---- the service ----

    /** The set-top box's DVB service is running: the app takes its DVB path. */
    public static void switchOn() {
        load();
        binder = new Binder();
        used = true;
        if (DVB.INSTANCE.getSearchManager() == null) {
            // DVB connected while the service was not there: it connects again, as after a restart of the service
            ReflectionHelpers.callStaticMethod(DVB.class, "__staticInitializer__");
        }
    }

    /** No DVB service (a plain Android device). */
    public static void switchOff() {
        load();
        binder = null;
    }

    /** The binder of the service "dvbstack" (ShadowDvbServiceManager), null while it is off. */
    static IBinder binder() {
        load();
        return binder;
    }

    /**
     * Each test starts with the device of the file, switched off (Robolectric runs no resetter of a shadow that
     * is not its own: a new test is known by its new Application). The app's tuner glue and the listeners that
     * it registered in the binding go with the test before.
     */
    private static void resetForNewTest() {
        Object application = RuntimeEnvironment.getApplication();
        if (application == test) {
            return;
        }
        test = application;
        binder = null;
        loaded = false;
        handler = null;
        if (used) {
            used = false;
            try {
                setStaticField(Class.forName(TUNER_UM), "instance", null);
            } catch (ClassNotFoundException e) {
                // not in the build
            }
            forgetListeners();
        }
    }

    private static void forgetListeners() {
        ((Collection<?>) staticField(Ca.class, "mListeners")).clear();
        ((Collection<?>) staticField(Epg.class, "mListeners")).clear();
        ((Collection<?>) staticField(DVB.class, "mDvbDiedListenerList")).clear();
        setStaticField(Search.class, "mSearchListener", null);
        setStaticField(ProgManager.class, "mProgManagerEventListener", null);
        setStaticField(DvbPlayer.class, "mListener", null);
    }

    // ---- the data file ----

    static synchronized void load() {
        resetForNewTest();
        if (loaded) {
            return;
        }
        try (InputStream in = DvbStandIn.class.getResourceAsStream("/dvb/dvbstack.json")) {
            JSONObject data = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
            long hour = System.currentTimeMillis() / 3600000L * 3600000L;
            JSONObject net = data.getJSONObject("network");
            orgNetId = net.getInt("orgNetId");
            netId = net.getInt("netId");
            JSONObject h = data.getJSONObject("homeTransponder");
            home = new DvbCableTransSysInfo(h.getInt("freq"));
            home.sym = h.getInt("sym");
            home.cmode = h.getInt("cmode");
            network.clear();
            JSONArray tps = data.getJSONArray("transponders");
            for (int i = 0; i < tps.length(); i++) {
                JSONObject t = tps.getJSONObject(i);
                Transponder tp = new Transponder();
                tp.tsId = t.getInt("tsId");
                tp.freq = t.getInt("freq");
                tp.sym = t.getInt("sym");
                tp.cmode = t.getInt("cmode");
                tp.strength = t.getInt("strength");
                tp.snr = t.getInt("snr");
                JSONArray services = t.getJSONArray("services");
                for (int j = 0; j < services.length(); j++) {
                    JSONObject s = services.getJSONObject(j);
                    Service service = new Service();
                    service.serviceId = s.getInt("serviceId");
                    service.name = s.getString("name");
                    service.provider = s.optString("provider", "");
                    service.type = s.getInt("type");
                    service.lcn = s.optInt("lcn");
                    service.scrambled = s.optBoolean("scrambled");
                    service.productId = s.optInt("productId");
                    service.pinProtected = s.optBoolean("pinProtected");
                    JSONArray events = s.optJSONArray("events");
                    for (int k = 0; events != null && k < events.length(); k++) {
                        JSONObject e = events.getJSONObject(k);
                        Event event = new Event();
                        event.eventId = e.getInt("eventId");
                        event.name = e.getString("name");
                        event.text = e.optString("text", "");
                        event.start = hour + e.getInt("start") * 60000L;
                        event.duration = e.getInt("duration") * 60;
                        event.rating = e.optInt("rating");
                        service.events.add(event);
                    }
                    tp.services.add(service);
                }
                network.add(tp);
            }
            JSONObject ca = data.getJSONObject("ca");
            cardInserted = ca.getBoolean("cardInserted");
            cardNumber = ca.getString("cardNumber");
            pin = ca.getString("pin");
            rating = ca.getInt("rating");
            operators.clear();
            JSONArray ops = ca.getJSONArray("operators");
            for (int i = 0; i < ops.length(); i++) {
                CaOperatorInfo op = new CaOperatorInfo();
                op.operatorId = ops.getJSONObject(i).getInt("operatorId");
                op.name = ops.getJSONObject(i).getString("name");
                operators.add(op);
            }
            entitlements.clear();
            JSONArray ents = ca.getJSONArray("entitlements");
            for (int i = 0; i < ents.length(); i++) {
                JSONObject e = ents.getJSONObject(i);
                CaEntitleInfo info = new CaEntitleInfo();
                info.productId = e.getInt("productId");
                info.beginDate = date(e.getString("begin"));
                info.expireDate = date(e.getString("end"));
                entitlements.add(info);
            }
            mails.clear();
            JSONArray ms = ca.getJSONArray("mails");
            for (int i = 0; i < ms.length(); i++) {
                Mail mail = new Mail();
                mail.title = ms.getJSONObject(i).getString("title");
                mail.content = ms.getJSONObject(i).getString("content");
                mail.isNew = ms.getJSONObject(i).optBoolean("new");
                mail.createTime = (int) (hour / 1000);
                mails.add(mail);
            }
        } catch (Exception e) {
            throw new IllegalStateException("DVB stand-in: cannot read dvb/dvbstack.json", e);
        }
        mainFreq = home;
        tpTable.clear();
        programs.clear();
        nextProgId = 1;
        tuned = null;
        locked = null;
        eitReceived.clear();
        searchToken++;
        searching = false;
        searchCallback = progCallback = epgCallback = caCallback = playerCallback = false;
        source = null;
        playing = null;
        playerState = DvbPlayer.STATE_IDLE;
        mute = false;
        volume = 50;
        unlocked.clear();
        config = new JSONObject();
        loaded = true;
    }

    private static DvbDateTime date(String text) {
        String[] ymd = text.split("-");
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        return dateTime(c.getTimeInMillis());
    }

    /** A UTC time as the DVB stack gives it (MJD and fields). */
    static DvbDateTime dateTime(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        return new DvbDateTime((int) (Math.floorDiv(millis, 86400000L) + 40587), c.get(Calendar.SECOND),
                c.get(Calendar.MINUTE), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR), (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
    }

    // ---- callbacks into the binding (what libdvbstack_jni does) ----

    private static Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private static Object staticField(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStaticField(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void callback(Class<?> type, String name, Class<?>[] types, Object... args) {
        try {
            Method method = type.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void searchEvent(int type, int freq, boolean lock, List<DvbTpInfo> tps, DvbChannelInfo channel) {
        if (!searchCallback) {
            return;
        }
        DvbSearchCallbackParam param = new DvbSearchCallbackParam();
        param.type = type;
        param.curFreq = freq;
        param.lockStatus = lock;
        param.channelCount = programs.size();
        param.tpCount = tpTable.size();
        if (tps != null) {
            param.tplist = tps;
        }
        if (channel != null) {
            param.channelInfo = channel;
        }
        callback(Search.class, "callbackFromJni", new Class<?>[]{DvbSearchCallbackParam.class}, param);
    }

    private static void progEvent(int event, int param) {
        if (progCallback) {
            callback(ProgManager.class, "callbackFromJni", new Class<?>[]{int.class, int.class}, event, param);
        }
    }

    private static void caEvent(int type, int param1) {
        if (caCallback) {
            CaEvent event = new CaEvent();
            event.msgType = type;
            event.param1 = param1;
            callback(Ca.class, "callbackFromJni", new Class<?>[]{CaEvent.class}, event);
        }
    }

    private static void playerEvent(int what, int arg1, int arg2) {
        if (playerCallback) {
            callback(DvbPlayer.class, "onPlayerNotifycallback", new Class<?>[]{int.class, int.class, int.class},
                    what, arg1, arg2);
        }
    }

    private static void epgReceived(Transponder tp) {
        eitReceived.add(tp.tsId);
        if (!epgCallback) {
            return;
        }
        Class<?>[] types = {int.class, int.class, int.class, int.class};
        for (Service service : tp.services) {
            callback(Epg.class, "callback", types, Epg.EPG_EVENT_TYPE_PF, orgNetId, tp.tsId, service.serviceId);
            callback(Epg.class, "callback", types, Epg.EPG_EVENT_TYPE_SCH, orgNetId, tp.tsId, service.serviceId);
        }
    }

    static void setSearchCallback(boolean on) {
        searchCallback = on;
    }

    static void setProgCallback(boolean on) {
        progCallback = on;
    }

    static void setEpgCallback(boolean on) {
        epgCallback = on;
    }

    static void setCaCallback(boolean on) {
        caCallback = on;
    }

    static void setPlayerCallback(boolean on) {
        playerCallback = on;
    }

    // ---- tuner ----

    private static Transponder transponderAt(DvbTransSysInfo info) {
        if (!(info instanceof DvbCableTransSysInfo)) {
            return null;
        }
        DvbCableTransSysInfo cable = (DvbCableTransSysInfo) info;
        for (Transponder tp : network) {
            if (tp.freq == cable.freq && tp.sym == cable.sym && tp.cmode == cable.cmode) {
                return tp;
            }
        }
        return null;
    }

    /** Tunes the tuner: the transponder that locks there, or null. */
    static Transponder tune(DvbTransSysInfo info) {
        load();
        tuned = info instanceof DvbCableTransSysInfo ? copy((DvbCableTransSysInfo) info) : null;
        locked = transponderAt(info);
        return locked;
    }

    static boolean isLocked() {
        return locked != null;
    }

    static DvbTransSysInfo tunedInfo() {
        return tuned != null ? copy(tuned) : null;
    }

    static DvbTunerStatus tunerStatus() {
        DvbTunerStatus status = new DvbTunerStatus();
        if (locked != null) {
            status.lockStatus = true;
            status.signalStrength = locked.strength;
            status.signalLevel = locked.strength;
            status.signalSnr = locked.snr;
        }
        return status;
    }

    private static DvbCableTransSysInfo copy(DvbCableTransSysInfo info) {
        DvbCableTransSysInfo copy = new DvbCableTransSysInfo(info.freq);
        copy.sym = info.sym;
        copy.cmode = info.cmode;
        return copy;
    }

    // ---- search ----

    static DvbTransSysInfo getMainFreq() {
        load();
        return copy(mainFreq);
    }

    static int setMainFreq(DvbTransSysInfo info) {
        load();
        if (!(info instanceof DvbCableTransSysInfo)) {
            return -1;
        }
        mainFreq = copy((DvbCableTransSysInfo) info);
        return 0;
    }

    /** The NIT home transponder, from which an automatic rescan starts. */
    static DvbRescanInfo rescanInfo() {
        load();
        DvbRescanInfo info = new DvbRescanInfo();
        info.rescanFreq = home.freq;
        info.rescanSymbol = home.sym;
        info.rescanQam = home.cmode;
        info.rescanEnable = 1;
        return info;
    }

    private static final class Scan implements Runnable {
        final int token;
        boolean nit;
        final ArrayDeque<DvbCableTransSysInfo> queue = new ArrayDeque<>();

        Scan(int token) {
            this.token = token;
        }

        @Override
        public void run() {
            if (token != searchToken) {
                return;
            }
            DvbCableTransSysInfo info = queue.poll();
            if (info == null) {
                finishSearch(SEARCH_DONE);
                return;
            }
            Transponder tp = tune(info);
            searchEvent(SEARCH_TUNER_STATUS, info.freq, tp != null, null, null);
            if (tp != null && nit) {
                // the NIT of the home transponder lists the network: a new list of services
                nit = false;
                clearPrograms();
                List<DvbTpInfo> list = new ArrayList<>();
                for (Transponder t : network) {
                    queue.add(t.info());
                    list.add(tpInfo(0, t));
                }
                searchEvent(SEARCH_NIT_DONE, info.freq, true, list, null);
            } else if (tp != null) {
                for (Service service : tp.services) {
                    searchEvent(SEARCH_ONE_SERVICE, info.freq, true, null, store(tp, service));
                }
                epgReceived(tp);
            }
            handler().postDelayed(this, TUNE_MILLIS);
        }
    }

    /** manualSearch (one frequency), bandSearch (from .. to) and autoSearch (NIT of that frequency). */
    static int search(DvbTransSysInfo from, DvbTransSysInfo to, boolean nit) {
        load();
        if (searching || !(from instanceof DvbCableTransSysInfo)) {
            return -1;
        }
        DvbCableTransSysInfo start = (DvbCableTransSysInfo) from;
        Scan scan = new Scan(++searchToken);
        scan.nit = nit;
        if (to instanceof DvbCableTransSysInfo) {
            DvbCableTransSysInfo end = (DvbCableTransSysInfo) to;
            for (Transponder tp : network) {
                if (tp.freq >= start.freq && tp.freq <= end.freq && tp.sym == start.sym && tp.cmode == start.cmode) {
                    scan.queue.add(tp.info());
                }
            }
        } else {
            scan.queue.add(copy(start));
        }
        searching = true;
        programsChanged = false;
        searchEvent(SEARCH_START, start.freq, false, null, null);
        handler().postDelayed(scan, TUNE_MILLIS);
        return 0;
    }

    static int stopSearch() {
        if (searching) {
            finishSearch(SEARCH_CANCEL);
        }
        return 0;
    }

    private static void finishSearch(int type) {
        searching = false;
        searchToken++;
        if (programsChanged) {
            progEvent(PROG_ADD_FROM_PAT, 0);
        }
        searchEvent(type, 0, locked != null, null, null);
    }

    private static DvbTpInfo tpInfo(int tpId, Transponder tp) {
        DvbTpInfo info = new DvbTpInfo();
        info.tpID = tpId;
        info.tsID = tp.tsId;
        info.netID = netId;
        info.orgNetId = orgNetId;
        info.transSysInfo = tp.info();
        return info;
    }

    private static void clearPrograms() {
        boolean had = !programs.isEmpty();
        programs.clear();
        tpTable.clear();
        programsChanged = true;
        if (had) {
            progEvent(PROG_ALL_CLEAR, 0);
        }
    }

    /** Stores a service found by a search (the same service keeps its progID). */
    private static DvbChannelInfo store(Transponder tp, Service service) {
        int tpId = 0;
        for (int i = 0; i < tpTable.size(); i++) {
            if (tpTable.get(i).transSysInfo.freq == tp.freq) {
                tpId = i + 1;
            }
        }
        if (tpId == 0) {
            tpTable.add(tpInfo(tpTable.size() + 1, tp));
            tpId = tpTable.size();
        }
        DvbChannelInfo channel = null;
        for (DvbChannelInfo c : programs) {
            if (c.orgNetId == orgNetId && c.tsID == tp.tsId && c.serviceID == service.serviceId) {
                channel = c;
            }
        }
        if (channel == null) {
            channel = new DvbChannelInfo();
            channel.progID = nextProgId++;
            programs.add(channel);
        }
        channel.tpID = tpId;
        channel.orgNetId = orgNetId;
        channel.tsID = tp.tsId;
        channel.serviceID = service.serviceId;
        channel.channelType = service.type;
        channel.logicNO = service.lcn;
        channel.strChannelName = service.name;
        channel.strProviderName = service.provider;
        channel.caFlag = service.scrambled ? 1 : 0;
        channel.eitScheduleFlag = 1;
        channel.eitPresentFollowingFlag = 1;
        programsChanged = true;
        return channel;
    }

    // ---- programme list ----

    static int channelCount() {
        load();
        return programs.size();
    }

    static DvbChannelInfo[] channels() {
        load();
        return programs.toArray(new DvbChannelInfo[0]);
    }

    static DvbChannelInfo channel(int progId) {
        load();
        for (DvbChannelInfo c : programs) {
            if (c.progID == progId) {
                return c;
            }
        }
        return null;
    }

    static DvbChannelInfo channel(int orgId, int tsId, int serviceId) {
        load();
        for (DvbChannelInfo c : programs) {
            if (c.orgNetId == orgId && c.tsID == tsId && c.serviceID == serviceId) {
                return c;
            }
        }
        return null;
    }

    static DvbTpInfo[] transponders() {
        load();
        return tpTable.toArray(new DvbTpInfo[0]);
    }

    static DvbTpInfo transponder(int tpId) {
        load();
        return tpId >= 1 && tpId <= tpTable.size() ? tpTable.get(tpId - 1) : null;
    }

    static int updateChannel(DvbChannelInfo info) {
        load();
        for (int i = 0; i < programs.size(); i++) {
            if (programs.get(i).progID == info.progID) {
                programs.set(i, info);
                return 0;
            }
        }
        return -1;
    }

    static int deleteChannel(int progId) {
        load();
        for (Iterator<DvbChannelInfo> it = programs.iterator(); it.hasNext(); ) {
            if (it.next().progID == progId) {
                it.remove();
                progEvent(PROG_DEL, progId);
                return 0;
            }
        }
        return -1;
    }

    static int deleteAllChannels() {
        load();
        programs.clear();
        tpTable.clear();
        progEvent(PROG_ALL_CLEAR, 0);
        return 0;
    }

    // ---- EPG ----

    /** A service whose EPG the stack has (its transponder locked once). */
    private static Service epgService(int orgId, int tsId, int serviceId) {
        load();
        return orgId == orgNetId && eitReceived.contains(tsId) ? service(tsId, serviceId) : null;
    }

    private static Service service(int tsId, int serviceId) {
        for (Transponder tp : network) {
            for (Service s : tp.services) {
                if (tp.tsId == tsId && s.serviceId == serviceId) {
                    return s;
                }
            }
        }
        return null;
    }

    private static DvbEpgEventInfo eventInfo(int tsId, Service service, Event event) {
        DvbEpgEventInfo info = new DvbEpgEventInfo();
        info.orgNetId = orgNetId;
        info.tsId = tsId;
        info.serviceId = service.serviceId;
        info.eventId = event.eventId;
        info.eventName = event.name;
        info.startTime = dateTime(event.start);
        info.duration = event.duration;
        info.shortDesc = event.text;
        info.rating = event.rating;
        info.isFreeCA = !service.scrambled;
        return info;
    }

    /** The present and the following event. */
    static DvbEpgEventInfo[] pfEvents(int orgId, int tsId, int serviceId) {
        Service service = epgService(orgId, tsId, serviceId);
        if (service == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        List<DvbEpgEventInfo> list = new ArrayList<>();
        long after = now;
        for (Event e : service.events) {
            if (e.start <= now && now < e.start + e.duration * 1000L) {
                list.add(eventInfo(tsId, service, e));
                after = e.start + e.duration * 1000L;
            }
        }
        Event next = null;
        for (Event e : service.events) {
            if (e.start >= after && (next == null || e.start < next.start)) {
                next = e;
            }
        }
        if (next != null) {
            list.add(eventInfo(tsId, service, next));
        }
        return list.isEmpty() ? null : list.toArray(new DvbEpgEventInfo[0]);
    }

    static DvbEpgEventInfo[] scheduleEvents(int orgId, int tsId, int serviceId) {
        Service service = epgService(orgId, tsId, serviceId);
        if (service == null || service.events.isEmpty()) {
            return null;
        }
        List<DvbEpgEventInfo> list = new ArrayList<>();
        for (Event e : service.events) {
            list.add(eventInfo(tsId, service, e));
        }
        return list.toArray(new DvbEpgEventInfo[0]);
    }

    static String eventDetails(int orgId, int tsId, int serviceId, int eventId) {
        Service service = epgService(orgId, tsId, serviceId);
        if (service != null) {
            for (Event e : service.events) {
                if (e.eventId == eventId) {
                    return e.text;
                }
            }
        }
        return null;
    }

    // ---- player ----

    static int setDataSource(String path) {
        load();
        source = null;
        if (path != null && path.startsWith("dvb://")) {
            try {
                source = channel(Integer.parseInt(path.substring(6).trim()));
            } catch (NumberFormatException e) {
                source = null;
            }
        }
        if (source == null) {
            playerEvent(DvbPlayer.AVPLAYER_EVENT_ERROR, DvbPlayer.AVPLAYER_ERROR_INVALID_DATASOURCE, 0);
            return -1;
        }
        return 0;
    }

    /** Plays the data source: tunes to its transponder, then the CA module and the EPG speak. */
    static int start() {
        if (source == null) {
            return -1;
        }
        DvbTpInfo tpInfo = transponder(source.tpID);
        Transponder tp = tpInfo != null ? tune(tpInfo.transSysInfo) : null;
        if (tp == null) {
            playerEvent(DvbPlayer.AVPLAYER_EVENT_NO_SIGNAL, 0, 0);
            return -1;
        }
        playing = source;
        playerState = DvbPlayer.STATE_STARTED;
        playerEvent(DvbPlayer.AVPLAYER_EVENT_STATE_CHANGED, DvbPlayer.STATE_STARTED, 0);
        playerEvent(DvbPlayer.AVPLAYER_EVENT_INFO, DvbPlayer.AVPLAYER_INFO_FIRST_FRAME_PRESENTED, 0);
        Service service = service(tp.tsId, playing.serviceID);
        if (service != null && descrambling(service) != CA_DESCRAMBLED) {
            // the CA module speaks when it cannot descramble (201 comes when that changes)
            caEvent(descrambling(service), 0);
        }
        for (int i = 0; i < mails.size(); i++) {
            Mail mail = mails.get(i);
            if (mail.isNew && !mail.announced && caCallback) {
                mail.announced = true;
                caEvent(CA_MAIL, i);
            }
        }
        epgReceived(tp);
        return 0;
    }

    private static int descrambling(Service service) {
        if (service.pinProtected && !unlocked.contains(service.serviceId)) {
            return CA_PIN;
        }
        if (service.scrambled && !(cardInserted && entitled(service.productId))) {
            return CA_SCRAMBLED;
        }
        return CA_DESCRAMBLED;
    }

    private static boolean entitled(int productId) {
        long today = System.currentTimeMillis() / 86400000L + 40587;
        for (CaEntitleInfo e : entitlements) {
            if (e.productId == productId && e.beginDate.mjd <= today && today <= e.expireDate.mjd) {
                return true;
            }
        }
        return false;
    }

    static int stop() {
        playing = null;
        playerState = DvbPlayer.STATE_STOPPED;
        playerEvent(DvbPlayer.AVPLAYER_EVENT_STATE_CHANGED, DvbPlayer.STATE_STOPPED, 0);
        return 0;
    }

    static int resetPlayer() {
        playing = null;
        source = null;
        playerState = DvbPlayer.STATE_IDLE;
        return 0;
    }

    static int playerState() {
        return playerState;
    }

    static boolean getMute() {
        return mute;
    }

    static int setMute(boolean on) {
        mute = on;
        return 0;
    }

    static int getVolume() {
        return volume;
    }

    static int setVolume(int v) {
        volume = Math.max(0, Math.min(100, v));
        return 0;
    }

    /**
     * The set-top box's own video player (the platform VideoView of the HiSilicon box, ShadowDvbVideoView) was
     * given a "dvb://progID[?options]" path and started: the DVB stack plays that service as DvbPlayer does.
     */
    static void playPath(String path) {
        if (binder() == null || path == null || !path.startsWith("dvb://")) {
            return;
        }
        int options = path.indexOf('?');
        if (setDataSource(options < 0 ? path : path.substring(0, options)) == 0) {
            start();
        }
    }

    /** The platform player stopped: the DVB stack stops the service too. */
    static void stopPath(String path) {
        if (binder() != null && playing != null && path != null && path.startsWith("dvb://")) {
            stop();
        }
    }

    /** The name of the service that the DVB stack plays, null if none. */
    public static String playingService() {
        load();
        DvbChannelInfo channel = playing;
        return channel == null ? null : channel.strChannelName;
    }

    /** The frequency (10 kHz) that the tuner locked on, 0 if it has no lock. */
    public static int lockedFrequency() {
        load();
        return locked == null ? 0 : locked.freq;
    }

    /**
     * The box was installed before this start: its programme list holds every service of the network, as a
     * search by NIT from the home transponder left it (no search events: nobody was listening then).
     */
    public static void installed() {
        load();
        programs.clear();
        tpTable.clear();
        for (Transponder tp : network) {
            for (Service service : tp.services) {
                store(tp, service);
            }
        }
        programsChanged = false;
    }

    /** The operator changed its network: the stack sees a new NIT version on the home transponder. */
    public static void changeNitVersion() {
        load();
        progEvent(PROG_VERSION_CHANGE, 0);
    }

    /** The services of the network as the operator's middleware lists them (one JSON object each). */
    public static List<JSONObject> operatorServices() {
        load();
        List<JSONObject> list = new ArrayList<>();
        try {
            for (Transponder tp : network) {
                for (Service s : tp.services) {
                    JSONObject json = new JSONObject();
                    json.put("serviceId", s.serviceId);
                    json.put("serviceName", s.name);
                    json.put("serviceType", s.type);
                    json.put("netId", orgNetId);
                    json.put("tsId", tp.tsId);
                    json.put("frequency", tp.freq);
                    json.put("symbolRate", tp.sym * 10);
                    json.put("modulation", tp.cmode);
                    json.put("deliveryType", "DVB-C");
                    json.put("encryptionMode", s.scrambled ? 1 : 0);
                    json.put("scrambled", s.scrambled);
                    json.put("sptsMultiCastAddr", "");
                    json.put("sptsMultiCastPort", 0);
                    json.put("lcnSdPosition", s.lcn);
                    json.put("lcnHdPosition", 100 + s.lcn);
                    json.put("epgStreamId", -s.serviceId - 10000);
                    json.put("authorized", true);
                    list.add(json);
                }
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    // ---- CA module ----

    static boolean cardInserted() {
        load();
        return cardInserted;
    }

    static String cardNumber() {
        load();
        return cardInserted ? cardNumber : null;
    }

    static int verifyPin(String value) {
        load();
        if (!cardInserted) {
            return CA_CARD_INVALID;
        }
        if (value == null || !value.equals(pin)) {
            return CA_PIN_INVALID;
        }
        DvbChannelInfo channel = playing != null ? playing : source;
        if (channel != null && !unlocked.contains(channel.serviceID)) {
            // the protected service that plays (or played last) is unlocked: descrambling starts
            unlocked.add(channel.serviceID);
            Service service = service(channel.tsID, channel.serviceID);
            if (service != null && service.pinProtected) {
                caEvent(descrambling(service), 0);
            }
        }
        return CA_OK;
    }

    static int changePin(String oldPin, String newPin) {
        load();
        if (!cardInserted) {
            return CA_CARD_INVALID;
        }
        if (oldPin == null || !oldPin.equals(pin) || newPin == null || !newPin.matches("\\d{4,8}")) {
            return CA_PIN_INVALID;
        }
        pin = newPin;
        return CA_OK;
    }

    static int getRating() {
        load();
        return rating;
    }

    static int setRating(String value, int newRating) {
        load();
        if (!cardInserted) {
            return CA_CARD_INVALID;
        }
        if (value == null || !value.equals(pin)) {
            return CA_PIN_INVALID;
        }
        rating = newRating;
        return CA_OK;
    }

    static CaOperatorInfo[] operators() {
        load();
        return cardInserted ? operators.toArray(new CaOperatorInfo[0]) : null;
    }

    static CaEntitleInfo[] entitlements() {
        load();
        return cardInserted ? entitlements.toArray(new CaEntitleInfo[0]) : null;
    }

    static CaEmailHead[] mailHeads() {
        load();
        CaEmailHead[] heads = new CaEmailHead[mails.size()];
        for (int i = 0; i < heads.length; i++) {
            heads[i] = new CaEmailHead();
            heads[i].index = i;
            heads[i].title = mails.get(i).title;
            heads[i].createTime = mails.get(i).createTime;
            heads[i].isNew = mails.get(i).isNew;
        }
        return heads;
    }

    /** 1 when a mail is unread, else 0. */
    static int mailIcon() {
        load();
        for (Mail mail : mails) {
            if (mail.isNew) {
                return 1;
            }
        }
        return 0;
    }

    static CaEmailContent mail(int index) {
        load();
        if (index < 0 || index >= mails.size()) {
            return null;
        }
        Mail mail = mails.get(index);
        mail.isNew = false;
        CaEmailContent content = new CaEmailContent();
        content.title = mail.title;
        content.content = mail.content;
        return content;
    }

    static int deleteMail(int index) {
        load();
        if (index < 0 || index >= mails.size()) {
            return -1;
        }
        mails.remove(index);
        return 0;
    }

    static int deleteAllMails() {
        load();
        mails.clear();
        return 0;
    }

    // ---- DVB settings ----

    static KeyValueBundle getConfig(String[] keys) {
        load();
        JSONObject answer = new JSONObject();
        try {
            for (String key : keys) {
                if (config.has(key)) {
                    answer.put(key, config.get(key));
                }
            }
        } catch (org.json.JSONException e) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        DvbDataUtils.writeStringToParcel(parcel, answer.toString());
        parcel.setDataPosition(0);
        KeyValueBundle bundle = new KeyValueBundle(parcel);
        parcel.recycle();
        return bundle;
    }

    static boolean setConfig(KeyValueBundle configs) {
        load();
        try {
            JSONObject values = new JSONObject(configs.toString());
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                config.put(key, values.get(key));
            }
            return true;
        } catch (org.json.JSONException e) {
            return false;
        }
    }
}
