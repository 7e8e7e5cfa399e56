package welvidor;

import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.epg.EpgActionRow;

/**
 * Runnable that moves focus to the EPG action row's header button through MainActivity.focusView.
 */
public final class ShowEpgRunnable implements Runnable {
    public final EpgActionRow host;

    public ShowEpgRunnable(EpgActionRow host) {
        this.host = host;
    }

    @Override
    public final void run() {
        MainActivity.focusView(host.headerButton);
    }
}
