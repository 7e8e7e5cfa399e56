package app.drm.cas;

import android.content.Context;

/**
 * Receives a bitmap that BitmapLruCache had to load (null when it could not be loaded).
 */
public interface BitmapTarget<T> {
	void onBitmapLoaded(T bitmap);

	Context getContext();
}
