package callbacks;

import adverts.AdvertsFragment;
import adverts.AdvertsPanel;

// The adverts row of the home screen shows itself only when it has adverts
public final class AdvertsPanelListener implements AdvertsFragment.Listener {

    public final AdvertsPanel panel;

    public AdvertsPanelListener(AdvertsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAdsLoaded(boolean hasAdverts) {
        this.panel.setActive(hasAdverts);
    }
}
