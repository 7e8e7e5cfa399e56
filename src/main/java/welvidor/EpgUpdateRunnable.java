/*
 * Runnable that tells the EPG adapter its data changed, so bound views rebind.
 */
package welvidor;

import com.soldatec.android.streaming.activity.actions.epg.EpgGridAdapter;

public final class EpgUpdateRunnable implements Runnable {
    public final EpgGridAdapter adapter;

    public EpgUpdateRunnable(EpgGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.notifyDataSetChanged();
    }
}
