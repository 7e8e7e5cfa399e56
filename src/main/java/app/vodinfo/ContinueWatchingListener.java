/*
 * Positive-button handler of the "already started" dialog built in onPlayClicked. A click posts
 * ToggleVodInfoFullscreenFragment and then PlayVideo for the fragment's vod, read at click time.
 * Its PlayVideoData differs from StartFromBeginningListener's only in a true third flag.
 */
package app.vodinfo;

import android.content.DialogInterface;

import app.event.PlayVideoData;
import notification.NotificationCenter;
import notification.NotificationType;

public final class ContinueWatchingListener
  implements DialogInterface.OnClickListener
{
  public final VodInfoFullscreenFragment fragment;
  
  public ContinueWatchingListener(VodInfoFullscreenFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    NotificationCenter.post(NotificationType.ToggleVodInfoFullscreenFragment, this, null);
    NotificationCenter.post(NotificationType.PlayVideo, this, new PlayVideoData(this.fragment.vod, true, true));
  }
}
