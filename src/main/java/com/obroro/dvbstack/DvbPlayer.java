/*
 * Wraps one native player covering data source, display surface, playback control, time-shift,
 * volume, audio tracks and subtitles, with nearly every call forwarded to a native method.
 * Notifications reported through onPlayerNotifycallback become Messages that are handled on the
 * main looper, where a single static listener receives the event type and two arguments. The
 * native player is created only if the dvbstack server answers a ping in the constructor, and
 * release() destroys it. Three subtitle kinds share one set of private native calls keyed by a
 * type code, and public wrappers fix that code for each kind.
 */
package com.obroro.dvbstack;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.obroro.dvbstack.data.DVBAudioTrackInfo;
import com.obroro.dvbstack.data.DVBSubtLangInfo;
import com.obroro.dvbstack.data.DvbPlayMetaData;

public class DvbPlayer {
    private static final String TAG = "DvbPlayer";

    public static final int AVPLAYER_INFO_METADATA_UPDATE = 1;
    public static final int AVPLAYER_INFO_FIRST_FRAME_PRESENTED = 7;

    public static final int AVPLAYER_ERROR_UNKNOWN = 0;
    public static final int AVPLAYER_ERROR_NO_ENOUGH_PLAYER_RES = 1;
    public static final int AVPLAYER_ERROR_INVALID_DATASOURCE = 2;

    /**
     * Same values as the STATE_* constants below; each is a distinct power of two.
     */
    public static final int AVPLAYER_STATE_ERROR = 1;
    public static final int AVPLAYER_STATE_IDLE = 2;
    public static final int AVPLAYER_STATE_STOPPED = 4;
    public static final int AVPLAYER_STATE_STARTED = 8;
    public static final int AVPLAYER_STATE_PAUSED = 16;
    public static final int AVPLAYER_STATE_TPLAY = 32;

    public static final int AVPLAYER_EVENT_ERROR = 1;
    public static final int AVPLAYER_EVENT_INFO = 2;
    public static final int AVPLAYER_EVENT_STATE_CHANGED = 3;
    public static final int AVPLAYER_EVENT_PLAYBACK_COMPLETE = 4;
    public static final int AVPLAYER_EVENT_PLAYBACK_REWIND = 5;
    public static final int AVPLAYER_EVENT_TIMESHIFT_REACH_END = 6;
    public static final int AVPLAYER_EVENT_BUFFERING_START = 7;
    public static final int AVPLAYER_EVENT_BUFFERING_END = 8;
    public static final int AVPLAYER_EVENT_NO_SIGNAL = 9;
    public static final int AVPLAYER_EVENT_STRONG_SIGNAL = 10;

    /**
     * Speeds are scaled so that 1024 means normal: the rate is speed/1024, and a negative sign
     * means backward. For example, 4096/1024 is 4x forward, 256/1024 is a quarter of normal speed,
     * and -8192/1024 is 8x backward.
     */
    public static final int PLAY_SPEED_2X_FAST_FORWARD = 2048;
    public static final int PLAY_SPEED_4X_FAST_FORWARD = 4096;
    public static final int PLAY_SPEED_8X_FAST_FORWARD = 8192;
    public static final int PLAY_SPEED_16X_FAST_FORWARD = 16384;
    public static final int PLAY_SPEED_32X_FAST_FORWARD = 32768;
    public static final int PLAY_SPEED_2X_FAST_BACKWARD = -2048;
    public static final int PLAY_SPEED_4X_FAST_BACKWARD = -4096;
    public static final int PLAY_SPEED_8X_FAST_BACKWARD = -8192;
    public static final int PLAY_SPEED_16X_FAST_BACKWARD = -16384;
    public static final int PLAY_SPEED_32X_FAST_BACKWARD = -32768;
    public static final int PLAY_SPEED_2X_SLOW_FORWARD = 512;
    public static final int PLAY_SPEED_4X_SLOW_FORWARD = 256;
    public static final int PLAY_SPEED_8X_SLOW_FORWARD = 128;
    public static final int PLAY_SPEED_16X_SLOW_FORWARD = 64;
    public static final int PLAY_SPEED_32X_SLOW_FORWARD = 32;
    public static final int PLAY_SPEED_2X_SLOW_BACKWARD = -512;
    public static final int PLAY_SPEED_4X_SLOW_BACKWARD = -256;
    public static final int PLAY_SPEED_8X_SLOW_BACKWARD = -128;
    public static final int PLAY_SPEED_16X_SLOW_BACKWARD = -64;
    public static final int PLAY_SPEED_32X_SLOW_BACKWARD = -32;
    public static final int PLAY_SPEED_NORMAL = 1024;

