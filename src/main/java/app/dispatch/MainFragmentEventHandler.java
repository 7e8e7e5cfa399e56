/*
 * Listener for window-navigation notifications aimed at the main fragment. When a video fragment
 * exists and is not fullscreen, it posts to the UI thread either an EPG-loading runnable or the
 * MinimizedVideoFinishedTask that applies the requested navigation point.
 */
package app.dispatch;

import android.app.Activity;

import com.soldatec.android.streaming.activity.MainFragment;

import app.config.BuildInfo;

import app.data.DataStore;
import app.event.NavigateToWindowData;
import app.settings.ClientConfigSettings;
import app.video.EpgLoadingRunnable;
import app.video.VideoFragment;

import notification.Event;
import notification.TypedNotificationListener;

/**
 * Handles window navigation events for the main fragment.
 */
public final class MainFragmentEventHandler implements TypedNotificationListener {
    public final MainFragment fragment;

    public MainFragmentEventHandler(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTypedData(Event event) {
        MainFragment mainFragment = this.fragment;
        NavigateToWindowData navigateToWindowData = (NavigateToWindowData) event;

        VideoFragment videoFragment = mainFragment.videoFragment;
        // Without a video fragment, or while it is fullscreen, the navigation request is dropped.
        if (videoFragment != null){
            int buildValue = BuildInfo.level;
            if (!videoFragment.fullscreen) {
                // Entering the EPG is held back only while EPG data is still loading and the
                // client config forbids entering during loading, and then only if the fragment is
                // not detached; any other case goes to the layout task.
                if (navigateToWindowData.navigationPoint.equals(
                        NavigateToWindowData.NavigationPoint.EPG) && !DataStore.getInstance().epgLoaded && !ClientConfigSettings.getInstance().epgAllowEnterWhileLoading) {
                    Activity requiredDrm = mainFragment.requireActivity();
                    if (!mainFragment.isDetached()) {
                        requiredDrm.runOnUiThread(new EpgLoadingRunnable(videoFragment, 2));
                    }
                } else {
                    Activity drmActivity = mainFragment.requireActivity();
                    drmActivity.runOnUiThread(new MinimizedVideoFinishedTask(mainFragment, navigateToWindowData));
                }
            }
        }
    }
}
