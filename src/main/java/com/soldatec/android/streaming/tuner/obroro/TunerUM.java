/*
 * Links the DVB stack to the app as a lazily created singleton: the constructor fetches the stack
 * managers and registers listeners for CA events, program changes and EPG updates, and each
 * callback becomes a NotificationCenter post. Program changes also call rebuildServiceList, which
 * turns the stack's channel and transponder records into DvbChannel objects and replaces the
 * DataStore's DVB service list. The constructor also brings the scan main frequency in line with
 * ClientConfigSettings and reads system and kernel details. Two nested Parcelable types carry
 * audio and subtitle track info; the subtitle type sends its format name as an index into
 * SUBTITLE_FORMATS.
 */
package com.soldatec.android.streaming.tuner.obroro;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.VideoView;

import com.obroro.dvbstack.Ca;
import com.obroro.dvbstack.DVB;
import com.obroro.dvbstack.DvbPlayer;
import com.obroro.dvbstack.DvbSetting;
import com.obroro.dvbstack.Epg;
import com.obroro.dvbstack.ProgManager;
import com.obroro.dvbstack.PvrRecorder;
import com.obroro.dvbstack.Search;
import com.obroro.dvbstack.Tuner;
import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbDataBase;
import com.obroro.dvbstack.data.DvbTpInfo;
import com.obroro.dvbstack.data.ca.CaEvent;

import app.data.DataStore;
import app.data.DvbChannel;
import app.data.SystemProperties;
import app.dispatch.ScheduleEventHandler;
import app.event.DvbEpgEventUpdateData;
import app.event.IndependentVolumeEnabledModifiedData;
import app.event.NewMessageFromCasData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import notification.ListenerOwner;
import notification.NotificationCenter;
import notification.NotificationType;
import notification.ViewCache;
import app.settings.ClientConfigSettings;

