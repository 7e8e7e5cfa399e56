/*
 * Holds the identifiers, tuning and multicast details of one broadcast service and exposes them
 * through the ChannelItem interface. Current and next programme data are not stored here but are
 * looked up on each call from the DataStore stream group selected by epgStreamId. Per-channel user
 * data (favorite flag, blocked flag, watch time) lives in a ParentalSettings object that is
 * created on first write, keyed by getKey(), and persisted through DataStore. getUrl picks a
 * playback address from deliveryType and the multicast fields, and toJson writes most fields back
 * out as JSON.
 */
package app.data;

import android.app.Activity;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.ClientConfigSettings;
import app.drm.cas.TimedItem;
import welvidor.ServiceRowViewHolder;

public final class DvbChannel extends JsonModel implements ChannelItem {
    public int epgStreamId;
    public int netId;
    public int tsId;
    public int serviceId;
    public String serviceName = "";
    public int serviceType;
    public int lcnHdPosition;
    public int lcnSdPosition;
    public String multicastAddress = "";
    public int multicastPort;
    public String deliveryType = "";
    public String logoUrl;
    public boolean parentalControl = false;
    /**
     * Starts as an empty array rather than null, so hasBouquets and hasBouquetId can iterate
     * without a null check.
     */
    public int[] bouquetIds = new int[0];
    public String data;
    public boolean authorized;
    public int encryptionMode;
    public boolean scrambled;
    public String backgroundColor = "fffffe";
    public String shadeColor = "#00000000";
    /**
     * The tuning fields frequency, modulation and symbolRate stay at -1 until filled in.
     */
    public int frequency = -1;
    public int modulation = -1;
    public int symbolRate = -1;
    public String sourceUrl = null;
    public boolean useLinkedEvent = false;
    /**
     * Only used for the key when useLinkedEvent is also true; hasWatchRecord checks this field
     * alone.
     */
    public Channel2 linkedEvent = null;
    public int sortIndex = -1;
    public ServiceRowViewHolder listener = null;
    /**
     * Stays null until addWatchTime or toggleLock first creates it, so every reader falls back to
     * a default value instead.
     */
    public ParentalSettings parentalSettings = null;

    @Override
    public int getSortIndex() {
        return sortIndex;
    }

    @Override
    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    public Calendar getStartCalendar(Context context) {
        // The start time comes from the current EPG event, so this returns null whenever
        // getNowEvent finds nothing.
        EpgEvent3 event = getNowEvent(context);
        if (event != null) {
            return event.getStartCalendar();
        }
        return null;
    }

    @Override
    public void setListener(ServiceRowViewHolder listener) {
        this.listener = listener;
    }

