/*
 * Reading HotelHomeFragment.rotationTask triggers that class's static initialization if it has not
 * happened yet.
 */
package app.dispatch;

import com.soldatec.android.streaming.activity.HotelHomeFragment;

public final class HotelHomeWarmupTask implements Runnable {
    @Override
    public final void run() {
        HotelHomeWarmupTask task = HotelHomeFragment.rotationTask;
    }
}
