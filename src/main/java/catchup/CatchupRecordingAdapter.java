/*
 * Lists the running catch-up recordings and shows how much recording time is left. refreshCatchups
 * pulls the recordings from DataStore, diffs them against the shown list so only changed rows
 * update, toggles the row's active state and rewrites the usage bar and text. Each row is a
 * CatchupRecordingHolder whose clicks go to a PlayVideoClickListener.
 */
package catchup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import java.util.ArrayList;

import app.config.BuildInfo;
import app.data.CatchupEvent;
import app.data.DataStore;
import app.drm.cas.ListDiffCallback;
import app.drm.cas.Utils;
import app.focus.ActionItem2;
import app.focus.ItemData;
import app.settings.ClientConfigSettings;

public final class CatchupRecordingAdapter extends ItemData<RecyclerView.ViewHolder> {
	/**
	 * Supplied by the owning row; refreshCatchups writes the used minutes and the
	 * available-versus-limit text into them.
	 */
	public final ProgressBar usageBar;
	public final TextView usageText;
	public volatile ArrayList<CatchupEvent> catchups = new ArrayList<CatchupEvent>();

	public  CatchupRecordingAdapter(ActionListFragment fragment, ActionItem2 actionItem, ProgressBar usageBar, TextView usageText) {
		super(actionItem, fragment);
		this.usageBar = usageBar;
		this.usageText = usageText;
	}

	@Override
	public final int getItemCount() {
		return this.catchups.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
		CatchupEvent catchup = (CatchupEvent)this.catchups.get(position);
		if (rawHolder instanceof CatchupRecordingHolder) {
			CatchupRecordingHolder holder = (CatchupRecordingHolder)rawHolder;
			holder.catchup = catchup;
			String name = catchup.name;
			holder.nameView.setText(name);
			String timeText = catchup.getFullTimeText(holder.itemView.getContext());
			holder.timeView.setText(timeText);
			Utils.loadImage(holder.itemView.getContext(), holder.icon, catchup.imageUrl, catchup.channel.logoUrl, R.drawable.default_logo_services, 1);
			holder.itemView.setOnClickListener(new PlayVideoClickListener(holder));
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		var context = parent.getContext();
		var inflater = LayoutInflater.from(context);
		var view = (View)null;
		// Touch devices that are not TVs take the mobile layout whatever catchupLayout is;
		// otherwise catchupLayout 2, 3 or 4 uses the event cell.
		if (MainApplication.isTouchscreenNonTv(context)) {
			view = inflater.inflate(R.layout.action_cell_catchup_recording_mobile, parent, false);
		} else if ( ClientConfigSettings.getInstance().catchupLayout == 2
				    || ClientConfigSettings.getInstance().catchupLayout == 3
				    || ClientConfigSettings.getInstance().catchupLayout == 4
			) {
			view = inflater.inflate(R.layout.action_cell_catchup_event, parent, false);
		} else {
			view = inflater.inflate(R.layout.action_cell_catchup_recording, parent, false);
		}

		return new CatchupRecordingHolder(this, this.fragment, this.row, view);
	}

	/**
	 * Synchronized so two refreshes cannot interleave between computing the diff and replacing
	 * catchups.
	 */
	public final synchronized void refreshCatchups(RecyclerView recyclerView) {
		int version = BuildInfo.version;
		ArrayList<CatchupEvent> recordings = DataStore.getInstance().getRunningRecordings();
		DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback<>(this.catchups, recordings));
		this.catchups = recordings;
		diff.dispatchUpdatesTo(this);
		if (recordings.isEmpty()) {
			this.row.setActive(false);
		} else {
			this.row.setActive(true);
		}

		// Used minutes are clamped to the limit read from pendingCount, so the available time
		// never goes negative and the progress never exceeds the bar's max.
		int usedMinutes = DataStore.getTotalRecordingMinutes();
		int limitMinutes = DataStore.getInstance().pendingCount;
		this.usageBar.setMax(limitMinutes);
		if (usedMinutes > limitMinutes) {
			usedMinutes = limitMinutes;
		}

		int availableMinutes = limitMinutes - usedMinutes;
		int availableHours = availableMinutes / 60;
		int availableRestMinutes = availableMinutes % 60;
		int limitHours = limitMinutes / 60;
		int limitRestMinutes = limitMinutes % 60;
		String availableText;
		// Durations print as hours plus leftover minutes: 150 gives "2hs 30 min", 120 gives "2hs "
		// with no minutes, and 45 gives "45 min".
		if (availableHours > 0) {
			availableText = availableHours + "hs ";
			if (availableRestMinutes > 0) {
				availableText = availableText + availableRestMinutes + " min";
			}
		} else {
			availableText = availableRestMinutes + " min";
		}

		String limitText;
		if (limitHours > 0) {
			limitText = limitHours + "hs ";
			if (limitRestMinutes > 0) {
				limitText = limitText + limitRestMinutes + " min";
			}
		} else {
			limitText = limitRestMinutes + " min";
		}

		// The string resource takes the available text first and the limit text second.
		String text = String.format(this.fragment.getString(R.string.catchupRecording_timeAvailable), availableText, limitText);
		this.usageBar.setProgress(usedMinutes);
		this.usageText.setText(text);
	}
}
