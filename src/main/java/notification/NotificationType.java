/*
 * Lists the notification kinds, each with a dispatch priority, an optional payload class that
 * posted data must match exactly, and a sticky flag. NotificationCenter.post reads dataClass to
 * validate data and sticky to collapse pending duplicates, and dispatch uses priority for each
 * listener task. TypedNotificationListener checks dataClass again on delivery. The enum also holds
 * removeListeners, which edits NotificationCenter's shared listener map under its lock, and a post
 * shortcut for types without a payload.
 */
package notification;

import android.util.Log;

import app.event.ActionRowItemSelectedData;
import app.event.ActionScrollListEvent;
import app.event.AddToMyLibraryData;
import app.event.CatchupDaySelectedEvent;
import app.event.CatchupGroupSelectedData;
import app.event.CatchupsRefreshedData;
import app.event.ChangeThemeData;
import app.event.ChangeTrackData;
import app.event.DvbEpgEventUpdateData;
import app.event.DvbSearchStartData;
import app.event.EndScheduledTaskData;
import app.event.EpgRefreshedData;
import app.event.FocusEpgEventChangedData;
import app.event.FocusServiceChannelData;
import app.event.FunctionKeyPressedData;
import app.event.IndependentVolumeEnabledModifiedData;
import app.event.LegacyEvent;
import app.event.MediaKeyPressedData;
import app.event.NavigateToWindowData;
import app.event.NewMessageFromCasData;
import app.event.OpenFullscreenFragmentData;
import app.event.OpenSeriesInfoFullscreenFragmentData;
import app.event.OpenUrlActionData;
import app.event.OpenVodInfoFullscreenFragmentData;
import app.event.ParentalRatingAgeRefreshedData;
import app.event.PlayVideoData;
import app.event.RecordingCatchupTaskCreateData;
import app.event.ScheduleEvent;
import app.event.ScrollEpgEvent;
import app.event.SearchTextChangedData;
import app.event.SendActionToVideoViewData;
import app.event.ServiceCellClickedData;
import app.event.ServiceCellSelectedData;
import app.event.ShowExtendedInfoDialogData;
import app.event.ShowInfoData;
import app.event.ShowToastData;
import app.event.StartActivityData;
import app.event.StartAppData;
import app.event.StartScheduledTaskData;
import app.event.SwitchToChannelData;
import app.event.TelemetryRecordsReportStatusData;
import app.event.TimeshiftEnabledModifiedData;
import app.event.UpdateChangeChannelTextData;
import app.event.VideoStartedData;
import app.event.VodInfoRefreshedData;
import app.event.VodSeriesInfoRefreshedData;

import java.util.ArrayList;

/**
 * A constant value that represents the type of notification.
 */
public enum NotificationType {

