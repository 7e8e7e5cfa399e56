/*
 * Runs as an endless loop on a background thread, taking EPG requests one at a time from
 * EpgDownloader.jobQueue. Each request's URL is downloaded as a zip archive and written to a temp
 * file, and its entries are read through the request into a JSON string, which is then cut to a
 * time window from ClientConfigSettings. A request whose download or parse fails still decrements
 * its owner's pending count and still ends with onLoaded on its callback; only a non-empty result
 * is also cached in DataStore, applied to the service and announced with an EpgRefreshed
 * notification. A three-second pause follows every pass, and an interrupt during that pause
 * returns from run.
 */
package app.drm.cas;

import android.os.Process;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;

import app.config.BuildInfo;
import notification.NotificationCenter;
import notification.NotificationType;
import app.event.EpgRefreshedData;
import app.settings.ClientConfigSettings;
import app.drm.cas.EpgDownloader.EpgRequest;
import app.data.ChannelEvents;
import app.data.DataStore;
import app.data.EpgEvent2;
import app.epg.EpgDownloadCallback;

public final class EpgDownloadTask implements Runnable {
	@Override
	public void run() {
		ArrayBlockingQueue<?> queue = EpgDownloader.jobQueue;
		String tag = EpgDownloader.logTag;
		Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
		while (true) {
			EpgRequest request = null;
			try {
				// take blocks until a job is queued; if it is interrupted the request stays null
				// and the loop goes straight to the pause.
				request = (EpgRequest) queue.take();
			} catch (InterruptedException e) {
				Log.e(tag, "Error taking element from queue", e);
				e.printStackTrace();
			}

			if (request != null) {
				int epgStreamId = request.epgStreamId;
				// download epg data
				String data = "";
				try {
					String url = request.buildUrl();
					int buildNumber = BuildInfo.buildNumber;
					byte[] bytes = Utils.downloadBytes(url);
					File temp = File.createTempFile("epg", "zip");
					FileOutputStream out = new FileOutputStream(temp);
					out.write(bytes);
					out.close();
					ZipFile zipFile = new ZipFile(temp);
					Enumeration<?> enu = zipFile.entries();
					while (enu.hasMoreElements()) {
						ZipEntry zipEntry = (ZipEntry) enu.nextElement();

						String name = zipEntry.getName();
						ZipEntry entry = zipFile.getEntry(name);
						BufferedInputStream is = null;
						try {
							is = new BufferedInputStream(zipFile.getInputStream(entry));
							// Each entry overwrites data, so with several entries only the last
							// one read is parsed.
							data = request.readStream(is);
						} finally {
							if (is != null) {
								try {
									is.close();
								} catch (Throwable t) {
								}
							}
						}
					}
				} catch (IOException e) {
					Log.e(tag, "Exception while downloading the EPG data of epgStreamId: " + epgStreamId, e);
					e.printStackTrace();
				}

				// filter data (past/future)
				JSONArray programs = null;
				if (data != null && !data.isEmpty()) {
					try {
						if (ClientConfigSettings.getInstance().epgDaysBack > 0) {
							// Days are turned into hours, e.g. epgDaysBack 2 and epgDaysAhead 3
							// pass -48 and 72.
							programs = request.filterPrograms(new JSONArray(data), -ClientConfigSettings.getInstance().epgDaysBack * 24, ClientConfigSettings.getInstance().epgDaysAhead * 24);
						} else {
							programs = request.filterPrograms(new JSONArray(data), EpgDownloader.defaultCode, ClientConfigSettings.getInstance().epgDaysAhead * 24);
						}
					} catch (Exception e) {
						Log.e(tag, "Error parsing data of epgStreamId: " + epgStreamId, e);
					}
				}

				EpgDownloadCallback epgCallback = (EpgDownloadCallback) request.callback;
				int buildNumber2 = BuildInfo.buildNumber;
				// Decremented before the result is checked, so failed requests also count toward
				// epgDownloadsFinished once the owner's count reaches zero.
				epgCallback.owner.pendingCount--;
				if (epgCallback.owner.pendingCount <= 0) {
					DataStore.getInstance().epgDownloadsFinished = true;
				}
				ArrayList<EpgEvent2> events = new ArrayList<>();
				if (programs != null && programs.length() > 0) {
					for (int i = 0; i < programs.length(); i++) {
						try {
							// A program that fails to convert is left out of events, while the
							// cache below still receives the whole filtered array.
							EpgEvent2 event = EpgEvent2.fromJson(programs.getJSONObject(i));
							event.epgStreamId = epgCallback.streamId;
							events.add(event);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					DataStore dataStore = DataStore.getInstance();
					dataStore.epgCache.put(epgCallback.streamId, new ChannelEvents(epgCallback.streamId, programs));
					dataStore.updateEpgForService(epgCallback.activity, epgCallback.streamId);
					NotificationCenter.post(NotificationType.EpgRefreshed, dataStore, new EpgRefreshedData(epgCallback.streamId));
				}
				epgCallback.callback.onLoaded(events);

				if (queue.isEmpty()) {
					int buildNumber3 = BuildInfo.buildNumber;
				}
			}

			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
