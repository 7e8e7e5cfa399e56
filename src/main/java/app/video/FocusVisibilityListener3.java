/*
 * Shows or hides a focus cue depending on kind. Kind 0 toggles PlayerControlsView's
 * nextEpisodeHint, kind 1 toggles its nextChannelHint, and any other kind frames AdvertsFragment's
 * rootView with the advert_border drawable. The target must be the type its kind expects, or the
 * cast throws ClassCastException.
 */
package app.video;

import android.view.View;

import com.bromteck.multicables.android.streaming.R;

import adverts.AdvertsFragment;
import notification.ListenerOwner;

public final class FocusVisibilityListener3 implements View.OnFocusChangeListener {

    public final int kind;
    public final ListenerOwner target;

    public FocusVisibilityListener3(ListenerOwner target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0:
                final View nextPg = ((PlayerControlsView)target).nextEpisodeHint;
                if (hasFocus) {
                    nextPg.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so the hint keeps its space and the layout does
                    // not shift as focus moves.
                    nextPg.setVisibility(View.INVISIBLE);
                }
                break;

            case 1:
                final View nextCh =  ((PlayerControlsView)target).nextChannelHint;
                if (hasFocus) {
                    nextCh.setVisibility(View.VISIBLE);
                } else {
                    nextCh.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                AdvertsFragment advertsFragment = (AdvertsFragment)target;
                if (hasFocus) {
                    advertsFragment.rootView.setBackground(advertsFragment.getResources().getDrawable(R.drawable.advert_border, null));
                } else {
                    advertsFragment.rootView.setBackground(null);
                }
                break;
        }
    }
}