public final class TunerUM
        implements Ca.CaEventListener, ListenerOwner {

    // subtitle formats of the HiMediaPlayer by format number (0-10 as in HI_FORMAT_SUBTITLE_TYPE_E)
    public static final String[] SUBTITLE_FORMATS = {"ASS", "LRC", "SRT", "SMI", "SUB", "TXT", "PGS",
            "DVB", "DVD", "TTML", "WEBVTT", "TTX", "CC", "UNKNOWN"};

    /**
     * The registry this object exposes as a ListenerOwner through getListeners.
     */
    public final ViewCache listeners = new ViewCache(15);

    /**
     * Static, so it is fetched once when the class is initialised and shared by every instance.
     */
    public static final Search searchManager = DVB.INSTANCE.getSearchManager();
    public final ProgManager progManager;
    public final DvbSetting dvbSetting;
    public final Tuner tuner;
    public final Epg epgManager;
    /**
     * Cleared and refilled by rebuildServiceList with the service ID of each channel that has a
     * transponder.
     */
    public final ArrayList<Integer> serviceIds;
    public final Ca caManager;
    public final PvrRecorder pvrRecorder;
    public DvbPlayer dvbPlayer = null;
    /**
     * -1 means no recording to stop; stopRecordRunnable sets it back to -1 once a stop succeeds.
     */
    public int recordingId;
    public boolean eventFlag;
    /**
     * An EPG update with flag 4 is forwarded only if its ID is in this list, and that ID is then
     * removed.
     */
    public final ArrayList<Integer> pendingEventIds;

    public final Handler handler;
    /**
     * Increased by each program-change callback and used only in their log messages.
     */
    public int progChangeCount;

    public final Runnable stopRecordRunnable;

    public boolean initFlag = false;
    public boolean independentVolumeEnabled;
    public static volatile TunerUM instance = null;

    /**
     * Synchronized lazy creation; the constructor registers listeners on the DVB stack, so
     * creating a second instance with new would register a second set.
     */
    public static synchronized TunerUM getInstance() {
        if (instance == null) {
            instance = new TunerUM();
        }

        return instance;
    }

    public TunerUM() {
        this.progManager = DVB.INSTANCE.getProgManager();
        this.dvbSetting = DVB.INSTANCE.getDvbSetting();
        this.tuner = DVB.INSTANCE.getTunerManager();
        this.epgManager = DVB.INSTANCE.getEpgManager();

        new ArrayList<>();
        new ArrayList<>();
        this.serviceIds = new ArrayList<>();

        this.caManager = DVB.INSTANCE.getCaManager();
        this.pvrRecorder = DVB.INSTANCE.getPvrRecorder();
        this.recordingId = -1;
        DVB.INSTANCE.getPvrManager();
        this.eventFlag = false;
        this.pendingEventIds = new ArrayList<>();

        // Bound to the main looper, so stopRecordRunnable's retries run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        new Handler(Looper.getMainLooper());
        new ArrayList<>();
        this.progChangeCount = 0;

        this.stopRecordRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d("TunerUM", "pvr stopRecordRunnable");
                // A return of 0 counts as success; any other value reposts this runnable after 100
                // ms, so it keeps retrying until the stop succeeds.
                if (TunerUM.this.pvrRecorder.stop(TunerUM.this.recordingId) == 0) {
                    TunerUM.this.recordingId = -1;
                }
                else {
                    Log.d("TunerUM", "pvr stopRecordRunnable failed");
                    TunerUM.this.handler.postDelayed(TunerUM.this.stopRecordRunnable, 100);
                }
            }
        };

        // player status check, created but never scheduled
        new Runnable() {

            @Override
            public void run() {
                try {
                    // direct access to class 'android.widget.VideoView'
                    Method method = VideoView.class.getMethod(
                            "getParameter",
                            Integer.TYPE);
                    if (method == null) {
                        // Detect error
                        Log.e("TunerUM", "Error invoking method 'getParameter'");
                    } else {
                        Log.e("TunerUM", "videoview null");
                    }
                } catch (NoSuchMethodException nsme) {
                    nsme.printStackTrace();
                } catch (IllegalArgumentException iae2) {
                    iae2.printStackTrace();
                }

                Log.e("TunerUM", "Error while calling getParameter(KEY_PARAMETER_GET_PLAYER_STATUS)");
            }
        };

        // With no CA manager, no CA events arrive and onCaEvent is never called.
        if (caManager != null) {
            Log.e("TunerUM", "Ca Manager exist");
            caManager.addCaEventListener(this);
        } else {
            Log.e("TunerUM", "Ca Manager is null");
        }

        DVB.INSTANCE.addOnDvbDiedListener(new DvbDeathListener());

        progManager.setOnSearchListener(new ProgManager.ProgManagerEventListener() {
            @Override
            public void onProgDeleted(int serviceId) {
                // Post-increment, so the first callback logs 0.
                String msg = "onProgDeleted(" + progChangeCount++ + ") progId = " + serviceId;
                Log.i("TunerUM", "setOnSearchListener: " + msg);

                if (serviceId != -1) {
                    DvbChannel service;
                    service = DataStore.getInstance()
                            .findServiceByUrl("dvb://" + serviceId);

                    if (service != null) {
                        service.sourceUrl = "";
                    }

                    rebuildServiceList();
                    NotificationCenter.post(NotificationType.DvbServicesRefreshed, this, null);
                }
            }

            @Override
            public void onProgModify(int serviceId) {
                String msg = "onProgModify(" + progChangeCount++ + ") progId = " + serviceId;
                Log.i("TunerUM", "setOnSearchListener: " + msg);

                Log.i("TunerUM", "setOnSearchListener: onProgModify progId = " + serviceId);

                if (serviceId != -1) {
                    DvbChannel service;
                    service = DataStore.getInstance()
                            .findServiceByUrl("dvb://" + serviceId);

                    if (service != null) {
                        Log.i("TunerUM", "found service modified: " + service.serviceName
                                + " serviceId: " + service.serviceId);
                        service.sourceUrl = "";
                    }
                }

                rebuildServiceList();
                NotificationCenter.post(NotificationType.DvbServicesRefreshed, this, null);
            }

            @Override
            public void onProgAdded() {
                String msg = "onProgAdded(" + progChangeCount++;
                Log.i("TunerUM", "setOnSearchListener: " + msg);
                rebuildServiceList();
                NotificationCenter.post(NotificationType.DvbServicesRefreshed, this, null);
            }

            // A NIT version change is forwarded only while dvbNitMonitoring is enabled.
            @Override
            public void onNitVersionModify() {
                if (ClientConfigSettings.getInstance().dvbNitMonitoring) {
                    NotificationCenter.post(NotificationType.NitVersionModify, this, null);
                }
            }
        });

        epgManager.addEventUpdateListener(new Epg.EventUpdateListener() {
            @Override
            public void onEventUpdate(int epgFlag, int result, int count, int epgId) {
                // Only flag 4 is handled; updates for IDs not waiting in pendingEventIds are
                // dropped.
                if (4 == epgFlag) {
                    if (TunerUM.this.pendingEventIds.contains(epgId)) {

                        if (TunerUM.this.pendingEventIds.contains(epgId)) {
                            // Removes by position found with indexOf, because remove(epgId) with
                            // an int argument would be taken as an index, not a value.
                            TunerUM.this.pendingEventIds.remove(TunerUM.this.pendingEventIds.indexOf(epgId));
                        }

                        DvbEpgEventUpdateData data = new DvbEpgEventUpdateData(epgId);

                        NotificationCenter.post(NotificationType.DvbEpgEventUpdate, this, data);
                    }
                }
            }
        });

        Log.i("TunerUM", "searchManager.getMainFreq10khz() = " + searchManager.getMainFreq10khz());
        // The stack is reconfigured only when its main frequency differs from the configured start
        // frequency; the symbol rate and modulation are then set along with it.
        if (searchManager.getMainFreq10khz() != ClientConfigSettings.getInstance().dvbScanStartFrequency)
        {
            searchManager.setMainFreq10khz(ClientConfigSettings.getInstance().dvbScanStartFrequency,
                    ClientConfigSettings.getInstance().dvbScanSymbolRate,
                    ClientConfigSettings.getInstance().dvbScanModulation);
        }

        String softwareVersion = SystemProperties.getSystemProperty("ro.software.version");
        String hardwareSerial = SystemProperties.getSystemProperty("ro.serialno");
        String hardwareId = "";

        if(hardwareSerial != null ) {

            // Only a serial of exactly 28 characters with this prefix is split: characters 0 to 15
            // become hardwareId, and 16 to 27 are cut into six two-character pieces.
            if (hardwareSerial.startsWith("UPO") && hardwareSerial.length() == 28)
            {
                hardwareId = hardwareSerial.substring(0, 16);
                String year = hardwareSerial.substring(16, 18);
                String month = hardwareSerial.substring(18, 20);
                String day = hardwareSerial.substring(20, 22);
                String hours = hardwareSerial.substring(22, 24);
                String minutes = hardwareSerial.substring(24, 26);
                String seconds = hardwareSerial.substring(26, 28);
            }
        }

        System.getProperty("os.version");

        // kernel version from "uname -a"
        String commandOutput = "";

        try {
            // waitFor blocks the constructor until the command exits; the first line comes from
            // stdout on exit code 0 and from stderr otherwise, and any exception yields text
            // starting with "ERROR: ".
            Process process = Runtime.getRuntime().exec("uname -a");
            int exitValue = process.waitFor();
            InputStream result;

            if (exitValue == 0) {
                result = process.getInputStream();
            } else {
                result = process.getErrorStream();
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(result), 1024);
            String read = br.readLine();
            br.close();
            commandOutput = read;
        }
        catch(Exception e)
        {
            commandOutput = "ERROR: " + e.getMessage();
        }

        // readLine returns null when there is no output, which gives an empty array here.
        String [] uname = commandOutput != null ? commandOutput.split(" ") : new String[0];

        // Needs more than ten space-separated fields: for eleven fields f0 to f10 the result is
        // "f5 f6 f7 f10".
        if (uname.length > 10 && !uname[0].startsWith("ERROR")){
            commandOutput = uname[5] + " " + uname[6] + " " + uname[7] + " " + uname[10];
        }

        // Subscribes to IndependentVolumeEnabledModified with typed data, handled by a
        // ScheduleEventHandler built with this object and 1.
        NotificationCenter.addTypedListener(NotificationType.IndependentVolumeEnabledModified, IndependentVolumeEnabledModifiedData.class, this,
                new ScheduleEventHandler(this, 1),
                false);

    }

    @Override
    public void onCaEvent(CaEvent event) {
        Log.d("TunerUM", "onCaEvent = " + event.toString());

        // Codes 801, 201 and 802 each map to one notification with no data; 803 forwards a CAS
        // message; 805 and 806 are only logged; all other codes are ignored.
        switch (event.msgType) {
            case 801:
                Log.i("TunerUM", "PCAM Descrambler changed");
                NotificationCenter.post(NotificationType.ServiceEncrypted, this, null);
                break;

            case 201:
                NotificationCenter.post(NotificationType.ServiceDecrypted, this, null);
                break;

            case 805:
                Log.i("TunerUM", "PCAM Rescan auto");
                break;
            case 806:
                Log.i("TunerUM", "PCAM Rescan manual");
                break;

            case 802:
                Log.d("TunerUM", "current player service is PIN protected!");
                NotificationCenter.post(NotificationType.DvbVideoIsPinProtected, this, null);
                break;

            case 803:
                if (null != caManager) {

                    // param1 is the message index; the stack is asked twice for the same entry,
                    // once for its content and once for its title in the log.
                    String content = caManager.getEmailContentByIndex(event.param1).content;

                    Log.i("TunerUM", "onCaEvent: UMSG_PCAM_MESSAGE_ANNOUNCEMENT_NOTIFY = content: "
                            + content + " Title: " + caManager.getEmailContentByIndex(event.param1).title);

                    NotificationCenter.post(NotificationType.NewMessageFromCas, this,
                            new NewMessageFromCasData(content));
                }
                break;

            default:
                break;
        }
    }


    /**
     * writeToParcel and readFromParcel must keep the same field order: language, format, sample
     * rate, channels.
     */
    public static class HiMediaPlayerAudioLangInfo implements DvbDataBase {

        public String language;
        public int format;
        public int sampleRate;
        public int channels;

        @Override
        public String toString() {
            return "HiMediaPlayerAudioLangInfo{" +
                    " language='" + language + '\'' +
                    ", format=" + format +
                    ", sample rate=" + sampleRate +
                    ", channels=" + channels +
                    '}';
        }

        /**
         * Raw Creator whose createFromParcel delegates to the Parcel constructor, which reads the
         * fields in the order they were written.
         */
        public static final Creator<HiMediaPlayerAudioLangInfo> CREATOR = new Parcelable.Creator() {

            @Override
            public Object createFromParcel(Parcel source) {
                return new HiMediaPlayerAudioLangInfo(source);
            }

            @Override
            public Object[] newArray(int size) {
                return new HiMediaPlayerAudioLangInfo[size];
            }
        };

        public HiMediaPlayerAudioLangInfo(Parcel in) {
            readFromParcel(in);
        }

        public HiMediaPlayerAudioLangInfo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(language);
            dest.writeInt(format);
            dest.writeInt(sampleRate);
            dest.writeInt(channels);
        }

        @Override
        public void readFromParcel(Parcel src) {
            language = src.readString();
            format = src.readInt();
            sampleRate = src.readInt();
            channels = src.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Holds the format as a name but parcels it as its index in SUBTITLE_FORMATS, after index,
     * extSubtitle and language.
     */
    public static class HiMediaPlayerSubtLangInfo implements DvbDataBase {
        public int index;
        public int extSubtitle;
        public String language;
        public String format;

        public static final Creator<HiMediaPlayerSubtLangInfo> CREATOR = new Parcelable.Creator() {

            @Override
            public Object createFromParcel(Parcel source) {
                return new HiMediaPlayerSubtLangInfo(source);
            }

            @Override
            public Object[] newArray(int size) {
                return new HiMediaPlayerSubtLangInfo[size];
            }
        };

        public HiMediaPlayerSubtLangInfo(Parcel in) {
            readFromParcel(in);
        }

        public HiMediaPlayerSubtLangInfo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(index);
            dest.writeInt(extSubtitle);
            dest.writeString(language);

            // A name found in the table writes its index, so "SRT" writes 2; a null or unlisted
            // name writes -1.
            int subtFormat = -1;
            for(int i=0; i<14; i++) {
                if(SUBTITLE_FORMATS[i].equals(format)) {
                    subtFormat = i;
                }
            }

            dest.writeInt(subtFormat);
        }

        @Override
        public void readFromParcel(Parcel src) {
            index = src.readInt();
            extSubtitle = src.readInt();
            language = src.readString();

            // A null language or "-" is turned into an empty string.
            if (language == null) {
                language = "";
            }
            else if (language.equals("-")) {
                language = "";
            }

            // An index outside 0 to 13, including the -1 written for an unlisted name, leaves
            // format null, so an unlisted name comes back as null.
            try {
                format = SUBTITLE_FORMATS[src.readInt()];
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                format = null;
                Log.e("TunerUM", "read Parcel ArrayIndexOutOfBounds !");
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "HiMediaPlayerSubtLangInfo{" +
                    "index=" + index +
                    ", extSubtitle=" + extSubtitle +
                    ", language='" + language + '\'' +
                    ", format=" + format +
                    '}';
        }
    }

    /**
     * serviceIds is cleared first, so when the stack returns no channel data, the method returns
     * with an empty ID list and leaves the DataStore list as it was.
     */
    public final void rebuildServiceList() {

        ArrayList<DvbChannel> tempServiceList = new ArrayList<>();

        this.serviceIds.clear();

        DvbChannelInfo[] services = progManager.getAllChannelData();
        if(services == null){
            return;
        }

        List<DvbChannelInfo> serviceList= Arrays.asList(services);

        DvbTpInfo[] dvbTpInfos = progManager.getAllTPInfo();

        List<DvbTpInfo> serviceListTp = new ArrayList<>();

        if (dvbTpInfos != null) {
            serviceListTp = Arrays.asList(dvbTpInfos);
        }

        for (int j = 0; j < serviceListTp.size(); j++) {
            serviceListTp.get(j).toString();
        }

        for (int i = 0; i < serviceList.size(); i++) {

            DvbChannelInfo serviceItem = serviceList.get(i);

            // tpID is 1-based, so tpID 3 reads transponder element 2; a tpID of 0 or below gives a
            // negative index and the channel is skipped.
            int tpId = serviceItem.tpID - 1;
            if (tpId < 0 ){
                // services without a transponder are skipped
                continue;
            }

            // Reads the transponder by position, so tpID must not exceed the number of
            // transponders returned.
            DvbTpInfo tpInfo = serviceListTp.get(tpId);

            this.serviceIds.add(serviceItem.serviceID);

            serviceItem.toString();

            DvbChannel service = new DvbChannel();
            service.netId = serviceItem.orgNetId;
            service.tsId = serviceItem.tsID;
            service.serviceId = serviceItem.serviceID;
            service.serviceName = serviceItem.strChannelName;
            service.serviceType = serviceItem.channelType;
            service.deliveryType = "DVB-C";
            service.frequency = tpInfo.transSysInfo.freq;
            service.modulation = tpInfo.transSysInfo.cmode;
            service.symbolRate = tpInfo.transSysInfo.sym;
            service.sourceUrl = "dvb://" + serviceItem.progID;
            service.multicastAddress = "";
            service.multicastPort = 1234;
            service.logoUrl = null;
            service.epgStreamId = 0;
            service.lcnHdPosition=0;
            service.lcnSdPosition=0;
            service.data=null;
            service.authorized = true;
            service.encryptionMode = 1;
            service.scrambled = true;
            // Replaces the 0 set above with a negative ID derived from the service ID: service ID
            // 5 gives -5 - 10000 = -10005.
            service.epgStreamId = -serviceItem.serviceID -10000;

            tempServiceList.add(service);
        }

        // Replaces the whole DVB list in the DataStore with new objects built on this call.
        DataStore.getInstance().setDvbServices(tempServiceList);
    }

    @Override
    public ViewCache getListeners() {
        return listeners;
    }

}
