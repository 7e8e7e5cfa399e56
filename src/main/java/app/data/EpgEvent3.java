/*
 * Represents one EPG event of a ChannelEvents group and converts it to and from JSON in two
 * layouts. parseJson reads the CDN layout, with "event_id" and a per-language array, when the
 * client config has EPG CDN URLs and the object has no "eventId"; otherwise it reads a flat object
 * whose single title is stored under "eng". toJson picks its layout from the config alone, and
 * because the CDN layout is written with "event_id", such an object is read back by the same
 * branch. The remaining methods derive display text, duration and progress from the parsed start,
 * end and languages.
 */
package app.data;

import android.annotation.SuppressLint;
import android.util.Log;

import app.drm.cas.TimedItem;
import app.drm.cas.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EpgEvent3 extends JsonModel implements TimedItem
{
    /**
     * Event text per language code; getLanguage picks one entry and toJson writes them back.
     */
    public  final HashMap<String,EpgEvent>   languages       = new HashMap<>();
    /**
     * Set from start and end by parseJson; until then both calendars hold the time of
     * construction.
     */
    public  final Calendar                   startCalendar   = Calendar.getInstance();
    public  final Calendar                   endCalendar     = Calendar.getInstance();
    /**
     * Shared fallback returned by getLanguage when no entry can be chosen.
     */
    public static final EpgEvent             EMPTY_LANGUAGE  = new EpgEvent();
    public  final ChannelEvents              channel;

    public int                               eventId;
    public Date                              start;
    public Date                              end;
    public int                               catchupId;
    public int                               parentalRating;
    public boolean                           parentalControl;
    public String                            imageUrl;
    public boolean                           recorded = false;
    public boolean                           scheduled = false;

    public EpgEvent3(final ChannelEvents channel)
    {
        super();

        this.channel = channel;
    }

    public static final class StartDateNotSetException extends Exception { }
    public static final class EndDateNotSetException extends Exception { }

    public void parseJson(JSONObject obj) throws ParseException, JSONException, EndDateNotSetException, StartDateNotSetException
    {
        // A null object leaves every field as it was.
        if(obj == null)
        {
            return;
        }
        // Presence of "eventId" selects the flat layout even when CDN URLs are configured; without
        // CDN URLs the flat layout is used regardless.
        boolean newEpg = obj.has("eventId");

        Config config = DataStore.getInstance().clientConfig;
        boolean epgUrls = config != null && config.hasEpgCdnUrls();

        final DateFormat format;
        if(epgUrls && !newEpg)
        {
            eventId = obj.optInt("event_id");

            // Times are parsed as GMT with minute precision; the start is cut to its first 16
            // characters, the length of the pattern, so any seconds or zone suffix after them is
            // ignored.
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("GMT"));

            String startString = obj.optString("start");
            // Start strings shorter than the pattern are rejected before substring is called.
            if (startString == null || startString.length() < 16) throw new StartDateNotSetException();
            start = format.parse(startString.substring(0, 16));
            if (start == null) throw new StartDateNotSetException();

            String endString = obj.optString("end");
            if (endString == null) throw new EndDateNotSetException();
            end = format.parse(endString);
            if (end == null) throw new EndDateNotSetException();

            startCalendar.setTime(start);
            endCalendar.setTime(end);

            catchupId = obj.optInt("catchupId", -1);

            parentalRating = obj.optInt("parentalRating", 0);

            int onId = obj.optInt("orgNetId", -1);
            int tId = obj.optInt("tsId", -1);
            int serviceId = obj.optInt("serviceId", -1);

            recorded = obj.optBoolean("recorded", false);
            scheduled = obj.optBoolean("scheduled", false);
            imageUrl = obj.optString("imageUrl");
            JSONArray languagesJson = obj.optJSONArray("languages");
            if(languagesJson != null && languagesJson.length() > 0)
            {
                for(int i = 0; i < languagesJson.length(); i++)
                {
                    JSONObject languageJson = languagesJson.getJSONObject(i);
                    EpgEvent language = new EpgEvent(this);
                    language.language = languageJson.optString("lang");
                    language.title = languageJson.optString("title");
                    language.shortDesc = languageJson.optString("shortDescription");
                    language.extendedDesc = languageJson.optString("extendedDescription");

                    // Entries are keyed by their "lang" value, so a repeated code keeps the last
                    // entry.
                    languages.put(languageJson.optString("lang"), language);
                }
            }

            // A recording task already known for the catch-up stream marks the event recorded even
            // when the JSON says otherwise; a catchupId of -1 skips this check.
            if (catchupId != -1 && DataStore.getInstance().findRecordingTaskByStream(catchupId) != null)
            {
                recorded = true;
            }
        }
        else
        {
            eventId = obj.optInt("eventId");

            format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String startString = obj.optString("start");
            if(startString == null) throw new StartDateNotSetException();
            start = format.parse(startString.substring(0, 16));
            if(start == null) throw new StartDateNotSetException();

            String endString = obj.optString("end");
            if(endString == null)
            {
                Log.e("EpgEvent", "EndDateNotSetException: end is null");
                throw new EndDateNotSetException();
            }
            end = format.parse(endString);
            if(end == null)
            {
                Log.e("EpgEvent", "EndDateNotSetException");
                throw new EndDateNotSetException();
            }

            startCalendar.setTime(start);
            endCalendar.setTime(end);

            catchupId = obj.optInt("catchupId", -1);


            parentalControl = obj.optBoolean("parentalControl", false);
            // In this layout a missing parental rating reads as -1, whereas the CDN layout
            // defaults to 0; parentalControl is also read only here.
            parentalRating = obj.optInt("parentalRating", -1);

            int onId = obj.optInt("orgNetId", -1);
            int tId = obj.optInt("tsId", -1);
            int serviceId = obj.optInt("serviceId", -1);

            recorded = obj.optBoolean("recorded", false);
            scheduled = obj.optBoolean("scheduled", false);
            // The single title carries no language code and is stored under "eng", the key
            // getLanguage and toJson look for.
            EpgEvent language = new EpgEvent(this);
            language.title = obj.optString("title");
            languages.put("eng", language);
            imageUrl = obj.optString("imageUrl");

            if (catchupId != -1 && DataStore.getInstance().findRecordingTaskByStream(catchupId) != null)
            {
                recorded = true;
            }
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat") public JSONObject toJson()
    {
        Config config = DataStore.getInstance().clientConfig;
        boolean epgUrls = config != null && config.hasEpgCdnUrls();

        JSONObject obj = new JSONObject();

        // The layout depends only on the current config, not on which layout parseJson read.
        if(epgUrls)
        {
            try
            {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                format.setTimeZone(TimeZone.getTimeZone("GMT"));

                obj.put("event_id", eventId);
                // Writes the parsed Date fields; the flat branch below reads the calendars, which
                // parseJson sets to the same instants.
                obj.put("start", format.format(start));
                obj.put("end", format.format(end));
                obj.put("catchupId", catchupId);
                obj.put("parentalRating", parentalRating);
                obj.put("parentalControl", parentalControl);
                obj.put("imageUrl", imageUrl);
                obj.put("recorded", recorded);
                obj.put("scheduled", scheduled);
                if(!languages.isEmpty())
                {
                    JSONArray languagesJson = new JSONArray();
                    for(EpgEvent language : languages.values())
                    {
                        JSONObject languageJson = new JSONObject();
                        languageJson.put("lang", language.language);
                        languageJson.put("title", language.title);
                        languageJson.put("shortDescription", language.shortDesc);
                        languageJson.put("extendedDescription", language.extendedDesc);
                        languagesJson.put(languageJson);
                    }
                    obj.put("languages", languagesJson);
                }
            }
            catch(JSONException e) { e.printStackTrace(); }
        }
        else
        {
            try
            {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                format.setTimeZone(TimeZone.getTimeZone("GMT"));

                obj.put("eventId", eventId);
                obj.put("start", format.format(startCalendar.getTime()));
                obj.put("end", format.format(endCalendar.getTime()));
                obj.put("catchupId", catchupId);
                obj.put("parentalRating", parentalRating);
                obj.put("parentalControl", parentalControl);
                obj.put("imageUrl", imageUrl);
                obj.put("recorded", recorded);
                obj.put("scheduled", scheduled);
            }
            catch(JSONException e) { e.printStackTrace(); return obj; }


            try
            {
                // Only one title fits this layout: the "eng" entry if present, otherwise whichever
                // entry the HashMap iterates first, or an empty string when there are none.
                if(languages.isEmpty())
                {
                    obj.put("title", "");
                }
                else
                {
                    EpgEvent language = languages.get("eng");
                    if(language == null)
                    {
                        Iterator<HashMap.Entry<String, EpgEvent>> iterator = languages.entrySet().iterator();
                        if(iterator.hasNext())
                        {
                            HashMap.Entry<String, EpgEvent> pair = iterator.next();
                            if(pair != null) language = pair.getValue();
                        }
                    }
                    if(language != null) obj.put("title", language.title);
                    else obj.put("title", "");
                }
            }
            catch(JSONException e) { e.printStackTrace(); }
        }
        return obj;
    }

    public EpgEvent getLanguage()
    {
        EpgEvent language = null;
        Config config = DataStore.getInstance().clientConfig;
        boolean epgUrls = config != null && config.hasEpgCdnUrls();
        // Without CDN URLs the first value of the map is taken, which is the "eng" entry the flat
        // layout puts.
        if(!epgUrls)
        {
            language = (EpgEvent)languages.values().toArray()[0];
        }
        else if(languages.values().size() > 0)
        {
            // With CDN URLs the order of preference is the DataStore's current language, then
            // "eng", then the first entry in HashMap iteration order.
            if(languages.containsKey(DataStore.getInstance().language))
            {
                language = languages.get(DataStore.getInstance().language);
            }
            else if(languages.containsKey("eng"))
            {
                language = languages.get("eng");
            }
            else
            {
                language = (EpgEvent)languages.values().toArray()[0];
            }
        }
        // Falling back to EMPTY_LANGUAGE means the result is never null.
        if (language == null)
        {
            language = EMPTY_LANGUAGE;
        }
        return language;
    }

    public long getDuration()
    {
        // Length in milliseconds; the getters throw AssertionError if either bound was never
        // parsed.
        return getEnd().getTime() - getStart().getTime();
    }

    public Date getEnd()
    {
        // Logs before failing so a missing end shows in the device log even when the error is
        // caught higher up.
        if (end == null)
        {
            Log.e("EpgEvent", "AssertionError: End is null");
            throw new AssertionError("End is null");
        }
        else
        {
            return end;
        }
    }

    public Calendar getEndCalendar()
    {
        if (endCalendar == null)
        {
            Log.e("EpgEvent", "AssertionError: End is null");
            throw new AssertionError("End is null");
        }
        else
        {
            return endCalendar;
        }
    }

    @Override
    public long getId() { return ((long)eventId); }

    @Override
    public boolean matches(TimedItem item)
    {
        // Casts without a check, so item must be an EpgEvent3; only event IDs are compared.
        EpgEvent3 e = (EpgEvent3)item;
        return ((long)this.eventId) == e.eventId;
    }

    public float getProgress()
    {
        Date now = new Date();
        // Before the start gives 0 and after the end 1; between them the elapsed share, so an
        // event from 20:00 to 21:00 checked at 20:15 gives 0.25.
        boolean isAfter = now.after(end);
        if(isAfter)
        {
            return 1.0f;
        }
        else if(now.before(start))
        {
            return 0.0f;
        }
        else
        {
            return (float)(now.getTime() - getStart().getTime()) / (float)(getEnd().getTime() - getStart().getTime());
        }
    }

    public Date getStart()
    {
        if(start == null)
        {
            throw new AssertionError("Start is null");
        }
        else
        {
            return start;
        }
    }

    public Calendar getStartCalendar()
    {
        if(startCalendar == null)
        {
            throw new AssertionError("Start is null");
        }
        else
        {
            return startCalendar;
        }
    }

    /**
     * Joins the start and end times, each formatted by Utils.formatTime, with " - ".
     */
    public String getTimeRange() { return Utils.formatTime(startCalendar) + " - " + Utils.formatTime(endCalendar); }
}
