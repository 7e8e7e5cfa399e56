/*
 * Holds a fragment and a VodItem and, when run, calls showVod on the fragment with that item.
 * Because showVod updates views, run it on the UI thread. A null item is ignored by showVod.
 */
package app.vodinfo;

import android.view.View;

import app.data.VodItem;

public final class ShowVodRunnable
  implements Runnable
{
  public final VodInfoFullscreenFragment fragment;
  public final VodItem vod;
  
  public ShowVodRunnable(VodInfoFullscreenFragment fragment, VodItem vod)
  {
    this.fragment = fragment;
    this.vod = vod;
  }
  
  @Override
  public final void run()
  {
    VodItem item = this.vod;
    VodInfoFullscreenFragment target = this.fragment;
    target.showVod(item);
    View view = target.getView();
    if (view != null) {
      view.isShown();
    }
  }
}
