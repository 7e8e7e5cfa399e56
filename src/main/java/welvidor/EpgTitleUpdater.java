/*
 * Runnable that sets the EPG timeline header label from the adapter's calendar. It shows the
 * formatted day name in normal weight, or the tvguide string in bold when no day name is
 * available.
 */
package welvidor;

import android.graphics.Typeface;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridAdapter;

import app.config.BuildInfo;
import app.drm.cas.Utils;

public final class EpgTitleUpdater implements Runnable {
    public final EpgGridAdapter adapter;

    public EpgTitleUpdater(EpgGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        String dayName = Utils.formatDay(this.adapter.recyclerView.getContext(), this.adapter.timelineCalendar);
        // Without a bound timeline holder there is no label to update, so nothing changes.
        if (this.adapter.timelineHolder != null) {
            if (dayName != null && !dayName.equals("")) {
                int i = BuildInfo.mode;
                this.adapter.timelineHolder.labelView.setText(dayName);
                this.adapter.timelineHolder.labelView.setTypeface(null, Typeface.NORMAL);
                return;
            }
            // A null or empty day name falls back to the fixed guide title.
            this.adapter.timelineHolder.labelView.setText(R.string.tvguide);
            this.adapter.timelineHolder.labelView.setTypeface(null, Typeface.BOLD);
        }
    }
}
