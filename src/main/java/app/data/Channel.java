package app.data;

import android.content.Context;

import java.util.Calendar;

import app.drm.cas.TimedItem;

/**
 * A thing that can be played: a service or stream (see {@link ChannelItem}), a VOD or a catch-up event.
 * The classes write several of these methods under names of their own (getType or getKind; getEvent, getEpgEvent,
 * findEpgEvent or getAvailability; ...): each class writes one name of a group and the others lead to it.
 */
public interface Channel<X extends Channel> extends TimedItem<X>
{
  /**
   * Playable only requires getUrl to be non-null, so an empty URL counts here, unlike in hasUrl.
   */
  default boolean isPlayable()
  {
    return getUrl() != null;
  }

  default boolean isEnabled()
  {
    return true;
  }

  /** The time of the item (the start of the event on now, the release of a VOD). */
  default Calendar getTime(Context context)
  {
    return getStartCalendar(context);
  }

  /**
   * getStartCalendar, getEndTime and getReleaseDate lead round to one another. A class overriding
   * none of them overflows the stack on any of them, getTime included.
   */
  default Calendar getStartCalendar(Context context)
  {
    return getEndTime(context);
  }

  default Calendar getEndTime(Context context)
  {
    return getReleaseDate(context);
  }

  default Calendar getReleaseDate(Context context)
  {
    return getStartCalendar(context);
  }

  default boolean isLocked()
  {
    return false;
  }

  /**
   * Blocked follows locked unless a class overrides it.
   */
  default boolean isBlocked()
  {
    return isLocked();
  }

  /** The EPG event now, or the next one. */
  default EpgEvent3 getStreamUrl(Context context, boolean isClientSideRequest)
  {
    return getEvent(context, isClientSideRequest);
  }

  /**
   * getEvent, getEpgEvent, findEpgEvent and getAvailability form one ring. getStreamUrl and
   * getCurrentEvent only lead into it.
   */
  default EpgEvent3 getEvent(Context context, boolean next)
  {
    return getEpgEvent(context, next);
  }

  default EpgEvent3 getEpgEvent(Context context, boolean next)
  {
    return findEpgEvent(context, next);
  }

  default EpgEvent3 findEpgEvent(Context context, boolean next)
  {
    return getAvailability(context, next);
  }

  default EpgEvent3 getAvailability(Context context, boolean next)
  {
    return getEvent(context, next);
  }

  default EpgEvent3 getCurrentEvent(Context context, boolean next)
  {
    return getEvent(context, next);
  }

  /**
   * getIndex leads into the getType/getKind pair, so one of those two must be overridden.
   */
  default int getIndex()
  {
    return getType();
  }

  default int getType()
  {
    return getKind();
  }

  default int getKind()
  {
    return getType();
  }

  /** A length in seconds or minutes: what is left of the event on now, of a recording, of a VOD. */
  default int getPosition(Context context)
  {
    return getRemainingSeconds(context);
  }

  /**
   * getRemainingSeconds, getRecordDuration and getDurationMinutes form a ring. The unit is
   * whatever the overriding class returns.
   */
  default int getRemainingSeconds(Context context)
  {
    return getRecordDuration(context);
  }

  default int getRecordDuration(Context context)
  {
    return getDurationMinutes(context);
  }

  default int getDurationMinutes(Context context)
  {
    return getRemainingSeconds(context);
  }

  String getName();

  String getUrl();

  default boolean hasUrl()
  {
    String url = getUrl();
    return url != null && !url.isEmpty();
  }

  String getImageUrl();

  default String getDescription()
  {
    return getImageUrl();
  }

  default String getLogoUrl()
  {
    return getImageUrl();
  }

  /** The item linked to this one (the recording of a stream, the series of an episode ...). */
  default Channel<?> getParent()
  {
    return getRecording();
  }

  /**
   * getRecording, getParentSeries, getNextEvent and getLinkedEvent form a ring.
   */
  default Channel<?> getRecording()
  {
    return getParentSeries();
  }

  default Channel<?> getParentSeries()
  {
    return getNextEvent();
  }

  default Channel<?> getNextEvent()
  {
    return getLinkedEvent();
  }

  default Channel<?> getLinkedEvent()
  {
    return getRecording();
  }

  boolean isLive();

  /** The ad tag of the item (the data of a VOD has one), else its default one. */
  default String getAdTag()
  {
    return null;
  }

  default String getDefaultAdTag()
  {
    return null;
  }

  default boolean isActive()
  {
    return isFavorite();
  }

  default boolean isFavorite()
  {
    return false;
  }

  default boolean isHidden()
  {
    return false;
  }

  /**
   * isParentalControl and isParentalControlled lead to each other, so one must be overridden.
   */
  default boolean isParentalControl()
  {
    return isParentalControlled();
  }

  default boolean isParentalControlled()
  {
    return isParentalControl();
  }

  default boolean isSeekable()
  {
    return false;
  }

  default boolean isDownloadable()
  {
    return false;
  }

  default boolean isNew()
  {
    return false;
  }

  default boolean isEncrypted()
  {
    return false;
  }

  default boolean isArchived()
  {
    return false;
  }

  default boolean isRecordingScheduled()
  {
    return false;
  }

  default boolean needsCableUrl()
  {
    return false;
  }

  default void refresh()
  {
  }
}
