/*
 * Java front for a set of native calls covering card status, PIN, rating, entitlements, operators,
 * IPP, wallets, e-mail, work time and update status, plus an event relay. Listeners are kept in
 * one static list that every Ca instance shares. Adding a listener switches the native callback on
 * through setCallback(true), and removing the last one switches it off. Events come in through
 * callbackFromJni, which posts delivery to the main looper, so listeners run on the main thread in
 * the order they were registered.
 */
package com.obroro.dvbstack;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obroro.dvbstack.data.DvbDateTime;
import com.obroro.dvbstack.data.ca.CaAreaInfo;
import com.obroro.dvbstack.data.ca.CaEmailContent;
import com.obroro.dvbstack.data.ca.CaEmailHead;
import com.obroro.dvbstack.data.ca.CaEntitleInfo;
import com.obroro.dvbstack.data.ca.CaEvent;
import com.obroro.dvbstack.data.ca.CaFeedDataInfo;
import com.obroro.dvbstack.data.ca.CaIppInfo;
import com.obroro.dvbstack.data.ca.CaMotherCardInfo;
import com.obroro.dvbstack.data.ca.CaOperatorChildStatus;
import com.obroro.dvbstack.data.ca.CaOperatorInfo;
import com.obroro.dvbstack.data.ca.CaSmcUpdateStatus;
import com.obroro.dvbstack.data.ca.CaUpdateStatus;
import com.obroro.dvbstack.data.ca.CaViewedIpp;
import com.obroro.dvbstack.data.ca.CaWalletInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class Ca {
    private static final String TAG = "Ca";

    /**
     * Static, so a listener registered through any Ca instance receives every event. A listener
     * added twice is stored twice and is notified twice per event.
     */
    private static ArrayList<CaEventListener> mListeners = new ArrayList<CaEventListener>();

    /**
     * Bound to the main looper, so event delivery runs on the main thread whatever thread reports
     * the event.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public interface CaEventListener {
        public void onCaEvent(CaEvent evt);
    }

    public Ca() {
    }

    /**
     * Logs the event and posts one Runnable that hands the same CaEvent object to each listener in
     * list order. The list is read when the Runnable runs, not when the event arrives, so a
     * listener removed in between is skipped and one added in between is included.
     */
    private static void callbackFromJni(final CaEvent eventTmp) {
        Log.v(TAG, "event: " + eventTmp.toString());

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CaEvent event = eventTmp;
                Iterator iterator = mListeners.iterator();

                while (iterator.hasNext()) {
                    CaEventListener listener = (CaEventListener) iterator.next();
                    listener.onCaEvent(event);
                }

            }
        });
    }

    /**
     * A null listener is ignored. setCallback(true) is called again on every add, even when an
     * earlier listener already enabled it.
     */
    public void addCaEventListener(CaEventListener listener) {
        if (listener != null) {
            mListeners.add(listener);
            this.setCallback(true);
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice needs two
     * removals. The size check runs even when nothing was removed, so removing an unknown listener
     * while the list is empty still calls setCallback(false).
     */
    public void removeCaEventListener(CaEventListener listener) {
        mListeners.remove(listener);
        if(mListeners.size()<=0){
            this.setCallback(false);
        }
    }

    /**
     * Called only from the add and remove methods above, which keep it on while the shared list is
     * non-empty.
     */
    private native void setCallback(boolean callback);
    public native String getLibVersion();
    public native int cmdProcess(int cmd, int p1, int p2);
    public native boolean getCardStatus();
    public native boolean getPinLocked();
    public native String getIcNo();
    public native CaEntitleInfo[] getEntitles(int p);
    public native int[] getEigenValue(int slot);
    public native int verifyPin(String pin);
    public native int changePin(String opin, String npin);
    public native int getRating();
    public native int setRating(String pin, int rating);
    public native CaOperatorInfo[] getOperatorInfos();
    public native CaOperatorChildStatus getOperatorChildStatus(int p);
    public native int bookIpp(CaIppInfo p);
    public native CaViewedIpp[] getViewedIpps();
    public native CaIppInfo[] getAllIpps(int ppvid, int over, int recharge);
    public native CaIppInfo getTopIppInfo();
    public native CaWalletInfo[] getWallets(int p);
    public native int getPlatformId();
    public native CaAreaInfo getAreaInfo();
    public native int getManuInfoCardid();
    public native int getManuInfoSccOsVer();
    public native String getManuInfoStbCasVer();
    public native String getManuInfoManuName();
    public native CaEmailHead[] getEmaiHeads();
    public native int getEmailIcon();
    public native CaEmailContent getEmailContentByIndex(int p);
    public native int deleteEmailByIndex(int p);
    public native int deleteAllEmail();
    public native CaMotherCardInfo getMotherInfo(int p);
    public native CaFeedDataInfo readFeeddataFromParent(int index);
    public native String getIBuildTime();
    public native int writeFeeddataToChild(int index, CaFeedDataInfo p);
    public native int inquireBookIppsOver(int flags);
    public native int readEmail();
    public native DvbDateTime[] getWorkTime(String regionCode);
    public native int setWorkTime(String regionCode, DvbDateTime p1, DvbDateTime p2);
    public native int setOsdMessageCompleted(int operator);
    public native int getDetitleIcon();
    public native int getDetitleReaded(int index);
    public native int[] getDetitleCheckNum(int type, int index);
    public native int delDetitleCheckNum(int type, int index);
    public native CaUpdateStatus getUpdateStatus();
    public native CaSmcUpdateStatus getUpdateProgress();
    public native int setUpdateStatus(CaUpdateStatus p);
    public native long[] getPairInfos();
    public native String getLibBuildDate();
    public native int restoreMsgSend();
}