	PlayVideo(2, PlayVideoData.class),
	/**
	 * Sticky: posting ShowInfo while an earlier ShowInfo is still queued replaces the earlier one.
	 */
	ShowInfo(2, ShowInfoData.class, true),
	ShowToast(2, ShowToastData.class),
	StartApp(2, StartAppData.class), //start application
	StartActivity(2, StartActivityData.class), //start activity
	ShowExtendedInfoDialog(2, ShowExtendedInfoDialogData.class), //show extended info dialog
	SendActionToVideoView(2, SendActionToVideoViewData.class), //send video view action
	/**
	 * No dataClass, so it must be posted with null data, for example through post(sender).
	 */
	VideoMaximized(2),
	VideoEnteredPIPMode(2),
	AddToMyLibrary(2, AddToMyLibraryData.class),
	NavigateToWindow(2, NavigateToWindowData.class),
	/**
	 * Reuses NavigateToWindowData as its payload, so a typed listener for it must request that
	 * class.
	 */
	VideoMinimizedFinished(2, NavigateToWindowData.class),
	OpenFullScreenFragment(2, OpenFullscreenFragmentData.class),
	OpenVodInfoFullscreenFragment(2, OpenVodInfoFullscreenFragmentData.class),
	OpenSeriesInfoFullscreenFragment(2, OpenSeriesInfoFullscreenFragmentData.class),
	LoggedIn(2),
	KeyEpgPressed(2),
	ShowOsmDialog(2),
	ShowOsmFragment(2),
	UserLogInRequired(2),
	LicensesRefreshed(2),
	LicenseEnabled(2),
	CloseFullscreenFragments(2),
	ToggleVodInfoFullscreenFragment(2),
	ToggleSeriesInfoFullscreenFragment(2),
	ShowAboutDialog(2),
	ShowDebugDialog(2),
	ShowProfileDialog(2),
	ShowDeviceInfoDialog(2),
	CatchupGroupSelected(2, CatchupGroupSelectedData.class, true),
	CatchupGroupDaySelected(2, CatchupDaySelectedEvent.class, true),
	PausePlayback(2),
	RestartPlayback(2),
	ResumePlayback(2),
	TogglePlayback(2),
	StopPlayback(2),
	ShowTopActivity(2),
	HideTopActivity(2),
	HideTopActivityFinished(2),
	HomeButtonPressed(2),
	LicensesChanged(2),
	ActionScrollListLayoutChanged(2, ActionScrollListEvent.class),
	SearchTextChanged(2, SearchTextChangedData.class, true),
	ServiceCellSelected(2, ServiceCellSelectedData.class, true),
	ServiceCellClicked(2, ServiceCellClickedData.class, true),
	SwitchToChannel(2, SwitchToChannelData.class, true),
	DvbVideoIsPinProtected(2),
	ShowNetworkSettings(2),
	ShowWiFiSettings(2),
	DvbAudioTrackChanged(2, LegacyEvent.class),
	EnterPIPMode(2),
	OutPIPMode(2),
	CastingStared(2),
	CastingEnded(2),
	HTML5AppStarted(2),
	HTML5AppStopped(2),
	InitDialogClosed(2),
	RecreateActivity(2),
	/**
	 * ChangeAudioTrack and ChangeSubtitleTrack share ChangeTrackData; they are told apart only by
	 * their type.
	 */
	ChangeAudioTrack(2, ChangeTrackData.class, true),
	ChangeSubtitleTrack(2, ChangeTrackData.class, true),
	ActionRowItemSelected(2, ActionRowItemSelectedData.class),
	MaximizeVideo(2),
	NavigateToAboutHotel(2),

	StreamsRefreshed(3),
	ServicesRefreshed(3),
	ProductsRefreshed(3),
	ChannelsRefreshed(3),
	ChangeTheme(3, ChangeThemeData.class, true),
	ClientConfigSettingRefreshed(6),
	CatchupsRefreshed(4, CatchupsRefreshedData.class),
	CatchupGroupsRefreshed(4),
	AdvertsRefreshed(4),
	@Deprecated AdvertBackShown(2),
	AdvertBackHide(2),
	VideoSelectedByUser(5, VideoStartedData.class),
	FullscreenFragmentHidded(5),
	FullscreenFragmentOpened(5),
	ShowAdvancedConfigurationDialog(5),
	/**
	 * Sticky without a payload: pending duplicates collapse, and the event is posted with null
	 * data.
	 */
	SeriesLibraryRefreshed(6, null, true),
	VodLibraryRefreshed(6, null, true),
	LoggedOut(6),
	CategoriesRefreshed(6),
	TvAppsRefreshed(6),
	BouquetsRefreshed(6),
	ClientConfigRefreshed(6),
	DvbSearchStart(6, DvbSearchStartData.class),
	DvbSearchFinish(6),
	MainActivityStop(6),
	MainActivityResume(6),
	MyLibraryRefreshed(6),
	ConfigurationRefreshFinished(6),

	ValidateLoginState(7),
	UserInactivityTimeout(7),
	WeatherDataChanged(7),
	RefreshAllData(8),

	ScrollEpgToPosition(2, ScrollEpgEvent.class),
	ExitApplication(2),
	EpgRefreshed(9, EpgRefreshedData.class),
	VodSeriesInfoRefreshed(9, VodSeriesInfoRefreshedData.class),
	RefreshClicked(9),
	AdvertsNeedsRefresh(9),
	OpenUrlAction(3, OpenUrlActionData.class),


	UserInteraction(2),

