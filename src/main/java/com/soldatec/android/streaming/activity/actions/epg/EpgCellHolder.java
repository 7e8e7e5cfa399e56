/*
 * View holder for one programme cell in the guide grid. It finds the label, catch-up icon and
 * focus layout in the item view, and can enlarge the label font. When the focus layout gains
 * focus, the label is recoloured and the owning adapter is told which event is focused. A
 * FocusEpgEventChanged notice and a ShowInfo notice carrying the event id and channel are then
 * posted; losing focus restores the normal colour. showToast keeps at most one toast per holder on
 * screen.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;

import welvidor.ProgramSnapshot;
import welvidor.ZapToNumberRunnable;

import app.event.FocusEpgEventChangedData;
import app.event.ShowInfoData;

import notification.NotificationCenter;
import notification.NotificationType;

public final class EpgCellHolder extends RecyclerView.ViewHolder
{
	/**
	 * One static main-looper Handler shared by all holders.
	 */
	public static final Handler mainHandler=new Handler(Looper.getMainLooper());
	public final EpgGridAdapter owner;
	public final TextView labelView;
	public final ImageView catchupIcon;
	public final LinearLayout focusLayout;
	public final RecyclerView recyclerView;
	public final View rootView;
	
	public EpgCellHolder(final EpgGridAdapter owner, RecyclerView recyclerView, View view,
			boolean largeFont) {
		super(view);
		
		this.owner=owner;
		
		rootView=view;
		labelView=(TextView) rootView.findViewById(R.id.tvEpgGridCellLabel);
		catchupIcon=(ImageView) rootView.findViewById(R.id.ivCatchupIndicator);
		// getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
		// avoid scaling it a second time.
		if (largeFont) {
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimension(R.dimen.epg_grid_event_name_font_size_v2));
		}
		
		focusLayout=(LinearLayout) view.findViewById(R.id.epgEventFocusLayout);
		focusLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public final void onFocusChange(View v, boolean hasFocus) {
				v.toString();
				// The focus-gain branch reads selectedCell and event without null checks, so both
				// must be set before the cell can take focus.
				if (hasFocus) {
					labelView.setTextColor(rootView.getContext().getColor(R.color.epg_grid_event_text_color_focused));
					int position=selectedCell.position;
					owner.setFocusedEvent(event);
					NotificationCenter.post(NotificationType.FocusEpgEventChanged,this, new FocusEpgEventChangedData(v));
					// Info notice 14 carries the focused event's id in index and its channel in
					// option.
					ShowInfoData showInfo=new ShowInfoData(14);
					showInfo.index=event.eventId;
					showInfo.option=event.channel;
					NotificationCenter.post(NotificationType.ShowInfo,this,showInfo);
				} else {
					labelView.setTextColor(rootView.getContext().getColor(R.color.epg_grid_event_text_color_normal));
				}
			}
		
		});
		this.recyclerView=recyclerView;
	}
	
	public volatile EpgGridAdapter.ElementData selectedCell;
	
	
	public int lastTouchX=0;
	public int lastTouchY=0;
	
	/**
	 * Programme shown by this cell; the focus listener and EpgInfoClickListener both read it, and
	 * the click listener ignores clicks while it is null.
	 */
	public volatile ProgramSnapshot event;
	
	public String label;
	
	/**
	 * Cancels the toast this holder showed before, so repeated calls replace the message instead
	 * of queueing several toasts.
	 */
	public final void showToast(int duration, Context context, CharSequence text) {
		if (toast!=null) {
			toast.cancel();
		}
		toast=Toast.makeText(context, text, duration);
		toast.show();
	}
	
	public Toast toast;
	public final ZapToNumberRunnable hideToastTask=new ZapToNumberRunnable(this);
	
}
