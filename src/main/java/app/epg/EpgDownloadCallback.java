/*
 * Bundles the data source, EPG stream id, activity and load callback that queueEpgDownload passes
 * into an EpgDownloader.EpgRequest; the constructor only stores the four values in final fields,
 * and nothing else happens here.
 */
package app.epg;

import android.app.Activity;

import app.drm.cas.EpgDownloader;

import datasource.EpgEventsDataSource;

public final class EpgDownloadCallback implements EpgDownloader.EpgCallback {
    public final EpgEventsDataSource.LoadEpgCallback callback;
    public final Activity activity;
    public final int streamId;
    public final WelviDorRemoteDataSource owner;

    public EpgDownloadCallback(WelviDorRemoteDataSource owner, int streamId, Activity activity, EpgEventsDataSource.LoadEpgCallback callback) {
        this.owner = owner;
        this.streamId = streamId;
        this.activity = activity;
        this.callback = callback;
    }
}
