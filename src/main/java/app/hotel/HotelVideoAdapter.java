/*
 * RecyclerView adapter for the hotel video row. It holds the HotelVideo list that
 * VideosHotelActionRow fills, inflates one cell per item, and shows each video's thumbnail in the
 * cell icon. Each bind attaches a VideoCellClickListener that opens the viewer for that video. The
 * adapter passes itself to each holder as its VideoCellListener, and the click listener casts it
 * back to reach the fragment and activity.
 */
package app.hotel;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.focus.ActionItem2;
import app.drm.cas.Utils;
import app.focus.ItemData;
import app.hotel.model.HotelVideo;

public final class HotelVideoAdapter extends ItemData<RecyclerView.ViewHolder> implements HotelVideoCellViewHolder.VideoCellListener {

    public final FragmentActivity activity;
    /**
     * Replaced as a whole by the row's loadVideos; getItemCount reports its size.
     */
    public final ArrayList<HotelVideo> videos = new ArrayList<>();
    /**
     * Gives access to the parent fragment manager and frameLayout used to open, reveal and close
     * the video viewer.
     */
    public ActionListFragment fragment = null;
    public final ActionItem2 host;
    /**
     * The row's own RecyclerView; the row's back handling focuses its first position after the
     * viewer closes.
     */
    public final RecyclerView recyclerView;

    @Override
    final public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HotelVideoCellViewHolder h = (HotelVideoCellViewHolder) holder;
        final HotelVideo video = videos.get(position);

        // The cell shows thumbnailUrl; the playable url is only put into the viewer's arguments on
        // click.
        Utils.loadImage(h.itemView.getContext(), (ImageView) h.itemView.findViewById(R.id.cellIcon), video.thumbnailUrl, null, 0, 2);

        try {
            // A fresh listener on every bind ties a recycled cell to the video now at its
            // position.
            h.itemView.setOnClickListener(new VideoCellClickListener(h, video));
        } catch (IllegalArgumentException e) {
            // The failure is only logged, so binding finishes and the cell keeps any earlier
            // listener.
            Log.e("i", "catch IllegalArgumentException on setOnClickListener on bind");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_cell_hotel_video, parent, false);

        // The adapter is passed twice; VideoCellClickListener casts the listener back to
        // HotelVideoAdapter, so the listener must be this adapter.
        return new HotelVideoCellViewHolder(this, this, fragment, host, view);
    }

    public HotelVideoAdapter(ActionListFragment fragment, ActionItem2 host, RecyclerView recyclerView) {
        super(host, fragment);
        // getActivity is read once here; VideoCellClickListener later uses this activity to post
        // ShowVideoViewerRunnable.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.host = host;
        this.recyclerView = recyclerView;
    }
}
