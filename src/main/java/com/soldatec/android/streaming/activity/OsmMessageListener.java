package com.soldatec.android.streaming.activity;

import android.content.Context;

import com.soldatec.android.drm.ICVMessageListener;

import org.json.JSONObject;

import app.data.PreferencesStore;
import notification.NotificationCenter;
import notification.NotificationType;

/**
 * The operator's messages (OSMs) that the DRM polls once the user is logged in (ActivityInitTask registers it):
 * each one is posted, as its sender, with ShowOsmDialog (type 1) or ShowOsmFragment (the home screen's message
 * overlay), and its id is kept as the last one known, from which the next login polls on.
 */
public final class OsmMessageListener implements ICVMessageListener {
    private static final String PARAM_LAST_OSM_ID = "com.bromteck.multicables.android.streaminglastOsmId";

    public final Context context;

    public OsmMessageListener(Context context) {
        this.context = context;
    }

    public static int lastMessageId(Context context) {
        return PreferencesStore.getPreferences(context).getInt(PARAM_LAST_OSM_ID, 0);
    }

    @Override
    public void onMessage(JSONObject message) {
        PreferencesStore.getEditor(context).putInt(PARAM_LAST_OSM_ID, message.optInt("id")).apply();
        NotificationCenter.post(message.optInt("type") == 1 ? NotificationType.ShowOsmDialog : NotificationType.ShowOsmFragment,
                message, null);
    }
}
