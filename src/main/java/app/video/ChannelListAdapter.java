/*
 * Shows a list of channels in a RecyclerView and binds one channel to each row. onBindViewHolder
 * gives the row holder its channel and the current list mode, then sets the label, the colour
 * swatch and the gray mask. The click callback and the RecyclerView are passed to every holder
 * built in onCreateViewHolder. A change to channels or filter shows up only for rows bound after
 * the change.
 */
package app.video;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;

import java.util.ArrayList;
import java.util.Objects;

import app.config.BuildInfo;
import app.data.Channel2;
import app.data.ChannelItem;
import app.data.DvbChannel;
import app.settings.ClientConfigSettings;

public final class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ChannelListDialog.SelectionCallback itemListener;
    public final RecyclerView recyclerView;
    /**
     * Declared volatile so that a reader on another thread sees the latest reference.
     */
    public volatile ChannelItem<?> channelsSnapshot;
    /**
     * These are the rows that are shown. getItemCount and onBindViewHolder both index this list,
     * so a position must stay within its size.
     */
    public volatile ArrayList<ChannelItem<?>> channels = new ArrayList<>();
    public int selectedPosition;
    public int[] selectedIndexes = null;
    /**
     * This is copied into each holder at bind time. A change to it reaches only rows that are
     * bound again.
     */
    public ListMode filter;

    /**
     * Modes that a holder receives as its listMode.
     */
    public enum ListMode {
        SHOW_ALL_SERVICES,
        SHOW_RADIO_SERVICES,
        SHOW_FAVORITES_SERVICES
    }

    public ChannelListAdapter(RecyclerView recyclerView, ChannelListDialog.SelectionCallback listener) {
        this.recyclerView = recyclerView;
        this.itemListener = listener;
        Objects.toString(this.filter);
        int i = BuildInfo.buildFlag;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.channels.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates ChannelListCellViewHolder
        // instances.
        ChannelListCellViewHolder channelListCellViewHolder = (ChannelListCellViewHolder) viewHolder;
        ChannelItem<?> channelItem = this.channels.get(i);
        ListMode listMode = this.filter;
        channelListCellViewHolder.channel = channelItem;
        channelListCellViewHolder.listMode = listMode;
        // The row label is the number and the name joined by one space. For example, channel 12
        // named News shows "12 News".
        String str = channelItem.getChannelNumber() + " " + channelItem.getName();
        channelListCellViewHolder.serviceName.setText(str);
        // Color.parseColor throws IllegalArgumentException if the shade string is not a colour it
        // can parse.
        int parseColor = Color.parseColor(channelItem.getShadeColor());
        channelListCellViewHolder.cellIcon.setBackgroundColor(parseColor);
        // Recycled holders can still show the mask from an earlier row, so the mask is hidden
        // first and shown again only if needed.
        channelListCellViewHolder.grayMask.setVisibility(View.INVISIBLE);
        // Rows are shaded only when this setting is on. A DvbChannel is shaded when it is
        // scrambled and not authorized. A Channel2 is shaded when it is not authorized. Any other
        // channel type is never shaded.
        if (ClientConfigSettings.getInstance().designShadowEncryptedServices) {
            if (channelItem instanceof DvbChannel) {
                DvbChannel dvbChannel = (DvbChannel) channelItem;
                if (dvbChannel.scrambled && !dvbChannel.authorized) {
                    channelListCellViewHolder.grayMask.setVisibility(View.VISIBLE);
                }
            } else if (channelItem instanceof Channel2 && !((Channel2) channelItem).authorized) {
                channelListCellViewHolder.grayMask.setVisibility(View.VISIBLE);
            }
        }
        // This runs last, so the holder already has its channel and list mode.
        channelListCellViewHolder.refreshInfo();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The view is inflated with attachToRoot set to false, because the RecyclerView attaches
        // the row itself.
        return new ChannelListCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_list_entry, parent, false), this.recyclerView, this.itemListener);
    }
}
