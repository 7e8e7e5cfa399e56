/*
 * Models one live or VOD channel from the backend. fromJson fills the public fields from a channel
 * object and toJson writes the same keys back, while the ChannelItem methods answer list, playback
 * and EPG questions from those fields. Per-channel user state lives in a lazily created
 * ParentalSettings, which addPlaybackPosition and toggleLock save through DataStore after each
 * change. EPG lookups go through DataStore by epgStreamId, taking offset 0 of the stream group as
 * the current event and offset 1 as the next. Identity follows getId, which switches to the
 * recording's ID while proxied, and equals and hashCode both build on it.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.text.Html;

import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.SoldatecDrm;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import welvidor.ServiceRowViewHolder;
import app.drm.cas.TimedItem;

public final class Channel2 extends JsonModel implements ChannelItem
{
    public int channelId;     // channel's ID from the backend
    public int epgStreamId;   // channel's EPG's data stream's ID
    public int type;          // Channel type
    public int[] bouquetIds;  // Bouquet IDs (Packages IDs)
    public int lcn;           // channel's LCN number
    public int position;      // position in the local list

    public String name;       // Channel's human-readable name
    public String url;        // Channel URL
    public String imageUrl;   // Channel's Logo URL
    /**
     * Derived by fromJson from backgroundColor; "#00000000" is fully transparent and is used when
     * no usable background color is given.
     */
    public String argbColor = "#00000000"; // Channel's background color as ARGB
    /**
     * Raw color as sent by the backend, without alpha or "#"; fromJson treats "fffffe" the same as
     * an empty value.
     */
    public String backgroundColor = "fffffe"; // Channel's background color

    public boolean parentalControl;
    public boolean proxied;
    public boolean authorized;

    public DvbChannel recording; // Channel whose ID is reported while proxied
    public ServiceRowViewHolder owner = null;
    public ParentalSettings parentalSettings = null;

    /**
     * Starts with an empty name, no bouquets and position -1 until setPosition is called; the
     * color defaults repeat the field initializers.
     */
    public Channel2()
    {
        super();
        name = "";
        this.type = 0;
        this.parentalControl = false;
        this.bouquetIds = new int[0];
        this.argbColor = "#00000000";
        this.backgroundColor = "fffffe";
        this.position = -1;
        this.owner = null;
        this.parentalSettings = null;
        this.proxied = false;
        this.recording = null;
    }

    @Override
    public long getId()
    {
        // While proxied with a recording attached, the recording's ID replaces channelId, which
        // also changes equals, hashCode and the key of any ParentalSettings created afterwards.
        if(proxied && recording != null)
        {
            return recording.getId();
        }

        return channelId;
    }

    @Override
    public int getKind()
    {
        return 1;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override public boolean isLocked()                  { return parentalSettings != null && parentalSettings.favorite; }
    @Override public boolean isWatched()                 { return parentalSettings != null && parentalSettings.blocked; }

    @Override
    public boolean isRadio()
    {
        // Types 2 and 102 count as radio; 102 is also at or above the threshold of 100 that getUrl
        // treats as VOD, so its URL is returned unchanged.
        return (type == 2 || type == 102);
    }

    @Override
    public int getLcn()
    {
        return lcn;
    }

    @Override
    public ServiceRowViewHolder getOwner()
    {
        return owner;
    }

    @Override
    public void setOwner(ServiceRowViewHolder owner)
    {
        this.owner = owner;
    }

    @Override
    public void setPosition(int pos)
    {
        position = pos;
    }

    @Override
    public int getPosition()
    {
        return position;
    }

    @Override public boolean hasRecording()              { return recording != null; }
    @Override public Channel<?> getRecording()           { return recording; }

    @Override
    public int getRemainingSeconds(Context context)
    {
        final EpgEvent3 ev = getCurrentEpg(context);
        if(ev == null)
            return -1;

        // Seconds left in the current event, truncated toward zero: an end 90,500 ms from now
        // gives 90, and an event already over gives a negative value, while no current event
        // returns -1 early.
        return (int)((ev.getEnd().getTime() - System.currentTimeMillis()) / 1000);
    }

    @Override public boolean isActive()                  { return parentalSettings != null && parentalSettings.favorite; }
    @Override public boolean isSeekable()                { return false; }

    @Override
    public boolean matches(TimedItem item)
    {
        // Delegates to equals, so only another Channel2 with the same getId matches.
        return this.equals(item);
    }


    @Override
    public Calendar getStartCalendar(Context context)
    {
        EpgEvent3 ev = getCurrentEpg(context);
        return ev != null ? ev.getStartCalendar() : null;
    }

    /**
     * -1 when no settings exist yet; otherwise the accumulated timeWatched.
     */
    @Override
    public long getPlaybackPosition()                    { return parentalSettings != null ? parentalSettings.timeWatched : -1; }

    @Override
    public EpgEvent3 getEpgEvent(Context context, boolean next)
    {
        return next ? getNextEpg(context) : getCurrentEpg(context);
    }

    @Override
    public void addPlaybackPosition(Activity activity, long pos)
    {
        // Settings are keyed by getId, so a proxied channel with a recording stores them under the
        // recording's ID.
        if(parentalSettings == null)
        {
            // Lazy init
            parentalSettings = new ParentalSettings(this.getId());
        }

        // pos is added, not assigned: calls with 30 and then 45 leave timeWatched 75 higher, and
        // each call saves the settings through DataStore.
        parentalSettings.timeWatched += pos;
        DataStore.getInstance().saveChannelSettings(activity, parentalSettings);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Channel2 && ((Channel2)obj).getId() == getId();
    }

    @Override
    public int hashCode()
    {
        // Narrows the long ID to int; equal IDs still give equal hashes, as equals requires.
        return (int)getId();
    }

    @Override
    public String getUrl()
    {
        if(this.url == null)
        {
            return null;
        }

        // Type 100 and above is played from the stored URL; lower types go through the DRM library
        // to get a top-level M3U8 URL.
        final boolean isVod = type >= 100;

        if(isVod)
        {
            return this.url;
        }
        else
        {
            // A DRM failure, a null inside the library or a network call on the main thread each
            // yield null instead of throwing, so callers must handle a null URL.
            try
            {
                // Transform the STB URL to proper M3U8 url
                return SoldatecDrm.getInst().getTopLevelStreamM3u8Url(this.url);
            }
            catch(DrmException e)     { return null; }
            catch(NullPointerException e)  { return null; }
            catch(NetworkOnMainThreadException e) { return null; }
        }
    }

    @Override
    public EpgEvent3 getCurrentEpg(Context context)
    {
        DataStore ds = DataStore.getInstance();

        EpgEvent3 e = null;
        // An epgStreamId of -1 skips the lookup; offset 0 of the stream group is the event on now.
        if (epgStreamId != -1) {
            ChannelEvents channelEvents = ds.getStreamGroup(context, epgStreamId);
            if (channelEvents != null) {
                e = channelEvents.getEventAtOffset(0);
            }
        }

        return e;
    }

    @Override
    public EpgEvent3 getNextEpg(Context context)
    {
        DataStore ds = DataStore.getInstance();

        EpgEvent3 e = null;
        if (epgStreamId != -1) {
            ChannelEvents channelEvents = ds.getStreamGroup(context, epgStreamId);
            if (channelEvents != null) {
                // Offset 1 is the event after the current one; null when the group or that event
                // is missing.
                e = channelEvents.getEventAtOffset(1);
            }
        }

        return e;
    }

    @Override
    public boolean hasBouquet(int i)
    {
        // Linear scan over bouquetIds; an empty array matches nothing.
        for (int bouquetId : bouquetIds)
        {
            if (i == bouquetId)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasBouquetIds()
    {
        return !(this.bouquetIds.length == 0);
    }

    @Override
    public boolean isParentalControl()
    {
        return parentalControl;
    }

    @Override
    public int getEpgStreamId()
    {
        return epgStreamId;
    }

    @Override
    public String getImageUrl()
    {
        return this.imageUrl;
    }

    @Override
    public String getArgbColor()
    {
        return this.argbColor;
    }

    public void toggleLock(Context context)
    {
        // The new state is computed before settings are created, so the first toggle on a channel
        // without settings sets favorite to true, which isLocked and isActive then report.
        final boolean isLocked = !isLocked();
        if(this.parentalSettings == null)
        {
            this.parentalSettings = new ParentalSettings(getId());
        }

        this.parentalSettings.favorite = isLocked;
        DataStore.getInstance().saveChannelSettings(context, this.parentalSettings);
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject obj = new JSONObject();
        try
        {
            // Keys match those read by fromJson; argbColor, position, proxied and the attached
            // recording are not written, and fromJson derives argbColor again from
            // backgroundColor.
            obj.put("id", channelId);
            obj.put("name", name);
            obj.put("url", url);
            obj.put("img", imageUrl);
            obj.put("epgStreamId", epgStreamId);
            obj.put("type", type);
            obj.put("authorized", authorized);
            obj.put("lcn", lcn);
            obj.put("parentalControl", parentalControl);
            obj.put("backgroundColor", backgroundColor);
            JSONArray jsonArray = new JSONArray();
            for (int arr_value : bouquetIds)
            {
                jsonArray.put(arr_value);
            }
            obj.put("bouquetIds", jsonArray);
        }
        catch (JSONException e)
        {
            // On failure the object is returned with whatever keys were already put.
            e.printStackTrace();
        }
        return obj;
    }

    public void fromJson(JSONObject obj)
    {
        // Missing keys fall back to the opt defaults: 0 for optInt and false for optBoolean unless
        // another default is given, and an empty string for optString.
        this.channelId = obj.optInt("id");

        this.name = obj.optString("name");
        if(this.name == null) this.name = "";

        // Decodes HTML entities and markup in the name into plain text, so "A &amp; B" becomes "A
        // & B".
        this.name = Html.fromHtml(this.name, 0).toString();
        this.url = obj.optString("url");
        this.imageUrl = obj.optString("img");
        this.type = obj.optInt("type", 0);
        this.backgroundColor = obj.optString("backgroundColor", "fffffe");
        // An empty or "fffffe" color leaves the channel transparent; any other value is made
        // opaque by prefixing alpha FF, so with the default argbColor "1a2b3c" becomes
        // "#FF1a2b3c".
        if (!this.backgroundColor.equals("") && !"fffffe".equalsIgnoreCase(this.backgroundColor))
        {
            if("ffffff".equalsIgnoreCase(this.argbColor))
            {
                this.argbColor = "#FFffffff";
            }
            else
            {
                this.argbColor = "#FF" + this.backgroundColor;
            }
        }
        else
        {
            this.argbColor = "#00000000";
        }

        this.authorized = obj.optBoolean("authorized");

        this.epgStreamId = obj.optInt("epgStreamId");
        this.lcn = obj.optInt("lcn",0);

        this.parentalControl = obj.optBoolean("parentalControl",false);

        // Without a bouquetIds array the previous IDs are kept; an entry that is not an integer
        // resets them to an empty array.
        JSONArray bouquetIdsJson = obj.optJSONArray("bouquetIds");
        if(bouquetIdsJson != null)
        {
            try
            {
                this.bouquetIds = new int[bouquetIdsJson.length()];
                for (int i = 0; i < bouquetIdsJson.length(); i++)
                {
                    this.bouquetIds[i] = bouquetIdsJson.getInt(i);
                }
            }
            catch (JSONException ex)
            {
                ex.printStackTrace();
                this.bouquetIds = new int[0];
            }
        }
    }

    @Override
    public void clearState()
    {
        // Noop
    }
}
