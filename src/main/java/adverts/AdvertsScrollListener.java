/*
 * Forwards every scroll change of the watched view to the owning fragment's scheduleNextAdvert and
 * ignores the scroll offsets.
 */
package adverts;

import android.view.View;

public final class AdvertsScrollListener implements View.OnScrollChangeListener {
    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AdvertsFragment owner = this.owner;
        owner.scheduleNextAdvert();
    }

    public AdvertsScrollListener(AdvertsFragment owner) {
        this.owner = owner;
    }

    public final AdvertsFragment owner;
}
