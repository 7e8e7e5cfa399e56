package app.data;

import android.content.Context;

import java.util.Calendar;

import app.drm.cas.TimedItem;

public interface Channel<X extends Channel> extends TimedItem<X>
{
  boolean isPlayable();

  boolean isEnabled();

  Calendar getTime(Context context);

  boolean isLocked();

  EpgEvent3 getStreamUrl(Context context, boolean isClientSideRequest);

  int getIndex();

  int getPosition(Context context);

  String getName();

  String getUrl();

  String getDescription();

  Channel<?> getParent();

  boolean isLive();

  boolean isActive();

  boolean isHidden();
}
