package app.drm.cas;

import android.app.Activity;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queue of the EPG downloads from the CDN, worked off one by one by an {@link EpgDownloadTask} thread.
 */
public final class EpgDownloader {
	public static final String logTag = "EpgDownloader";
	// hours of EPG kept before now when the client config names no days back
	public static final int defaultCode = -6;
	public static final ArrayBlockingQueue<EpgRequest> jobQueue = new ArrayBlockingQueue<>(1000);

	static {
		Thread worker = new Thread(new EpgDownloadTask(), logTag);
		worker.setDaemon(true);
		worker.start();
	}

	/** Receiver of a finished download (see {@link app.epg.EpgDownloadCallback}). */
	public interface EpgCallback {
	}

	public static final class EpgRequest {
		public final EpgCallback callback;
		public final Activity activity;
		public final int epgStreamId;
		public final String cdnUrl;
		public final String deviceId;

		public EpgRequest(EpgCallback callback, Activity activity, int epgStreamId, String cdnUrl, String deviceId) {
			this.callback = callback;
			this.activity = activity;
			this.epgStreamId = epgStreamId;
			this.cdnUrl = cdnUrl;
			this.deviceId = deviceId;
		}

		/** The zip of the EPG of this stream: {@code <cdn url>/<device id>/<epgStreamId>.zip}. */
		public final String buildUrl() {
			String base = cdnUrl.endsWith("/") ? cdnUrl : cdnUrl + "/";
			return base + deviceId + "/" + epgStreamId + ".zip";
		}

		public final String readStream(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}

		/** Keeps the programmes that end after now + fromHours and start before now + toHours. */
		public final JSONArray filterPrograms(JSONArray programs, int fromHours, int toHours) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			long now = System.currentTimeMillis();
			long from = now + fromHours * 3600000L;
			long to = now + toHours * 3600000L;
			JSONArray result = new JSONArray();
			for (int i = 0; i < programs.length(); i++) {
				JSONObject program = programs.optJSONObject(i);
				if (program == null) {
					continue;
				}
				try {
					Date start = format.parse(program.optString("start").substring(0, 16));
					Date end = format.parse(program.optString("end").substring(0, 16));
					if (end.getTime() >= from && start.getTime() <= to) {
						result.put(program);
					}
				} catch (ParseException | StringIndexOutOfBoundsException e) {
					Log.e(logTag, "Skipped programme without valid start/end in epgStreamId " + epgStreamId);
				}
			}
			return result;
		}

		@Override
		public final boolean equals(Object o) {
			return o instanceof EpgRequest && ((EpgRequest) o).epgStreamId == epgStreamId;
		}

		@Override
		public final int hashCode() {
			return epgStreamId;
		}
	}
}
