/*
 * Holds the views of one advert cell in the carousel and wires them to the owning fragment. The
 * constructor finds the image, video and close views and hides the close controls. It then
 * registers click and media listeners. A click on the image or video opens the advert at the
 * cell's position, and a click on the close view removes that advert from the adapter's list. The
 * shared main-thread handler can post showCloseAction, which reveals both close controls.
 */
package adverts;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;

import java.util.ArrayList;

import app.drm.cas.ListDiffCallback;

public final class AdvertImageViewHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final VideoView video;
    public final ImageView closeImage;
    public final View closeView;
    /**
     * Must be the AdvertsFragment itself, because every click handler casts it to that class.
     */
    public final AdvertActionListener listener;

    public AdvertImageViewHolder(View itemView, AdvertActionListener listener) {
        super(itemView);

        this.image = (ImageView)itemView.findViewById(R.id.advertImage);
        this.video = (VideoView)itemView.findViewById(R.id.advertVideo);
        this.closeImage = (ImageView)itemView.findViewById(R.id.closeAdImage);
        this.closeView = itemView.findViewById(R.id.closeAdView);

        // Keeps the video surface out of the media-overlay layer, which would place it above
        // another surface in the same window.
        this.video.setZOrderMediaOverlay(false);


        //hide close button
        this.closeImage.setVisibility(View.GONE);
        // Both close controls start hidden, and showCloseAction is the only code here that makes
        // them visible again.
        this.closeView.setVisibility(View.GONE);

        this.listener = listener;
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdvertImageViewHolder.this.listener != null) {
                    int position = AdvertImageViewHolder.this.getAdapterPosition();
                    // During a layout pass the holder can have no adapter position. Removing at
                    // NO_POSITION (-1) would throw, so the click is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    AdvertsFragment owner = (AdvertsFragment) AdvertImageViewHolder.this.listener;
                    AdvertsAdapter adapter = owner.adapter;
                    Log.d("AdvertsImageAdapter", "eliminar: " + position);
                    // The list is copied so that DiffUtil can compare the old and new contents.
                    // For example, with adverts [A, B, C] and position 1, the new list is [A, C]
                    // and the diff dispatches one removal at index 1.
                    ArrayList newAdverts = new ArrayList<>(adapter.adverts);
                    newAdverts.remove(position);
                    Log.d("AdvertsImageAdapter", "adverts: " + adapter.adverts);
                    Log.d("AdvertsImageAdapter", "newAdverts: " + newAdverts);
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<>(adapter.adverts, newAdverts));
                    // The adapter's list is swapped before dispatchUpdatesTo, so the notifications
                    // it sends match the list the adapter now holds.
                    adapter.adverts = newAdverts;
                    diffResult.dispatchUpdatesTo(adapter);
                    // This runs after the adapter update, so the fragment sees the shortened list.
                    adapter.fragment.onAdvertsChanged();
                }
            }
        });

        this.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdvertImageViewHolder.this.listener != null) {
                    int position = AdvertImageViewHolder.this.getAdapterPosition();
                    AdvertsFragment owner = (AdvertsFragment) AdvertImageViewHolder.this.listener;
                    owner.openAdvert(position);
                }
            }
        });

        this.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdvertImageViewHolder.this.listener != null) {
                    int position = AdvertImageViewHolder.this.getAdapterPosition();
                    AdvertsFragment owner = (AdvertsFragment) AdvertImageViewHolder.this.listener;
                    owner.openAdvert(position);
                }
            }
        });


        this.video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                    // Looping is set on every prepare, so during normal playback the video replays
                    // and VideoCompletionListener is not reached.
                    mp.setLooping(true);

                AdvertImageViewHolder.this.video.start();
            }
        });

        this.video.setOnInfoListener(new VideoInfoListener());

        // Because AdvertErrorListener returns false, a failing video falls through to
        // VideoCompletionListener, which does nothing.
        this.video.setOnErrorListener(new AdvertErrorListener());

        this.video.setOnCompletionListener(new VideoCompletionListener());

    }

    /**
     * Static, so every holder shares one handler bound to the main looper. Runnables posted
     * through it therefore run on the UI thread, where the views may be touched.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each holder has its own runnable, so removing callbacks for one cell leaves the other cells'
     * posts in place.
     */
    public final Runnable showCloseAction = new Runnable() {
        @Override
        public void run() {
            AdvertImageViewHolder.this.closeImage.setVisibility(View.VISIBLE);
            AdvertImageViewHolder.this.closeView.setVisibility(View.VISIBLE);
        }
    };
}
