/*
 * Holds an event progress row: it binds the current-time label, remaining-time label and seek bar
 * from a container view, and keeps the timing fields that ProgressTicker reads and updates. The
 * ticker is built around this view and reposts itself every second on the main-looper handler.
 */
package app.video;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bromteck.multicables.android.streaming.R;

import java.util.Calendar;

public final class EventProgressView {
    public final TextView currentTimeView;
    public final TextView remainingTimeView;
    public final SeekBar seekBar;
    public long elapsedMillis = 0;
    public long baseMillis = 0;
    /**
     * lastTime must be set before the ticker first runs, because ProgressTicker subtracts from it
     * without a null check.
     */
    public Calendar lastTime;
    public long pauseOffsetMillis = 0;
    public long position = 0;
    public long startTime = 0;
    public long duration = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ProgressTicker ticker = new ProgressTicker(this);

    public EventProgressView(View container) {
        container.getContext();

        this.currentTimeView = container.findViewById(R.id.currentEventTime);
        this.remainingTimeView = container.findViewById(R.id.eventRemainingTime);
        this.seekBar = container.findViewById(R.id.seekBar);
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener());
    }
}