    public static final int SOUND_CHANEL_MODE_L = 0;
    public static final int SOUND_CHANEL_MODE_R = 1;
    public static final int SOUND_CHANELMODE_STEREO = 2;
    public static final int SOUND_CHANEL_MODE_MONO = 3;

    /**
     * Static, so one listener serves every DvbPlayer instance, and the last setPlayerEventListener
     * call on any instance replaces it.
     */
    private static PlayerEventListener mListener;
    private static Message mMessage = new Message();
    /**
     * mListener is read when each message is handled, not when it is queued. Events queued before
     * the listener is cleared are therefore dropped, and those queued before a swap go to the new
     * listener.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mListener != null) {
                mListener.onPlayerEvent(msg.what, msg.arg1, msg.arg2);
            }
        }
    };

    public static final int STATE_ERROR = 1;
    public static final int STATE_IDLE = 2;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_STARTED = 8;
    public static final int STATE_PAUSED = 16;
    public static final int STATE_TPLAY = 32;

    /**
     * Type codes passed to the private subtitle natives; each public Std, IsdbtCc and Ttx wrapper
     * below fixes one of them.
     */
    private static final int DVB_SUBT_TYPE_STD = 0;
    private static final int DVB_SUBT_TYPE_ISDBTCC = 1;
    private static final int DVB_SUBT_TYPE_TTX = 2;

    private int mNativeContext; // accessed by native methods

    /**
     * If the server does not answer, create() is skipped and this object has no native player
     * behind it, yet the constructor still returns normally.
     */
    public DvbPlayer() {
        if (!DVB.INSTANCE.isServerAlive()) {
            Log.e(TAG, "dvbserver is not alive, refuse to create DvbPlayer");
            return;
        }
        create();
        Log.i(TAG, "create DvbPlayer");
    }

    private final native int create();

    private final native int destroy();

    /**
     * The only path to destroy(); call it once the player is no longer needed.
     */
    public void release() {
        Log.i(TAG, "release");
        destroy();
    }

    private final native int setVideoSurface(Surface surface);

    /**
     * A null holder passes a null surface to the native side.
     */
    public void setDisplay(SurfaceHolder sh) {
        Surface surface = null;
        if (sh != null) {
            surface = sh.getSurface();
        }
        setVideoSurface(surface);
    }

    public final native DvbPlayMetaData getMetaData();

    /**
     * Removes every '@' before handing the path on; for example, "a@b@c" becomes "abc". A null
     * path is passed through unchanged. setDataSourceNative is also public, and calling it
     * directly skips this step.
     */
    public int setDataSource(String path) {
        if (path != null) {
            path = path.replace("@", "");
        }
        return setDataSourceNative(path);
    }

    public final native int start();

    public final native int stop();

    public final native int pause();

    public final native int reset();

    public final native int seekTo(int msec);

    public final native int enterTimeShiftMode();

    public final native int leaveTimeShiftMode();

    public final native int detachTimeShiftRecorder(boolean timeshiftPlay);

    public final native int getPosition();

    public final native int getDuration();

    public final native int getVolume();

    public final native int setVolume(int v);

    public final native int setSoundChannelMode(int mode);

    public final native int getSoundChannelMode();

    public final native boolean getMute();

    public final native int setMute(boolean m);

    public final native int setPlaySpeed(int speed);

    public final native int getPlaySpeed();

    public final native int getPlayerState();

    public final native int setWindowPosition(int left, int top, int width, int height);

