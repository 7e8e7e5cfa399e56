/*
 * A key listener whose behavior is chosen by actionCode at construction. With 0 it treats the
 * fragment as an ActionListFragment and turns EPG and maximize keys into notifications. With any
 * other value it treats the fragment as an AdvertsFragment and uses left, right and enter to
 * browse and open adverts. Scrolling wraps at both ends of the advert list, and a target advert
 * whose type is not 2 hides the video view.
 */
package app.focus;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import adverts.AdvertsFragment;
import notification.NotificationCenter;
import notification.NotificationType;

public final class SwitchKeyListener implements View.OnKeyListener
{
    /**
     * Selects the branch in onKey; the fragment must be of the matching type, or the cast in onKey
     * throws ClassCastException.
     */
    public final int actionCode;
    public final BaseFragment fragment;

    public SwitchKeyListener(BaseFragment fragment, int actionCode)
    {
        this.actionCode = actionCode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        switch (actionCode)
        {
            case 0:
                ActionListFragment alf = (ActionListFragment) fragment;

                event.toString();

                // Only a key press with no modifier keys held is handled; releases and modified
                // keys return false.
                if (!event.hasNoModifiers() || event.getAction() != KeyEvent.ACTION_DOWN)
                {
                    return false;
                }

                switch (event.getKeyCode())
                {
                    case KeyEvent.KEYCODE_F9:
                    case KeyEvent.KEYCODE_GUIDE:
                        NotificationCenter.post(NotificationType.KeyEpgPressed, alf, null);
                        return true;

                    // The same maximize keys as in ChannelViewHolder.handleKeyEvent, including the
                    // raw code 1007.
                    case KeyEvent.KEYCODE_NOTIFICATION:
                    case KeyEvent.KEYCODE_F2:
                    case 1007:
                        NotificationCenter.post(NotificationType.MaximizeVideo, alf, null);
                        return true;

                    // Every inner path returns, so control never falls through into the adverts
                    // branch.
                    default:
                        return false;
                }

            default:
                AdvertsFragment advertsFragment = (AdvertsFragment) fragment;

                if (event.getAction() != KeyEvent.ACTION_DOWN)
                {
                    return false;
                }

                int currentAdvert;

                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                {
                    // NO_POSITION means nothing is laid out; the key is still consumed, without
                    // scrolling.
                    if (advertsFragment.layoutManager.findFirstVisibleItemPosition() != RecyclerView.NO_POSITION)
                    {
                        // At or past the last adapter index, for example index 4 of 5 adverts, it
                        // smooth-scrolls back to 0; otherwise it scrolls to the next index.
                        if (advertsFragment.layoutManager.findFirstVisibleItemPosition() >= (advertsFragment.adapter.getItemCount() - 1))
                        {
                            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(advertsFragment.advertList.getContext());
                            scroller.setTargetPosition(0);
                            advertsFragment.layoutManager.startSmoothScroll(scroller);
                            currentAdvert = 0;
                        }
                        else
                        {
                            int nextIdx = advertsFragment.layoutManager.findFirstVisibleItemPosition() + 1;
                            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(advertsFragment.advertList.getContext());
                            scroller.setTargetPosition(nextIdx);
                            advertsFragment.layoutManager.startSmoothScroll(scroller);
                            currentAdvert = nextIdx;
                        }

                        // The advert at the target index controls the video view: any type other
                        // than 2 makes it invisible, and type 2 leaves its visibility unchanged.
                        if (advertsFragment.adapter.getAdvert(currentAdvert).type != 2)
                        {
                            advertsFragment.videoView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                {
                    if (advertsFragment.layoutManager.findFirstVisibleItemPosition() != RecyclerView.NO_POSITION)
                    {
                        // The last index, used for wrapping, comes from the layout manager's item
                        // count; with 5 adverts and the first visible item at 0, left scrolls to
                        // 4.
                        int lastIdx = advertsFragment.layoutManager.getItemCount() - 1;

                        if (advertsFragment.layoutManager.findFirstVisibleItemPosition() > 0)
                        {
                            int prevIdx = advertsFragment.layoutManager.findFirstVisibleItemPosition() - 1;
                            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(advertsFragment.advertList.getContext());
                            scroller.setTargetPosition(prevIdx);
                            advertsFragment.layoutManager.startSmoothScroll(scroller);
                            currentAdvert = prevIdx;
                        }
                        else
                        {
                            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(advertsFragment.advertList.getContext());
                            scroller.setTargetPosition(lastIdx);
                            advertsFragment.layoutManager.startSmoothScroll(scroller);
                            currentAdvert = lastIdx;
                        }
                        if (advertsFragment.adapter.getAdvert(currentAdvert).type != 2)
                        {
                            advertsFragment.videoView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                {
                    advertsFragment.advertList.getRootView();

                    // Opens the advert at currentPosition, which this listener never sets; the
                    // scroll target above is held only in a local variable.
                    advertsFragment.openAdvert(advertsFragment.currentPosition);
                }
                else
                {
                    return false;
                }

                // Every branch that reaches here consumes the key, even when no item is visible.
                return true;
        }
    }
}
