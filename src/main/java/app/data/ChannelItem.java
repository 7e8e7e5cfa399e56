package app.data;

import android.app.Activity;
import android.content.Context;

import welvidor.ServiceRowViewHolder;

public interface ChannelItem<X extends ChannelItem> extends Channel<X>
{
  void setOwner(ServiceRowViewHolder owner);

  String getTitle();

  void reset();

  void play(Activity activity, long time);

  int getGroupId();

  int getStatus();

  void setStatus(int status);

  EpgEvent3 getLogo(Context context);

  EpgEvent3 getIcon(Context context);

  ServiceRowViewHolder getOwner();

  boolean supportsCatchup(int channelOffset);

  boolean isSelectable();

  long getEpgId();

  int getSortIndex();
}
