/*
 * Shows adverts in a horizontal, page-snapping RecyclerView and advances them on a timer.
 * scheduleNextAdvert reads the first visible advert; when it differs from the last one, it checks
 * the matching counter radio button and posts scrollNextRunnable after that advert's display time.
 * The runnable smooth-scrolls one page on and wraps to the first. The display mode from the
 * arguments chooses the key listener and whether the counter is shown. openAdvert turns a selected
 * advert into a URL action, an event info dialog or an app launch, and loadAds starts a refresh
 * task and tells the listener whether any adverts are present.
 */
package adverts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Advert;
import app.data.ChannelEvents;
import app.data.ChannelItem;
import app.data.DataStore;
import app.data.EpgEvent3;
import app.dispatch.DispatchListener;
import app.event.ShowExtendedInfoDialogData;
import app.event.OpenUrlActionData;
import app.focus.BaseFragment;
import app.focus.SwitchKeyListener;
import app.video.FocusVisibilityListener3;

import app.task.TaskExecutor;

import com.bromteck.multicables.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

import app.config.BuildInfo;

import notification.NotificationCenter;
import notification.NotificationType;


import java.util.ArrayList;

public class AdvertsFragment extends BaseFragment implements AdvertActionListener {

	private static final String TAG = "AdvertsFragment";

	public static final int DEFAULT_STATE = 0;

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	/**
	 * Advert ids from the arguments, passed to the adapter as they are.
	 */
	public ArrayList<Integer> adIds = new ArrayList<>();

	public RecyclerView advertList;
	public LinearLayoutManager layoutManager;
	public Listener listener = null;
	public AdvertsAdapter adapter;
	public View rootView;
	public VideoView videoView;

	public int displayMode;

	/**
	 * uiHandler and scrollHandler share the main looper but stay separate, so removeCallbacks on
	 * one never cancels the other's posts.
	 */
	public Handler uiHandler;
	public Handler scrollHandler;
	public RadioGroup counterGroup;

	/**
	 * Starts at -1, so the first scheduled advert counts as new unless its adId is -1.
	 */
	public int currentAdId = -1;
	public int currentPosition = -1;
	public boolean hidden = false;

	public final Runnable scrollNextRunnable = new Runnable() {
		@Override
		public final void run() {
			// Targets one past the first visible page and wraps to 0 past the last; for example,
			// with 3 adverts and page 2 visible it scrolls to 0.
			int position = layoutManager.findFirstVisibleItemPosition() + 1;
			if (position >= adapter.getItemCount()) {
				position = 0;
			}
			int logLevel = BuildInfo.logLevel;
			LinearSmoothScroller scroller = new LinearSmoothScroller(advertList.getContext());
			scroller.setTargetPosition(position);
			layoutManager.startSmoothScroll(scroller);
		}
	};

	public final Runnable backShownRunnable = new Runnable() {
		@Override
		public final void run() {
			NotificationCenter.post(NotificationType.AdvertBackShown, this, null);
		}
	};

	public AdvertsFragment() {
	}

	/**
	 * The ids and display mode travel in the arguments bundle and are read back in onCreate; the
	 * listener is set directly on this instance.
	 */
	public static AdvertsFragment newInstance(Listener listener, ArrayList<Integer> adIds, int displayMode) {
		AdvertsFragment fragment = new AdvertsFragment();
		fragment.listener = listener;
		Bundle args = new Bundle();
		args.putIntegerArrayList(ARG_PARAM1, adIds);
		args.putInt(ARG_PARAM2, displayMode);
		fragment.setArguments(args);
		return fragment;
	}

