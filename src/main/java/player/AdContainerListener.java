package player;

import android.view.View;

import adverts.AdvertsFragment;
import app.video.PlayerControlsView;

/**
 * Shows the advert slot of the player controls only when it has adverts.
 */
public final class AdContainerListener implements AdvertsFragment.Listener {
    public final PlayerControlsView controller;

    public AdContainerListener(PlayerControlsView controller) {
        this.controller = controller;
    }

    @Override
    public final void onAdsLoaded(boolean hasAds) {
        final View slot = controller.controllerAdLayout;
        if (slot != null) {
            slot.post(() -> slot.setVisibility(hasAds ? View.VISIBLE : View.GONE));
        }
    }
}
