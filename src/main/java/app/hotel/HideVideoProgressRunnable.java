/*
 * Runnable that hides the video adapter's fragment frameLayout by setting it to GONE.
 */
package app.hotel;

import android.view.View;

public final class HideVideoProgressRunnable implements Runnable {
    public final HotelVideoAdapter adapter;

    public HideVideoProgressRunnable(HotelVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.fragment.frameLayout.setVisibility(View.GONE);
    }
}
