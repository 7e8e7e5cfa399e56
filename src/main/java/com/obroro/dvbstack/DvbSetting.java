/*
 * Reads and writes named settings of the DVB stack through DVB.INSTANCE.getConfig and setConfig.
 * Each typed setter builds a fresh bundle holding a single key and returns whatever setConfig
 * returns. Each typed getter requests only its own key and falls back to false or 0 when getConfig
 * returns null. The class holds no state of its own, so every instance reads and writes the same
 * stored values.
 */
package com.obroro.dvbstack;

import android.util.Log;

import com.obroro.dvbstack.data.KeyValueBundle;

public class DvbSetting {
    private static final String TAG = "DvbSetting";
    /**
     * These strings are the keys exchanged with getConfig and setConfig, so changing a constant's
     * value changes which setting is read or written. KEY_TIME_ZONE has no typed accessor here and
     * is reached only through getConfigBatch or setConfigBatch.
     */
    public static final String KEY_TIME_ZONE = "time_zone";
    public static final String KEY_GLOABL_VOLUME_SWITCH = "global_volume_switch";
    public static final String KEY_GLOBAL_CHANNEL_MODE = "global_channel_mode";
    public static final String KEY_SUBTITL_SWITCH = "subtitle_switch";
    public static final String KEY_SUBTITL_LANG_SELECT = "subtitle_lang_sel";
    public static final String KEY_CC_SWITCH = "cc_switch";
    public static final String KEY_CC_LANG_SELECT = "cc_lang_sel";
    public static final String KEY_PVR_TIMESHIFT_SWITCH = "pvr_timeshift_switch";
    public static final String KEY_PVR_TIMESHIFT_2_REC = "pvr_timeshift_2_rec";

    /**
     * Passes the whole key array in one call, so reading several settings this way takes one
     * native round trip instead of one per typed getter.
     */
    public KeyValueBundle getConfigBatch(String[] keys) {
        return DVB.INSTANCE.getConfig(keys);
    }

    /**
     * Returns the result of setConfig unchanged; a bundle holding several keys is written in one
     * call.
     */
    public boolean setConfigBatch(KeyValueBundle configs) {
        return DVB.INSTANCE.setConfig(configs);
    }

    /**
     * Writes only this one key, so the other settings keep their stored values.
     */
    public boolean setGlobalVolumeSwitch(boolean onoff) {
        KeyValueBundle configs = new KeyValueBundle();
        String key = KEY_GLOABL_VOLUME_SWITCH;
        configs.put(key, onoff);
        Log.v(TAG, "hahah setGlobalVolumeSwitch:" + configs);
        return setConfigBatch(configs);
    }

    /**
     * false is passed as the bundle's default for this key, and a null bundle also yields false.
     * The caller therefore cannot tell a switch that is off from a read that failed.
     */
    public boolean getGlobalVolumeSwitch() {
        KeyValueBundle configs = getConfigBatch(new String[]{KEY_GLOABL_VOLUME_SWITCH});
        return null != configs ? configs.getBoolean(KEY_GLOABL_VOLUME_SWITCH, false) : false;
    }

    public boolean setGlobalSoundChannelMode(int mode) {
        KeyValueBundle configs = new KeyValueBundle();
        String key = KEY_GLOBAL_CHANNEL_MODE;
        configs.put(key, mode);
        return setConfigBatch(configs);
    }

    /**
     * Same pattern for an int: 0 comes back both as the bundle default and for a null bundle, so
     * mode 0 and a failed read look alike.
     */
    public int getGlobalSoundChannelMode() {
        KeyValueBundle configs = getConfigBatch(new String[]{KEY_GLOBAL_CHANNEL_MODE});
        return null != configs ? configs.getInt(KEY_GLOBAL_CHANNEL_MODE, 0) : 0;
    }

    /**
     * Same single-key write as the volume switch, under subtitle_switch.
     */
    public boolean setSubtitleSwitch(boolean onoff) {
        KeyValueBundle configs = new KeyValueBundle();
        String key = KEY_SUBTITL_SWITCH;
        configs.put(key, onoff);
        return setConfigBatch(configs);
    }

    public boolean getSubtitleSwitch() {
        KeyValueBundle configs = getConfigBatch(new String[]{KEY_SUBTITL_SWITCH});
        return null != configs ? configs.getBoolean(KEY_SUBTITL_SWITCH, false) : false;
    }

    /**
     * The language selection is stored as a plain int; no range check is made here.
     */
    public boolean setSubtitleLangSel(int langSel) {
        KeyValueBundle configs = new KeyValueBundle();
        String key = KEY_SUBTITL_LANG_SELECT;
        configs.put(key, langSel);
        return setConfigBatch(configs);
    }

    public int getSubtitleLangSel() {
        KeyValueBundle configs = getConfigBatch(new String[]{KEY_SUBTITL_LANG_SELECT});
        return null != configs ? configs.getInt(KEY_SUBTITL_LANG_SELECT, 0) : 0;
    }

    /**
     * Single-key write under cc_switch; getCcSwitch reads it back with a default of false.
     */
    public boolean setCcSwitch(boolean onoff) {
        KeyValueBundle configs = new KeyValueBundle();
        String key = KEY_CC_SWITCH;
        configs.put(key, onoff);
        Log.v(TAG, "hahah setCcSwitch:" + configs);
        return setConfigBatch(configs);
    }

    public boolean getCcSwitch() {
        KeyValueBundle configs = getConfigBatch(new String[]{KEY_CC_SWITCH});
        return null != configs ? configs.getBoolean(KEY_CC_SWITCH, false) : false;
    }

    /**
     * Stored as a plain int under cc_lang_sel with no range check; getCcLangSel returns 0 when it
     * cannot read the value.
     */
    public boolean setCcLangSel(int langSel) {
        KeyValueBundle configs = new KeyValueBundle();
        String key = KEY_CC_LANG_SELECT;
        configs.put(key, langSel);
        return setConfigBatch(configs);
    }

    public int getCcLangSel() {
        KeyValueBundle configs = getConfigBatch(new String[]{KEY_CC_LANG_SELECT});
        return null != configs ? configs.getInt(KEY_CC_LANG_SELECT, 0) : 0;
    }

    /**
     * Single-key write under pvr_timeshift_switch; read back with a default of false.
     */
    public boolean setPvrTimeShiftSwitch(boolean onoff) {
        KeyValueBundle configs = new KeyValueBundle();
        String key = KEY_PVR_TIMESHIFT_SWITCH;
        configs.put(key, onoff);
        return setConfigBatch(configs);
    }

    public boolean getPvrTimeShiftSwitch() {
        KeyValueBundle configs = getConfigBatch(new String[]{KEY_PVR_TIMESHIFT_SWITCH});
        return null != configs ? configs.getBoolean(KEY_PVR_TIMESHIFT_SWITCH, false) : false;
    }

    /**
     * Single-key write under pvr_timeshift_2_rec; getPvrTimeShift2RecSwitch returns false if the
     * bundle is null.
     */
    public boolean setPvrTimeShift2RecSwitch(boolean onoff) {
        KeyValueBundle configs = new KeyValueBundle();
        String key = KEY_PVR_TIMESHIFT_2_REC;
        configs.put(key, onoff);
        return setConfigBatch(configs);
    }

    public boolean getPvrTimeShift2RecSwitch() {
        KeyValueBundle configs = getConfigBatch(new String[]{KEY_PVR_TIMESHIFT_2_REC});
        return null != configs ? configs.getBoolean(KEY_PVR_TIMESHIFT_2_REC, false) : false;
    }
}
