/*
 * RecyclerView adapter for VOD search results. setItems diffs the new list against the held one,
 * replaces the contents and dispatches only the changed positions. onCreateViewHolder inflates a
 * cell layout picked by device type. onBindViewHolder sets each cell's name and click listener,
 * and it asks the shared bitmap LRU cache for the poster, showing default_logo_vod when none is
 * returned.
 */
package app.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.data.VodItem;
import app.config.BuildInfo;
import app.drm.cas.BitmapLruCache;
import app.drm.cas.ListDiffCallback;
import app.drm.cas.Utils;

public final class SearchResultsAdapter extends RecyclerView.Adapter {

    /**
     * Backs every adapter position. It is changed only in setItems, so the dispatched diff matches
     * what the list shows.
     */
    public final ArrayList<VodItem> items;

    public SearchResultsAdapter() {
        this.items = new ArrayList<VodItem>();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        int b = BuildInfo.logLevel;
        final VodCellViewHolder vodCellViewHolder = (VodCellViewHolder)viewHolder;
        final VodItem vodItem = this.items.get(n);
        final String posterListUrl = vodItem.getPosterListUrl();
        final View itemView = vodCellViewHolder.itemView;
        final ImageView icon = vodCellViewHolder.icon;
        if (posterListUrl == null || "".equals(posterListUrl)) {
            icon.setImageResource(R.drawable.default_logo_vod);
        }
        else {
            // The icon height in pixels is computed once, from the iconHeight of the first cell
            // bound with a poster URL, and is shared through the static field. Later cells reuse
            // it even if their own iconHeight differs; -1 marks it as not yet computed.
            if (VodCellViewHolder.defaultIconSize == -1) {
                VodCellViewHolder.defaultIconSize = Utils.dpToPx(itemView.getContext(), vodCellViewHolder.iconHeight);
            }
            // Width -1 and the shared height go to the loader. A non-null return is shown at once.
            // On null the default logo is shown, and the CoverImageCallback passed in is what can
            // later deliver the image.
            final Bitmap bitmap = BitmapLruCache.getInstance().loadBitmap(new CoverImageCallback(vodCellViewHolder), posterListUrl, -1, VodCellViewHolder.defaultIconSize);
            if (bitmap == null) {
                icon.setImageResource(R.drawable.default_logo_vod);
            }
            else {
                icon.setImageBitmap(bitmap);
                bitmap.getWidth();
                bitmap.getHeight();
            }
        }
        vodCellViewHolder.nameView.setText((CharSequence)vodItem.getName());
        itemView.setOnClickListener((View.OnClickListener)new VodClickListener(vodItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int n) {
        int b = BuildInfo.logLevel;
        final Context context = parent.getContext();
        final LayoutInflater from = LayoutInflater.from(context);
        View inflate;
        // Touchscreen non-TV is tested first, so a device matching both tests gets the mobile
        // layout.
        if (MainApplication.isTouchscreenNonTv(context)) {
            inflate = from.inflate(R.layout.action_cell_vod_mobile, parent, false);
        }
        else if (MainApplication.isLeanbackDevice(context)) {
            inflate = from.inflate(R.layout.action_cell_vod_android_tv, parent, false);
        }
        else {
            inflate = from.inflate(R.layout.action_cell_vod, parent, false);
        }
        if (inflate != null) {
            final RecyclerView.ViewHolder vodCellViewHolder = new VodCellViewHolder(inflate);
            return vodCellViewHolder;
        }
        throw new AssertionError((Object)"action_cell_vod not found");
    }

    public final void setItems(final List<VodItem> list) {
        int b = BuildInfo.logLevel;
        Objects.toString(list);
        // The diff is computed before items is cleared, because ListDiffCallback is handed this
        // same list as the old one. Clearing first would compare the new list with itself.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<>(this.items, list));
        this.items.clear();
        this.items.addAll(list);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public final int getItemCount() {
        int b = BuildInfo.logLevel;
        this.items.size();
        return this.items.size();
    }

}
