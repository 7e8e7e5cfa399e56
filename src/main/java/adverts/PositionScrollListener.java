/*
 * Tracks the carousel's current advert. On each scroll change it records the first visible
 * position and that advert's adId in the owning fragment, where the select keys read
 * currentPosition.
 */
package adverts;

import android.view.View;

public final class PositionScrollListener implements View.OnScrollChangeListener {
    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AdvertsFragment owner = this.owner;
        int firstVisible = owner.layoutManager.findFirstVisibleItemPosition();
        // Skips -1 while nothing is visible and skips unchanged positions, so adId is looked up
        // only when the position moves.
        if (firstVisible >= 0 && owner.currentPosition != firstVisible) {
            owner.currentPosition = firstVisible;
            owner.currentAdId = owner.adapter.getAdvert(firstVisible).adId;
        }
    }

    public PositionScrollListener(AdvertsFragment owner) {
        this.owner = owner;
    }

    public final AdvertsFragment owner;
}