    @Override
    public ServiceRowViewHolder getListener() {
        return this.listener;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int getRemainingSeconds(Context context) {
        int remainingSeconds;
        EpgEvent3 event3 = getNowEvent(context);
        if (event3 == null) {
            // Returns -1 when there is no event; a negative value also results when the event's
            // end has already passed.
            remainingSeconds = -1;
        } else {
            Date end = event3.getEnd();
            Date start = event3.getStart();
            // Seconds from now until the event ends, e.g. an end 90 000 ms ahead gives 90.
            remainingSeconds = (int) ((end.getTime() - System.currentTimeMillis()) / 1000L);
        }
        return remainingSeconds;
    }

    @Override
    public long getKey() {
        // The linked event's id replaces the packed service ids only when useLinkedEvent is set
        // and linkedEvent is present.
        if (!this.useLinkedEvent || this.linkedEvent == null) {
            // Packs network, transport stream and service ids into one key
            return ((this.netId << 16) + this.tsId << 16) + this.serviceId;
        } else {
            return this.linkedEvent.getId();
        }
    }

    @Override
    public Channel<?> getLinkedEvent() {
        return this.linkedEvent;
    }

    @Override
    public int getEpgStreamId() {
        return epgStreamId;
    }

    @Override
    public String getName() {
        return this.serviceName;
    }

    @Override
    public EpgEvent3 getEvent(Context context, boolean next) {
        if (next) {
            return getNextEvent(context);
        }
        return getNowEvent(context);
    }

    @Override
    public EpgEvent3 getNextEvent(Context context) {
        DataStore store = DataStore.getInstance();
        // An epgStreamId of -1 means the channel has no EPG stream, so no lookup is done.
        if (this.epgStreamId == -1) {
            return null;
        }
        ChannelEvents events = store.getStreamGroup(context, this.epgStreamId);
        if (events != null) {
            // Offset 1 in the stream group is the event after the current one; getNowEvent uses
            // offset 0.
            return events.getEventAtOffset(1);
        }
        return null;
    }

    @Override
    public EpgEvent3 getNowEvent(Context context) {
        DataStore store = DataStore.getInstance();
        if (this.epgStreamId == -1) {
            return null;
        }
        ChannelEvents events = store.getStreamGroup(context, this.epgStreamId);
        if (events != null) {
            return events.getEventAtOffset(0);
        }
        return null;
    }

    @Override
    public String getLogoUrl() {
        return this.logoUrl;
    }

    @Override
    public boolean isLocked() {
        if (this.parentalSettings != null) {
            // The locked state is read from the favorite flag, which toggleLock flips.
            return this.parentalSettings.favorite;
        }
        return false;
    }

    @Override
    public void addWatchTime(Activity activity, long increment) {
        if (this.parentalSettings == null) {
            // The settings are keyed by the key at the time of creation and then reused on later
            // calls.
            this.parentalSettings = new ParentalSettings(getKey());
        }
        this.parentalSettings.timeWatched += increment;
        // Each increment is saved immediately, so every call writes to the DataStore.
        DataStore.getInstance().saveChannelSettings(activity, this.parentalSettings);
    }

    @Override
    public boolean isWatched() {
        if (this.parentalSettings != null) {
            // Reports the blocked flag of the settings; false when no settings exist.
            return this.parentalSettings.blocked;
        }
        return false;
    }

    @Override
    public long getWatchTime() {
        if (this.parentalSettings != null) {
            return this.parentalSettings.timeWatched;
        }
        // -1 distinguishes "no settings yet" from a recorded time of 0.
        return -1;
    }

    @Override
    public void reset() {
    }

    @Override
    public int getServiceId() {
        return this.serviceId;
    }

    @Override
    public boolean hasWatchRecord() {
        return this.linkedEvent != null;
    }

    @Override
    public int getChannelNumber() {
        // With the orderByServiceId client setting, the service id replaces the logical channel
        // number.
        if (ClientConfigSettings.getInstance().orderByServiceId) {
            return this.serviceId;
        }
        // The HD position wins unless it is 0, e.g. HD 0 and SD 5 give 5, HD 105 gives 105.
        return this.lcnHdPosition == 0 ? this.lcnSdPosition : this.lcnHdPosition;
    }

    @Override
    public String getUrl() {
        if (needsCableUrl()) {
            return this.sourceUrl;
        } else if (isUdpStream()) {
            return "udp://@" + this.multicastAddress + ":" + this.multicastPort;
        }
        return "udp://@" + this.multicastAddress + ":" + this.multicastPort;
    }

    @Override
    public boolean hasBouquets() {
        return this.bouquetIds.length != 0;
    }

    @Override
    public boolean hasBouquetId(int id) {
        for (int bouquetId : this.bouquetIds) {
            if (id == bouquetId) {
                return true;
            }
        }
        return false;
    }

    public void toggleLock(Context context) {
        // The new state is the inverse of isLocked, which is false when no settings exist yet, so
        // the first toggle sets favorite to true.
        boolean lock = !this.isLocked();
        if (this.parentalSettings == null) {
            this.parentalSettings = new ParentalSettings(this.getKey());
        }
        this.parentalSettings.favorite = lock;
        // The updated settings are handed to the DataStore favorites rather than
        // saveChannelSettings.
        DataStore.getInstance().addFavorite(context, parentalSettings);
    }

    @Override
    public boolean isParentalControl() {
        return parentalControl;
    }

    @Override
    public boolean isSameAs(TimedItem other) {
        // The cast throws ClassCastException if other is not a DvbChannel.
        return this.equals((DvbChannel) other);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("netId", this.netId);
            json.put("tsId", this.tsId);
            json.put("serviceId", this.serviceId);
            json.put("serviceName", this.serviceName);
            json.put("serviceType", this.serviceType);
            json.put("deliveryType", this.deliveryType);
            json.put("frequency", this.frequency);
            json.put("modulation", this.modulation);
            json.put("symbolRate", this.symbolRate);
            json.put("epgStreamId", this.epgStreamId);
            // The multicast address and port are written under the keys sptsMultiCastAddr and
            // sptsMultiCastPort.
            json.put("sptsMultiCastAddr", this.multicastAddress);
            json.put("sptsMultiCastPort", this.multicastPort);
            json.put("logoUrl", this.logoUrl);
            json.put("lcnHdPosition", this.lcnHdPosition);
            json.put("lcnSdPosition", this.lcnSdPosition);
            json.put("data", this.data);
            json.put("authorized", this.authorized);
            json.put("encryptionMode", this.encryptionMode);
            json.put("scrambled", this.scrambled);
            json.put("parentalControl", this.parentalControl);
            json.put("backgroundColor", this.backgroundColor);
            JSONArray bouquetIdsArray = new JSONArray();
            for (int bouquetId : bouquetIds) {
                bouquetIdsArray.put(bouquetId);
            }
            // shadeColor, sourceUrl, useLinkedEvent, linkedEvent, sortIndex, listener and
            // parentalSettings are not written.
            json.put("bouquetIds", bouquetIdsArray);
        } catch (JSONException e) {
            // On a JSONException the error is only printed, and the object is returned with
            // whatever keys were added before it.
            e.printStackTrace();
        }
        return json;
    }

    public boolean isUdpStream() {
        // True for DVB-C with a non-empty multicast address, or for an empty delivery type when
        // the address is non-empty and the port is above 0; an empty delivery type with port 0
        // gives false.
        return (this.deliveryType.equals("DVB-C") && !this.multicastAddress.equals("")) || (this.deliveryType.equals("") && !this.multicastAddress.equals("") && this.multicastPort > 0);
    }

    @Override
    public boolean needsCableUrl() {
        // Exactly the DVB-C services that lack a multicast address, which is the case isUdpStream
        // excludes for DVB-C.
        return this.deliveryType.equals("DVB-C") && this.multicastAddress.equals("");
    }

    @Override
    public String getShadeColor() {
        return this.shadeColor;
    }

    @Override
    public boolean isRadio() {
        return this.serviceType == 2;
    }
}
