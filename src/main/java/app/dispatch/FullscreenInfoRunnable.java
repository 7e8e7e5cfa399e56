package app.dispatch;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.soldatec.android.streaming.activity.MainFragment;

import app.vodinfo.SeriesInfoFragment;
import app.vodinfo.VodInfoFullscreenFragment;

/**
 * OpenVodInfoFullscreenFragment / OpenSeriesInfoFullscreenFragment: opens the fullscreen info of a VOD or a series over MainFragment.
 */
public final class FullscreenInfoRunnable implements Runnable {
    public final MainFragment fragment;
    public final int videoId;
    public final boolean series;

    public FullscreenInfoRunnable(MainFragment fragment, int videoId, boolean series) {
        this.fragment = fragment;
        this.videoId = videoId;
        this.series = series;
    }

    @Override
    public final void run() {
        MainFragment mainFragment = this.fragment;
        String tag = this.series ? "series_info_fullscreen_fragment" : "vod_info_fullscreen_fragment";
        Bundle arguments = new Bundle();
        arguments.putInt("videoId", this.videoId);
        if (mainFragment.videoFragment != null) {
            arguments.putLong("currentVideoId", mainFragment.videoFragment.currentContentId());
        }
        Fragment infoFragment = this.series ? new SeriesInfoFragment() : new VodInfoFullscreenFragment();
        infoFragment.setArguments(arguments);
        mainFragment.removeFragment(tag);
        mainFragment.showFragment(infoFragment, tag);
    }
}
