/*
 * Turns a list of EPG events into RecyclerView cells, using a linear or grid layout chosen by
 * ClientConfigSettings.epgSearchLayout. Each bind finds the event's channel in listeners by
 * service ID, which supplies the channel number, logo and background. Each bind also attaches a
 * click listener that opens the extended info dialog for that event and channel. setItems replaces
 * the list and dispatches a DiffUtil result, so only changed cells rebind. The layout setting is
 * read at creation and again at bind, and both reads must agree for a holder to be bound in the
 * layout it was inflated with.
 */
package app.epg.search;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;

import app.drm.cas.ListDiffCallback;
import app.drm.cas.Utils;

import app.config.BuildInfo;

import app.data.ChannelItem;
import app.data.EpgEvent2;

import app.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class EpgSearchAdapter extends RecyclerView.Adapter {
    public final ArrayList<EpgEvent2> items;
    /**
     * Channels used to resolve each event's serviceId. Binding iterates this list under a lock on
     * the list itself, so code that changes it should hold the same lock.
     */
    public final ArrayList<ChannelItem<?>> listeners;

    public EpgSearchAdapter() {
        ArrayList<EpgEvent2> arrayList = new ArrayList<>();
        this.items = arrayList;
        ArrayList<ChannelItem<?>> arrayList2 = new ArrayList<>();
        this.listeners = arrayList2;
    }

    @Override
    public final int getItemCount() {
        ArrayList<EpgEvent2> arrayList = this.items;
        arrayList.size();
        int version = BuildInfo.version;
        return arrayList.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int version = BuildInfo.version;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = (ClientConfigSettings.getInstance().epgSearchLayout == 1 ? inflater.inflate(R.layout.epg_search_linear_cell_event, viewGroup, false) : inflater.inflate(R.layout.epg_search_grid_cell_event, viewGroup, false));
        EpgEventViewHolder epgEventViewHolder = new EpgEventViewHolder(itemView);
        return epgEventViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EpgEventViewHolder epgEventViewHolder = (EpgEventViewHolder) viewHolder;
        int version = BuildInfo.version;
        ArrayList<EpgEvent2> arrayList = this.items;
        EpgEvent2 epgEvent2 = arrayList.get(position);
        // Uses the first channel whose service ID matches. It stays null when none matches, which
        // the branches below handle.
        ChannelItem<?> channelItem = null;
        int serviceId = epgEvent2.serviceId;
        synchronized (this.listeners) {
            Iterator<ChannelItem<?>> it = this.listeners.iterator();
            while (it.hasNext()) {
                ChannelItem<?> next = it.next();
                if (next.getServiceId() == serviceId) {
                    channelItem = next;
                    break;
                }
            }
        }
        // When no channel matches, the number is set to empty text and the loader is given a null
        // URL. This way a recycled cell does not keep the previous channel's number.
        if (ClientConfigSettings.getInstance().epgSearchLayout == 1) {
            int linearVersion = BuildInfo.version;
            View view = epgEventViewHolder.itemView;
            view.getContext();
            if (channelItem != null) {
                epgEventViewHolder.serviceNumber.setText("" + channelItem.getChannelNumber());
                Utils.loadImage(view.getContext(), epgEventViewHolder.serviceLogo, channelItem.getLogoUrl(), null, 0, 2);
            } else {
                epgEventViewHolder.serviceNumber.setText("");
                Utils.loadImage(view.getContext(), epgEventViewHolder.serviceLogo, null, null, 0, 2);
            }
            epgEventViewHolder.eventName.setText(epgEvent2.title);
            epgEventViewHolder.eventDate.setText(epgEvent2.getDisplayText(view.getContext()));
            // The duration is shown in whole minutes with a suffix; for example, 45 becomes "45
            // min".
            epgEventViewHolder.eventDuration.setText(epgEvent2.durationMinutes + " min");
            epgEventViewHolder.rootView.setOnClickListener(new LinearCellClickListener(channelItem, epgEvent2));
            return;
        }
        Objects.toString(channelItem);
        int gridVersion = BuildInfo.version;
        String imageUrl = epgEvent2.imageUrl;
        String logoUrl = channelItem != null ? channelItem.getLogoUrl() : null;
        View view2 = epgEventViewHolder.itemView;
        // Missing event artwork falls back to the channel logo, including an empty string or the
        // literal "null". Visibility 4 is INVISIBLE and 0 is VISIBLE, so one image shows while
        // both keep their space.
        if (imageUrl == null || imageUrl.equals("") || imageUrl.equals("null")) {
            Utils.loadImage(view2.getContext(), epgEventViewHolder.serviceLogo, logoUrl, null, 0, 2);
            epgEventViewHolder.eventLogo.setVisibility(4);
            epgEventViewHolder.serviceLogo.setVisibility(0);
            if (channelItem != null) {
                // A fully transparent "#00000000" is replaced by the grid header's normal
                // background colour. Any other value goes to Color.parseColor, which throws on a
                // malformed string.
                epgEventViewHolder.serviceLogo.setBackgroundColor(channelItem.getBackgroundColor().equals("#00000000") ? view2.getContext().getColor(R.color.epg_grid_service_row_header_background_normal) : Color.parseColor(channelItem.getBackgroundColor()));
            }
        } else {
            Utils.loadImage(view2.getContext(), epgEventViewHolder.eventLogo, imageUrl, null, 0, 2);
            epgEventViewHolder.eventLogo.setVisibility(0);
            epgEventViewHolder.serviceLogo.setVisibility(4);
        }
        epgEventViewHolder.eventName.setText(epgEvent2.title);
        epgEventViewHolder.eventDate.setText(epgEvent2.getDisplayText(view2.getContext()));
        // Both cell types open the same dialog. The channel is passed on as null when no match was
        // found.
        epgEventViewHolder.rootView.setOnClickListener(new GridCellClickListener(channelItem, epgEvent2));
    }

    /**
     * Null clears the list and refreshes every cell. Otherwise the diff is computed while the old
     * contents are still in place, because the callback compares the old list with the new one.
     */
    public final void setItems(List<EpgEvent2> list) {
        Objects.toString(list);
        int version = BuildInfo.version;
        ArrayList<EpgEvent2> arrayList = this.items;
        if (list == null) {
            arrayList.clear();
            notifyDataSetChanged();
            return;
        }
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback<>(arrayList, list));
        arrayList.clear();
        arrayList.addAll(list);
        // Dispatching after the list holds the new items lets rebinding cells read current data.
        diffResult.dispatchUpdatesTo(this);
    }
}
