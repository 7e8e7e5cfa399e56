/*
 * Binds adverts to RecyclerView cells. Type 1 loads an image through Glide, type 2 plays a video
 * from a cached copy in the app cache directory or else from its file URL, and any other type
 * hides both views. After binding, an advert with a positive dismiss time gets the cell's close
 * action posted after that delay. AdapterUpdater replaces the list from outside, and the fragment
 * reads it through getAdvert and adverts.
 */
package adverts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Advert;

import com.bromteck.multicables.android.streaming.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.config.BuildInfo;

import java.io.File;
import java.util.ArrayList;

public final class AdvertsAdapter extends RecyclerView.Adapter {

	public final ArrayList<Integer> adIds;
	public ArrayList adverts;

	public final Context context;
	public final AdvertsFragment fragment;

	public AdvertActionListener hostListener = null;

	public AdvertsAdapter(Context context, AdvertsFragment advertsFragment, ArrayList<Integer> arrayList) {
		super();
		this.adverts = new ArrayList<>();
		this.context = context;
		this.fragment = advertsFragment;
		this.adIds = arrayList;
	}

	/**
	 * Cached copies are named by the advert's backupText inside the context's cache directory.
	 */
	public static String getCachePath(Context context, Advert advert) {
		return context.getCacheDir() + "/" + advert.backupText;
	}

	@Override
	public final int getItemCount() {
		return adverts.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		AdvertImageViewHolder cellViewHolder = (AdvertImageViewHolder) viewHolder;
		Advert Advert = (Advert) adverts.get(i);
		String name = Advert.name;
		int i2 = BuildInfo.logLevel;
		VideoView videoView = cellViewHolder.video;
		// Stopped first, so a recycled cell does not keep playing the advert it showed before.
		videoView.stopPlayback();
		int iadvertType = Advert.type;
		ImageView imageView = cellViewHolder.image;
		if (iadvertType != 1) {
			if (iadvertType != 2) {
				String str = "Unknown Media Type ";
				String adType = String.valueOf(Advert.type);
				String bindType = str + adType;
				str = "AdvertImageCellViewHolder";
				Log.e(str, bindType);
				// 8 is View.GONE, so an unknown type leaves the cell empty.
				imageView.setVisibility(8);
				videoView.setVisibility(8);
			} else {
				imageView.setVisibility(8);
				videoView.setVisibility(View.VISIBLE);
				Context context = videoView.getContext();

				String advertPath = getCachePath(context, Advert);
				Uri uri = null;
				File file = new File(advertPath);
				boolean cachedFileExists = file.exists();
				// Play the cached copy when it exists, otherwise stream the original file
				if (!cachedFileExists) {
					uri = Uri.parse(Advert.advertFile);
				}
				else {
					uri = Uri.parse(advertPath);
				}
				videoView.setVideoURI(uri);
			}
		} else {
			videoView.setVisibility(8);
			imageView.setVisibility(View.VISIBLE);
			// Exceptions thrown while starting the load are logged instead of ending the bind.
			try {
				Context context = imageView.getContext();
				RequestManager glide2 = Glide.with(context);
				String Uri = Advert.advertFile;
				RequestBuilder<Drawable> req = glide2.load(Uri);

				ImageView iView = imageView;
				req.into(iView);

			}
			catch (Exception e) {
				String advertName = Advert.name;
				String str = "Exception calling Glide for advert " + advertName + " advertFile: " + Advert.advertFile;
				Log.e("AdvertImageCellViewHolder", str);
				e.printStackTrace();
			}
		}
		// Seconds become milliseconds in long arithmetic, so large values cannot overflow int; for
		// example, 5 gives 5000 ms, while 0 or less posts nothing.
		long longCloseInterval = Advert.dismissTimeS * 1000L;
		if (longCloseInterval > 0) {

			Handler handlerVar = AdvertImageViewHolder.handler;
			Runnable showCloseActionRunnable = cellViewHolder.showCloseAction;
			handlerVar.postDelayed(showCloseActionRunnable, longCloseInterval);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		// Each holder keeps the hostListener value it is created with, so a later change reaches
		// only new holders.
		return new AdvertImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.advert_image, viewGroup, false), hostListener);
	}

	public final Advert getAdvert(int i) {
		// There is no bounds check: a position outside the list throws IndexOutOfBoundsException.
		return (Advert) adverts.get(i);
	}
}
