package app.drm.cas;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts an image that BitmapLruCache loaded into its ImageView; without one, tries the fallback URL,
 * else shows the default image.
 */
public final class BitmapCallback implements BitmapTarget<Bitmap> {
	public final int defaultResourceId;
	public final int width;
	public final int height;
	public final Context context;
	public final ImageView imageView;
	public final int errorResourceId;
	public final String fallbackUrl;
	public final String originalUrl;

	public BitmapCallback(int defaultResourceId, int width, int height, Context context, ImageView imageView, int errorResourceId, String fallbackUrl, String originalUrl) {
		this.defaultResourceId = defaultResourceId;
		this.width = width;
		this.height = height;
		this.context = context;
		this.imageView = imageView;
		this.errorResourceId = errorResourceId;
		this.fallbackUrl = fallbackUrl;
		this.originalUrl = originalUrl;
	}

	@Override
	public void onBitmapLoaded(final Bitmap bitmap) {
		imageView.post(new Runnable() {
			@Override
			public void run() {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				} else if (fallbackUrl != null) {
					Utils.loadImageIntoImageView(defaultResourceId, width, height, context, imageView, errorResourceId, fallbackUrl, null);
				} else {
					// the callers' last argument (1, 2) is no drawable: a failed load shows the default image, as without a bitmap
					imageView.setImageResource(defaultResourceId);
				}
			}
		});
	}

	@Override
	public Context getContext() {
		return context;
	}
}
