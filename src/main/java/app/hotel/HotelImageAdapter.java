/*
 * RecyclerView adapter for the hotel image row. It holds the HotelImage list that
 * ImagesHotelActionRow fills from the network and inflates one cell per item. Each bind loads the
 * item's URL into the cell icon and attaches a click listener tied to that cell and image. The
 * adapter is its own ImageCellListener and hands itself to every holder it creates.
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
import app.hotel.model.HotelImage;

public final class HotelImageAdapter extends ItemData<RecyclerView.ViewHolder> implements HotelImageCellViewHolder.ImageCellListener {

    public final FragmentActivity activity;
    /**
     * Replaced as a whole by the row's loadImages, and getItemCount reports its size, so both must
     * use the same list.
     */
    public final ArrayList<HotelImage> images = new ArrayList<>();
    /**
     * Passed to every holder it creates, and the row's back handling uses it to reach the parent
     * fragment manager and frameLayout.
     */
    public ActionListFragment fragment = null;
    public final ActionItem2 host;

    @Override
    final public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HotelImageCellViewHolder h = (HotelImageCellViewHolder) holder;
        final HotelImage image = images.get(position);

        Utils.loadImage(h.itemView.getContext(), (ImageView) h.itemView.findViewById(R.id.cellIcon), image.url, null, 0, 2);

        try {
            // A fresh listener is made on every bind, so a recycled cell's click refers to the
            // image now at its position and not to the one it showed before.
            h.itemView.setOnClickListener(new HotelImageClickListener(h, image));
        } catch (IllegalArgumentException e) {
            // The failure is logged and binding goes on, so the cell keeps whatever listener it
            // had before.
            Log.e("HotelImageCellViewHolder", "catch IllegalArgumentException on setOnClickListener on bind");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_cell_hotel_image, parent, false);

        // The adapter is passed twice, as the owning adapter and as the cell listener that click
        // handlers read back.
        return new HotelImageCellViewHolder(this, this, fragment, host, view);
    }

    public HotelImageAdapter(ActionItem2 host, ActionListFragment fragment) {
        super(host, fragment);
        // getActivity is read once, at construction, so the fragment must already be attached for
        // this field to be set.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.host = host;
    }
}