	LicenseUsedOnOtherDevice(2),
	KeyMenuPressed(2),
	VodContentRefreshed(6),
	/**
	 * 10 is the highest priority value used here; each value is passed to Task unchanged.
	 */
	CatchupsGroupsRefreshed(10),
	IndependentVolumeEnabledModified(9, IndependentVolumeEnabledModifiedData.class),
	DvbServicesRefreshed(10),
	DvbEpgEventUpdate(10, DvbEpgEventUpdateData.class),
	NitVersionModify(10),
	NewMessageFromCas(10, NewMessageFromCasData.class),
	ShowTestConnectionDialog(10),
	ShowLogout(10),
	CheckoutHotel(10),
	ScheduledTaskCompleted(10, ScheduleEvent.class),
	InitializationGetClientConfigFinished(10),
	VodInfoRefreshed(9, VodInfoRefreshedData.class),
	ParentalRatingAgeRefreshed(9, ParentalRatingAgeRefreshedData.class),
	FocusEpgHeader(9),
	TestFoxAction(9),
	FavoritesStreamsAndServicesRefreshed(9),
	MostViewedServicesRefreshed(9),
	FocusServiceChannel(9, FocusServiceChannelData.class),
	MediaKeyPressed(9, MediaKeyPressedData.class),
	MinimizeVideo(9),
	DvbSearchClosed(9),
	FocusEpgEventChanged(9, FocusEpgEventChangedData.class),
	UpdateChangeChannelText(9, UpdateChangeChannelTextData.class),
	TelemetryRecordsReportStatus(9, TelemetryRecordsReportStatusData.class),
	LoadFavorites(9),
	ShowParentalRatingDialog(9),
	RecordingTasksRefreshed(9),

	RecordingCatchupTaskCreated(9, RecordingCatchupTaskCreateData.class),
	FunctionKeyPressed(9, FunctionKeyPressedData.class),
	RecordingCatchupTaskError(9),
	DeleteRecordingCatchupTaskError(9),
	DeleteRecordingCatchupTaskSuccess(9),

	RecordingCatchupEventTaskCreated(9),
	RecordingCatchupEventTaskError(9),
	DeleteRecordingCatchupEventTaskError(9),
	DeleteRecordingCatchupEventTaskSuccess(9),
	ServiceEncrypted(9),
	ServiceDecrypted(9),
	VodLibrariesRefreshed(9),
	StopPlaybackByInactivity(9),
	StartScheduledTask(9, StartScheduledTaskData.class),
	EndScheduledTask(9, EndScheduledTaskData.class),
	ScheduledEventTaskCreated(9),
	ScheduledEventTaskDeleted(9),
	TimeshiftEnabledModified(9, TimeshiftEnabledModifiedData.class),
	StartingStreamProfileRefreshed(9),
	NetworkConnected(9),
	FeaturePackagesRefreshed(9),
	CatchupRecordingMinutesLimitRefreshed(9),


	;

	// when set, posting replaces a still queued notification of the same type
	public final boolean sticky;
	/**
	 * Null means the type carries no payload, and any non-null data is rejected.
	 */
	public final Class<? extends Event> dataClass;
	/**
	 * Passed as the Task priority for every listener call when this type is dispatched.
	 */
	public final int priority;

	/**
	 * Defaults: no payload and not sticky.
	 */
	NotificationType(int priority) {
		this(priority, null, false);
	}

	/**
	 * Typed but not sticky.
	 */
	NotificationType(int priority, Class<? extends Event> dataClass) {
		this(priority, dataClass, false);
	}

	NotificationType(int priority, Class<? extends Event> dataClass, boolean sticky) {
		this.sticky = sticky;
		this.priority = priority;
		this.dataClass = dataClass;
	}

	/**
	 * Removes every entry whose owner is this exact object, and on the same pass prunes entries
	 * whose owner was collected, across all types. It does not touch the owner's own listener
	 * cache, and emptied lists stay in the map.
	 */
	public static void removeListeners(Object owner) {
		Log.d(NotificationCenter.NOTIFICATION_TAG, "Remove Listener from all types: " + owner);
		synchronized (NotificationCenter.listenersByType) {
			for (ArrayList<WeakListenerEntry> listeners : NotificationCenter.listenersByType.values()) {
				if (listeners == null) {
					continue;
				}
				// Removing by index from the end keeps the remaining indices valid.
				for (int i = listeners.size(); --i >= 0; ) {
					final WeakListenerEntry entry = listeners.get(i);
					if (entry == null) {
						listeners.remove(i);
						continue;
					}
					final Object registeredOwner = entry.owner.get();
					if (registeredOwner == null || owner == registeredOwner) {
						listeners.remove(i);
					}
				}
			}
		}
	}

	/**
	 * Posts with null data, so this works only for types without a dataClass. For example,
	 * LoggedIn.post(this) is queued, while PlayVideo.post(this) is logged and dropped.
	 */
	public final void post(Object sender) {
		NotificationCenter.post(this, sender, null);
	}

}
