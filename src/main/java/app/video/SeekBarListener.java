/*
 * Seek bar listener with empty handlers for moves and drag start; when a drag ends it only reads
 * the bar's progress.
 */
package app.video;

import android.widget.SeekBar;

import app.config.BuildInfo;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean b) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        int progress = bar.getProgress();
        int level = BuildInfo.logLevel;
    }
}
