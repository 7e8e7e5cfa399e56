/*
 * Holds one catch-up channel group read from JSON: its display fields plus a flat list of catch-up
 * events split into days. setCatchups rebuilds the list and two indexes together under the list's
 * lock. catchupStartIndexes holds the list position where each day begins, and catchupDayIndexById
 * maps a program id to its day. getCatchupAt, countCatchupsOnDay and getCatchupsOnDay read one
 * day's slice through those start positions. toJson writes back the same keys that readJson reads.
 */
package app.data;

import android.util.SparseIntArray;

import app.drm.cas.TimedItem;
import app.drm.cas.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatchupGroup extends JsonModel implements TimedItem
{
  public static final int DEFAULT_INDEX = 0;

  public int lcn;

  public String argbColor = "#00000000";

  public int catchupGroupId;

  public String backgroundColor = "fffffe";

  public String logoUrl;

  public int epgStreamId = -1;

  /**
   * One entry per day, in list order; a day ends where the next entry starts, or at the end of the
   * list for the last day.
   */
  public final ArrayList<Integer> catchupStartIndexes = new ArrayList<>();

  public final ArrayList<CatchupEvent> catchups;

  public String name = "";

  /**
   * Values are day indexes into catchupStartIndexes; an event read before any dated event maps to
   * -1.
   */
  public final SparseIntArray catchupDayIndexById = new SparseIntArray();

  public CatchupGroup()
  {
    lcn = -1;
    catchups = new ArrayList<>();
  }

  public final CatchupEvent findCatchupById(int id)
  {
    synchronized(catchups)
    {
      for(CatchupEvent item : catchups)
      {
        if(item.programId == id)
        {
          return item;
        }
      }
    }

    return null;
  }

  /**
   * Returns null when the day or the resulting list index lies past the end; day and position must
   * be non-negative, since a negative index reaches ArrayList.get and throws.
   */
  public final CatchupEvent getCatchupAt(int day, int position)
  {
    int index;
    synchronized(catchups)
    {
      if(day >= catchupStartIndexes.size())
      {
        return null;
      }

      Integer start = catchupStartIndexes.get(day);
      if(start == null)
      {
        return null;
      }

      index = start + position;
      if(catchups.size() <= index)
      {
        return null;
      }

      return catchups.get(index);
    }
  }

  public final int countCatchupsOnDay(int day)
  {
    if(day >= catchupStartIndexes.size())
    {
      return 0;
    }
    final Integer start = catchupStartIndexes.get(day);
    if(start == null)
    {
      return 0;
    }
    // The last day runs to the end of the list, so its count needs the list size, read under its
    // lock; earlier days end where the next one starts, e.g. starts [0, 2] with five events give
    // day 0 two events and day 1 three.
    if(day == catchupStartIndexes.size() - 1)
    {
      synchronized(catchups)
      {
        return catchups.size() - start;
      }
    }
    else
    {
      final Integer next = catchupStartIndexes.get(day + 1);
      if(next == null)
      {
        return 0;
      }
      return next - start;
    }
  }

  public final ArrayList<CatchupEvent> getCatchupsOnDay(int day)
  {
    int count = countCatchupsOnDay(day);
    ArrayList<CatchupEvent> result = new ArrayList<>(count);
    for(int i = 0; i < count; i++)
    {
      CatchupEvent catchup = getCatchupAt(day, i);
      // A null here means the list shrank between counting and reading, so the result may hold
      // fewer than count events.
      if(catchup != null)
      {
        result.add(catchup);
      }
    }
    return result;
  }

  public final void readJson(JSONObject jsonObject)
  {
    name = Utils.unescapeHtml(jsonObject.optString("name"));
    epgStreamId = jsonObject.optInt("epgStreamId", -1);
    catchupGroupId = jsonObject.optInt("catchupGroupId", -1);
    logoUrl = jsonObject.optString("img");
    lcn = jsonObject.optInt("lcn", 0);

    backgroundColor = jsonObject.optString("backgroundColor", "fffffe");
    // Empty or "fffffe" colours become fully transparent, and "1a2b3c" ends as "#FF1a2b3c" with an
    // opaque alpha prefix.
    if(backgroundColor.equals("") || "fffffe".equalsIgnoreCase(backgroundColor))
    {
      argbColor = "#00000000";
    }
    else if("ffffff".equalsIgnoreCase(argbColor))
    {
      argbColor = "#FFffffff";
    }
    else
    {
      argbColor = "#FF" + backgroundColor;
    }

    JSONArray array = jsonObject.optJSONArray("catchups");
    // A missing or empty array leaves the previous events and indexes in place rather than
    // clearing them.
    if(array != null && !array.toString().equals("[]"))
    {
      setCatchups(array);
    }
  }

  public final void setCatchups(JSONArray catchups)
  {
    // The list and both indexes are cleared and refilled in one locked block, so readers that lock
    // the list never see them out of step.
    synchronized(this.catchups)
    {
      this.catchups.clear();
      catchupStartIndexes.clear();
      catchupDayIndexById.clear();

      // Days follow the default time zone, and a new day starts whenever an event's weekday
      // differs from the last dated event's, so events must come in time order for each day to
      // appear once.
      Calendar calendar = Calendar.getInstance();
      int currentDay = -1;
      int dayIndex = -1;
      for(int i = 0; i < catchups.length(); i++)
      {
        JSONObject json = catchups.optJSONObject(i);
        if(json == null)
        {
          continue;
        }

        CatchupEvent catchup = new CatchupEvent(this);
        try
        {
          catchup.fromJson(json);
        }
        catch(Exception e)
        {
          // An event that fails to parse is dropped and takes no list slot or day index.
          continue;
        }

        this.catchups.add(catchup);

        // Events without a start date still enter the list and inherit the current day index; e.g.
        // weekdays Mon, Mon, Tue give starts [0, 2] and day indexes 0, 0, 1.
        if(catchup.startDate != null)
        {
          calendar.setTime(catchup.startDate);
          int catchupDay = calendar.get(Calendar.DAY_OF_WEEK);
          if(catchupDay != currentDay)
          {
            if(dayIndex < 0)
            {
              dayIndex = 0;
            }
            else
            {
              dayIndex++;
            }

            if(catchupDay != currentDay)
            {
              catchupStartIndexes.add(Integer.valueOf(this.catchups.size() - 1));
              currentDay = catchupDay;
            }
          }
        }
        // A repeated programId overwrites the earlier mapping.
        catchupDayIndexById.put(catchup.programId, dayIndex);
      }
    }
  }

  @Override
  public final JSONObject toJson()
  {
    JSONObject jsonObject = new JSONObject();
    try
    {
      jsonObject.put("name", name);
      jsonObject.put("epgStreamId", epgStreamId);
      jsonObject.put("catchupGroupId", catchupGroupId);
      jsonObject.put("img", logoUrl);
      jsonObject.put("lcn", lcn);
      jsonObject.put("backgroundColor", backgroundColor);

      // Only the events are written; day indexes are rebuilt when the array is read back.
      JSONArray catchupsArray = new JSONArray();
      synchronized(catchups)
      {
        for(CatchupEvent e : catchups)
        {
          catchupsArray.put(e.toJson());
        }
      }

      jsonObject.put("catchups", catchupsArray);
    }
    catch(JSONException e)
    {
      e.printStackTrace();
    }

    return jsonObject;
  }

  @Override
  public final long getTimestamp()
  {
    return epgStreamId;
  }

  @Override
  public final boolean isDuplicateOf(TimedItem other)
  {
    // other must be a CatchupGroup, or the cast throws ClassCastException.
    return equals((CatchupGroup)other);
  }
}
