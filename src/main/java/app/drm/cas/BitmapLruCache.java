package app.drm.cas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import app.data.SaveImageTask;
import app.task.Task;
import app.task.TaskExecutor;

/**
 * The images of the app: kept in memory, on disk (files image_cache_<md5 of the URL>) and else downloaded.
 * loadBitmap answers at once from memory, or returns null and hands the bitmap to the target later.
 */
public final class BitmapLruCache extends LruCache<String, Bitmap> {
	private static BitmapLruCache instance;

	private BitmapLruCache(int maxKb) {
		super(maxKb);
	}

	public static synchronized BitmapLruCache getInstance() {
		if (instance == null) {
			instance = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
		}
		return instance;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount() / 1024;
	}

	public Bitmap loadBitmap(final BitmapTarget<Bitmap> target, final String url, final int width, final int height) {
		final String key = url + "@" + width + "x" + height;
		Bitmap bitmap = get(key);
		if (bitmap != null) {
			return bitmap;
		}
		TaskExecutor.submit(new Task(9, "loadBitmap") {
			@Override
			public void perform() {
				Bitmap loaded = null;
				try {
					Context context = target.getContext();
					byte[] data = readCached(context, url);
					if (data == null) {
						data = Utils.downloadBytes(url);
						if (data != null && data.length > 0 && context != null) {
							TaskExecutor.submit(new SaveImageTask(url, context, data));
						}
					}
					if (data != null && data.length > 0) {
						loaded = scale(BitmapFactory.decodeByteArray(data, 0, data.length), width, height);
					}
				} catch (IOException | RuntimeException e) {
					Log.e("BitmapLruCache", "Could not load image " + url + ": " + e);
				}
				if (loaded != null) {
					put(key, loaded);
				}
				target.onBitmapLoaded(loaded);
			}
		});
		return null;
	}

	private static byte[] readCached(Context context, String url) {
		if (context == null) {
			return null;
		}
		try (FileInputStream in = context.openFileInput("image_cache_" + Utils.md5(url))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	// width or height -1: keep the aspect ratio
	private static Bitmap scale(Bitmap bitmap, int width, int height) {
		if (bitmap == null || (width <= 0 && height <= 0)) {
			return bitmap;
		}
		int w = width > 0 ? width : Math.max(1, bitmap.getWidth() * height / Math.max(1, bitmap.getHeight()));
		int h = height > 0 ? height : Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
		if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