    public final native int setAudioTrack(int idx);

    public final native DVBAudioTrackInfo[] getAudioTrackInfos();

    public final native int getAudioCurTrack();

    public final native int setVideoStopOption(int opt);

    private final native int setSubtShowOnOff(int type, boolean onoff);

    private final native boolean getSubtShowOnOff(int type);

    private final native int setSubtLanguage(int type, int langselect);

    private final native int getSubtCurLanguage(int type);

    private final native DVBSubtLangInfo[] getSubtLanguageInfos(int type);

    /**
     * This and the following get/set wrappers only pick the subtitle type code; the index and
     * language values pass to the shared natives untouched.
     */
    public int getStdSubtCurLanguage() {
        return getSubtCurLanguage(DVB_SUBT_TYPE_STD);
    }

    public DVBSubtLangInfo[] getStdSubtLanguageInfos() {
        return getSubtLanguageInfos(DVB_SUBT_TYPE_STD);
    }

    public boolean getStdSubtShowOnOff() {
        return getSubtShowOnOff(DVB_SUBT_TYPE_STD);
    }

    public int setStdSubtShowOnOff(boolean onoff) {
        return setSubtShowOnOff(DVB_SUBT_TYPE_STD, onoff);
    }

    public int setIsdbtCcShowOnOff(boolean onoff) {
        return setSubtShowOnOff(DVB_SUBT_TYPE_ISDBTCC, onoff);
    }

    public boolean getIsdbtCcShowOnOff() {
        return getSubtShowOnOff(DVB_SUBT_TYPE_ISDBTCC);
    }

    public int setTtxShowOnOff(boolean onoff) {
        return setSubtShowOnOff(DVB_SUBT_TYPE_TTX, onoff);
    }

    public boolean getTtxShowOnOff() {
        return getSubtShowOnOff(DVB_SUBT_TYPE_TTX);
    }

    public int setStdSubtLanguage(int langselect) {
        return setSubtLanguage(DVB_SUBT_TYPE_STD, langselect);
    }

    public int getIsdbtCcCurLanguage() {
        return getSubtCurLanguage(DVB_SUBT_TYPE_ISDBTCC);
    }

    public DVBSubtLangInfo[] getIsdbtCcLanguageInfos() {
        return getSubtLanguageInfos(DVB_SUBT_TYPE_ISDBTCC);
    }

    public int setIsdbtCcLanguage(int langselect) {
        return setSubtLanguage(DVB_SUBT_TYPE_ISDBTCC, langselect);
    }

    public int getTtxCurLanguage() {
        return getSubtCurLanguage(DVB_SUBT_TYPE_TTX);
    }

    public DVBSubtLangInfo[] getTtxLanguageInfos() {
        return getSubtLanguageInfos(DVB_SUBT_TYPE_TTX);
    }

    public int setTtxLanguage(int langselect) {
        return setSubtLanguage(DVB_SUBT_TYPE_TTX, langselect);
    }

    public final native int setDataSourceNative(String path);

    private final native int setNotifyCallback(boolean set);

    public interface PlayerEventListener {
        void onPlayerEvent(int type, int para1, int para2);
    }

    /**
     * Runs on whichever thread calls it. It copies the three ints into a new Message and queues it
     * on the main-looper Handler, so listener code never runs on the calling thread.
     */
    private static void onPlayerNotifycallback(
            int msgWhat, int msgArg1, int msgArg2) {
        Log.i(TAG, "onDownloadcallback callBack fromNative");
        mMessage = new Message();
        mMessage.what = msgWhat;
        mMessage.arg1 = msgArg1;
        mMessage.arg2 = msgArg2;
        mHandler.sendMessage(mMessage);
    }

    /**
     * The listener is stored before native notification is switched on, so the first event can
     * already find it. Passing null turns native notification off. Because mListener is static,
     * clearing it through one instance silences events for all instances.
     */
    public void setPlayerEventListener(PlayerEventListener listener) {
        mListener = listener;
        setNotifyCallback(null != listener);
    }
}