	public final void scheduleNextAdvert() {
		// -1 means nothing is visible yet, and then nothing is scheduled.
		int position = layoutManager.findFirstVisibleItemPosition();
		if (position >= 0) {
			int logLevel = BuildInfo.logLevel;
			Advert advert = adapter.getAdvert(position);
			currentPosition = position;
			// Only a change of advert restarts the timer, so repeated calls for the same page keep
			// the pending scroll; for example, displayTimeS 8 schedules it 8000 ms later.
			if (currentAdId != advert.adId) {
				ViewGroup counterView = counterGroup;
				if (counterView != null) {
					// The counter button at the same index as the page is checked, which fires the
					// group's checked-change listener; a missing child is skipped.
					View view = counterView.getChildAt(position);
					if (view != null) {
						int selectedId = view.getId();
						counterGroup.check(selectedId);
					}
				}
				currentAdId = advert.adId;
				scrollHandler.removeCallbacks(scrollNextRunnable);
				int i3 = advert.displayTimeS;
				final Runnable runnable = scrollNextRunnable;
				scrollHandler.removeCallbacks(runnable);
				Handler handler = scrollHandler;
				// An int times a long is computed in long, so the milliseconds cannot overflow
				// int.
				final long j5 = i3 * 1000L;
				handler.postDelayed(runnable, j5);
			}
		}
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Bundle bundle2 = getArguments();
		// Without arguments, adIds stays empty and displayMode stays 0, so no key listener is set
		// and the counter is hidden.
		if (bundle2 != null) {
			this.adIds = bundle2.getIntegerArrayList(ARG_PARAM1);
			this.displayMode = bundle2.getInt(ARG_PARAM2, 0);
		} else {
			Log.e(TAG, "called AdvertsFragment withouth the location");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		Context context = layoutInflater.getContext();
		// Touch devices that are not TVs get the mobile layout and no focus-change listener.
		if (MainApplication.isTouchscreenNonTv(context)) {
			rootView = layoutInflater.inflate(R.layout.adverts_fragment_mobile, viewGroup, false);
		} else {
			rootView = layoutInflater.inflate(R.layout.adverts_fragment, viewGroup, false);
			rootView.setOnFocusChangeListener(new FocusVisibilityListener3(this, 2));
		}
		int i1 = this.displayMode;
		// Modes 2, 3 and 4 each get their own key listener; any other mode handles no keys here.
		if (i1 == 2) {
			SwitchKeyListener bVar = new SwitchKeyListener(this, 1);
			rootView.setOnKeyListener(bVar);
		} else {
			if (i1 == 4) {
				SelectKeyListener b2 = new SelectKeyListener(this);
				rootView.setOnKeyListener(b2);
			} else {
				if (i1 == 3) {
					NavigationKeyListener bVar = new NavigationKeyListener(this);
					rootView.setOnKeyListener(bVar);
				}
			}
		}

		return rootView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		advertList = (RecyclerView) view.findViewById(R.id.rvAdverts);
		videoView = (VideoView) view.findViewById(R.id.videoAdvert);
		// Horizontal, and with the PagerSnapHelper below it snaps to one advert per page.
		layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
		View view2 = rootView;
		view2.setBackground(null);
		Looper mainLooper = Looper.getMainLooper();
		uiHandler = new Handler(mainLooper);
		mainLooper = Looper.getMainLooper();
		scrollHandler = new Handler(mainLooper);
		this.counterGroup = (RadioGroup) view.findViewById(R.id.imageCounter);
		RadioGroup radioGroup = counterGroup;
		radioGroup.setFocusable(false);
		counterGroup.setFocusableInTouchMode(false);
		RecyclerView.LayoutManager manager = layoutManager;
		advertList.setLayoutManager(manager);
		PagerSnapHelper snapHelper = new PagerSnapHelper();
		RecyclerView recyclerView = advertList;
		snapHelper.attachToRecyclerView(recyclerView);
		Context context2 = view.getContext();
		final ArrayList<Integer> arrayList = adIds;
		final AdvertsAdapter adapter2 = new AdvertsAdapter(context2, this, arrayList);
		adapter = adapter2;
		advertList.setAdapter(adapter2);
		adapter.hostListener = this;
		int i1 = displayMode;
		// The counter is only shown in the display modes that support navigation
		if (i1 != 2 && i1 != 3 && i1 != 4) {
			if (counterGroup != null) {
				View view1 = counterGroup;
				view1.setVisibility(8);
			}
			// Nulling the field makes scheduleNextAdvert and the checked-change setup below skip
			// the counter.
			counterGroup = null;
			PositionScrollListener scrollListener = new PositionScrollListener(this);
			recyclerView = advertList;
			recyclerView.setOnScrollChangeListener(scrollListener);
		} else {
			AdvertsScrollListener scrollListener2 = new AdvertsScrollListener(this);
			recyclerView = advertList;
			recyclerView.setOnScrollChangeListener(scrollListener2);
		}

		radioGroup = counterGroup;
		if (radioGroup != null) {
			final CheckedChangeListener listener = new CheckedChangeListener(this);
			radioGroup.setOnCheckedChangeListener(listener);
		}
		VideoView videoView = this.videoView;

		AdvertCompletionListener completionListener = new AdvertCompletionListener(this);
		videoView.setOnCompletionListener(completionListener);
		MediaErrorListener errorListener = new MediaErrorListener();
		// The error listener returns false, leaving the error to the video view's own handling.
		videoView.setOnErrorListener(errorListener);

		DispatchListener dispatchListener = new DispatchListener(this, 2);

		NotificationCenter.addListener(NotificationType.AdvertsRefreshed, this, dispatchListener, true);
	}

	public final void loadAds() {
		// The listener hears whether the adapter holds adverts at this moment; after
		// AdapterUpdater swaps a list in, that is the new count, so 0 adverts gives false.
		TaskExecutor.execute(new RefreshTask(this, 6), "updating ads");
		Listener listener = this.listener;
		if (listener != null) {
			int listenerArg = adapter.getItemCount();
			boolean test = listenerArg > 0;
			listener.onAdsLoaded(test);
		}
	}

	public final Runnable hideRunnable = new Runnable() {
		@Override
		public final void run() {
			View view = advertList;
			view.setVisibility(8);

			NotificationCenter.post(NotificationType.AdvertBackHide, AdvertsFragment.this, null);
			uiHandler.removeCallbacks(backShownRunnable);
			Handler handler = scrollHandler;
			Runnable runnable = scrollNextRunnable;
			handler.post(runnable);
			// restartRunnable is declared below but read only when this runs, after every field is
			// initialized.
			scrollHandler.postDelayed(restartRunnable, 5000L);
		}
	};

	public final RestartRunnable restartRunnable = new RestartRunnable(this, 7);

	public final void openAdvert(int position) {
		AdvertsAdapter imageAdapter = adapter;
		// Out-of-range positions and null entries are ignored.
		if (position >= 0 && position < imageAdapter.adverts.size()) {
			Advert advert = (Advert) imageAdapter.adverts.get(position);
			if (advert != null) {
				Log.i("AdvertsImageAdapter", "onClick advert: " + advert);
				String buttonAction = advert.actionUrl;
				// A non-empty actionUrl wins: it posts OpenUrlAction and skips the event and app
				// handling below.
				if (buttonAction != null && !buttonAction.equals("")) {
					NotificationCenter.post(NotificationType.OpenUrlAction, imageAdapter, new OpenUrlActionData(buttonAction));
				} else {
					// priority serves as the event id and maxShows as the stream id; both must be
					// positive, for example 12 and 340, for any lookup to happen.
					int eventId = advert.priority;
					int id = advert.maxShows;
					Context context = imageAdapter.context;
					if (eventId > 0 && id > 0) {
						Log.i("AdvertsImageAdapter", "onClick advert streamId: " + id + " eventId: " + eventId);
						DataStore dataStore = DataStore.getInstance();
						ChannelItem findStreamById = dataStore.findStreamById(id);
						if (findStreamById == null) {
							// An id not found as a stream is tried as a channel id.
							findStreamById = dataStore.findChannelById(id);
						}
						if (findStreamById != null) {
							ChannelItem advertStream = findStreamById;

							ChannelEvents streamGroup = DataStore.getInstance().getStreamGroup(context, advertStream.getStreamGroupId());
							EpgEvent3 eventById = null;
							if (streamGroup != null) {
								eventById = streamGroup.getEventById(eventId);
								Log.i("AdvertsImageAdapter", "found stream epgEvent: " + eventById);
							}
							Log.i("AdvertsImageAdapter", "iLiveVideo: " + advertStream);
							// The dialog is posted only when both the stream group and the event
							// are found.
							if (eventById != null) {
								NotificationCenter.post(NotificationType.ShowExtendedInfoDialog, imageAdapter, new ShowExtendedInfoDialogData(eventById.eventId, advertStream));
							}
						}
					}
					// Checked independently of the event lookup, so one advert can open both a
					// dialog and an app.
					String aPackage = advert.tag;

					if (aPackage != null) {
						if (!aPackage.equals("")) {

							if (!aPackage.equals("")) {
								Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(aPackage);
								Fragment fragment = imageAdapter.fragment;
								// 0 when the app was started; 1 when it has no launch intent or
								// starting it failed, which triggers the store fallback.
								int appFound;
								if (launchIntent != null) {
									try {
										fragment.startActivity(launchIntent);
										appFound = 0;
									} catch (ActivityNotFoundException e) {
										Log.e("AdvertsImageAdapter", "Exception starting activity: " + e);
										appFound = 1;
									} catch (SecurityException e2) {
										Log.e("AdvertsImageAdapter", "SecurityException starting activity: " + e2);
										appFound = 1;
									}
								} else {
									appFound = 1;
								}
								// Fall back to the store listing when the app cannot be launched
								if (appFound != 0) {
									// The store's market URI is tried first, then its web page; if
									// neither resolves, nothing happens.
									Uri uri = Uri.parse("market://details?id=".concat(aPackage));
									Intent intent = new Intent("android.intent.action.VIEW", uri);
									try {
										fragment.startActivity(intent);
									} catch (ActivityNotFoundException e) {
										uri = Uri.parse("https://play.google.com/store/apps/details?id=".concat(aPackage));
										intent = new Intent("android.intent.action.VIEW", uri);
										try {
											fragment.startActivity(intent);
										} catch (ActivityNotFoundException e3) {
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	// an advert was closed: counters and listener follow the shorter list
	public final void onAdvertsChanged() {
		loadAds();
	}

	/**
	 * onAdsLoaded gets true when the adapter held at least one advert at the time of loadAds.
	 */
	public interface Listener {
		void onAdsLoaded(boolean z);
	}

}
