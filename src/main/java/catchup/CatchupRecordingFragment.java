/*
 * Builds the recordings row: it finds the usage bar and text in the row view, creates a
 * CatchupRecordingAdapter with them, attaches it to the RecyclerView and fills it once. It then
 * subscribes to three notifications, for the recording minutes limit, recording tasks and
 * catch-ups, each handled by an object bound to this row. refreshListener repeats the adapter
 * refresh whenever it is run.
 */
package catchup;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;

import app.config.BuildInfo;
import app.dispatch.ActivityCallback;
import app.dispatch.MultiCommandConsumer;
import app.dispatch.RefreshHandler;
import app.event.ShowInfoData;
import app.focus.RecyclerActionRow;
import notification.NotificationCenter;
import notification.NotificationType;

public final class CatchupRecordingFragment extends RecyclerActionRow<CatchupRecordingAdapter> {
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Each run refreshes the adapter against this row's RecyclerView.
	 */
	public final Runnable refreshListener = new Runnable() {
		@Override
		public final void run() {
			int version = BuildInfo.version;
			((CatchupRecordingAdapter)CatchupRecordingFragment.this.adapter).refreshCatchups(CatchupRecordingFragment.this.recyclerView);
		}
	};

	public CatchupRecordingFragment(ActionListFragment fragment, NestedScrollView scrollView, View view, String title) {
		super(fragment, scrollView, view, title);
		ProgressBar usageBar = (ProgressBar)this.rowView.findViewById(R.id.usageBar);
		TextView usageText = (TextView)this.rowView.findViewById(R.id.usage);
		CatchupRecordingAdapter recordingAdapter = new CatchupRecordingAdapter(fragment, this, usageBar, usageText);
		this.adapter = recordingAdapter;
		this.recyclerView.setAdapter(recordingAdapter);
		// The adapter needs the usage views at construction, so it is built before this first
		// fill, which runs with no RecyclerView.
		this.adapter.refreshCatchups((RecyclerView)null);
		NotificationCenter.addListener(NotificationType.CatchupRecordingMinutesLimitRefreshed, this, new MultiCommandConsumer(this, 1), false);
		NotificationCenter.addListener(NotificationType.RecordingTasksRefreshed, this, new ActivityCallback(this, 2), false);
		NotificationCenter.addListener(NotificationType.CatchupsRefreshed, this, new RefreshHandler(this, 1), false);
	}

	@Override
	public final boolean hasItemWithId(long id) {
		NotificationType type = NotificationType.ShowInfo;
		Object sender = this;
		ShowInfoData data = new ShowInfoData(8);

		NotificationCenter.post(type, sender, data);
		return true;
	}

	@Override
	public final void onVisibilityChanged(int position) {
	}

	@Override
	public final void onHeaderClick(View view) {
	}
}
