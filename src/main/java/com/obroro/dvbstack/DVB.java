/*
 * Process-wide singleton that loads the dvbstack_jni library, builds one instance of each manager
 * (Epg, Nvod, ProgManager, Search, Tuner, Upgrade, Ca, PvrRecorder, PvrManager, DvbSetting) and
 * tracks listeners for server death and relaunch. The managers are created only if the "dvbstack"
 * service is registered at the moment INSTANCE is built. Otherwise every manager getter returns
 * null for the life of the process. Server events come in through callbackFromJni and go to a
 * snapshot of the listener list, on the calling thread.
 */
package com.obroro.dvbstack;

import android.os.IBinder;
import android.os.ServiceManager;
import android.util.Log;

import com.obroro.dvbstack.data.KeyValueBundle;

import java.util.ArrayList;
import java.util.List;

public enum DVB {
    INSTANCE;

    public interface DvbDiedListener {
        public void onDvbDied();
        public void onDvbLaunched();
    }

    /**
     * Event codes matched in callbackFromJni; any other code is logged and otherwise ignored.
     */
    private static final int DVB_EVENT_SERVER_DIE = 0;
    private static final int DVB_EVENT_SERVER_LAUNCH = 1;

    private static final String DVBJ_VERSION = "1.2";

    private static final String TAG = "DVB";

    private Epg mEpgManager = null;
    private Nvod mNvodManager = null;
    private ProgManager mProgManager = null;
    private Search mSearchManager = null;
    private Tuner mTunerManager = null;
    private Upgrade mUpgradeManager = null;
    private Ca mCaManager = null;
    private PvrRecorder mPvrRecorder = null;
    private PvrManager mPvrManager = null;
    private DvbSetting mDvbSetting = null;

    private static List<DvbDiedListener> mDvbDiedListenerList = null;

    static {
        System.loadLibrary("dvbstack_jni");
        mDvbDiedListenerList = new ArrayList<DvbDiedListener>();
    }

    public native KeyValueBundle getConfig(String[] keys);

    public native boolean setConfig(KeyValueBundle configs);

    /**
     * A null binder skips init() and leaves every manager field null; no later call retries
     * init().
     */
    private DVB() {
        myLog("DVB initalized. DVBJ_VERSION: " + DVBJ_VERSION);
        IBinder binder = ServiceManager.getService("dvbstack");
        if (binder == null) {
            myLog("binder is null");
            return;
        }
        init();
    }

    private void myLog(String msg) {
        Log.i(TAG, msg);
    }

    private static void callbackFromJni(int event, int param1, int param2) {
        Log.i(TAG, "DVB binderDied " + "event = " + event + " param1 = " + param1 + " param2 = " + param2);

        List<DvbDiedListener> listeners;
        // Copies the list under the same monitor as the synchronized add and remove methods. A
        // listener can then add or remove listeners during its callback without disturbing this
        // loop, and the callbacks run without holding the lock.
        synchronized (INSTANCE) {
            listeners = new ArrayList<DvbDiedListener>(mDvbDiedListenerList);
        }
        if (listeners.size() > 0) {
            for (DvbDiedListener listener : listeners) {
                if (event == DVB_EVENT_SERVER_DIE) {
                    Log.i(TAG, "DVB_EVENT_SERVER_DIE");
                    listener.onDvbDied();
                } else if (event == DVB_EVENT_SERVER_LAUNCH) {
                    Log.i(TAG, "DVB_EVENT_SERVER_LAUNCH");
                    listener.onDvbLaunched();
                }
            }
        }
    }

    public synchronized void addOnDvbDiedListener(DvbDiedListener listener) {
        if (listener != null) {
            mDvbDiedListenerList.add(listener);
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public synchronized void removeOnDvbDiedListener(DvbDiedListener listener) {
        if (mDvbDiedListenerList != null && mDvbDiedListenerList.size() > 0) {
            mDvbDiedListenerList.remove(listener);
        }
    }

    public boolean isServerAlive() {
        // Gives false both when the service is not registered and when its binder no longer
        // answers pingBinder.
        IBinder binder = ServiceManager.checkService("dvbstack");
        if (binder == null) {
            return false;
        }
        return binder.pingBinder();
    }

    private void init() {
        myLog("init");
        mEpgManager = new Epg();

        mNvodManager = new Nvod();

        mProgManager = new ProgManager();

        mSearchManager = new Search();

        mTunerManager = new Tuner();

        mUpgradeManager = new Upgrade();

        mCaManager = new Ca();

        mPvrRecorder = new PvrRecorder();

        mPvrManager = new PvrManager();
        mDvbSetting = new DvbSetting();
    }

    public Epg getEpgManager() {
        return mEpgManager;
    }

    public Nvod getNvodManager() {
        return mNvodManager;
    }

    public ProgManager getProgManager() {
        return mProgManager;
    }

    public Search getSearchManager() {
        return mSearchManager;
    }

    public Tuner getTunerManager() {
        return mTunerManager;
    }

    public Upgrade getUpgradeManager() {
        return mUpgradeManager;
    }

    public Ca getCaManager() {
        return mCaManager;
    }

    public PvrRecorder getPvrRecorder() {
        return mPvrRecorder;
    }

    public PvrManager getPvrManager() {
        return mPvrManager;
    }

    public DvbSetting getDvbSetting() {
        return mDvbSetting;
    }
}
