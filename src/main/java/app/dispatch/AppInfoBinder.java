package app.dispatch;

import android.view.View;

import com.soldatec.android.streaming.activity.info.AppInfoFragment;

import app.data.StreamingApp;

/**
 * Binds the app info panel again after TvAppsRefreshed.
 */
public final class AppInfoBinder implements Runnable {
    public final AppInfoFragment fragment;
    public final View view;
    public final StreamingApp app;

    public AppInfoBinder(AppInfoFragment fragment, View view, StreamingApp app) {
        this.fragment = fragment;
        this.view = view;
        this.app = app;
    }

    @Override
    public final void run() {
        this.fragment.bindApp(this.app);
    }
}
