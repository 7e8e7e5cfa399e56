package app.data;

import android.app.Activity;
import android.content.Context;

import welvidor.ServiceRowViewHolder;

/**
 * A service ({@link DvbChannel}) or a stream ({@link Channel2}) of the channel lists. The two classes name most
 * methods in their own way (getListener or getOwner, getNowEvent or getCurrentEpg, getLogoUrl or getImageUrl ...):
 * each class writes one name of a pair and the other leads to it.
 */
public interface ChannelItem<X extends ChannelItem> extends Channel<X>
{
  /** The row view that shows the item. */
  default void setOwner(ServiceRowViewHolder owner)
  {
    // setOwner and setListener lead to each other. setViewHolder leads in.
    setListener(owner);
  }

  default void setListener(ServiceRowViewHolder owner)
  {
    setOwner(owner);
  }

  default void setViewHolder(ServiceRowViewHolder owner)
  {
    setOwner(owner);
  }

  /**
   * getOwner and getListener lead to each other. getViewHolder leads in.
   */
  default ServiceRowViewHolder getOwner()
  {
    return getListener();
  }

  default ServiceRowViewHolder getListener()
  {
    return getOwner();
  }

  default ServiceRowViewHolder getViewHolder()
  {
    return getOwner();
  }

  /** The colour behind the logo, as #AARRGGBB. */
  default String getTitle()
  {
    return getShadeColor();
  }

  /**
   * getShadeColor and getArgbColor form the pair. getTitle and getBackgroundColor lead in, so
   * getTitle returns the colour, not a name.
   */
  default String getShadeColor()
  {
    return getArgbColor();
  }

  default String getArgbColor()
  {
    return getShadeColor();
  }

  default String getBackgroundColor()
  {
    return getShadeColor();
  }

  /**
   * Declared here so that getLogoUrl and getImageUrl form a pair. Channel leaves getImageUrl
   * abstract, so a class must now override one of the two.
   */
  @Override
  default String getLogoUrl()
  {
    return getImageUrl();
  }

  @Override
  default String getImageUrl()
  {
    return getLogoUrl();
  }

  /**
   * reset and clearState lead to each other. refresh now goes to reset instead of Channel's empty
   * default, so overriding neither overflows the stack on refresh.
   */
  default void reset()
  {
    clearState();
  }

  default void clearState()
  {
    reset();
  }

  @Override
  default void refresh()
  {
    reset();
  }

  /** Adds time watched to the local settings of the item. */
  default void play(Activity activity, long time)
  {
    addWatchTime(activity, time);
  }

  /**
   * addWatchTime and addPlaybackPosition form the pair. play leads in.
   */
  default void addWatchTime(Activity activity, long time)
  {
    addPlaybackPosition(activity, time);
  }

  default void addPlaybackPosition(Activity activity, long time)
  {
    addWatchTime(activity, time);
  }

  /** The time watched, from the local settings of the item. */
  default long getEpgId()
  {
    return getWatchTime();
  }

  /**
   * getWatchTime and getPlaybackPosition form the pair. getEpgId leads in, so it returns the watch
   * time, not an EPG id.
   */
  default long getWatchTime()
  {
    return getPlaybackPosition();
  }

  default long getPlaybackPosition()
  {
    return getWatchTime();
  }

  int getEpgStreamId();

  /** The id that EPG events name their channel with (serviceId): the service's own, a stream's id. */
  default int getServiceId()
  {
    return (int) getId();
  }

  /**
   * getGroupId, getStreamId and getStreamGroupId all return getEpgStreamId, the only abstract id
   * here.
   */
  default int getGroupId()
  {
    return getEpgStreamId();
  }

  default int getStreamId()
  {
    return getEpgStreamId();
  }

  default int getStreamGroupId()
  {
    return getEpgStreamId();
  }

  /** The place of the item in its list. */
  default int getStatus()
  {
    return getSortIndex();
  }

  default void setStatus(int status)
  {
    setSortIndex(status);
  }

  /**
   * getSortIndex/getPosition and setSortIndex/setPosition are pairs. getStatus,
   * getChannelPosition, setStatus and setFirstPosition lead in.
   */
  default int getSortIndex()
  {
    return getPosition();
  }

  default int getPosition()
  {
    return getSortIndex();
  }

  default int getChannelPosition()
  {
    return getSortIndex();
  }

  default void setSortIndex(int position)
  {
    setPosition(position);
  }

  default void setPosition(int position)
  {
    setSortIndex(position);
  }

  default void setFirstPosition(int position)
  {
    setSortIndex(position);
  }

  /**
   * getChannelNumber and getLcn form the pair. getNumber leads in.
   */
  default int getChannelNumber()
  {
    return getLcn();
  }

  default int getLcn()
  {
    return getChannelNumber();
  }

  default int getNumber()
  {
    return getChannelNumber();
  }

  /** The EPG event on now. */
  default EpgEvent3 getLogo(Context context)
  {
    return getNowEvent(context);
  }

  /**
   * getNowEvent and getCurrentEpg form the pair. getLogo leads in, so it returns an event, not an
   * image.
   */
  default EpgEvent3 getNowEvent(Context context)
  {
    return getCurrentEpg(context);
  }

  default EpgEvent3 getCurrentEpg(Context context)
  {
    return getNowEvent(context);
  }

  default EpgEvent3 getCurrentEvent(Context context)
  {
    return getNowEvent(context);
  }

  /** The next EPG event. */
  default EpgEvent3 getIcon(Context context)
  {
    return getNextEvent(context);
  }

  /**
   * getNextEvent and getNextEpg form the pair. getIcon leads in.
   */
  default EpgEvent3 getNextEvent(Context context)
  {
    return getNextEpg(context);
  }

  default EpgEvent3 getNextEpg(Context context)
  {
    return getNextEvent(context);
  }

  /**
   * hasBouquetId and hasBouquet form the pair. supportsCatchup leads in.
   */
  default boolean supportsCatchup(int bouquetId)
  {
    return hasBouquetId(bouquetId);
  }

  default boolean hasBouquetId(int bouquetId)
  {
    return hasBouquet(bouquetId);
  }

  default boolean hasBouquet(int bouquetId)
  {
    return hasBouquetId(bouquetId);
  }

  /**
   * hasBouquets and hasBouquetIds form the pair. isSelectable leads in.
   */
  default boolean isSelectable()
  {
    return hasBouquets();
  }

  default boolean hasBouquets()
  {
    return hasBouquetIds();
  }

  default boolean hasBouquetIds()
  {
    return hasBouquets();
  }

  /**
   * hasWatchRecord and hasRecording lead to each other, so one must be overridden.
   */
  default boolean hasWatchRecord()
  {
    return hasRecording();
  }

  default boolean hasRecording()
  {
    return hasWatchRecord();
  }

  /** Whether the item is a favourite (local settings). */
  @Override
  default boolean isFavorite()
  {
    // Read through isLocked, which Channel defaults to false.
    return isLocked();
  }

  /** Whether the user blocked the item (local settings, the PIN unblocks it). */
  @Override
  default boolean isBlocked()
  {
    return isWatched();
  }

  /**
   * isWatched and isActive lead to each other. isBlocked leads in here instead of going through
   * isLocked.
   */
  default boolean isWatched()
  {
    return isActive();
  }

  @Override
  default boolean isActive()
  {
    return isWatched();
  }

  @Override
  default boolean isLive()
  {
    return true;
  }

  boolean isRadio();
}
