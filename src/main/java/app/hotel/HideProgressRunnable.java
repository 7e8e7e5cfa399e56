/*
 * Runnable that hides the image adapter's fragment frameLayout by setting it to GONE.
 */
package app.hotel;

import android.view.View;

 public final class HideProgressRunnable implements Runnable {
    public final HotelImageAdapter adapter;

    public HideProgressRunnable(HotelImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.fragment.frameLayout.setVisibility(View.GONE);
    }
}
